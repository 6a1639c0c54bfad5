/*
 * Renders AsopTaskExt records as list rows, each with a description, a formatted creation time and
 * a signed amount in yuan. getView reuses inflated rows through a ViewHolder stored in the view's
 * tag. setListData swaps the backing list without notifying the adapter, so the caller must
 * trigger the refresh.
 */
package com.dorvodex.activity.myuaccount.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvodex.R;
import com.dorvodex.bean.AsopTaskExt;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter{
	
	private ArrayList<AsopTaskExt> list = new ArrayList<>();
	private String type;
	public RecordAdapter(ArrayList<AsopTaskExt> listData,String type){
		// The list is kept by reference, so changes made by the caller appear on the next redraw,
		// and a null list makes getCount throw.
		this.list = listData;
		this.type = type;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(parent.getContext(), R.layout.donate_integral_item, null);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_di_time);
			holder.integralText = (TextView) convertView.findViewById(R.id.tv_di_integral);
			holder.desText = (TextView) convertView.findViewById(R.id.tv_di_des);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AsopTaskExt taskItem = list.get(position);
		String title = taskItem.getDetail();
		holder.desText.setText(title);

		// 显示创建时间
		String inserttime = taskItem.getCreateTime();
		// A non-empty createTime must have at least 12 characters in yyyyMMddHHmm order, which is
		// cut into "yyyy-MM-dd HH:mm"; a shorter value makes substring throw.
		if(!TextUtils.isEmpty(inserttime)){
			String dateTime = inserttime.substring(0, 4) + "-"
					+ inserttime.substring(4, 6) + "-"
					+ inserttime.substring(6, 8) + " "
					+ inserttime.substring(8, 10) + ":"
					+ inserttime.substring(10, 12);
			holder.timeText.setText(dateTime);
		} else {
			holder.timeText.setText("");
		}

		String symbol="";
		// Only "0" marks a deduction; any other value, null included, shows a plus sign.
		if("0".equals(taskItem.getSubOrAdd())) {
			symbol="- ";
		}else {
			symbol="+ ";
		}
		Double price = taskItem.getPrice();
		// The price is stored in hundredths of a yuan and is unboxed, so it must not be null; for
		// example, 1250 shows as "12.50元".
		double doublePrice = price / 100d;
		holder.integralText.setText(symbol+String.format("%.2f",doublePrice) + "元");
		return convertView;
	}

	public void setListData(ArrayList<AsopTaskExt> listData) {
		this.list = listData;
	}

	class ViewHolder{

		TextView timeText;
		TextView integralText;
		TextView desText;
	}
}
