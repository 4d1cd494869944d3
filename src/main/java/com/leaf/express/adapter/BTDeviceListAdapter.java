/*
 * Lists BluetoothDevice entries with name, address and a connect button. The button calls back
 * into the hosting BTDeviceListActivity, so the adapter works only when given that activity as its
 * context.
 */
package com.leaf.express.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.activity.BTDeviceListActivity;

import java.util.List;

public class BTDeviceListAdapter extends BaseAdapter {
    private List<BluetoothDevice> mdataList;
    private Context mcontext;

    /**
     * Holds the caller's list by reference, and click handling casts mcontext, so a context of any
     * other type fails with a ClassCastException on click.
     */
    public BTDeviceListAdapter(List<BluetoothDevice> mdataList, Context mcontext) {
        super();
        this.mdataList = mdataList;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return mdataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        LayoutInflater myInflater = LayoutInflater.from(mcontext);
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.item_btdevice, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_address = convertView.findViewById(R.id.tv_address);
            viewHolder.btn_connect = convertView.findViewById(R.id.btn_connect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The device is captured as final so the click listener acts on this row's device; the
        // listener is replaced on each bind, so a recycled view never keeps another row's device.
        final BluetoothDevice item = getItem(position);
        viewHolder.tv_name.setText(item.getName());
        viewHolder.tv_address.setText(item.getAddress());
        viewHolder.btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BTDeviceListActivity) mcontext).showToast("正在连接打印机...");
                // The toast is shown first on the UI thread; connecting then runs on a new thread
                // for each click, keeping the list responsive, and repeated clicks start repeated
                // connection attempts.
                new Thread() {
                    @Override
                    public void run() {
                        ((BTDeviceListActivity) mcontext).connectBTDevice(item.getAddress());
                    }

                }.start();
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_address;
        Button btn_connect;
    }
}
