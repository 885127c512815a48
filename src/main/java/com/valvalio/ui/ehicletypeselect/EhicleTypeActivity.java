/*
 * Lets the user pick a car brand and then a model from the cached catalog in GlobalDataStore, then
 * hands off to EhicleTypeDetailListActivity to choose a displacement and market year, and returns
 * the combined choice to its own caller. initList builds the brand group names, optionally
 * narrowed to one brand by the "brandId" extra, and the adapter groups the catalog's models under
 * those names. A child click writes "brand/model" into the shared ehicleType builder and starts
 * the detail screen for a result. On success, onActivityResult appends "/displacement/marketYear",
 * returns the intent with RESULT_OK and finishes. initList must run before initListView, because
 * the adapter reads brands and carModelList.
 */
package com.valvalio.ui.ehicletypeselect;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.data.CarBrand;
import com.valvalio.data.CarModel;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EhicleTypeActivity extends UIActivity {

    /**
     * Model names keyed by brand name; filled once in the adapter constructor. Index i of a
     * brand's list here lines up with index i of the same brand's list in mapId, because both
     * lists are appended together.
     */
    private Map<String, List<String>> map = new HashMap<String, List<String>>();
    private Map<String, List<String>> mapId = new HashMap<String, List<String>>();
    /**
     * Request code for the detail screen; onActivityResult only acts when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_EHICLETYPE = 7;
    private ExpandableListView mListView;
    /**
     * These static fields are shared by every instance of this activity, and initList reassigns
     * them on each onCreate.
     */
    private static List<String> brandList;
    private static String[] brands;
    private static StringBuilder ehicleType;
    private static List<CarBrand> carBrandList;
    private static List<CarModel> carModelList;
    private String brandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ehicle_type);
        brandId = getIntent().getStringExtra("brandId");
        initList();
        if (savedInstanceState != null) {
            // The restore runs after initList, which replaces ehicleType with a new empty builder;
            // appending earlier would be lost.
            ehicleType.append(savedInstanceState.getString("ehicleType", ""));
        }
        initTitle();
        initListView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ehicleType", ehicleType.toString());
    }

    private void initTitle() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("选择车型");
    }

    private void initList() {
        brandList = new ArrayList<String>();
        ehicleType = new StringBuilder();
        carBrandList = GlobalDataStore.getCarBrandList();
        carModelList = GlobalDataStore.getCarModelList();
        Iterator<CarBrand> iterator = carBrandList.iterator();
        while (iterator.hasNext()) {
            CarBrand carBrand = iterator.next();
            String brand = carBrand.getBrand();
            String Id = carBrand.getBrandId();
            // A blank brandId keeps every brand, while a set brandId keeps only brands whose id
            // equals it. Brand order follows carBrandList.
            if (StringUtils.isBlank(brandId) || Id.equals(brandId)) {
                brandList.add(brand);
            }
        }
        // Group position n in the list is brands[n], so the click handler and adapter both index
        // this array.
        brands = brandList.toArray(new String[brandList.size()]);
    }

    private void initListView() {
        mListView = (ExpandableListView) findViewById(R.id.detail_listview);
        MyExpandableAdapter adapter = new MyExpandableAdapter(this);
        mListView.setGroupIndicator(null);
        mListView.setAdapter(adapter);
        mListView.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list do its default expand or collapse on a group tap.
                return false;
            }
        });
        mListView.setOnChildClickListener(new OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String brand = brands[groupPosition];
                Intent intent = new Intent(EhicleTypeActivity.this, EhicleTypeDetailListActivity.class);
                // Clears any earlier selection, so after this block the builder holds exactly
                // "brand/model", for example "B/M".
                ehicleType.delete(0, ehicleType.length());
                ehicleType.append(brand);
                ehicleType.append("/" + map.get(brand).get(childPosition));
                intent.putExtra("brand", brand);
                intent.putExtra("model", map.get(brand).get(childPosition));
                // The same childPosition indexes map and mapId, relying on their parallel order.
                intent.putExtra("modelId", mapId.get(brand).get(childPosition));
                intent.putExtra("ehicleType", ehicleType.toString());
                startActivityForResult(intent, REQUEST_EHICLETYPE);
                // Returning false leaves the click unconsumed by this listener; this screen then
                // waits in onActivityResult for the detail result.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EHICLETYPE && resultCode == RESULT_OK) {
            // The detail screen returns displacement and marketYear; with the builder at "B/M" and
            // values "1.6L" and "2015", the result is "B/M/1.6L/2015".
            ehicleType.append("/" + data.getStringExtra("displacement"));
            ehicleType.append("/" + data.getStringExtra("marketYear"));
            data.putExtra("ehicleType", ehicleType.toString());
            data.putExtra("displacementId", data.getStringExtra("displacementId"));
            // The detail screen's own intent, now carrying ehicleType, is passed back to this
            // screen's caller.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Adapter over the brands array and map; groups are brands and children are that brand's
     * models.
     */
    class MyExpandableAdapter implements ExpandableListAdapter {
        private Context mContext;

        MyExpandableAdapter(Context context) {
            this.mContext = context;
            // Models are grouped by carModel.getBrand(), which must equal the CarBrand name
            // exactly for a group to find its children.
            for (CarModel carModel : carModelList) {
                // First sight of a brand creates both lists together, keeping map and mapId keyed
                // alike.
                if (map.get(carModel.getBrand()) == null) {
                    map.put(carModel.getBrand(), new ArrayList<String>());
                    mapId.put(carModel.getBrand(), new ArrayList<String>());
                }
                map.get(carModel.getBrand()).add(carModel.getModel());
                mapId.get(carModel.getBrand()).add(carModel.getModelId());
            }
        }

        TextView getTextView() {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 64);
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(36, 0, 0, 0);
            textView.setTextSize(20.0f);
            textView.setTextColor(Color.BLACK);
            return textView;
        }

        @Override
        public int getGroupCount() {
            return brands.length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return brands[groupPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every brand in brands needs at least one CarModel entry with the same brand name,
            // since map.get returns null otherwise.
            return map.get(brands[groupPosition]).size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return map.get(brands[groupPosition]).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Group and child ids are plain positions, so ids shift if the data order changes.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String brand = brands[groupPosition];
            // A new row is inflated on every call; convertView is not reused.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.cartype_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.brand = (TextView) ll.findViewById(R.id.brand_text);
            viewHolder.tvCatalog = (TextView) ll.findViewById(R.id.contactitem_catalog);
            // The catalog header view in this shared row layout is hidden for brand rows.
            viewHolder.tvCatalog.setVisibility(View.GONE);
            viewHolder.brand.setText(brand);
            ImageView imageView = (ImageView) ll.findViewById(R.id.image_arrow);
            // The arrow shows the down image while the group is expanded, otherwise the right
            // arrow.
            if (isExpanded) {
                imageView.setImageResource(R.drawable.down);
            } else {
                imageView.setImageResource(R.drawable.right_arrow);
            }
            return ll;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ehicletype_list_detail_item, null);
            TextView detailText = (TextView) ll.findViewById(R.id.detail_text);
            // Model names added from CarModel may be null, in which case the row stays blank.
            if (getChild(groupPosition, childPosition) != null) {
                detailText.setText(getChild(groupPosition, childPosition).toString());
            }
            return ll;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        /**
         * Observers are ignored, so the list is never told of later changes; map and brands are
         * fixed once the adapter is built.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        class ViewHolder {
            TextView brand;
            TextView tvCatalog;
        }
    }

}
