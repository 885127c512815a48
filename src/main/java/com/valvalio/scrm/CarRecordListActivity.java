/*
 * Searches maintenance records by phone or plate and shows them in a pull-to-refresh list, loading
 * pages through CarRecordListTask. Three flags record why a request was made: isPull for
 * pull-down, isUp for pull-up and isSelect for the search button. before() reads them to skip the
 * loading dialog, and putValueToListView reads them to append, replace, clear or toast, then
 * resets all three. The search criteria persist between requests, so a refresh repeats the last
 * search. Tapping a row opens CarRecordDetailActivity with that record.
 */
package com.valvalio.scrm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.valvalio.adapter.CarRecordListAapter;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9084Request;
import com.calvaria.mapp.model.rsp.Ybm9084Response;
import com.calvaria.mapp.model.rsp.Ybm9084Response.CustMaintence;

import java.util.List;

public class CarRecordListActivity extends UIActivity{
	private PullToRefreshListView mListView;
	private CarRecordListAapter carRecordListAapter;
	private List<CustMaintence> custMaintenceList;
	private EditText searchEt;
	private ImageButton searchBtn;
	
	private boolean isPull = false;
	private boolean isUp = false;
	private boolean isSelect = false;//是否是查询异步
	private String carNum_selected = "";
	private String phoneNum_selected = "";
	private int carSelect = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_record_list);
		initTitle();
		initView();
		initListView();
		// The first request sends empty criteria and page 0 with no flag set, so a result replaces
		// the list and an empty result changes nothing.
		search(0);
	}
	
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("养修记录查询");
	}
	
	private void initView() {
		searchEt = (EditText) findViewById(R.id.search_edittext);
		searchBtn = (ImageButton) findViewById(R.id.search_button);
		
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断用户是输入的是车牌号还是电话
				isSelect = true;
				// An all-digit entry is sent as a phone number and anything else as a plate; the
				// other criterion is emptied, so only one is sent.
				if(StringUtils.isNumeric(searchEt.getText().toString())){
					phoneNum_selected = searchEt.getText().toString();
					carNum_selected = "";
				}else{
					phoneNum_selected = "";
					carNum_selected = searchEt.getText().toString();
				}
				//根据电话或车牌号重新查询
				search(0);
			}
		});
	}

	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		mListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xffe9e9e9));
		mListView.getRefreshableView().setDividerHeight(DensityUtil.dip2px(this, 1.0f));
		
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase arg0) {
				isPull = true;
				search(0);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase arg0) {
				int count = 0;
				if(carRecordListAapter!=null){
					count = carRecordListAapter.getCount();
				}
				// The next page index is the loaded count divided by the page size, rounded up,
				// with the first page counted as 0. With a page size of 20, 40 rows ask for page 2
				// and 45 rows ask for page 3.
				if(count>=CommConstant.PAGE_SIZE){
					int pagenum = count/CommConstant.PAGE_SIZE;
					if(count%CommConstant.PAGE_SIZE != 0){
						pagenum++;
					}
					isUp = true;
					search(pagenum);
				}else{
					isUp = true;
					search(10000);//个数不足20时，以10000作为页码查询
				}
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The detail screen reads the record under "custMaintence" and uses "carNum" for
				// its title.
				Intent intent = new Intent();
				intent.setClass(CarRecordListActivity.this, CarRecordDetailActivity.class);
				Bundle bundle = new Bundle();
				// The adapter holds every loaded page and accounts for the refresh header row.
				CustMaintence custMaintence = (CustMaintence) arg0.getAdapter().getItem(arg2);
				bundle.putSerializable("custMaintence", custMaintence);
				intent.putExtra("carNum", custMaintence.getCarNum());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	private void search(int pagenum){
		Ybm9084Request request = new Ybm9084Request();
		request.setCustPhone(phoneNum_selected);
		request.setCarNum(carNum_selected);
		request.setPage(pagenum);
		request.setSize(CommConstant.PAGE_SIZE);
		new CarRecordListTask(new Ybm9084Response(), this).execute(request, "ybm9084");
	}
	
	private class CarRecordListTask extends HttpAsyncTask<Ybm9084Response>{
		public CarRecordListTask(Ybm9084Response res, Context context) {
			super(res, context);
		}

		@Override
		protected void before() {
			//如果是刷新或上拉，不显示加载对话框
			if(!isPull && !isUp)
			super.before();
		}
		
		@Override
		protected void after(Ybm9084Response response) {
			custMaintenceList = response.getMaintences();
			putValueToListView(custMaintenceList);
			// This runs after every response, so the pull header or footer stops even when nothing
			// was loaded.
			mListView.onRefreshComplete();
		}
	}
	
	private void putValueToListView(List<CustMaintence> list){
		if(list!=null&&!list.isEmpty()){//如果返回的列表不为空
			// Appending uses the adapter from an earlier load. The adapter is set again after
			// either branch so the list shows the new rows.
			if(isUp){//如果是上拉，则追加查询内容
				carRecordListAapter.addAll(list);
				
			}else{//下拉刷新或直接查询都会重设内容
				if(carRecordListAapter!=null){
					carRecordListAapter.clear();
					carRecordListAapter.notifyDataSetChanged();
				}
				carRecordListAapter = new CarRecordListAapter(CarRecordListActivity.this,custMaintenceList);

			}
			mListView.setAdapter(carRecordListAapter);
		}else{
			// On an empty reply, a pull keeps the current rows and shows a toast. A button search
			// clears the rows and shows the toast only if an adapter exists, and the first load
			// does nothing.
			if(isUp || isPull){
				ToastUtil.show(R.string.toast_search_none);
			}else if(isSelect){//如果不是下拉或上拉而来，表示为查询
				if(carRecordListAapter!=null){
					carRecordListAapter.clear();
					carRecordListAapter.notifyDataSetChanged();
					ToastUtil.show(R.string.toast_search_none);
				}
			}
		}
		//所有操作，重设条件
		isUp = false;
		isPull = false;
		isSelect = false;
	}
}
