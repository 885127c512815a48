/*
 * Lists a customer's maintenance records, one row per CustMaintence, with a grid of part images
 * inside each row. getView builds or reuses a row through the Holder tag. setInfo then binds the
 * category, time and remark, and, when parts exist, a GridViewAdapter over the parts' image ids
 * sized by their count. Tapping a grid cell opens ImageViewPagerActivity with that record's image
 * ids, reordered by getImgArray so the tapped image comes first. getImgArray overwrites the shared
 * fields imgArray, imgUrlList and parts on every call, so they only ever reflect the last call.
 */
package com.valvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.ImageViewPagerActivity;
import com.calvaria.mapp.model.rsp.Ybm9084Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
  * 类名: CarRecordDetailListAdapter 
  * 类描述：车辆养护记录详情列表适配器
  * 
  *
 */
public class CarRecordDetailListAdapter extends BaseAdapter {

    private List<Ybm9084Response.CustMaintence> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * These hold the results of the latest getImgArray call, whether from binding or from a click;
     * each call replaces them.
     */
    private String[] imgArray;
    private List<String> imgUrlList;
    List<Ybm9084Response.MaintencePart> parts;
    int thsSelectedPos = -1;

    /**
     * The context-only constructor starts with an empty list. getView, the image grid and its
     * click handler use mContext and mData.
     */
    public CarRecordDetailListAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = new ArrayList<Ybm9084Response.CustMaintence>();
    }

    public CarRecordDetailListAdapter(Context context,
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
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addAll(List<Ybm9084Response.CustMaintence> carRecordDetailInfoList) {
        mData.addAll(carRecordDetailInfoList);
    }

    public void clear() {
        mData.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Binding runs on every call, for new and recycled rows alike, so setInfo must set or
        // clear every view it touches.
        Holder holder;
        // 判断是否否有缓存区,如果有则取出.没有则重新创建一个
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.car_record_detail_list_item,
                    null);
            holder = new Holder();
            holder.mImageView_icon = (ImageView) convertView
                    .findViewById(R.id.icon_rcby);
            holder.mTextView_name = (TextView) convertView
                    .findViewById(R.id.mainten_name_tv);
            holder.mTextView_time = (TextView) convertView
                    .findViewById(R.id.mainten_time_tv);
            holder.mTextView_is_replace = (TextView) convertView
                    .findViewById(R.id.is_replace_tv);
            holder.mTextView_backup = (TextView) convertView
                    .findViewById(R.id.backup_tv);
            holder.mPartsGridView = (GridView) convertView
                    .findViewById(R.id.parts_gv);
            holder.mLayout_parts = (LinearLayout) convertView
                    .findViewById(R.id.parts_layout);

            // Set once per inflated row. At click time it asks the grid for its current
            // GridViewAdapter, so a recycled row still opens the images of the record it now
            // shows.
            holder.mPartsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {

                    Intent intent = new Intent(mContext,
                            ImageViewPagerActivity.class);
                    GridViewAdapter adapter = (GridViewAdapter) arg0
                            .getAdapter();
                    // p is the list position the grid was built for. arg2 is the tapped cell,
                    // which indexes the images in parts order because the grid's array came from
                    // getImgArray with start 0.
                    int p = adapter.getPosition();
                    // The reordered ids go to the viewer as a String array extra under the key
                    // "urls".
                    intent.putExtra("urls", getImgArray(
                            mData.get(p), arg2));
                    mContext.startActivity(intent);

                }
            });

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // 绑定数据
        setInfo(holder, mData.get(position), position);
        return convertView;
    }

    private void setInfo(Holder holder, Ybm9084Response.CustMaintence arg1,
            int position) {
        // getMaintenItem must be non-null. Codes "01" to "05" choose the label and icon, with
        // "03", "04" and "05" sharing icon_rcby. Any other code leaves the name and icon from the
        // record this view showed before.
        String type = arg1.getMaintenItem();
        if (type.equals("01")) {
            holder.mTextView_name.setText("汽车美容");
            holder.mImageView_icon
                    .setBackgroundResource(R.drawable.icon_xc);
        } else if (type.equals("02")) {
            holder.mTextView_name.setText("常规保养");
            holder.mImageView_icon
                    .setBackgroundResource(R.drawable.icon_ktby);
        } else if (type.equals("03")) {
            holder.mTextView_name.setText("常规机修");
            holder.mImageView_icon
                    .setBackgroundResource(R.drawable.icon_rcby);
        } else if (type.equals("04")) {
            holder.mTextView_name.setText("钣金喷漆");
            holder.mImageView_icon
                    .setBackgroundResource(R.drawable.icon_rcby);
        } else if (type.equals("05")) {
            holder.mTextView_name.setText("其他");
            holder.mImageView_icon
                    .setBackgroundResource(R.drawable.icon_rcby);
        }

        // A null time or remark clears the text left from a reused row.
        if (arg1.getMaintenTimeStr() != null) {

            holder.mTextView_time.setText(arg1.getMaintenTimeStr());

        } else {
            holder.mTextView_time.setText("");
        }

        // A non-null parts list, even an empty one, shows the grid and marks parts as replaced.
        if (arg1.getParts() != null) {

            holder.mTextView_is_replace.setText("是");
            holder.mLayout_parts.setVisibility(View.VISIBLE);

            // Start 0 keeps the parts in their own order, which the click handler's cell index
            // relies on.
            String[] imgArray = getImgArray(arg1, 0);

            // The heights set below are in pixels. For example, 2 images give 200, 5 give 400 and
            // 7 give 600; exactly 6 gets 400 because the middle test comes first.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.mPartsGridView
                    .getLayoutParams(); // 取GridView当前的布局参数

            // 按图片数量设置GridView的高度
            if (imgArray.length <= 3) {
                linearParams.height = 200;
            } else if (imgArray.length > 3 && imgArray.length <= 6) {
                linearParams.height = 400;
            } else if (imgArray.length >= 6) {
                linearParams.height = 600;
            }

            holder.mPartsGridView.setLayoutParams(linearParams); // 使设置好的布局参数应用到GridView

            // A new grid adapter is made on every bind, carrying this row's list position for the
            // click handler.
            holder.mPartsGridView
                    .setAdapter(new GridViewAdapter(imgArray, position));

        } else {

            holder.mTextView_is_replace.setText("否");
            // GONE hides the grid and frees its space; the grid keeps whatever adapter it had from
            // an earlier bind.
            holder.mLayout_parts.setVisibility(View.GONE);
        }
        if (arg1.getRemark() != null)
            holder.mTextView_backup.setText(arg1.getRemark());
        else
            holder.mTextView_backup.setText("");

    }

    /**
     * Collects each part's vfsId in list order, then moves the image at position to index 0 by
     * swapping pairs while walking upward. For example, [a,b,c,d] with position 1 becomes
     * [b,c,d,a], and position 0 leaves the order unchanged. data.getParts() must be non-null
     * because the loop iterates over it.
     */
    private String[] getImgArray(Ybm9084Response.CustMaintence data, int position) {

        imgUrlList = new ArrayList<String>();
        parts = data.getParts();

        for (Ybm9084Response.MaintencePart part : parts) {

            String imgUrl = part.getVfsId();
            imgUrlList.add(imgUrl);
        }

        imgArray = imgUrlList.toArray(new String[imgUrlList.size()]);

        // 从position开始与数组开头依次交换
        String temp = "";
        int i = 0;

        // If position is at or past the array length the loop does not run and the order stays as
        // collected.
        for (int j = position; j < imgArray.length; j++) {

            temp = imgArray[i];
            imgArray[i] = imgArray[j];
            imgArray[j] = temp;
            i++;
        }

        return imgArray;
    }

    /**
     * Per-row cache of looked-up views, stored as the row view's tag.
     */
    class Holder {
        public ImageView mImageView_icon;
        public LinearLayout mLayout_parts;
        public TextView mTextView_name;
        public TextView mTextView_time;
        public TextView mTextView_is_replace;
        public TextView mTextView_backup;
        private GridView mPartsGridView;

    }

    /**
     * Feeds one grid cell per image id and remembers which outer list position the grid belongs
     * to.
     */
    private class GridViewAdapter extends BaseAdapter {

        int thsSelectedPos = -1;
        private String[] mImgArray;
        private int mPosition;

        public GridViewAdapter(String[] imgArray, int position) {

            mImgArray = imgArray;
            mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }

        public void setSelect(int id) {
            thsSelectedPos = id;
        }

        @Override
        public int getCount() {
            return mImgArray.length;
        }

        @Override
        public Object getItem(int position) {

            return mImgArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell, without using convertView, and starts its own
            // LoadImageTask for the image id at that position.
            convertView = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.part_item, null);

            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.part_img);
            LoadImageTask mLoadImageTask = new LoadImageTask(imageView, false,
                    true);
            mLoadImageTask.execute(mImgArray[position]);

            return convertView;
        }

    }

}
