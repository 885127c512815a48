/*
 * Lists maintenance records as summaries, one row per CustMaintence, showing customer name, time,
 * car info, plate number and a category label. getView reuses rows through a holder stored as the
 * view's tag and rebinds the text fields on each call. The list passed to the two-argument
 * constructor is used directly. addAll and clear change that list without notifying the view, so
 * callers must call notifyDataSetChanged themselves.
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
import com.calvaria.mapp.model.rsp.Ybm9084Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
  * 类名: CarRecordListAapter 
  * 类描述：汽车养护记录列表界面所使用的适配器
  * 
  *
 */
public class CarRecordListAapter extends BaseAdapter {

    /**
     * With the two-argument constructor this is the caller's own list, so changes made on either
     * side show in the other.
     */
    private List<Ybm9084Response.CustMaintence> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public CarRecordListAapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Starts empty, so rows appear only after addAll.
        mData = new ArrayList<Ybm9084Response.CustMaintence>();
    }

    public CarRecordListAapter(Context context,
            List<Ybm9084Response.CustMaintence> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Position must be within 0 to getCount()-1, or List.get throws IndexOutOfBoundsException.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts when earlier items change.
        return position;
    }

    /**
     * Appends only; the view does not redraw until the caller calls notifyDataSetChanged.
     */
    public void addAll(List<Ybm9084Response.CustMaintence> engineRecordList) {
        mData.addAll(engineRecordList);
    }

    public void clear() {
        mData.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EngineOilListItemHolder holder;
        // 判断是否否有缓存区,如果有则取出.没有则重新创建一个
        if (convertView == null) {
            // Inflated once per new row with a null parent; recycled rows skip this and reuse the
            // cached views.
            convertView = mInflater
                    .inflate(R.layout.car_record_list_item, null);
            holder = new EngineOilListItemHolder();
            holder.mImageView = (ImageView) convertView
                    .findViewById(R.id.imageview);
            holder.mTextView_name = (TextView) convertView
                    .findViewById(R.id.item_name_textview);
            holder.mTextView_time = (TextView) convertView
                    .findViewById(R.id.item_time_textview);
            holder.mTextView_carPlate = (TextView) convertView
                    .findViewById(R.id.car_plate_textview);
            holder.mTextView_carType = (TextView) convertView
                    .findViewById(R.id.car_type_textview);
            holder.mTextView_maintenance_type = (TextView) convertView
                    .findViewById(R.id.maintenance_type_textview);

            convertView.setTag(holder);
        } else {
            holder = (EngineOilListItemHolder) convertView.getTag();
        }
        // 绑定数据
        Ybm9084Response.CustMaintence data = mData.get(position);

        // Each text field is rewritten on every bind, so a recycled row shows only the current
        // record's values.
        holder.mTextView_name.setText(data.getCustomerName());
        holder.mTextView_time.setText(data.getMaintenTimeStr());
        holder.mTextView_carType.setText(data.getCarInfo());
        holder.mTextView_carPlate.setText(data.getCarNum());
        holder.mTextView_carType.setText(data.getCarInfo());
        // getMaintenItem must be non-null because equals is called on it. Codes "01" to "05" map
        // to labels. Any other code leaves the label from whatever record this view showed before.
        String type = data.getMaintenItem();
        if (type.equals("01")) {
            holder.mTextView_maintenance_type.setText("汽车美容");
        } else if (type.equals("02")) {
            holder.mTextView_maintenance_type.setText("常规保养");
        } else if (type.equals("03")) {
            holder.mTextView_maintenance_type.setText("常规机修");
        } else if (type.equals("04")) {
            holder.mTextView_maintenance_type.setText("钣金喷漆");
        } else if (type.equals("05")) {
            holder.mTextView_maintenance_type.setText("其他");
        }


        return convertView;
    }

    /**
     * Cache of the row's looked-up views, kept as the row view's tag.
     */
    class EngineOilListItemHolder {

        public ImageView mImageView;
        public TextView mTextView_name;
        public TextView mTextView_time;
        public TextView mTextView_carType;
        public TextView mTextView_maintenance_type;

        public TextView mTextView_carPlate;
    }

}
