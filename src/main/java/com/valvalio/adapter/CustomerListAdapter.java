/*
 * Binds Customer records to rows of customer_list_item, one row per customer, reusing rows through
 * a holder stored as the view's tag. Each row shows a shortened name, a masked phone number, the
 * car tip, the address, the first car's plate and a face picture loaded from its URL. The call
 * listener is attached once when a row is inflated and reads the holder's phone field at tap time.
 * It therefore dials the unmasked number of whichever customer is bound at that moment. addAll and
 * clear change the list without redrawing, so notifyDataSetChanged must follow.
 */
package com.valvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.util.Helper;
import com.valvalio.util.StringUtils;
import com.calvaria.mapp.model.rsp.Ybm9078Response.Car;
import com.calvaria.mapp.model.rsp.Ybm9078Response.Customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Customer> mData;
	private LayoutInflater mInflater;


	public CustomerListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mData = new ArrayList<Customer>();
	}

	/**
	 * Keeps the caller's list itself, so addAll and clear change that list in place.
	 */
	public CustomerListAdapter(Context context, List<Customer> list) {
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

	public void addAll(List<Customer> list) {
		mData.addAll(list);
	}

	public void clear() {
		mData.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EngineOilListItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.customer_list_item, null);
			holder = new EngineOilListItemHolder();
			holder.mImageView = (ImageView) convertView.findViewById(R.id.imageview);
			holder.mTextView_name = (TextView) convertView.findViewById(R.id.item_name_textview);
			holder.mTextView_phone = (TextView) convertView.findViewById(R.id.item_phone_num_textview);
			holder.mTextView_phone_img = (TextView) convertView.findViewById(R.id.phone_img_tv);
			holder.mTextView_carPlate = (TextView) convertView.findViewById(R.id.car_plate_textview);
			holder.mTextView_carType = (TextView) convertView.findViewById(R.id.car_type_textview);
			holder.mTextView_address = (TextView) convertView.findViewById(R.id.address_tv);
			holder.mImageView_right_arrow=(ImageView)convertView.findViewById(R.id.right_arrow_img);
			convertView.setTag(holder);
			final EngineOilListItemHolder phoneHolder = holder;
			holder.mTextView_phone_img.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Helper.callPhone(mContext, phoneHolder.phone, true);
				}
			});
		} else {
			holder = (EngineOilListItemHolder) convertView.getTag();
		}
		Customer data = mData.get(position);
		
		String name = data.getCustomerName();
		// Names that StringUtils.isEnglish rejects are cut to 3 characters, and names it accepts
		// to 7, each followed by two dots. For example, Alexander, if accepted, becomes Alexand..
		// getCustomerName must not be null, because both tests read its length.
		if( !StringUtils.isEnglish(name) && name.length() > 3){
			name = data.getCustomerName().substring(0, 3) +"..";
		}else if( StringUtils.isEnglish(name) && name.length() > 7){
			name = data.getCustomerName().substring(0, 7) +"..";
		}else{
			name = data.getCustomerName();
		}
		holder.mTextView_name.setText(name);
		// Kept in the holder so the call listener reads the full number of the current row rather
		// than the masked text.
		holder.phone = data.getLinkNum();
		
		if( holder.phone != null){
    		// Numbers over 7 chars have chars 3-6 replaced by four asterisks, length kept:
    		// "12345678901" shows "123****8901". A null number clears the view's text.
    		if(holder.phone.length() > 7){
    			StringBuilder sb = new StringBuilder(holder.phone);
    			sb.replace(3, 7, "****");
    			holder.mTextView_phone.setText(sb);
    		}else{
    			holder.mTextView_phone.setText(holder.phone);
    		}
    	}else{
    		holder.mTextView_phone.setText("");
    	}
		holder.mTextView_carType.setText(data.getCarTip());
		
		// 地址
		holder.mTextView_address.setText(data.getAddress());
		
		// getCars must hold at least one car; only the first plate is shown, beside the car tip.
		List<Car> cars = data.getCars();
		holder.mTextView_carPlate.setText(cars.get(0).getCarNum());
		
		// A recycled row drops its earlier load, so a late one cannot show another customer's face.
		if (holder.mLoadTask != null) {
			holder.mLoadTask.cancel(false);
		}
		if (StringUtils.isNotBlank(data.getFaceUrl())) {
			// This load passes true as a second argument; the other adapters use the one-argument
			// constructor.
			holder.mLoadTask = new LoadImageTask(holder.mImageView, true);
			holder.mLoadTask.execute(data.getFaceUrl());
		} else {
			holder.mImageView.setBackgroundDrawable(null);
		}
		
		return convertView;
	}

	class EngineOilListItemHolder {
		public ImageView mImageView;
		public LoadImageTask mLoadTask;
		public TextView mTextView_name;
		public TextView mTextView_phone;
		public TextView mTextView_phone_img;
		public String phone;
		public TextView mTextView_carPlate;
		public TextView mTextView_carType;
		public TextView mTextView_address;
		public ImageView mImageView_right_arrow;
	}

}
