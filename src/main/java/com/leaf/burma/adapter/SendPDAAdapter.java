/*
 * Binds SendOrder records to checkbox rows and records which transfer numbers the user ticks. Each
 * click updates the order's delFlag, which redraws the box, and transNOList, which callers read
 * through getTransNOList.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.SendOrder;

import java.util.ArrayList;

public class SendPDAAdapter extends BaseAdapter {

	private ArrayList<SendOrder> mdataList;
	private Context mcontext;
	/**
	 * Holds ticked transfer numbers with no duplicates, and starts empty. An order already flagged
	 * when passed in is only added once it is clicked.
	 */
	private ArrayList<String> transNOList;
	
	/**
	 * Returns the live list rather than a copy, so later clicks keep changing what the caller
	 * holds.
	 */
	public ArrayList<String> getTransNOList(){
		return transNOList;
	}
	
	public SendPDAAdapter(ArrayList<SendOrder> arr,Context context) {
		mdataList=arr;
		mcontext=context;
		transNOList=new ArrayList<String>();
	}
	
	@Override
	public int getCount() {
		return mdataList.size();
	}

	@Override
	public SendOrder getItem(int position) {
		return mdataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=LayoutInflater.from(mcontext);
		ViewHolder holder=null;
		// A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
		// and looked up.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_signscan, null);
			holder=new ViewHolder();
			holder.tv_transno=(TextView) convertView.findViewById(R.id.tv_transno);
			holder.tv_station=(TextView) convertView.findViewById(R.id.tv_signer);
			holder.ck=(CheckBox) convertView.findViewById(R.id.ck_choice);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		final SendOrder order=getItem(position);
		holder.tv_transno.setText(order.Transno);
		holder.tv_station.setText(order.StationName);
		// Restores the box from the order, because a recycled checkbox still shows the previous
		// row's state. setChecked fires no click, so binding never changes transNOList.
		holder.ck.setChecked(order.delFlag);
		// Reassigned on every bind so a recycled checkbox acts on the order it now shows.
		holder.ck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkBox=(CheckBox) v;
				if(checkBox.isChecked()){
					if(!transNOList.contains(order.Transno)){
						transNOList.add(order.Transno);
					}
					order.delFlag=true;
				}else{
					if(transNOList.contains(order.Transno)){
						int index=transNOList.indexOf(order.Transno);
						transNOList.remove(index);
					}
					order.delFlag=false;
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_transno;
		TextView tv_station;
		CheckBox ck;
	}

}
