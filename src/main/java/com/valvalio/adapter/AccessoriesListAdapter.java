package com.valvalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.StringUtils;
import com.calvaria.mapp.model.rsp.Ybm9069Response.SpuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Accessories (ybm9069 goods) found for a car: picture, name, lowest price, sales and comments.
 */
public class AccessoriesListAdapter extends BaseAdapter {

	private List<SpuInfo> mData = new ArrayList<SpuInfo>();
	private LayoutInflater mInflater;

	public AccessoriesListAdapter(Context context) {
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

	public void addAll(List<SpuInfo> list) {
		mData.addAll(list);
	}

	public void clear() {
		mData.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.accessories_list_item, null);
			holder = new Holder();
			holder.mImageView = (ImageView) convertView.findViewById(R.id.imageview);
			holder.mTextView_name = (TextView) convertView.findViewById(R.id.item_name_textview);
			holder.mTextView_price = (TextView) convertView.findViewById(R.id.price_textview);
			holder.mTextView_saleCount = (TextView) convertView.findViewById(R.id.amount_textview);
			holder.mTextView_comments = (TextView) convertView.findViewById(R.id.comment_textview);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SpuInfo data = mData.get(position);
		holder.mTextView_name.setText(data.getSpuname());
		holder.mTextView_price.setText(MoneyUtils.formatToMoney(data.getLowerprice()) + " 起");
		holder.mTextView_saleCount.setText(data.getAllCount());
		holder.mTextView_comments.setText(data.getAllComments());
		if (StringUtils.isNotBlank(data.getImgurl())) {
			new LoadImageTask(holder.mImageView).execute(data.getImgurl());
		}
		return convertView;
	}

	class Holder {
		public ImageView mImageView;
		public TextView mTextView_name;
		public TextView mTextView_price;
		public TextView mTextView_saleCount;
		public TextView mTextView_comments;
	}

}
