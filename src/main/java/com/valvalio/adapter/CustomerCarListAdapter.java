/*
 * Binds a list of Car records to rows of customer_car_list_item, one row per car in list order.
 * getView reuses rows through a holder stored as the view's tag. It fills plate, VIN, info,
 * mileage, purchase time, owner and a masked certificate number. It also wires three row actions:
 * showing or hiding the detail block, opening the car picture in ImageViewPagerActivity, and
 * marking the row chosen by setSelect. addAll, clear and setSelect only change data, so the caller
 * must call notifyDataSetChanged before rows show the change.
 */
package com.valvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.ImageViewPagerActivity;
import com.valvalio.util.AllCapTransformationMethod;
import com.valvalio.util.StringUtils;
import com.calvaria.mapp.model.rsp.Ybm9078Response.Car;

import java.util.ArrayList;
import java.util.List;

public class CustomerCarListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Car> mData;
	private LayoutInflater mInflater;
	// 是否全部展开
	private boolean isAllSpread = true;

	public CustomerCarListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mData = new ArrayList<Car>();
	}

	/**
	 * Keeps the caller's list itself, so addAll and clear change that list too. With isSpread
	 * true, every bound row starts with its detail block shown; with false, it starts hidden.
	 */
	public CustomerCarListAdapter(Context context, List<Car> list,
			boolean isSpread) {
		mContext = context;
		mData = list;
		mInflater = LayoutInflater.from(context);
		isAllSpread = isSpread;
	}

	/**
	 * The position whose check box shows the active image. The default of -1 matches no row, since
	 * positions start at 0.
	 */
	int thsSelectedPos = -1;

	public void setSelect(int pos) {
		thsSelectedPos = pos;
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

	public void addAll(List<Car> list) {
		mData.addAll(list);
	}

	public void clear() {
		mData.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EngineOilListItemHolder holder;
		// With no view to recycle, a row is inflated and its child views are looked up once into a
		// new holder. A recycled view returns that holder through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.customer_car_list_item,
					null);
			holder = new EngineOilListItemHolder();
			holder.mImageView_car = (ImageView) convertView
					.findViewById(R.id.car_img);
			holder.mTextView_carNum = (TextView) convertView
					.findViewById(R.id.car_num_tv);
			holder.mTextView_carVin = (TextView) convertView
					.findViewById(R.id.car_vin_tv);
			holder.mTextView_carInfo = (TextView) convertView
					.findViewById(R.id.car_info_tv);
			holder.mTextView_carMileAge = (TextView) convertView
					.findViewById(R.id.car_mile_age_tv);
			holder.mTextView_carBuyTime = (TextView) convertView
					.findViewById(R.id.car_buy_time_tv);
			holder.mButton_check = (ImageView) convertView
					.findViewById(R.id.check_btn);
			holder.mButton_spread = (TextView) convertView
					.findViewById(R.id.spread_btn);
			holder.Layout_spreadInfo = (LinearLayout) convertView
					.findViewById(R.id.spread_info_layout);
			holder.mTextView_ownerName = (TextView) convertView
					.findViewById(R.id.owner_name_tv);
			holder.mTextView_certNum = (TextView) convertView
					.findViewById(R.id.cert_num_tv);
			convertView.setTag(holder);
		} else {
			holder = (EngineOilListItemHolder) convertView.getTag();
		}
		final Car data = mData.get(position);
		holder.mTextView_carNum.setText(data.getCarNum());
		// AllCapTransformationMethod alters only how the VIN is displayed; getText still returns
		// the value as given.
		holder.mTextView_carVin
				.setTransformationMethod(new AllCapTransformationMethod());
		holder.mTextView_carVin.setText(data.getCarVin());
		holder.mTextView_carInfo.setText(data.getCarInfo());

		// Starts from the inverse of isAllSpread because the block below flips it. With
		// isAllSpread true, isSpread becomes false, the else branch shows the details with the up
		// icon, and isSpread ends true. After that block, isSpread true always means the details
		// are visible.
		holder.isSpread = !isAllSpread;
		// The fields are cleared first, so a null field shows empty rather than the recycled view's text.
		holder.mTextView_carMileAge.setText("");
		holder.mTextView_carBuyTime.setText("");
		holder.mTextView_ownerName.setText("");
		holder.mTextView_certNum.setText("");
		if (data.getMileage() != null) {
			// The mileage is followed by a space and KM, so 12000 shows as 12000 KM.
			holder.mTextView_carMileAge.setText(data.getMileage() + " KM");
		}
		if (data.getBuyTimeStr() != null) {
			holder.mTextView_carBuyTime.setText(data.getBuyTimeStr());
		}
		if (data.getCarOwner() != null) {
			holder.mTextView_ownerName.setText(data.getCarOwner());
		}
		if (data.getCarDriveNum() != null) {
			StringBuilder sb = new StringBuilder(data.getCarDriveNum()
					.toString());
			// 对证件号码进行*号处理
			if (data.getCarDriveNum().toString().length() > 8) {
				// Numbers longer than 8 characters have characters 3 to 6 replaced by five
				// asterisks, which makes the shown text one character longer: 123456789 becomes
				// 123*****89.
				sb.replace(3, 7, "*****");
			}
			holder.mTextView_certNum.setText(sb.toString());
		}
		if (holder.isSpread) {
			holder.Layout_spreadInfo.setVisibility(View.GONE);
			holder.mButton_spread.setBackgroundResource(R.drawable.icon_down);
			holder.isSpread = false;
		} else {
			holder.Layout_spreadInfo.setVisibility(View.VISIBLE);
			holder.mButton_spread.setBackgroundResource(R.drawable.icon_up);
			holder.isSpread = true;
		}
		// 展开、收起监听
		final EngineOilListItemHolder spreadHolder = holder;
		// A tap toggles only this holder's state. The next getView for the view resets the block
		// from isAllSpread.
		holder.mButton_spread.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (spreadHolder.isSpread) {
					spreadHolder.Layout_spreadInfo.setVisibility(View.GONE);
					spreadHolder.mButton_spread
							.setBackgroundResource(R.drawable.icon_down);
					spreadHolder.isSpread = false;
				} else {
					spreadHolder.Layout_spreadInfo
							.setVisibility(View.VISIBLE);
					spreadHolder.mButton_spread
							.setBackgroundResource(R.drawable.icon_up);
					spreadHolder.isSpread = true;
				}
			}
		});
		// 大图查看
		holder.mImageView_car.setOnClickListener(new OnClickListener() {
			// Only a non-blank URL opens the viewer; it is passed as a one-element array under the
			// key urls.
			public void onClick(View v) {
				if (StringUtils.isNotBlank(data.getCarUrl())) {
					Intent intent = new Intent(mContext,
							ImageViewPagerActivity.class);
					String[] imgArray = { data.getCarUrl() };
					intent.putExtra("urls", imgArray);
					mContext.startActivity(intent);
				}
			}
		});
		// 选择
		holder.mButton_check.setBackgroundResource(R.drawable.checkbox2_normal);
		// The box was first reset to the normal image because a recycled view may still carry the
		// active one.
		if (position == thsSelectedPos) {
			holder.mButton_check.setBackgroundResource(R.drawable.checkbox2_active);
		}

		// A recycled row drops its earlier load, so a late one cannot show another car's picture.
		if (holder.mLoadTask != null) {
			holder.mLoadTask.cancel(false);
		}
		if (StringUtils.isNotBlank(data.getCarUrl())) {
			holder.mLoadTask = new LoadImageTask(holder.mImageView_car);
			holder.mLoadTask.execute(data.getCarUrl());
		} else {
			holder.mImageView_car.setImageResource(R.drawable.photo_default);
		}
		return convertView;
	}

	class EngineOilListItemHolder {
		public ImageView mImageView_car;
		public LoadImageTask mLoadTask;
		public TextView mTextView_carNum;
		public TextView mTextView_carVin;
		public TextView mTextView_carInfo;
		public TextView mTextView_carMileAge;
		public TextView mTextView_carBuyTime;
		public TextView mTextView_ownerName;
		public TextView mTextView_certNum;
		public ImageView mButton_check;
		public TextView mButton_spread;
		public LinearLayout Layout_spreadInfo;
		public boolean isSpread = true;
	}
}
