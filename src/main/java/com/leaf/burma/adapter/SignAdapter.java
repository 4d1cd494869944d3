/*
 * Renders OrderInfo rows showing transfer number and signer with a checkbox. Ticks are tracked in
 * the inherited transNOList and mirrored in each order's delFlag.
 */
package com.leaf.burma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.leaf.burma.R;
import com.leaf.burma.module.OrderInfo;

import java.util.ArrayList;

public class SignAdapter extends BaseTransAdapter {

	public SignAdapter(ArrayList<OrderInfo> arr,Context context) {
		super(arr,context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=LayoutInflater.from(mcontext);
		ViewHolder holder=null;
		// Only new rows are inflated; recycled ones reuse the ViewHolder stored in their tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.sign_list_item, null);
			holder=new ViewHolder();
			holder.tv_transno=(TextView) convertView.findViewById(R.id.tv_transno);
			holder.tv_signer=(TextView) convertView.findViewById(R.id.tv_signer);
			holder.ck=(CheckBox) convertView.findViewById(R.id.ck_choice);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		final OrderInfo order=getItem(position);
		holder.tv_transno.setText(order.transNo);
		holder.tv_signer.setText(order.signer);
		// The row state comes from delFlag, so reused checkboxes show this order's choice. Setting
		// it here triggers no click.
		holder.ck.setChecked(order.delFlag);
		holder.ck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkBox=(CheckBox) v;
				// The box has already toggled when onClick runs, so isChecked is the new state.
				// Adding only when absent keeps one copy per number.
				if(checkBox.isChecked()){
					if(!transNOList.contains(order.transNo)){
						transNOList.add(order.transNo);
					}
					order.delFlag=true;
				}else{
					// Since no duplicates exist, removing the first match clears the number
					// completely.
					if(transNOList.contains(order.transNo)){
						int index=transNOList.indexOf(order.transNo);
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
		TextView tv_signer;
		CheckBox ck;
	}

}
