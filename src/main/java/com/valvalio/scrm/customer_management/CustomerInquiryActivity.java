/*
 * Shows a paged, pull-to-refresh list of customers fetched from the server by phone number or
 * plate number. Depending on the "searchType" extra, a tapped customer either opens that
 * customer's details or passes a chosen customer and car on to another screen. onCreate reads the
 * extras, wires the views and loads page 0. Every load goes through search(int), which builds a
 * request from the current phone and plate fields and runs CustomerListTask; its after() hands the
 * result to putValueToListView. The flags isPull, isUp and isSelect are set by whatever triggered
 * a request, then read and cleared when the result is shown.
 */
package com.valvalio.scrm.customer_management;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.valvalio.adapter.CustomerListAdapter;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshBase.Mode;
import com.valvalio.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.scrm.intelligent_maintenance.IMSelectCarActivity;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.demand.DemandPublishActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.valvalio.data.CommConstant;
import com.calvaria.mapp.model.req.Ybm9078Request;
import com.calvaria.mapp.model.rsp.Ybm9078Response;
import com.calvaria.mapp.model.rsp.Ybm9078Response.Car;
import com.calvaria.mapp.model.rsp.Ybm9078Response.Customer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomerInquiryActivity extends UIActivity {

	private ImageButton searchBtn;
	private EditText searchEt;
	private String title;

	private PullToRefreshListView mListView;
	private CustomerListAdapter customerListAdapter;
	/**
	 * Holds the customer list of the latest response; putValueToListView builds a new adapter from
	 * this field rather than from its argument, so after() assigns it first.
	 */
	private List<Customer> customerList;
	/**
	 * These three flags are set just before a request and cleared together at the end of
	 * putValueToListView; they decide whether a result replaces or extends the list and whether an
	 * empty result shows a toast.
	 */
	private boolean isPull = false; // 判断是否下拉刷新
	private boolean isUp = false; // 判断是否上拉加载刷新
	private boolean isSelect = false; // 判断是否是查询

	/**
	 * Read from the launching intent in initTitle; the title button, onItemClick and showDialog
	 * all branch on its string value.
	 */
	private String searchType; // 1--客户信息 2/3--发布需求-客户选择 4--智能养护-客户选择
	/**
	 * At most one of these two filters is non-empty after search(); both start empty, so the first
	 * load from onCreate sends no plate and no phone.
	 */
	private String carNum_selected = ""; // 车牌号
	private String phoneNum_selected = ""; // 手机号
	/**
	 * Index into the car arrays of the customer shown in the dialog; reset to 0 for each dialog
	 * and in onResume, matching the dialog's default checked item.
	 */
	private int carSelect = 0; // 选择对应的车辆

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_inquiry);

		initTitle();
		initView();
		initListView();
		// Runs after initListView because after() calls mListView.onRefreshComplete(), so the list
		// view must already be set; isSelect is still false, so an empty first result shows no
		// toast.
		search(0);

	}

	@SuppressLint("NewApi")
	private void initTitle() {

		title = getIntent().getStringExtra("title");
		searchType = getIntent().getStringExtra("searchType");

		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle(title);
		mTitleBar.getRightButtonView().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.title_plus));
		mTitleBar.setRightAsOkButton(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CustomerInquiryActivity.this,
						AddCustomerActivity.class);
				startActivity(intent);
			}
		});

		// Only the customer-information mode ("1") keeps the add-customer button; every other mode
		// hides it.
		if (!searchType.equals("1")) // 除了客户信息都不显示Title右方新增按钮
			mTitleBar.getRightButtonView().setVisibility(View.GONE);
	}

	private void initView() {
		searchEt = (EditText) findViewById(R.id.search_edittext);
		searchBtn = (ImageButton) findViewById(R.id.search_button);

		searchBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				search();
			}
		});
		searchEt.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a search and returns true to consume
				// the event; any other action returns false so the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) searchEt
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// 隐藏键盘
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					search();
					return true;
				}
				return false;
			}
		});
	}

	private void initListView() {
		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listview);
		mListView.getRefreshableView().setSelector(new ColorDrawable(0)); // 去除列表项选中颜色
		mListView.getRefreshableView().setDivider(new ColorDrawable(0xffe9e9e9));
		mListView.getRefreshableView().setDividerHeight(
				DensityUtil.dip2px(this, 1)); // 灰色间隔线设置
		// BOTH enables pull-down, which reloads page 0, and pull-up, which requests a further page
		// and appends it.
		mListView.setMode(Mode.BOTH);

		mListView
				.setOnRefreshListener(new OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						// Set before the request so that before() skips its default step and
						// putValueToListView replaces the list instead of appending.
						isPull = true;
						search(0);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase refreshView) {
						// The page number comes from how many items are already loaded; with a
						// page size of 10, 20 items give 20 / 10 = 2, and 25 items give 2 plus 1
						// for the remainder, so 3.
						int count = 0;
						if (customerListAdapter != null) {
							count = customerListAdapter.getCount();
						}

						if (count >= CommConstant.PAGE_SIZE) {
							int pagenum = count / CommConstant.PAGE_SIZE;
							if (count % CommConstant.PAGE_SIZE != 0) {
								pagenum++;
							}
							isUp = true;
							search(pagenum);
						} else {
							// With fewer items than one page, page 10000 is requested instead;
							// isUp is still set, so any result would be appended.
							isUp = true;
							search(10000);
						}
					}
				});
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Customer customer = (Customer) parent.getAdapter().getItem(
						position);
				// 收集车辆信息
				Iterator<Car> iterator = customer.getCars().iterator();
				List<String> carNumList = new ArrayList<String>();
				List<String> carInfoList = new ArrayList<String>();
				List<Integer> carIdList = new ArrayList<Integer>();
				List<Integer> displacementIdList = new ArrayList<Integer>();
				// The four lists are filled in the same order as customer.getCars(), so index i in
				// each array and getCars().get(i) all refer to the same car.
				while (iterator.hasNext()) {
					Car car = iterator.next();
					carInfoList.add(car.getCarInfo());
					carNumList.add(car.getCarNum());
					carIdList.add(car.getCarId());
					displacementIdList.add(car.getDisplacementId());
				}
				final String[] car_info_array = carInfoList
						.toArray(new String[carInfoList.size()]);
				final String[] car_num_array = carNumList
						.toArray(new String[carNumList.size()]);
				final Integer[] car_id_array = carIdList
						.toArray(new Integer[carIdList.size()]);
				final Integer[] displacementId_array = displacementIdList
						.toArray(new Integer[carIdList.size()]);

				// Customer-information mode opens the detail screen with the whole customer
				// serialized in the bundle.
				if (searchType.equals("1")) {
					// 客户信息管理-查询-跳转到客户具体信息界面
					Intent intent = new Intent(CustomerInquiryActivity.this,
							CustomerDataActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("customer", customer);
					intent.putExtras(bundle);
					CustomerInquiryActivity.this.startActivity(intent);
				} else if (searchType.equals("2") || searchType.equals("3")
						|| searchType.equals("4")) { // 发布需求-客户选择 / 智能养护-客户选择
					// 选择车辆-发布需求
					if (car_info_array.length == 1) {

						// Mode "3" opens the demand-publishing screen, passing the customer and
						// car fields as separate extras as well as the serialized customer and
						// car.
						if (searchType.equals("3")) {
							Intent intent = new Intent(
									CustomerInquiryActivity.this,
									DemandPublishActivity.class);
							intent.putExtra("cus_name",
									customer.getCustomerName());
							intent.putExtra("cus_id", customer.getCustomerId());
							intent.putExtra("cus_car_type", car_info_array[0]);
							intent.putExtra("cus_address",customer.getAddress());
							intent.putExtra("cus_car_id", car_id_array[0]);
							intent.putExtra("cus_car_num", car_num_array[0]);
							// Concatenating with "" turns the Integer into a string extra; a null
							// id becomes the text "null".
							intent.putExtra("cus_car_displacementId", ""
									+ displacementId_array[0]);
							intent.putExtra("showType", "3");
							Bundle bundle = new Bundle();
							bundle.putSerializable("customer", customer);
							bundle.putSerializable("car", customer.getCars()
									.get(0));
							intent.putExtras(bundle);
							CustomerInquiryActivity.this.startActivity(intent);
						} else if (searchType.equals("2")) {
							// 客户发布需求-客户选择
							Intent intent = new Intent();
							intent.putExtra("cus_name",
									customer.getCustomerName());
							intent.putExtra("cus_id", customer.getCustomerId());
							intent.putExtra("cus_car_type", car_info_array[0]);
							intent.putExtra("cus_address",
									customer.getAddress());
							intent.putExtra("cus_car_id", car_id_array[0]);
							intent.putExtra("cus_car_num", car_num_array[0]);
							intent.putExtra("cus_car_displacementId", ""
									+ displacementId_array[0]);
							Bundle bundle = new Bundle();
							bundle.putSerializable("customer", customer);
							bundle.putSerializable("car", customer.getCars()
									.get(0));
							intent.putExtras(bundle);
							intent.putExtra("showType", "2");
							CustomerInquiryActivity.this.setResult(-1, intent);
							CustomerInquiryActivity.this.finish();
						} else if (searchType.equals("4")) {
							// Mode "4" passes only the serialized customer and car to the
							// car-selection screen.
							Intent intent = new Intent(
									CustomerInquiryActivity.this,
									IMSelectCarActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("customer", customer);
							bundle.putSerializable("car", customer.getCars()
									.get(0));
							intent.putExtras(bundle);
							CustomerInquiryActivity.this.startActivity(intent);
						}
					} else {
						showDialog(car_info_array, car_num_array, car_id_array,
								displacementId_array, customer);
					}
				}
			}
		});
	}

	/**
	 * Entry point for a user-typed search: isSelect makes an empty result clear the list and show
	 * a toast. All-digit text is sent as a phone number, any other text as a plate number, and the
	 * other filter is blanked.
	 */
	private void search() {
		isSelect = true;
		if (StringUtils.isNumeric(searchEt.getText().toString())) {
			phoneNum_selected = searchEt.getText().toString();
			carNum_selected = "";
		} else {
			phoneNum_selected = "";
			carNum_selected = searchEt.getText().toString();
		}

		search(0);
	}

	/**
	 * All filters except plate and phone are sent empty, and the page size is fixed, so pagenum
	 * alone selects the page; the task receives the request together with the "ybm9078" code.
	 */
	private void search(int pagenum) {
		Ybm9078Request request = new Ybm9078Request();
		request.setCarNum(carNum_selected);
		request.setCarVin("");
		request.setCustomerId("");
		request.setCustomerName("");
		request.setLinkNum(phoneNum_selected);

		request.setPage(pagenum);
		request.setSize(CommConstant.PAGE_SIZE);

		new CustomerListTask(new Ybm9078Response(), this).execute(request,
				"ybm9078");

	}

	/**
	 * On an empty result, the initial load changes nothing, a user search clears any existing
	 * adapter and shows a toast, and a pull keeps the list and only shows a toast. On a non-empty
	 * result, pull-up appends; otherwise the old adapter is cleared and replaced with a new one
	 * built from customerList.
	 */
	private void putValueToListView(List<Customer> list) {
		if (list == null || list.isEmpty()) {
			if (!isUp && !isPull) { // 点击查询操作数据为空
				if (isSelect && customerListAdapter != null) {
					customerListAdapter.clear();
					customerListAdapter.notifyDataSetChanged();
					ToastUtil.show(R.string.toast_search_none);
				}
			} else {
				ToastUtil.show(R.string.toast_search_none);
			}
		} else {
			if (isUp) {
				customerListAdapter.addAll(list);
			} else {
				if (customerListAdapter != null) {
					customerListAdapter.clear();
					customerListAdapter.notifyDataSetChanged();
				}
				customerListAdapter = new CustomerListAdapter(this, customerList);
			}
			mListView.setAdapter(customerListAdapter);
		}
		// Cleared on every path so the next request starts from a plain reload unless its trigger
		// sets a flag again.
		isUp = false;
		isPull = false;
		isSelect = false;
	}

	/**
	 * Inner task, so its callbacks can read the activity's flags and update its list.
	 */
	private class CustomerListTask extends HttpAsyncTask<Ybm9078Response> {

		public CustomerListTask(Ybm9078Response response, Context context) {
			super(response, context);
		}

		@Override
		protected void before() {
			// The default pre-request step of HttpAsyncTask runs only for requests not started by
			// a pull gesture.
			if (!isPull && !isUp)
				super.before();
		};

		@Override
		protected void after(Ybm9078Response response) {
			customerList = response.getCusts();
			putValueToListView(response.getCusts());
			// Called for every response, empty or not, so a pull gesture always leaves its
			// refreshing state.
			mListView.onRefreshComplete();
		}
	}

	/**
	 * 客户不止一辆车辆时选择车辆的Dialog
	 */
	private void showDialog(final String[] car_info_array,
			final String[] car_num_array, final Integer[] car_id_array,
			final Integer[] displacementId_array, final Customer customer) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择该客户的车辆");
		// Confirming without tapping a row therefore picks the first car, which is also the
		// checked item.
		carSelect = 0;

		// 第二个参数是默认选项，此处设置为0
		builder.setSingleChoiceItems(car_info_array, // 显示的内容的数组
				0, // 默认选择项
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						carSelect = which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Guards the array access; with an empty car list, 0 < 0 fails and the toast asks
				// the user to pick a car. Mode "1" never reaches this dialog.
				if (carSelect != -1 && carSelect < car_info_array.length) {
					if (searchType.equals("2")) { // 2--客户发布需求-客户选择
						Intent intent = new Intent();
						intent.putExtra("cus_name", customer.getCustomerName());
						intent.putExtra("cus_id", customer.getCustomerId());
						intent.putExtra("cus_car_type",
								car_info_array[carSelect]);
						intent.putExtra("cus_address", customer.getAddress());
						intent.putExtra("cus_car_id", car_id_array[carSelect]);
						intent.putExtra("cus_car_num", car_num_array[carSelect]);
						intent.putExtra("cus_car_displacementId", ""
								+ String
										.valueOf(displacementId_array[carSelect]));
						Bundle bundle = new Bundle();
						bundle.putSerializable("customer", customer);
						bundle.putSerializable("car",
								customer.getCars().get(carSelect));
						intent.putExtras(bundle);

						// Like the single-car path, mode "2" returns the chosen car to the caller
						// and closes this screen, while modes "3" and "4" start a new screen and
						// stay open.
						CustomerInquiryActivity.this.setResult(RESULT_OK, intent);
						CustomerInquiryActivity.this.finish();
					} else if (searchType.equals("3")) { // 客户选择-客户发布谁的需求
						Intent intent = new Intent(
								CustomerInquiryActivity.this,
								DemandPublishActivity.class);
						intent.putExtra("cus_name", customer.getCustomerName());
						intent.putExtra("cus_id", customer.getCustomerId());
						intent.putExtra("cus_car_type",
								car_info_array[carSelect]);
						intent.putExtra("cus_address", customer.getAddress());
						intent.putExtra("cus_car_id", car_id_array[carSelect]);
						intent.putExtra("cus_car_num", car_num_array[carSelect]);
						intent.putExtra("cus_car_displacementId", ""
								+ String
										.valueOf(displacementId_array[carSelect]));
						intent.putExtra("showType", "3");
						Bundle bundle = new Bundle();
						bundle.putSerializable("customer", customer);
						bundle.putSerializable("car",
								customer.getCars().get(carSelect));
						intent.putExtras(bundle);

						CustomerInquiryActivity.this.startActivity(intent);
					} else if (searchType.equals("4")) { // 智能养护-客户选择跳转
						Intent intent = new Intent(
								CustomerInquiryActivity.this,
								IMSelectCarActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("customer", customer);
						bundle.putSerializable("car",
								customer.getCars().get(carSelect));
						intent.putExtras(bundle);

						CustomerInquiryActivity.this.startActivity(intent);
					}
				} else {
					ToastUtil.show("请选择客户的车辆");
				}
			}
		});
		// Cancel only closes the dialog; carSelect keeps its last value until the next dialog or
		// onResume resets it.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}

		});
		builder.show();
	}

	@Override
	protected void onResume() {
		// Resets the selection whenever the screen returns to the foreground, for example after
		// the demand or car-selection screen is closed.
		carSelect = 0;
		super.onResume();
	}

}
