/*
 * Lets the user pick a car in one of two ways, then opens WearingPartsListActivity with the chosen
 * IDs. The first way is step by step: brand, then model, then displacement, then year, each picked
 * in CarTypeSelectListActivity. The second is a 17-character VIN looked up with the ybm9048
 * request. Touching one of the four read-only fields starts its picker from onTouch.
 * onActivityResult writes the picked value back and clears every later level when an earlier one
 * changes. A VIN match sets mVechiletypeSelected and empties the four fields, so the next button
 * then falls back to that number.
 */
package com.valvalio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.data.SearchRecord;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.goods.CarTypeSelectListActivity;
import com.valvalio.ui.goods.WearingPartsListActivity;
import com.valvalio.util.AllCapTransformationMethod;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9048Request;
import com.calvaria.mapp.model.rsp.Ybm9048Response;

public class CarTypeBuyFragment extends CommFragment implements View.OnTouchListener {

	/**
	 * Key listeners are removed in initView, so these fields only show picker results written in
	 * onActivityResult or the blanks set after a VIN match.
	 */
	private EditText mBrandEt, mModelEt, mDisplacementEt, mYearEt;

	private ImageButton carBtn;

	private LinearLayout carSelectLayout;

	private AutoCompleteTextView mVinActv;

	private TextView mSelectedCarTv;

	private TextView mSearchAllTv;

	private Button mBtnNext, vinBtn;

	/**
	 * VIN search history; searchArray and searchAdapter are rebuilt from it after each accepted
	 * VIN so the dropdown shows the new entry.
	 */
	private SearchRecord vinRecord;
	private String[] searchArray;
	private ArrayAdapter<String> searchAdapter;

	private View view;

	/** 品牌ID */
	private String brandId = "";
	/** 车型ID */
	private String modelId = "";
	/** 排量 */
	private String displacement = "";
	/** 年款ID */
	private String yearId = "";
	/** 排量ID */
	private String displacementId = "";
	/** VIN码查询时，已选择车型的车型编号 */
	private String mVechiletypeSelected = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_car_type_buy, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mVinActv = (AutoCompleteTextView) view.findViewById(R.id.vin_actv);
		mBrandEt = (EditText) view.findViewById(R.id.brand_et);
		mModelEt = (EditText) view.findViewById(R.id.model_et);
		mDisplacementEt = (EditText) view.findViewById(R.id.displacement_et);
		mYearEt = (EditText) view.findViewById(R.id.year_et);
		mBtnNext = (Button) view.findViewById(R.id.next_button);
		vinBtn = (Button) view.findViewById(R.id.vin_button);
		carBtn = (ImageButton) view.findViewById(R.id.car_button);
		carSelectLayout = (LinearLayout) view
				.findViewById(R.id.car_select_layout);
		mSelectedCarTv = (TextView) view.findViewById(R.id.select_car_textview);
		mSearchAllTv = (TextView) view.findViewById(R.id.search_all_tv);

		vinRecord = new SearchRecord(getActivity());
		// 根据搜索记录适配下拉列表
		searchArray = vinRecord.getVinRecord();
		searchAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, searchArray);

		// A transformation method changes only what is drawn, and getText still returns the typed
		// case, so the VIN handler upper-cases the text again before checking and sending it.
		mVinActv.setTransformationMethod(new AllCapTransformationMethod());
		mVinActv.setAdapter(searchAdapter);

		// Touch rather than click listeners open the pickers, because the fields take no key
		// input; onTouch returns false, so normal touch handling still runs.
		mBrandEt.setOnTouchListener(this);
		mModelEt.setOnTouchListener(this);
		mDisplacementEt.setOnTouchListener(this);
		mYearEt.setOnTouchListener(this);

		mBtnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The year field is filled only by a REQUEST_YEAR result and is cleared whenever
				// an earlier level changes, so a non-empty year means the full four-step chain was
				// completed; displacementId from the year picker is then sent.
				if (!mYearEt.getText().toString().equals("")) {
					Intent intent = new Intent(getActivity(),
							WearingPartsListActivity.class);
					intent.putExtra("carBrandId", brandId);
					intent.putExtra("model", modelId);
					intent.putExtra("displacement", displacement);
					intent.putExtra("marketYear", yearId);
					intent.putExtra("displacementId", displacementId);
					startActivity(intent);
				} else {
					// With no full selection, a VIN match is required; its vehicle type number is
					// sent under the displacementId key instead.
					if (mVechiletypeSelected.equals(""))
						ToastUtil.show("请完善车型选择！");
					else {
						Intent intent = new Intent(getActivity(),
								WearingPartsListActivity.class);
						intent.putExtra("carBrandId", brandId);
						intent.putExtra("model", modelId);
						intent.putExtra("displacement", displacement);
						intent.putExtra("marketYear", yearId);
						intent.putExtra("displacementId", mVechiletypeSelected);
						startActivity(intent);
					}
				}
			}
		});

		mSearchAllTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the same five extras as the next button, all empty, so no selection is
				// needed.
				Intent intent = new Intent(getActivity(),
						WearingPartsListActivity.class);
				intent.putExtra("carBrandId", "");
				intent.putExtra("model", "");
				intent.putExtra("displacement", "");
				intent.putExtra("marketYear", "");
				intent.putExtra("displacementId", "");
				startActivity(intent);
			}
		});

		/**
		 * VIN码查询
		 */
		vinBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank input and any length other than 17 are rejected before anything is saved,
				// e.g. a 16-character entry only shows the second toast.
				String vin = mVinActv.getText().toString().toUpperCase();
				if (StringUtils.isBlank(vin)) {
					ToastUtil.show("请输入VIN码");
				} else if (vin.length() != 17) {
					ToastUtil.show("请输入正确的VIN码");
				}else{
					// The VIN is stored before the request, so it stays in the history even when
					// the lookup finds nothing.
					vinRecord.addVinRecord(vin);
					searchArray = vinRecord.getVinRecord();
					searchAdapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_list_item_1, searchArray);
					mVinActv.setAdapter(searchAdapter);
					new VinTask(new Ybm9048Response(), getActivity()).go(vin);
				}
			}
		});
		// 点击展开或关闭车型选择控件
		carBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any state other than GONE, including INVISIBLE, is switched to GONE.
				if (carSelectLayout.getVisibility() == View.GONE)
					carSelectLayout.setVisibility(View.VISIBLE);
				else
					carSelectLayout.setVisibility(View.GONE);
			}
		});
		// 取消品牌、型号等文本框的输入法响应
		mBrandEt.setKeyListener(null);
		mModelEt.setKeyListener(null);
		mDisplacementEt.setKeyListener(null);
		mYearEt.setKeyListener(null);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch compares the returned ID with the stored one and clears later levels only on
		// a change; re-picking the same brand keeps model, displacement and year.
		if (requestCode == REQUEST_BRAND) {
			if (resultCode == Activity.RESULT_OK) {
				mBrandEt.setText(data.getStringExtra("brand"));
				if (!brandId.equals(data.getStringExtra("brandId").toString())) {
					brandId = data.getStringExtra("brandId");
					mModelEt.setText("");
					mDisplacementEt.setText("");
					mYearEt.setText("");
					modelId = "";
					displacement = "";
					yearId = "";
				}
			}
		} else if (requestCode == REQUEST_MODEL) {
			if (resultCode == Activity.RESULT_OK) {
				mModelEt.setText(data.getStringExtra("model"));
				if (!modelId.equals(data.getStringExtra("modelId").toString())) {
					modelId = data.getStringExtra("modelId");
					mDisplacementEt.setText("");
					mYearEt.setText("");
					displacement = "";
					yearId = "";
				}
			}
		} else if (requestCode == REQUEST_DISPLACEMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// Displacement has no separate ID at this level: the returned text is both shown
				// and used as the key passed on to the year picker.
				mDisplacementEt.setText(data.getStringExtra("displacement"));
				if (!displacement.equals(data.getStringExtra("displacement")
						.toString())) {
					displacement = data.getStringExtra("displacement");
					mYearEt.setText("");
					yearId = "";
				}
			}
		} else if (requestCode == REQUEST_YEAR) {
			if (resultCode == Activity.RESULT_OK) {
				mYearEt.setText(data.getStringExtra("year"));
				// This is the displacementId the next button sends for a full selection; it comes
				// only from the year picker.
				displacementId = data.getStringExtra("displacementId");
				yearId = data.getStringExtra("yearId");

				mSelectedCarTv.setText("");
				// Shows the four field texts joined with slashes as the summary of the selected
				// car.
				mSelectedCarTv.setText(mBrandEt.getText().toString() + "/"
						+ mModelEt.getText().toString() + "/"
						+ mDisplacementEt.getText().toString() + "/"
						+ mYearEt.getText().toString());

			}
		}
	}

	/**
	 * Each code ties a picker launch in onTouch to its branch in onActivityResult.
	 */
	private static final int REQUEST_BRAND = 1;
	private static final int REQUEST_MODEL = 2;
	private static final int REQUEST_DISPLACEMENT = 3;
	private static final int REQUEST_YEAR = 4;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK strips the pointer-index bits so only the action kind is compared; only
		// ACTION_DOWN starts a picker, so one tap opens it once.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Intent intent = new Intent(getActivity(),
					CarTypeSelectListActivity.class);
			switch (v.getId()) {
			case R.id.brand_et:
				// The type string "1" to "4" tells the picker which level to list; each later
				// level needs the field above it non-empty and passes that level's stored key.
				intent.putExtra("type", "1");
				startActivityForResult(intent, REQUEST_BRAND);
				break;
			case R.id.model_et:
				if (!mBrandEt.getText().toString().equals("")) {
					intent.putExtra("type", "2");
					intent.putExtra("brandId", brandId);
					startActivityForResult(intent, REQUEST_MODEL);
				} else {
					ToastUtil.show("请先选择汽车品牌！");
				}
				break;
			case R.id.displacement_et:
				if (!mModelEt.getText().toString().equals("")) {
					intent.putExtra("type", "3");
					intent.putExtra("modelId", modelId);
					startActivityForResult(intent, REQUEST_DISPLACEMENT);
				} else {
					ToastUtil.show("请先选择车型！");
				}
				break;
			case R.id.year_et:
				if (!mDisplacementEt.getText().toString().equals("")) {
					intent.putExtra("type", "4");
					intent.putExtra("modelId", modelId);
					intent.putExtra("displacement", displacement);
					startActivityForResult(intent, REQUEST_YEAR);
				} else {
					ToastUtil.show("请先选择汽车排量！");
				}

				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Returning false does not consume the event, leaving the EditText's own touch handling in
		// place.
		return false;
	}

	/** vin码搜索任务类 */
	private class VinTask extends HttpAsyncTask<Ybm9048Response> {

		public VinTask(Ybm9048Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9048Response response) {
			// A blank vehicle type means no match; the earlier selection and fields are left as
			// they were.
			if (StringUtils.isBlank(response.getVechiletype())) {
				ToastUtil.show(R.string.toast_search_none);
			} else {
				mSelectedCarTv.setText(response.getVechiledesc());
				mVechiletypeSelected = response.getVechiletype();
				// Emptying the year field makes the next button take the VIN branch with
				// mVechiletypeSelected.
				mBrandEt.setText("");
				mModelEt.setText("");
				mDisplacementEt.setText("");
				mYearEt.setText("");
			}
		}

		/**
		 * Builds the ybm9048 request for the given VIN and runs it; after receives the parsed
		 * Ybm9048Response.
		 */
		public void go(String vin) {
			Ybm9048Request request = new Ybm9048Request();
			request.setVin(vin);
			execute(request, "ybm9048");
		}
	}

}
