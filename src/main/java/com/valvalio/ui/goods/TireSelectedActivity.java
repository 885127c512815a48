/*
 * Lets the user pick a tire size on three wheels and passes it on to TireListActivity.
 * initListData sorts the property entries from GlobalDataStore into tread, flat-ratio and
 * inner-diameter lists by fixed property id. initWheelView shows each list on a wheel and
 * preselects its first entry, and each wheel change updates the matching selected value. The next
 * button sends the three current selections as intent extras.
 */
package com.valvalio.ui.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.wheel.widget.OnWheelChangedListener;
import com.valvalio.wheel.widget.WheelView;
import com.valvalio.wheel.widget.adapters.ArrayWheelAdapter;
import com.calvaria.mapp.model.rsp.Ybm9041Response;

import java.util.ArrayList;
import java.util.List;

public class TireSelectedActivity extends UIActivity {
    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private WheelView mWheelView3;
    private List<Ybm9041Response.CatPropInfo> catPropInfoList;
    /**
     * Filled only in initListData; wheel positions index directly into these lists.
     */
    private List<String> mTreadList = new ArrayList<String>();
    private List<String> mFlatratioList = new ArrayList<String>();
    private List<String> mInradiumList = new ArrayList<String>();
    /**
     * Each value stays null when its list is empty and is then sent as null.
     */
    private String mTreadSelected;
    private String mFlatratioSelected;
    private String mInradiumSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_type_selected);
        initTitle();
        // Order matters: the lists must be filled before initWheelView runs, since each wheel
        // adapter takes an array copied from its list at that point.
        init();
        initListData();
        initWheelView();
    }

    private void initTitle() {
        super.mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        super.mTitleBar.setTitle("选择轮胎型号");
    }
    
    private void initWheelView() {
        mWheelView1 = initWheelItem(R.id.wheel1);
        mWheelView2 = initWheelItem(R.id.wheel2);
        mWheelView3 = initWheelItem(R.id.wheel3);

        mWheelView1.setViewAdapter(new ArrayWheelAdapter<String>(this, mTreadList.toArray(new String[] {})));
        mWheelView2.setViewAdapter(new ArrayWheelAdapter<String>(this, mFlatratioList.toArray(new String[] {})));
        mWheelView3.setViewAdapter(new ArrayWheelAdapter<String>(this, mInradiumList.toArray(new String[] {})));
        
        // Preselecting the first entry means that pressing next without turning a wheel sends that
        // entry rather than null.
        if(mTreadList!=null && !mTreadList.isEmpty()){
        	mTreadSelected = mTreadList.get(0);
        }
        if(mFlatratioList!=null && !mFlatratioList.isEmpty()){
        	mFlatratioSelected = mFlatratioList.get(0);
        }
        if(mInradiumList!=null && !mInradiumList.isEmpty()){
        	mInradiumSelected = mInradiumList.get(0);
        }
    }

    private WheelView initWheelItem(int resId) {
        WheelView wheelView = (WheelView) findViewById(resId);
        wheelView.setVisibleItems(4);
        wheelView.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// One listener serves all three wheels; it compares the wheel object to decide
				// which selection to update.
				if(wheel == mWheelView1){
					mTreadSelected = mTreadList.get(newValue);
				}else if(wheel == mWheelView2){
					mFlatratioSelected = mFlatratioList.get(newValue);
				}else if(wheel == mWheelView3){
					mInradiumSelected = mInradiumList.get(newValue);
				}
			}
		});
        return wheelView;
    }

    private void initListData() {
        catPropInfoList = GlobalDataStore.getCatPropInfoList();
        // Each entry is checked against all three ids, and an entry matching none of them is
        // skipped. The order of the entries sets the order on each wheel.
        for (Ybm9041Response.CatPropInfo catPropInfo : catPropInfoList) {
            if (catPropInfo.getPropid().equals("30000001")) {
                //胎面
                mTreadList.add(catPropInfo.getSpupropvalue());
            }
            if (catPropInfo.getPropid().equals("30000002")) {
                //扁平比
                mFlatratioList.add(catPropInfo.getSpupropvalue());
            }
            if (catPropInfo.getPropid().equals("30000003")) {
                //内径
                mInradiumList.add(catPropInfo.getSpupropvalue());
            }
        }
    }

    private void init() { 
    	findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// TireListActivity reads these three extras back by the same keys.
				Intent intent = new Intent(TireSelectedActivity.this, TireListActivity.class);
		    	intent.putExtra("tread", mTreadSelected);
		    	intent.putExtra("flatratio", mFlatratioSelected);
		    	intent.putExtra("inradium", mInradiumSelected);
		    	startActivity(intent);
			}
		});
    }

}
