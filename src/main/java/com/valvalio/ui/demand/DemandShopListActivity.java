/*
 * Shows the shops that answered one demand, loaded once when the screen is created. onCreate sends
 * a ybm9046 request with the intent's "id" and the current location. When the response arrives,
 * the task's after() fills the vehicle-type and buyer-name header and sets a new MyAdapter over
 * the shop list. Tapping the header opens the demand detail for the same id. Tapping a row opens
 * the bid detail, but only for shop type "1". Inside a row, the shop name opens the seller page
 * and the phone number places a call.
 */
package com.valvalio.ui.demand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.data.CommConstant;
import com.valvalio.lbs.LBSUtils;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.me.part.SellerIntroduce;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.MoneyUtils;
import com.calvaria.mapp.model.req.Ybm9046Request;
import com.calvaria.mapp.model.rsp.Ybm9046Response;

import java.util.ArrayList;
import java.util.List;

public class DemandShopListActivity extends UIActivity {

    /**
     * List, vehicle-type text and buyer-name text; after() writes all three, so they must be
     * looked up before any response arrives.
     */
    private PullToRefreshListView mListView;
    private TextView mCarTv;
    private TextView mName;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_shop_list);
        initTitle();
        initListView();
        initTop();
        // The request is sent only after initListView and initTop have found the views it fills. A
        // missing "id" extra gives null as the request id.
        new DemandShopTask(new Ybm9046Response(), this).go(getIntent().getStringExtra("id"));
    }

    private void initTitle() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("需求报价");
    }

    private void initTop() {
        mCarTv = (TextView) findViewById(R.id.car_textview);
        mName = (TextView) findViewById(R.id.name_textview);
        findViewById(R.id.demand_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(DemandShopListActivity.this, DemandDetailActivity.class);
                // Passes on the id this screen was opened with, so the detail screen shows the
                // same demand.
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);

            }
        });
    }

    private void initListView() {
        mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        // A fully transparent selector means a pressed row shows no highlight. The divider is a
        // light grey line one dip high, converted to pixels for the screen density.
        mListView.getRefreshableView().setSelector(new ColorDrawable(0));
        mListView.getRefreshableView().setDivider(new ColorDrawable(0xffe9e9e9));
        mListView.getRefreshableView().setDividerHeight(DensityUtil.dip2px(this, 1));
        // DISABLED turns off both pull gestures, so nothing on this screen reloads the list after
        // the first response.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The cast holds because MyAdapter.getItem returns the ShopInfo at that index of
                // its list.
                final Ybm9046Response.ShopInfo data = (Ybm9046Response.ShopInfo) parent.getAdapter().getItem(position);
                // Only type "1" rows, the ones showing the quotation icon, react to a row tap; the
                // bid detail gets the bidding id and this screen's "status" extra.
                if ("1".equals(data.getShoptype())) {
                    final Intent intent = new Intent(DemandShopListActivity.this, DemandShopDetailActivity.class);
                    intent.putExtra("id", data.getBiddingid());
                    intent.putExtra("status", getIntent().getStringExtra("status"));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Row adapter over the response's shop list; a null list becomes an empty one, so getCount
     * returns 0 instead of failing.
     */
    private class MyAdapter extends BaseAdapter {
        private final List<Ybm9046Response.ShopInfo> mData;

        public MyAdapter(final List<Ybm9046Response.ShopInfo> data) {
            if (data == null) {
                mData = new ArrayList<Ybm9046Response.ShopInfo>();
            } else {
                mData = data;
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(final int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are reused: the holder is built and stored in the tag only on first inflation,
            // and every later bind must reset each field it changes.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(DemandShopListActivity.this).inflate(R.layout.fragment_demand_shop_list_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.name_textview);
                holder.amount = (TextView) convertView.findViewById(R.id.amount_textview);
                holder.type = (TextView) convertView.findViewById(R.id.type_textview);
                holder.price = (TextView) convertView.findViewById(R.id.price_textview);
                holder.desc = (TextView) convertView.findViewById(R.id.desc_textview);
                holder.time = (TextView) convertView.findViewById(R.id.time_textview);
                holder.distance = (TextView) convertView.findViewById(R.id.distance_textview);
                holder.address = (TextView) convertView.findViewById(R.id.address_textview);
                holder.phone = (TextView) convertView.findViewById(R.id.phone_textview);
                holder.imgLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
                holder.typeImageView = (ImageView) convertView.findViewById(R.id.type_imageview);
                // The underline is set on the TextView's paint once, at creation; the paint stays
                // with the view when the row is recycled.
                holder.name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Ybm9046Response.ShopInfo data = mData.get(position);
            final String type = data.getShoptype();
            holder.name.setText(data.getShopname());
            // The shop id is kept in the view's tag, so the listener reads the id of whichever row
            // was tapped, not a captured value.
            holder.name.setTag(data.getShopid());
            holder.name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(DemandShopListActivity.this, SellerIntroduce.class);
                    intent.putExtra("shopid", (String) v.getTag());
                    intent.putExtra("shopname", ((TextView) v).getText().toString());
                    startActivity(intent);
                }
            });
            // Shows the shop's order count followed by the "单" suffix.
            holder.amount.setText(data.getShoporders() + "单");

            if ("1".equals(type)) {
                holder.typeImageView.setImageResource(R.drawable.quotation);
            } else {
                holder.typeImageView.setImageResource(R.drawable.recommend);
            }
            // Type "1" rows show a price line (formatted price, " + ", the raw logistics fee, then
            // "起") and an arrival-time line. Other rows hide both, so a recycled row never shows
            // values left from a quotation row.
            if ("1".equals(type)) {
                holder.price.setText(MoneyUtils.formatToMoney(data.getShopprice()) + " + " + data.getShoplogicfee() + "起");
                holder.time.setText(CommConstant.getArriveTime(data.getIsarraivetoday()) + "送达");
                holder.price.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.price.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);
            }
            holder.desc.setText(data.getShopbanner());
            holder.distance.setText(Helper.getDistance(data.getShopdistance()));
            holder.address.setText(data.getShopaddr());
            holder.phone.setText(data.getShopmobile());
            // The number is also stored in the tag, so the call listener dials the value bound to
            // this row.
            holder.phone.setTag(data.getShopmobile());
            holder.phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    Helper.callPhone(DemandShopListActivity.this, (String) v.getTag(), false);
                }
            });
            // One set of layout params is shared by every icon in the row: wrap-content,
            // vertically centred, with a 10 dip gap on the right.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtil.dip2px(DemandShopListActivity.this, 10), 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            final List<String> props = data.getShopprops();
            // A recycled row drops the icons of its earlier bind; a null property list adds none.
            holder.imgLayout.removeAllViews();
            if (props != null) {
                for (int i = 0; i < props.size(); i++) {
                    final ImageView imageview = new ImageView(DemandShopListActivity.this);
                    // Each property string is mapped to a drawable by CommConstant.getShopTypeImg
                    // and used as the icon's background.
                    imageview.setBackgroundResource(CommConstant.getShopTypeImg(props.get(i)));
                    holder.imgLayout.addView(imageview, params);
                }
            }
            return convertView;
        }

        private class ViewHolder {
            TextView name;
            TextView amount;
            TextView type;
            TextView price;
            TextView desc;
            TextView time;
            TextView distance;
            TextView address;
            TextView phone;
            LinearLayout imgLayout;
            ImageView typeImageView;

        }

    }

    /**
     * Network task for the shop list. after() replaces the adapter rather than updating it, so
     * each response rebuilds the whole list.
     */
    private class DemandShopTask extends HttpAsyncTask<Ybm9046Response> {

        public DemandShopTask(final Ybm9046Response t, final Context c) {
            super(t, c);
        }

        @Override
        protected void after(final Ybm9046Response response) {
            mCarTv.setText(response.getVechiletype());
            mName.setText(response.getBuyername());
            mListView.setAdapter(new MyAdapter(response.getShoplist()));
        }

        /**
         * Builds the request from the demand id and LBSUtils' current location, then executes it
         * under the code "ybm9046".
         */
        public void go(final String id) {
            final Ybm9046Request request = new Ybm9046Request();
            request.setReqid(id);
            request.setLbs(LBSUtils.getLbs());
            execute(request, "ybm9046");
        }
    }
}
