/*
 * Shows saved scan records in one of three styles chosen once by recordType: arrival scans,
 * arrival plus sign-off with the signer, or dispatch scans with the next station. getView fills
 * the waybill number and time lines, each with the label prefix for that style. It unhides the
 * signer or station line only for the style that uses it. When recordType is 3, the constructor
 * also loads every station from the hosting activity's database helper into a map from value to
 * name.
 */
package com.leaf.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.leaf.express.R;
import com.leaf.express.activity.ArriveRecordListActivity;
import com.leaf.express.module.Record;
import com.leaf.burma.module.Stations;

import java.util.HashMap;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {

    private List<Record> mdataList;
    private Context mcontext;
    /**
     * Fixed for the adapter's lifetime; a value outside 1 to 3 matches no case, so rows keep the
     * layout's own text.
     */
    private int recordType;//1:仅仅到件扫描、2：到件＋签收、3：发件扫描

    /**
     * Filled only when recordType is 3; for other types it stays null.
     */
    private HashMap<String, String> stationMap;

    public RecordListAdapter(List<Record> mdataList, Context mcontext, int recordType) {
        this.mdataList = mdataList;
        this.mcontext = mcontext;
        this.recordType = recordType;
        if (recordType == 3) {
            stationMap = parserStationMap();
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
        LayoutInflater mInflater = LayoutInflater.from(mcontext);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.record_list_item, null);
            holder = new ViewHolder();

            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_signer = (TextView) convertView.findViewById(R.id.tv_signer);
            holder.tv_transno = (TextView) convertView.findViewById(R.id.tv_transno);
            holder.tv_station = (TextView) convertView.findViewById(R.id.tv_station);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        Record item = getItem(position);

        // Visibility is never reset for recycled rows, and it need not be: recordType never
        // changes, so every row of this adapter takes the same branch.
        switch (recordType) {
            case 1:
                holder.tv_transno.setText("运单编号：" + item.transno);
                holder.tv_date.setText("扫描时间：" + item.createdate);
                break;
            case 2:
                holder.tv_transno.setText("运单编号：" + item.transno);
                holder.tv_signer.setVisibility(View.VISIBLE);
                holder.tv_signer.setText("签收人：" + item.signer);
                holder.tv_date.setText("签收时间：" + item.createdate);
                break;
            case 3:
                holder.tv_transno.setText("运单编号：" + item.transno);
                holder.tv_station.setVisibility(View.VISIBLE);
                holder.tv_station.setText("下一站：" + item.nextname);
                holder.tv_date.setText("发件时间：" + item.createdate);
                break;
        }
        return convertView;
    }

    private HashMap<String, String> parserStationMap() {
        HashMap<String, String> stationMap = new HashMap<>();
        // The context must be an ArriveRecordListActivity, or the cast throws ClassCastException.
        // If queryForAll returns null, the loop is skipped and the map stays empty.
        List<Stations> list = ((ArriveRecordListActivity) mcontext).getDBHelper().getStationsDao().queryForAll();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Keyed by ItemValue with ItemName as the value; a repeated ItemValue keeps the
                // name of the station that comes last.
                stationMap.put(list.get(i).ItemValue, list.get(i).ItemName);
            }
        }
        return stationMap;
    }

    class ViewHolder {
        TextView tv_transno;
        TextView tv_signer;
        TextView tv_date;
        TextView tv_station;
    }
}
