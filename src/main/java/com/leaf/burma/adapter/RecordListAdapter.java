/*
 * Shows Record rows for one of three record kinds chosen by recordType. Kind 1 shows the transport
 * number and scan time, kind 2 adds the signer and signing time, and kind 3 adds the next station
 * and sending time. The extra signer or station line is made visible only for the kind that uses
 * it. For kind 3 the constructor also builds stationMap from the Stations table, read through the
 * database helper of the ArriveRecordListActivity that must be passed as context.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.activity.ArriveRecordListActivity;
import com.leaf.burma.module.Record;
import com.leaf.burma.module.Stations;

import java.util.HashMap;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {
    private List<Record> mdataList;
    private Context mcontext;
    /**
     * Set only in the constructor. Values other than 1, 2 or 3 leave each row's text as the layout
     * or the recycled view had it.
     */
    private int recordType;
    private HashMap<String,String> stationMap;
    public RecordListAdapter(List<Record> dataList, Context context,int recordType) {
        mdataList = dataList;
        this.mcontext = context;
        this.recordType=recordType;
        // Only kind 3 loads the station table; for kinds 1 and 2 stationMap stays null.
        if(recordType==3){
            stationMap=parserStationMap();
        }

    }
    @Override
    public int getCount() {
        return mdataList.size();
    }

    @Override
    public Record getItem(int position) {
        return mdataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.record_list_item, null);
            holder = new ViewHolder();
            holder.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_signer=(TextView) convertView.findViewById(R.id.tv_signer);
            holder.tv_transno=(TextView) convertView.findViewById(R.id.tv_transno);
            holder.tv_station=(TextView) convertView.findViewById(R.id.tv_station);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Record item = getItem(position);
        switch(recordType){
            case 1:
                //到件
                holder.tv_transno.setText("运单编号："+item.transno);
                holder.tv_date.setText("扫描时间："+item.createdate);
                break;
            case 2:
                //已签收
                holder.tv_transno.setText("运单编号："+item.transno);
                // Visibility is only switched to VISIBLE here; since recordType never changes
                // after construction, every row of one adapter takes the same branch.
                holder.tv_signer.setVisibility(View.VISIBLE);
                holder.tv_signer.setText("签收人："+item.signer);
                holder.tv_date.setText("签收时间："+item.createdate);
                break;
            case 3:
                //已发件
                holder.tv_transno.setText("运单编号："+item.transno);
                holder.tv_station.setVisibility(View.VISIBLE);
                holder.tv_station.setText("下一站："+item.nextname);
                holder.tv_date.setText("发件时间："+item.createdate);
                break;
        }


        return convertView;
    }

    /**
     * Maps each station's ItemValue to its ItemName; a repeated ItemValue keeps the later row's
     * name, and a null query result gives an empty map. The cast throws ClassCastException unless
     * the adapter's context is an ArriveRecordListActivity.
     */
    private HashMap<String, String> parserStationMap() {
        HashMap<String,String> map=new HashMap<>();
        List<Stations> list=((ArriveRecordListActivity)mcontext).getDBHelper().getStationsDao().queryForAll();
        if(list!=null){
            int length=list.size();
            for(int i=0;i<length;i++){
                map.put(list.get(i).ItemValue,list.get(i).ItemName);
            }
        }
        return map;
    }

    class ViewHolder {
        TextView tv_date;
        TextView tv_signer;
        TextView tv_transno;
        TextView tv_station;
    }
}
