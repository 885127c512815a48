/*
 * Binds ActivityOrder records to rows of enroll_customer_list_item that show a customer name and
 * phone number, one row per record. Rows are reused through a holder stored as the view's tag, and
 * each inflated row gets one call listener. addAll and clear change the list in place without
 * redrawing, so notifyDataSetChanged must follow.
 */
package com.valvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.util.Helper;
import com.calvaria.mapp.model.rsp.Ybm9089Response.ActivityOrder;

import java.util.ArrayList;
import java.util.List;

public class EnrollCustomerListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ActivityOrder> mData;
	private LayoutInflater mInflater;

	public EnrollCustomerListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mData = new ArrayList<ActivityOrder>();
	}

	public EnrollCustomerListAdapter(Context context, List<ActivityOrder> list) {
		mContext = context;
		mData = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addAll(List<ActivityOrder> list) {
		mData.addAll(list);
	}

	public void clear() {
		mData.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.enroll_customer_list_item, null);
			holder = new Holder();
			holder.mTextView_cus_name = (TextView) convertView.findViewById(R.id.cus_name_tv);
			holder.mTextView_phone = (TextView) convertView.findViewById(R.id.item_phone_num_textview);
			holder.mTextView_phone_img = (TextView) convertView.findViewById(R.id.phone_img_tv);
			convertView.setTag(holder);
			final Holder phoneHolder = holder;
			// Attached once per inflated row, the listener reads the phone view's text at tap
			// time, so after recycling it dials the number bound last.
			holder.mTextView_phone_img.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Helper.callPhone(mContext, phoneHolder.mTextView_phone.getText().toString(), false);
				}
			});
		} else {
			holder = (Holder) convertView.getTag();
		}
		ActivityOrder data = mData.get(position);
		holder.mTextView_cus_name.setText(data.getCustomerName());
		// The number is shown as given, with no masking, so the text the call listener reads is
		// the full number.
		holder.mTextView_phone.setText(data.getCustomerLinkNum());
		
		
		return convertView;
	}

	class Holder {
		public TextView mTextView_cus_name;
		public TextView mTextView_phone;
		public TextView mTextView_phone_img;
	}

}
