/*
 * Lets the user pick a brand and then a model within one product category before listing goods.
 * initData finds the category in GlobalDataStore's list whose name equals the "name" extra, then
 * shows its first brand and, if there is one, that brand's first model. Tapping the brand or model
 * row opens GoodTypeListActivity with flag 0 or 1, and onActivityResult stores the returned
 * position in mBandSelected or mModelSelected. The next button sends the chosen brand id and model
 * sputype to GoodListActivity. Both indexes point into mCatInfo's lists, so the model index goes
 * back to 0 whenever the brand changes.
 */
package com.valvalio.ui.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.rsp.Ybm9041Response;

import java.util.List;

public class GoodTypeSelectedActivity extends UIActivity {
	private static final int REQUEST_BAND = 1;
	private static final int REQUEST_MODEL = 2;
	
	private View mBandLayout, mModelLayout;
	private TextView mBandTipsTv, mBandTv ,mModelTipsTv, mModelTv , mPromptTipsTv;
	private ImageView mPromptImageView;
	
	private Ybm9041Response.CatInfo mCatInfo;
	/**
	 * Index into mCatInfo's brand list, with mModelSelected indexing the selected brand's model
	 * list. Both start at the first entry.
	 */
	private int mBandSelected = 0;
	private int mModelSelected = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_type_selected);
		initTitle();
		init();
		initData();
	}

	private void initData() {
		String name = getIntent().getStringExtra("name");
		List<Ybm9041Response.CatInfo> mCatInfoList = GlobalDataStore.getCatList();
		// The first category whose name equals the extra is used, and the loop stops there.
		for(Ybm9041Response.CatInfo ci:mCatInfoList){
			if(name.equals(ci.getCatname())){
				mCatInfo = ci;
				break;
			}
		}

		mBandTv.setText(mCatInfo.getBrandList().get(mBandSelected).getBrandname());
		Ybm9041Response.BrandInfo firstBrand = mCatInfo.getBrandList().get(mBandSelected);
		// A brand with no models leaves the model text as the layout set it.
		if(firstBrand.getSpuList()!=null && !firstBrand.getSpuList().isEmpty()){
			mModelTv.setText(firstBrand.getSpuList().get(mModelSelected).getModename());
		}
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("选择轮胎型号");
	}
	
	private void init(){
		mBandLayout = findViewById(R.id.band_layout);
		mModelLayout = findViewById(R.id.model_layout);
		mBandTipsTv = (TextView) findViewById(R.id.band_tips_textview);
		mBandTv = (TextView) findViewById(R.id.band_textview);
		mModelTipsTv = (TextView) findViewById(R.id.model_tips_textview);
		mModelTv = (TextView) findViewById(R.id.model_textview);
		mPromptTipsTv = (TextView) findViewById(R.id.prompt_tips_textview);
		mPromptImageView = (ImageView) findViewById(R.id.prompt_imageview);
		
		mBandLayout.setOnClickListener(onClickListener);
		mModelLayout.setOnClickListener(onClickListener);
		findViewById(R.id.next_button).setOnClickListener(onClickListener);
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v==mBandLayout){
				Intent intent = new Intent(GoodTypeSelectedActivity.this,GoodTypeListActivity.class);
				intent.putExtra("flag", 0);
				// The whole CatInfo goes as a Serializable extra, and only a row position comes
				// back.
				intent.putExtra("catinfo", mCatInfo);
				startActivityForResult(intent, REQUEST_BAND);
			}else if(v==mModelLayout){
				Intent intent = new Intent(GoodTypeSelectedActivity.this,GoodTypeListActivity.class);
				intent.putExtra("flag", 1);
				// Only the selected brand is sent, so the returned position indexes that brand's
				// model list.
				intent.putExtra("brand", mCatInfo.getBrandList().get(mBandSelected));
				startActivityForResult(intent, REQUEST_MODEL);
			}else if(v.getId() == R.id.next_button){
				Intent intent = new Intent(GoodTypeSelectedActivity.this,GoodListActivity.class);
				Ybm9041Response.BrandInfo brand = mCatInfo.getBrandList().get(mBandSelected);
				// Going on needs at least one model. Without one, a toast explains and no screen
				// starts.
				if(brand.getSpuList()==null || brand.getSpuList().isEmpty()){
					ToastUtil.show("该品牌下没有任何型号数据，请联系管理员");
					return;
				}
				intent.putExtra("brandid", brand.getBrandid());
				intent.putExtra("sputype", brand.getSpuList().get(mModelSelected).getSputype());
				startActivity(intent);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_BAND:
			if(resultCode == Activity.RESULT_OK){
				mBandSelected = data.getIntExtra("position", 0);
				// The old model index belonged to the previous brand's list, so it is reset. For
				// example, model 3 of a brand with four models would not exist under a brand with
				// two.
				mModelSelected = 0;
				
				Ybm9041Response.BrandInfo brand = mCatInfo.getBrandList().get(mBandSelected);
				mBandTv.setText(brand.getBrandname());
				// With no models for the new brand, a toast appears and the model text is
				// cleared.
				if(brand.getSpuList()==null || brand.getSpuList().isEmpty()){
					ToastUtil.show("该品牌下没有任何型号数据，请联系管理员");
					mModelTv.setText("");
				}else{
					mModelTv.setText(brand.getSpuList().get(mModelSelected).getModename());
				}
			}
			break;
		case REQUEST_MODEL:
			if(resultCode == Activity.RESULT_OK){
				mModelSelected = data.getIntExtra("position", 0);
				// The position is looked up under the brand still held in mBandSelected, the same
				// brand that was sent to the list screen.
				mModelTv.setText(mCatInfo.getBrandList().get(mBandSelected).getSpuList().get(mModelSelected).getModename());
			}
			break;
		default:
			break;
		}
		
		// The superclass is called after the switch for every request code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
}
