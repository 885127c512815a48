/*
 * Shows the tires that match a size passed in by intent, with brand and speed-level filters.
 * onCreate reads the three size extras, builds paired label and value lists from GlobalDataStore,
 * binds them to two spinners, then starts an unfiltered GoodSearchTask. Each spinner choice starts
 * the task again with the values chosen so far. GoodSearchTask posts the request, and its after
 * method either hides the list and shows a toast or sets up the pull-to-refresh list with a
 * MyAdapter over the results. Tapping a row opens GoodShopListActivity with that item's spu id.
 */
package com.valvalio.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.DropDownSelection;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9017Request;
import com.calvaria.mapp.model.rsp.Ybm9017Response;
import com.calvaria.mapp.model.rsp.Ybm9041Response;

import java.util.ArrayList;
import java.util.List;

public class TireListActivity extends UIActivity {
    private PullToRefreshListView mListView;
    private String tread;
    private String flatratio;
    private String inradium;
    private List<Ybm9041Response.CatInfo> catList;
    private List<Ybm9041Response.CatPropInfo> catPropInfoList;
    /**
     * Selected filter values sent with each search. The empty string is the value of the "all"
     * entry, and it stays in place until a spinner or grid choice replaces it.
     */
    private String allBrand_selected = "";
    private String speedLevel_selected = "";
    /**
     * Each label list pairs with the value list after it by index. Index 0 holds the "all" label
     * with an empty value, and later entries are added to both lists in the same step in
     * initTitleList, so a selected position can be looked up directly in the value list.
     */
    private List<String> subTitles_allBrandList = new ArrayList<String>();
    private List<String> subTitles_allBrand_value_List = new ArrayList<String>();
    private List<String> subTitles_speedLevelList = new ArrayList<String>();
    private List<String> subTitles_speedLevel_value_List = new ArrayList<String>();
    private DropDownSelection dropDownSelection;
    private Spinner mSpinnerOne;
    private Spinner mSpinnerTwo;
    /**
     * Last position each spinner has handled. It starts at 0 to match the "all" entry that is
     * shown first.
     */
    private int mSpinnerOne_selected = 0;
    private int mSpinnerTwo_selected = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_list);
        // The three size values come only from the intent; they go unchanged into the title and
        // into every search.
        tread = getIntent().getStringExtra("tread");
        flatratio = getIntent().getStringExtra("flatratio");
        inradium = getIntent().getStringExtra("inradium");
        initTitle();
        
        // The lists must be filled before initSpinner runs, because each ArrayAdapter is built
        // over these same list objects.
        initTitleList();
        initSpinner();
        // The first search carries no brand, speed-level or name filter.
        new GoodSearchTask(new Ybm9017Response(), this).go("1", tread, flatratio, inradium, null, null, null);
    }

    private void initTitle() {
        super.mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        super.mTitleBar.setTitle(tread + "/" + flatratio + "/" + inradium);
    }

    private void initSpinner() {
        mSpinnerOne = getSpinner(R.id.spinner_one, subTitles_allBrandList);
        mSpinnerTwo = getSpinner(R.id.spinner_two, subTitles_speedLevelList);
    }

    /**
     * Binds one spinner to one label list. The shared listener tells the two spinners apart by
     * comparing the parent view with each spinner field.
     */
    private Spinner getSpinner(int resId, List<String> list) {
        Spinner mySpinner = (Spinner) findViewById(resId);
        //建立Adapter并且绑定数据源
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_good_seach, list);
        //绑定 Adapter到控件
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        mySpinner.setAdapter(adapter);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If the position equals the last one handled, the filter is left unchanged, but
                // the search below still runs. Android also reports the initial selection once
                // after layout, which runs the search again with the current filters.
                if (parent == mSpinnerOne) {
					if (mSpinnerOne_selected != position) {
						allBrand_selected = subTitles_allBrand_value_List.get(position);
						mSpinnerOne_selected = position;
					}
				} else if (parent == mSpinnerTwo) {
					if (mSpinnerTwo_selected != position) {
						speedLevel_selected = subTitles_speedLevel_value_List.get(position);
						mSpinnerTwo_selected = position;
					}
				}
                // Both filters are sent together, so choosing a brand keeps the speed level chosen
                // earlier, and the reverse.
                new GoodSearchTask(new Ybm9017Response(), TireListActivity.this).go("1", tread, flatratio, inradium,
                        allBrand_selected, speedLevel_selected, null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return mySpinner;
    }

    /**
     * Sets up the grid-style selector with the same label lists and runs a search on each choice.
     * It calls initTitleList itself, and that method appends to the lists each time it runs.
     */
    private void initDropDownSelection() {
        initTitleList();
        dropDownSelection = (DropDownSelection) findViewById(R.id.drop_down_selection);
        dropDownSelection.setTitles(new String[]{"品牌", "速度级别"});
        dropDownSelection.setSubTitles(subTitles_allBrandList, subTitles_speedLevelList);
        dropDownSelection.initItemIsSelected(0);
        dropDownSelection.setGridViewOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
                dropDownSelection.gridViewOnItemClickNormalTask(view);
                // getIsClick tells which of the two titles is open, so the grid position is read
                // against that title's value list.
                if (dropDownSelection.getIsClick()[0]) {
                    allBrand_selected = subTitles_allBrand_value_List.get(position);
                }
                if (dropDownSelection.getIsClick()[1]) {
                    speedLevel_selected = subTitles_speedLevel_value_List.get(position);
                }
                new GoodSearchTask(new Ybm9017Response(), TireListActivity.this).go("1", tread, flatratio, inradium,
                        allBrand_selected, speedLevel_selected, null);
            }
        });
    }

    /**
     * Appends and never clears: each call adds the "all" entries and the data-store entries again.
     */
    public void initTitleList() {

        // 所有品牌
        subTitles_allBrandList.add("所有品牌");
        subTitles_allBrand_value_List.add("");

        subTitles_speedLevelList.add("所有速度级别");
        subTitles_speedLevel_value_List.add("");
        // Both lists are read straight from GlobalDataStore and iterated as they are.
        catPropInfoList = GlobalDataStore.getCatPropInfoList();
        catList = GlobalDataStore.getCatList();
        // 获取品牌列表
        for (Ybm9041Response.CatInfo catInfo : catList) {
            // Only the category equal to CommConstant.TIRE contributes brands. The brand name and
            // id are added in the same step so that both lists stay aligned.
            if (catInfo.getCatid().equals(CommConstant.TIRE)) {
                List<Ybm9041Response.BrandInfo> brandList = catInfo.getBrandList();
                for (Ybm9041Response.BrandInfo brandInfo : brandList) {
                    subTitles_allBrandList.add(brandInfo.getBrandname());
                    subTitles_allBrand_value_List.add(brandInfo.getBrandid());
                }
            }
        }
        // 获取速度级别列表
        for (Ybm9041Response.CatPropInfo catPropInfo : catPropInfoList) {
            // Speed levels are the property entries with this fixed property id. The description
            // is shown to the user, and the property value is sent in the search.
            if (catPropInfo.getPropid().equals("30000007")) {
                subTitles_speedLevelList.add(catPropInfo.getValuedesc());
                subTitles_speedLevel_value_List.add(catPropInfo.getSpupropvalue());
            }
        }
        
        
    }

    /**
     * Called on each non-empty result, so the click listener is set again every time. Pulling is
     * disabled, so the widget acts as a plain list.
     */
    private void initListView() {
        mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
                // The clicked item is taken from the list's adapter and cast to SpuInfo, which is
                // the item type MyAdapter supplies.
                Ybm9017Response.SpuInfo spuInfo =
                        (Ybm9017Response.SpuInfo) ((Adapter) adapter.getAdapter())
                                .getItem(position);
                Intent intent = new Intent(TireListActivity.this, GoodShopListActivity.class);
                intent.putExtra("spuid", spuInfo.getSpuid());
                startActivity(intent);
            }
        });
    }
    
    private class GoodSearchTask extends HttpAsyncTask<Ybm9017Response> {
        public GoodSearchTask(Ybm9017Response t, Context c) {
            super(t, c);
        }

        /**
         * A null or empty result shows the toast and hides the list if it was already built.
         * mListView stays null until the first non-empty result arrives.
         */
        @Override
        protected void after(Ybm9017Response t) {
            List<Ybm9017Response.SpuInfo> spuInfos = t.getSpuInfos();
            if(spuInfos==null || spuInfos.isEmpty()){
                ToastUtil.show(R.string.toast_search_none);
                if(mListView != null){
                    mListView.setVisibility(View.GONE);
                }
                return;
            }else{
                // Each result gets a fresh adapter, so the rows show only the latest search.
                initListView();
                mListView.setVisibility(View.VISIBLE);
                mListView.setAdapter(new MyAdapter(t.getSpuInfos()));
            }
        }

        /**
         * Fills one request from the arguments and runs it under the service code "ybm9017". Null
         * arguments are passed through as null fields on the request.
         */
        public void go(String modtype, String tread, String flatratio, String inradium, String brandid,
                String speedlevel, String gdsname) {
            Ybm9017Request req = new Ybm9017Request();
            req.setModtype(modtype);
            req.setTread(tread);
            req.setFlatratio(flatratio);
            req.setInradium(inradium);
            req.setBrandid(brandid);
            req.setSpeedlevel(speedlevel);
            req.setGdsname(gdsname);
            super.execute(req, "ybm9017");
        }
    }

    /**
     * Rows for one search result. It keeps the list it was given and reads from it by position.
     */
    private class MyAdapter extends BaseAdapter {
        private List<Ybm9017Response.SpuInfo> mData;

        public MyAdapter(List<Ybm9017Response.SpuInfo> data) {
            mData = data;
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // A layout is inflated only when convertView is null. Storing the holder as the
                // view's tag lets recycled rows skip the findViewById lookups.
                convertView = LayoutInflater.from(TireListActivity.this).inflate(R.layout.activity_good_list_item, null);

                holder.name = (TextView) convertView.findViewById(R.id.item_name_textview);
                holder.amount = (TextView) convertView.findViewById(R.id.amount_textview);
                holder.comment = (TextView) convertView.findViewById(R.id.comment_textview);
                holder.img = (ImageView) convertView.findViewById(R.id.imageview);
                holder.price = (TextView) convertView.findViewById(R.id.price_textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Ybm9017Response.SpuInfo data = mData.get(position);
            holder.name.setText(data.getSpuname());
            holder.amount.setText(data.getAllCount());
            holder.comment.setText(data.getAllComments());
            // The lowest price is formatted with MoneyUtils, and then the " 起" suffix is appended.
            holder.price.setText(MoneyUtils.formatToMoney(data.getLowerprice()) + " 起");
            // A recycled row drops its earlier load, so a late one cannot show another item's image.
            if (holder.imgTask != null) {
                holder.imgTask.cancel(false);
            }
            if(StringUtils.isNotBlank(data.getImgurl())){
                holder.imgTask = new LoadImageTask(holder.img);
                holder.imgTask.execute(data.getImgurl());
            } else {
                // A blank URL clears the image, so a recycled row does not keep a previous item's
                // picture.
                holder.img.setImageDrawable(null);
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView name;
            private TextView price;
            private TextView amount;
            private TextView comment;
            private ImageView img;
            /**
             * Last image load started for this row, kept so it can be cancelled when the row is
             * reused.
             */
            private LoadImageTask imgTask;
        }
    }

}
