/*
 * Lets the user pick a vehicle, first brand then model here, then displacement and market year in
 * EhicleTypeDetailListActivity, and returns the joined path to the caller. initList copies the
 * brands from GlobalDataStore into the parallel arrays brands and catalogs, which share one index
 * per group. The adapter's constructor then groups every model by brand name into map (names) and
 * mapId (ids), kept in the same order. A child tap sets ehicleType to "brand/model" and starts the
 * detail screen for a result. On RESULT_OK, "/displacement/marketYear" is appended, the path is
 * put on the returned intent, and this screen finishes with it. A floating letter TextView is
 * added straight to the window for SideBar2 and removed in onDestroy.
 */
package com.valvalio.ui.ehicletypeselect;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvalio.data.CarBrand;
import com.valvalio.data.CarModel;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CarTypeListActivity extends UIActivity {
    /**
     * Request code that links the startActivityForResult in the child-click handler to the check
     * in onActivityResult.
     */
    private final static int REQUEST_EHICLETYPE = 7;
    private ExpandableListView mListView;
    private TextView mDialogText;
    private WindowManager mWindowManager;

    /**
     * These static lists, arrays and the path builder are recreated by initList on every onCreate.
     * Index i in brandList, brandIdList, catalogList, brands and catalogs always refers to
     * carBrandList[i].
     */
    private static List<String> brandList;
    private static List<String> catalogList;
    private static List<String> brandIdList;
    private static String[] brands;
    private static String[] catalogs;
    private static List<CarBrand> carBrandList;
    private static List<CarModel> carModelList;
    private static StringBuilder ehicleType;
    /**
     * Brand name to its model names; mapId uses the same keys and order to hold model ids, so one
     * childPosition indexes both lists.
     */
    private Map<String, List<String>> map = new HashMap<String, List<String>>();
    private Map<String, List<String>> mapId = new HashMap<String, List<String>>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type_list);
        initList();
        // Restoring must come after initList, because initList replaces ehicleType with an empty
        // builder; the saved text is then appended to it.
        if (savedInstanceState != null && savedInstanceState.getString("ehicleType") != null) {
            ehicleType.append(savedInstanceState.getString("ehicleType"));
        }
        initTitle();
        initListView();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the partial path, for example "X/Y" after a child tap, so it survives recreation
        // while the detail screen is open.
        outState.putString("ehicleType", ehicleType.toString());
    }

    @Override
    protected void onDestroy() {
        // The letter view was added to the WindowManager, not to this activity's layout, so it has
        // to be removed explicitly when the screen is destroyed.
        mWindowManager.removeView(mDialogText);
        super.onDestroy();
    }

    private void initTitle() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("选择车型");
    }

    private void initList() {
        brandList = new ArrayList<String>();
        catalogList = new ArrayList<String>();
        brandIdList = new ArrayList<String>();
        ehicleType = new StringBuilder();
        carBrandList = GlobalDataStore.getCarBrandList();
        carModelList = GlobalDataStore.getCarModelList();

        // Groups appear in carBrandList order. The letter headers in getGroupView show once per
        // letter only when brands with the same initial are next to each other in that list.
        for (final CarBrand carBrand : carBrandList) {
            final String brand = carBrand.getBrand();
            final String brandId = carBrand.getBrandId();
            final String catalog = carBrand.getInitial();
            brandList.add(brand);
            brandIdList.add(brandId);
            catalogList.add(catalog);
        }
        brands = brandList.toArray(new String[brandList.size()]);
        catalogs = catalogList.toArray(new String[catalogList.size()]);

    }

    private void initListView() {
        mListView = (ExpandableListView) findViewById(R.id.detail_listview);
        final MyExpandableAdapter adapter = new MyExpandableAdapter(this);
        mListView.setGroupIndicator(null);// 去掉默认带的箭头
        mListView.setAdapter(adapter);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
                // Returning false leaves expand and collapse to the list's default handling.
                return false;
            }
        });// 父项的点击事件
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
                // groupPosition indexes brands; the model name and model id are taken at the same
                // childPosition from map and mapId.
                final String brand = brands[groupPosition];
                final Intent intent = new Intent(CarTypeListActivity.this, EhicleTypeDetailListActivity.class);
                // Clears any earlier path before building a new one: brand "X" with model "Y"
                // gives "X/Y". onActivityResult appends the rest only if the detail screen returns
                // RESULT_OK.
                ehicleType.delete(0, ehicleType.length());
                ehicleType.append(brand);
                ehicleType.append("/" + map.get(brand).get(childPosition));
                intent.putExtra("brand", brand);
                intent.putExtra("model", map.get(brand).get(childPosition));
                intent.putExtra("modelId", mapId.get(brand).get(childPosition));
                intent.putExtra("ehicleType", ehicleType.toString());
                startActivityForResult(intent, REQUEST_EHICLETYPE);
                return false;
            }
        });// 子项的点击事件

        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        // The letter overlay starts hidden. As a TYPE_APPLICATION window that is neither focusable
        // nor touchable, it never takes input away from the list. It is then handed to SideBar2
        // together with the list.
        mDialogText.setVisibility(View.INVISIBLE);

        mWindowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        indexBar = (SideBar2) findViewById(R.id.sideBar);
        indexBar.setListView(mListView);
        indexBar.setTextView(mDialogText);
    }

    private SideBar2 indexBar;

    /**
     * Adapter fed by the shared brand arrays and this activity's maps. Its observer methods are
     * empty, so the list is never told of changes; the data is fixed once the adapter has been
     * built.
     */
    class MyExpandableAdapter implements ExpandableListAdapter, SectionIndexer {
        private Context mContext;

        /**
         * Groups every model under its brand name, creating both lists on a brand's first model.
         * Every name in brands needs at least one model here, because getChildrenCount and
         * getChild look up map with no null check.
         */
        MyExpandableAdapter(final Context context) {
            mContext = context;
            for (final CarModel carModel : carModelList) {
                if (map.get(carModel.getBrand()) == null) {
                    map.put(carModel.getBrand(), new ArrayList<String>());
                    mapId.put(carModel.getBrand(), new ArrayList<String>());
                }
                map.get(carModel.getBrand()).add(carModel.getModel());
                mapId.get(carModel.getBrand()).add(carModel.getModelId());
            }
        }

        TextView getTextView() {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 64);
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(lp);

            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(36, 0, 0, 0);
            textView.setTextSize(20);
            textView.setTextColor(Color.BLACK);
            return textView;
        }

        @Override
        public int getGroupCount() {
            return brands.length;
        }

        @Override
        public Object getGroup(final int groupPosition) {
            return brands[groupPosition];
        }

        @Override
        public long getGroupId(final int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(final int groupPosition) {
            return map.get(brands[groupPosition]).size();
        }

        @Override
        public Object getChild(final int groupPosition, final int childPosition) {
            return map.get(brands[groupPosition]).get(childPosition);
        }

        @Override
        public long getChildId(final int groupPosition, final int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
            final String brand = brands[groupPosition];
            // convertView is ignored, so every call inflates a new group row and its holder.
            final View v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.cartype_list_item, null);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.brand = (TextView) v.findViewById(R.id.brand_text);
            viewHolder.brand.setText(brand);
            viewHolder.tvCatalog = (TextView) v.findViewById(R.id.contactitem_catalog);

            final String catalog = catalogs[groupPosition];
            // The first group always shows its letter; each later group shows it only when its
            // initial differs from the previous group's. For catalogs ["A","A","B"], groups 0 and
            // 2 show a header and group 1 does not.
            if (groupPosition == 0) {
                viewHolder.tvCatalog.setVisibility(View.VISIBLE);
                viewHolder.tvCatalog.setText(catalog);
            } else {
                final String lastCatalog = catalogs[groupPosition - 1];
                if (catalog.equals(lastCatalog)) {
                    viewHolder.tvCatalog.setVisibility(View.GONE);
                } else {
                    viewHolder.tvCatalog.setVisibility(View.VISIBLE);
                    viewHolder.tvCatalog.setText(catalog);
                }
            }

            final ImageView imageView = (ImageView) v.findViewById(R.id.image_arrow);
            // The arrow image follows the expanded state passed in by the list.
            if (isExpanded) {
                imageView.setImageResource(R.drawable.down);// 如果已展开
            } else {
                imageView.setImageResource(R.drawable.right_arrow);// 如果未展开
            }
            return v;
        }

        class ViewHolder {
            TextView brand;
            TextView tvCatalog;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
            // Each child row is freshly inflated and shows the model name at that index of the
            // brand's list.
            final LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ehicletype_list_detail_item, null);
            final TextView detailText = (TextView) ll.findViewById(R.id.detail_text);
            if (getChild(groupPosition, childPosition) != null) {
                detailText.setText(getChild(groupPosition, childPosition).toString());
            }
            return ll;
        }

        @Override
        public boolean isChildSelectable(final int groupPosition, final int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public void onGroupExpanded(final int groupPosition) {
        }

        @Override
        public void onGroupCollapsed(final int groupPosition) {
        }

        @Override
        public long getCombinedChildId(final long groupId, final long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(final long groupId) {
            return 0;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(final DataSetObserver observer) {
        }

        /**
         * section is compared as a char code with the upper-cased first character of each initial.
         * The index of the first match is returned, or -1 if none matches. For section 'B' and
         * catalogs ["A","B"], the result is 1. Every initial must be non-empty, or charAt(0)
         * throws.
         */
        @Override
        public int getPositionForSection(final int section) {
            for (int i = 0; i < brands.length; i++) {
                final String l = catalogs[i];
                final char firstChar = l.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }

        @Override
        public Object[] getSections() {
            return null;
        }
    }

    /**
     * Characters above 128 that have a pinyin reading are replaced by the upper-case first letter
     * of their first pinyin reading, without tone. Other characters are kept, so "A4" stays "A4". For characters with
     * several readings, only the first reading counts.
     */
    public static String converterToFirstSpell(final String chines) {
        // Characters at or below 128 are appended unchanged, one at a time, in the order they
        // appear.
        String pinyinName = "";
        final char[] nameChar = chines.toCharArray();
        final HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    // Only when that code point is the first character, 'C' is appended first;
                    // that character's own pinyin letter is still appended after it, so the result
                    // is one character longer.
                    if (i == 0 && nameChar[0] == 0x957f) {// 长安汽车
                        pinyinName += 'C';
                    }
                    final String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    // If the library returns no readings, the original character is kept in place
                    // of a letter.
                    pinyinName += pinyins != null ? pinyins[0].charAt(0) : nameChar[i];
                } catch (final BadHanyuPinyinOutputFormatCombination e) {
                    // On a format error nothing is appended for this character, so it is dropped
                    // from the result.
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }

        return pinyinName;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail screen leaves this one open; the stale "brand/model" path is reset on
        // the next child tap.
        if (requestCode == REQUEST_EHICLETYPE && resultCode == RESULT_OK) {
            // Extends the saved path: "X/Y" with displacement "D" and year "M" becomes "X/Y/D/M".
            ehicleType.append("/" + data.getStringExtra("displacement"));
            ehicleType.append("/" + data.getStringExtra("marketYear"));
            data.putExtra("ehicleType", ehicleType.toString());
            data.putExtra("displacementId", data.getStringExtra("displacementId"));
            // The detail screen's own intent becomes this screen's result, carrying its extras
            // plus the full "ehicleType" path.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
