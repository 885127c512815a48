/*
 * Shows a list of activities, one row per Ybm9088Response.Activity. getView inflates a row once
 * and caches its views in a Holder kept as the view's tag. The Holder also keeps the row's
 * background and text colors as they were at inflation. Each bind writes the title, date range and
 * scope, then styles the row by status. Rows in status "1" get their cached original look back,
 * and every other status gets a fixed background and white text, so a recycled row never keeps the
 * other style.
 */
package com.valvalio.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.calvaria.mapp.model.rsp.Ybm9088Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
  * 类名: ActivityListAdapter
  * 类描述：活动列表适配器
  * 
  *
 */
public class ActivityListAdapter extends BaseAdapter {

    /**
     * Backing list. With the two-argument constructor this is the caller's own list, not a copy,
     * so changes made on either side show in the other.
     */
    private List<Ybm9088Response.Activity> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public ActivityListAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        // Starts empty, so rows appear only after addAll.
        mData = new ArrayList<Ybm9088Response.Activity>();
    }

    public ActivityListAdapter(Context context,
            List<Ybm9088Response.Activity> data) {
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
        // The id is just the position, so an item's id changes when items are inserted or removed
        // ahead of it.
        return position;
    }

    /**
     * Appends without calling notifyDataSetChanged, so the caller must call it for the list to
     * redraw; clear behaves the same way.
     */
    public void addAll(List<Ybm9088Response.Activity> carRecordDetailInfoList) {
        mData.addAll(carRecordDetailInfoList);
    }

    public void clear() {
        mData.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // 判断是否否有缓存区,如果有则取出.没有则重新创建一个
        if (convertView == null) {
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // row root at inflation.
            convertView = mInflater.inflate(R.layout.activity_list_item, null);
            holder = new Holder();
            holder.Layout_ac = (LinearLayout) convertView
                    .findViewById(R.id.ac_layout);
            holder.mTextView_ac_name = (TextView) convertView
                    .findViewById(R.id.ac_name_tv);
            holder.mTextView_ac_time = (TextView) convertView
                    .findViewById(R.id.ac_time_tv);
            holder.mTextView_ac_time_title = (TextView) convertView
                    .findViewById(R.id.ac_time_title_tv);
            holder.mTextView_ac_scope = (TextView) convertView
                    .findViewById(R.id.ac_scope_tv);
            holder.mTextView_ac_scope_title = (TextView) convertView
                    .findViewById(R.id.ac_scope_title_tv);
            holder.mTextView_ac_status = (TextView) convertView
                    .findViewById(R.id.ac_status_tv);
            // Read right after inflation, before any binding changes them, so these are the
            // layout's own values. Putting them back is what undoes the ended styling when a
            // recycled row shows a running activity.
            holder.defaultBackground = holder.Layout_ac.getBackground();
            // Index order matters and must match the setTextColor calls in the "1" branch: 0 name,
            // 1 time, 2 time title, 3 scope, 4 scope title, 5 status.
            holder.defaultColors = new ColorStateList[] {
                    holder.mTextView_ac_name.getTextColors(),
                    holder.mTextView_ac_time.getTextColors(),
                    holder.mTextView_ac_time_title.getTextColors(),
                    holder.mTextView_ac_scope.getTextColors(),
                    holder.mTextView_ac_scope_title.getTextColors(),
                    holder.mTextView_ac_status.getTextColors() };
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the colors and background of the item it showed last,
            // so both branches below must set all of them.
            holder = (Holder) convertView.getTag();
        }
        // 绑定数据

        Ybm9088Response.Activity data = mData.get(position);
        holder.mTextView_ac_name.setText(data.getTitle());
        // Start and end dates are joined with "至"; for example "A" and "B" give "A至B". A null date
        // shows as the text "null" through string concatenation.
        holder.mTextView_ac_time
                .setText(data.getEffDateStr() + "至" + data.getExpDateStr());
        holder.mTextView_ac_scope.setText(data.getScope());
        // getStatus must be non-null because equals is called on it. Only the exact string "1"
        // counts as running, and any other value takes the ended branch.
        if (data.getStatus().equals("1")) {

            holder.mTextView_ac_status.setText("进行中");
            holder.Layout_ac.setBackgroundDrawable(holder.defaultBackground);
            holder.mTextView_ac_name.setTextColor(holder.defaultColors[0]);
            holder.mTextView_ac_time.setTextColor(holder.defaultColors[1]);
            holder.mTextView_ac_time_title.setTextColor(holder.defaultColors[2]);
            holder.mTextView_ac_scope.setTextColor(holder.defaultColors[3]);
            holder.mTextView_ac_scope_title.setTextColor(holder.defaultColors[4]);
            holder.mTextView_ac_status.setTextColor(holder.defaultColors[5]);

        } else {
            // Only this branch sets the background and the white text. The "1" branch restores
            // the background and colors the row had when it was inflated.
            holder.mTextView_ac_status.setText("已结束");
            holder.Layout_ac.setBackgroundResource(R.drawable.scrm_ac_item_hd_on_2);
            holder.mTextView_ac_name.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mTextView_ac_time.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mTextView_ac_time_title.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mTextView_ac_scope.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mTextView_ac_scope_title.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mTextView_ac_status.setTextColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }

    /**
     * Per-row cache of the looked-up views plus the look captured at inflation. It lives as the
     * row view's tag.
     */
    class Holder {
        public LinearLayout Layout_ac;
        public TextView mTextView_ac_name;
        public TextView mTextView_ac_time_title;
        public TextView mTextView_ac_time;
        public TextView mTextView_ac_scope_title;
        public TextView mTextView_ac_scope;
        public TextView mTextView_ac_status;
        public Drawable defaultBackground;
        public ColorStateList[] defaultColors;
    }

}
