/*
 * Shows one row per Order with its transfer number and a delete button. The button hands the
 * number back to the hosting FullScannerActivity through deleteOrder. The text colour changes when
 * the order carries a description.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.Order;
import com.leaf.burma.scan.ui.activity.FullScannerActivity;

import java.util.ArrayList;

public class TransNoListAdapter extends BaseAdapter {

	private ArrayList<Order> mdataList;
	/**
	 * Must be a FullScannerActivity, because the delete click casts it to one.
	 */
	private Context mcontext;
	
	public TransNoListAdapter(ArrayList<Order> arr,Context context) {
		mdataList=arr;
		mcontext=context;
	}
	
	@Override
	public int getCount() {
		return mdataList.size();
	}

	@Override
	public Order getItem(int position) {
		return mdataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=LayoutInflater.from(mcontext);
		ViewHolder holder=null;
		// New rows are inflated once; recycled rows reuse the ViewHolder from their tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.list_item, null);
			holder=new ViewHolder();
			holder.tv_transno=(TextView) convertView.findViewById(R.id.tv_transno);
			holder.btn_delete=(Button) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		final Order order=getItem(position);
		holder.tv_transno.setText(order.Transno);
		
		// The click reads mdataList at the position bound here, so it acts on whatever order sits
		// at that index when tapped.
		holder.btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((FullScannerActivity)mcontext).deleteOrder(mdataList.get(position).Transno);
			}
		});
		
		// An empty or null Desc leaves the text white. Any other value switches it to the fixed
		// opaque ARGB colour, whose alpha byte is 0xff.
		if(TextUtils.isEmpty(order.Desc)){
			holder.tv_transno.setTextColor(Color.WHITE);
		}else{
			holder.tv_transno.setTextColor(0xfff44336);
		}
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_transno;
		Button btn_delete;
	}

}
