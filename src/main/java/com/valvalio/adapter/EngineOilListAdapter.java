/*
 * Binds SpuInfo records from the Ybm9017 response to rows of engine_oil_list_item, one row per
 * product. getView reuses rows through a holder stored as the view's tag. It shows name, lowest
 * price, sale count and comment count, and starts one image load per row. The one-argument
 * constructor starts from an empty list. The two-argument constructor keeps the caller's list,
 * which addAll and clear then change in place. Neither method redraws rows without
 * notifyDataSetChanged.
 */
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
import com.calvaria.mapp.model.rsp.Ybm9017Response.SpuInfo;

import java.util.ArrayList;
import java.util.List;

public class EngineOilListAdapter extends BaseAdapter {

	private List<SpuInfo> mData;
	private LayoutInflater mInflater;

	public EngineOilListAdapter(Context context) {
		this(context, new ArrayList<SpuInfo>());
	}
	public EngineOilListAdapter(Context context, List<SpuInfo> list) {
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

	public void addAll(List<SpuInfo> list) {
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
			convertView = mInflater.inflate(R.layout.engine_oil_list_item, null);
			holder = new EngineOilListItemHolder();
			holder.mImageView = (ImageView) convertView.findViewById(R.id.imageview);
			holder.mTextView_goodName = (TextView) convertView.findViewById(R.id.item_name_textview);
			holder.mTextView_lowerPrice = (TextView) convertView.findViewById(R.id.price_textview);
			holder.mTextView_saleCount = (TextView) convertView.findViewById(R.id.amount_textview);
			holder.mTextView_evaluationCount = (TextView) convertView.findViewById(R.id.comment_textview);
			convertView.setTag(holder);
		} else {
			holder = (EngineOilListItemHolder) convertView.getTag();
		}
		SpuInfo data = mData.get(position);
		holder.mTextView_goodName.setText(data.getSpuname());
		// The lowest price goes through MoneyUtils.formatToMoney and is followed by a space and 起.
		holder.mTextView_lowerPrice.setText(MoneyUtils.formatToMoney(data.getLowerprice()) + " 起");
		holder.mTextView_saleCount.setText(data.getAllCount());
		holder.mTextView_evaluationCount.setText(data.getAllComments());
		
		// With a blank URL no load starts, and the recycled view's old image is cleared. Its earlier
		// load is dropped, so a late one cannot show another item's image.
		if (holder.mLoadTask != null) {
			holder.mLoadTask.cancel(false);
		}
		if (StringUtils.isNotBlank(data.getImgurl())) {
			holder.mLoadTask = new LoadImageTask(holder.mImageView);
			holder.mLoadTask.execute(data.getImgurl());
		} else {
			holder.mImageView.setImageDrawable(null);
		}
		return convertView;
	}

	class EngineOilListItemHolder {
		public ImageView mImageView;
		public LoadImageTask mLoadTask;
		public TextView mTextView_goodName;
		public TextView mTextView_lowerPrice;
		public TextView mTextView_saleCount;
		public TextView mTextView_evaluationCount;
	}

}
