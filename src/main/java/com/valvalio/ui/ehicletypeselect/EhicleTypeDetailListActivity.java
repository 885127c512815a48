/*
 * For one model, given by the "modelId" extra, lists its displacements as groups with their market
 * years as children, then returns the picked pair and its displacementId to the caller. onCreate
 * filters GlobalDataStore's displacement rows to that model, keeping the matches in
 * carDisplacementItemList and in parallel value lists. array_unique turns the matched
 * displacements into distinct group names in first-seen order, and the adapter builds map from
 * each displacement to its market years. A child click finds the matching row's displacementId,
 * sets RESULT_OK with displacement, marketYear and that id, and finishes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.data.CarDisplacement;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EhicleTypeDetailListActivity extends UIActivity {
    private String brand;
    private String model;
    private String modelId;
    private Map<String, List<String>> map = new HashMap<String, List<String>>();
    /**
     * Static and shared by every instance; onCreate reassigns each list on every launch.
     */
    private static List<CarDisplacement> carDisplacementList;
    private static List<CarDisplacement> carDisplacementItemList;
    private static List<String> displacementList;
    private static List<String> displacementIdList;
    private static List<String> marketYearList;
    private static List<String> marketYearIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ehicle_type_detail_list);
        // Fresh lists on every launch, so rows from an earlier model never carry over.
        displacementList = new ArrayList<String>();
        displacementIdList = new ArrayList<String>();
        marketYearList = new ArrayList<String>();
        marketYearIdList = new ArrayList<String>();
        carDisplacementItemList = new ArrayList<CarDisplacement>();
        carDisplacementList = GlobalDataStore.getCarDisplacementList();
        brand = getIntent().getStringExtra("brand");
        model = getIntent().getStringExtra("model");
        modelId = getIntent().getStringExtra("modelId");
        Iterator<CarDisplacement> iterator = carDisplacementList.iterator();
        while (iterator.hasNext()) {
            CarDisplacement carDisplacement = iterator.next();
            // Only rows whose model id equals the extra are kept; if the extra is absent,
            // equals(null) matches nothing and no groups are shown.
            if (carDisplacement.getModelId().equals(modelId)) {
                String displacement = carDisplacement.getDisplacement();
                String displacementId = carDisplacement.getDisplacementId();
                String marketYear = carDisplacement.getMarketYear();
                String marketYearId = carDisplacement.getMarketYearId();
                displacementList.add(displacement);
                displacementIdList.add(displacementId);
                marketYearList.add(marketYear);
                marketYearIdList.add(marketYearId);
                carDisplacementItemList.add(carDisplacement);
            }
        }
        // Duplicate displacements collapse to one group, for example rows 1.6, 1.6, 2.0 give
        // groups [1.6, 2.0].
        displacements = array_unique(displacementList.toArray(new String[displacementList.size()]));
        initTitle();
        initListView();
    }

    private void initTitle() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("选择车型");
    }

    private ExpandableListView mListView;
    private String[] displacements;

    private void initListView() {
        mListView = (ExpandableListView) findViewById(R.id.detail_listview);
        MyExpandableAdapter adapter = new MyExpandableAdapter(this);
        mListView.setGroupIndicator(null);
        mListView.setAdapter(adapter);
        mListView.setOnChildClickListener(new OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent();
                String displacement = displacements[groupPosition];
                // Group position indexes displacements and child position indexes that
                // displacement's market year list in map.
                String marketYear = map.get(displacements[groupPosition]).get(childPosition);
                intent.putExtra("displacement", displacement);
                intent.putExtra("marketYear", marketYear);
                // Scans the model's rows for the one with this displacement and year; if several
                // match, the last one's id is kept.
                Iterator<CarDisplacement> iterator = carDisplacementItemList.iterator();
                while (iterator.hasNext()) {
                    CarDisplacement carDisplacement = iterator.next();
                    if (carDisplacement.getDisplacement().equals(displacement) && carDisplacement.getMarketYear().equals(marketYear)) {
                        intent.putExtra("displacementId", carDisplacement.getDisplacementId());
                    }
                }
                // The caller receives RESULT_OK together with displacement, marketYear and, when a
                // row matched, displacementId.
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });
    }

    /**
     * Adapter over displacements and map; groups are displacements and children are market years.
     */
    class MyExpandableAdapter implements ExpandableListAdapter {
        private Context mContext;

        MyExpandableAdapter(Context context) {
            this.mContext = context;
            // The first pass gives each distinct displacement one empty list; later duplicates
            // simply replace it with another empty list, which is fine because nothing has been
            // added yet.
            for (CarDisplacement carDisplacement : carDisplacementItemList) {
                map.put(carDisplacement.getDisplacement(), new ArrayList<String>());
            }
            // The second pass fills the lists in row order; rows (1.6, 2015), (1.6, 2016), (2.0,
            // 2016) give {1.6: [2015, 2016], 2.0: [2016]}, and a repeated year under one
            // displacement appears twice.
            for (CarDisplacement carDisplacement : carDisplacementItemList) {
                map.get(carDisplacement.getDisplacement()).add(carDisplacement.getMarketYear());
            }
        }

        int thsSelectedPos = -1;

        public void setSelect(int id) {
            thsSelectedPos = id;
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
            return displacements.length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return displacements[groupPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has at least one child, since each displacement name came from a row
            // that also added a year to map.
            return map.get(displacements[groupPosition]).size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return map.get(displacements[groupPosition]).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String displacement = displacements[groupPosition];
            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ehicletype_list_detail_item2, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.brand = (TextView) ll.findViewById(R.id.detail_text);
            // The group header shows the full path, such as "B/M/1.6L", using the brand and model
            // passed in the intent.
            viewHolder.brand.setText(brand + "/" + model + "/" + displacement);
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
            // A new row is inflated on every call, and convertView is not reused.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ehicletype_list_detail_item, null);
            TextView detailText = (TextView) ll.findViewById(R.id.detail_text);
            // Market years taken from the rows may be null, in which case the row stays blank.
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
         * Observers are ignored, so the list is never told of changes; map and displacements stay
         * fixed after onCreate.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        class ViewHolder {
            TextView brand;
        }
    }

    // 去掉数组中重复的元素，保留首次出现的顺序
    public static String[] array_unique(String[] a) {
        // list.contains compares by equals, so strings match on content and a null entry is kept
        // once. Each contains scans the whole list, so cost grows with the square of the input
        // length.
        List<String> list = new LinkedList<String>();
        for (int i = 0; i < a.length; i++) {
            if (!list.contains(a[i])) {
                list.add(a[i]);
            }
        }
        return (String[]) list.toArray(new String[list.size()]);
    }

}
