/*
 * Shows each BluetoothDevice's name and address with a connect button. A press shows a toast, then
 * calls connectBTDevice with the device address on a new thread, so the adapter's context must be
 * a BTDeviceListActivity.
 */
package com.leaf.burma.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.activity.BTDeviceListActivity;

import java.util.List;

/**
 * 蓝牙打印机设备列表ListView中的适配器
 * 
 */
public class BTDeviceListAdapter extends BaseAdapter {
	private List<BluetoothDevice> mdataList;

	private Context mcontext;

	/**
	 * mcontext is cast to BTDeviceListActivity on every connect press, so any other Context throws
	 * ClassCastException at that point.
	 */
	public BTDeviceListAdapter(List<BluetoothDevice> mdataList, Context mcontext) {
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
		LayoutInflater inflater = LayoutInflater.from(mcontext);

		ViewHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_btdevice, null);

			holder = new ViewHolder();

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.btn_connect = (Button) convertView
					.findViewById(R.id.btn_connect);

			// 将当前的布局文件和数据交给ViewHolder管理
			convertView.setTag(holder);

		} else {
			// 不是第一次加载数据，复用 可以复用convertView，可以直接从当前布局中取得对应的id
			holder = (ViewHolder) convertView.getTag();
		}

		final BluetoothDevice item = getItem(position);

		holder.tv_name.setText(item.getName());

		holder.tv_address.setText(item.getAddress());

		// The listener is replaced on every bind so it uses this row's device, not the one a
		// recycled view held before.
		holder.btn_connect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BTDeviceListActivity) mcontext).showToast("正在连接打印机...");
				// Each press starts its own thread, so two quick presses start two connection
				// attempts. The toast above runs first, on the calling thread.
				new Thread() {
					@Override
					public void run() {

						// 连接打印机
						((BTDeviceListActivity) mcontext)
								.connectBTDevice(item.getAddress());

					}
				}.start();
			}

		});

		return convertView;
	}

	/*
	 * 缓存类
	 */
	class ViewHolder {
		TextView tv_name, tv_address;

		Button btn_connect;
	}
}
