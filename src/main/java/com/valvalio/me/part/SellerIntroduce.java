/*
 * Shows a shop's profile: onCreate builds the title bar, the tab buttons and a one-page ViewPager,
 * then sends a ybm9054 request whose result fills the header area, the detail page and the
 * favourite icon. The title bar's right button carries a tag, "1" or "0", that records whether the
 * shop is favourited; onClick reads it to choose between a confirmed ybm9012 removal and a ybm9011
 * addition, and each task rewrites icon and tag on completion. The tab cursor is sized half a
 * second after creation from the first tab's width, and page changes animate it using offset and
 * bmpw.
 */
package com.valvalio.me.part;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.data.CommConstant;
import com.valvalio.lbs.LBSUtils;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.ImageViewPagerActivity;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9011Request;
import com.calvaria.mapp.model.req.Ybm9012Request;
import com.calvaria.mapp.model.req.Ybm9054Request;
import com.calvaria.mapp.model.rsp.Ybm9011Response;
import com.calvaria.mapp.model.rsp.Ybm9012Response;
import com.calvaria.mapp.model.rsp.Ybm9054Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for the shop image, both phone fields and the favourite
 * button.
 */
public class SellerIntroduce extends UIActivity implements View.OnClickListener {
	private ViewPager mPager;
	private List<View> listViews;
	private Button mButton1, mButton2, mButton3;
	private ImageView cursor;
	/**
	 * Left inset of the tab cursor in px, set to 6dp by initImageView.
	 */
	private int offset = 0;
	/**
	 * Index of the page the cursor currently sits under; onPageSelected animates from it and then
	 * updates it.
	 */
	private int currIndex = 0;
	/**
	 * Ends up as the first tab's width, so one tab step is offset + bmpw.
	 */
	private int bmpw;
	private List<String> mImgList;
	/**
	 * Intent extra keys: SHOP_ID is sent with every request, SHOP_NAME becomes the title.
	 */
	public static final String SHOP_ID = "shopid";
	public static final String SHOP_NAME = "shopname";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_introduce);
		initTitle();
		initTab();
		new SellerInfoTask(new Ybm9054Response(), this).go(getIntent().getStringExtra(SHOP_ID));
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle(getIntent().getStringExtra(SHOP_NAME));
		// This activity's onClick recognises the favourite button by comparing against
		// mTitleBar.getRightButtonView().
		mTitleBar.setRightAsCustom(R.drawable.favorite, this);
	}

	private void initTab() {
		mButton1 = (Button) findViewById(R.id.button1);
		mButton2 = (Button) findViewById(R.id.button2);
		mButton3 = (Button) findViewById(R.id.button3);
		mButton1.setOnClickListener(new MyOnClickListener(0));
		mButton2.setOnClickListener(new MyOnClickListener(1));
		mButton3.setOnClickListener(new MyOnClickListener(2));
		initViewPage();
		// getWidth() returns 0 until the buttons are laid out, so the cursor sizing in
		// initImageView runs via the handler 500 ms later rather than here.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 500);
	}

	/**
	 * 初始化viewPager
	 */
	private void initViewPage() {
		mPager = (ViewPager) findViewById(R.id.viewPage);
		listViews = new ArrayList<View>();
		View page1 = getLayoutInflater().inflate(
				R.layout.activity_seller_introduce_page1, null);
		listViews.add(page1);
		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPagerChangeListener());
	}

	/**
	 * 初始化布局
	 */
	private void initImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		bmpw = BitmapFactory.decodeResource(getResources(), R.drawable.next_btn2)
				.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = mButton1.getWidth();
		ViewGroup.LayoutParams params = cursor.getLayoutParams();
		// Stretches the cursor to the width of the first tab, which the tab animation uses as its
		// step.
		params.width = width;
		cursor.setLayoutParams(params);

		bmpw = width;
		offset = DensityUtil.dip2px(this, 6);
		Matrix matrix = new Matrix();
		// Shifts the cursor image right by offset so it starts inset from the left edge.
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}
	
	/**
	 * 初始化商家信息
	 */
	private void initShopView(Ybm9054Response data) {
		((TextView) findViewById(R.id.name_textview)).setText(data.getShopshortname());
		((TextView) findViewById(R.id.amount_textview)).setText(data.getOrders() + "单");
		((TextView) findViewById(R.id.desc_textview)).setText(data.getShopbanner());
		((TextView) findViewById(R.id.distance_textview)).setText(Helper.getDistance(data.getShopdistance()));
		((TextView) findViewById(R.id.address_textview)).setText(data.getShopaddr());
		
		TextView phoneTv = ((TextView) findViewById(R.id.phone_textview));
		// A blank service number hides the phone line; otherwise the number is stored in the tag
		// and read back from it when tapped.
		if (StringUtils.isBlank(data.getServicecall())) {
			phoneTv.setVisibility(View.GONE);
		} else {
			phoneTv.setText(data.getServicecall());
			phoneTv.setTag(data.getServicecall());
			phoneTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String phone = (String) v.getTag();
					Helper.callPhone(SellerIntroduce.this, phone, false);
				}
			});
		}
		
		mImgList = data.getImages();
		// The image stays clickable even with no images; onClick then opens the viewer with an
		// empty list.
		findViewById(R.id.imageview).setOnClickListener(this);
		// Only the first URL is shown here; the whole list goes to the viewer on tap.
		if (mImgList != null && !mImgList.isEmpty()) {
			new LoadImageTask((ImageView) findViewById(R.id.imageview))
					.execute(mImgList.get(0));
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object is shared by every badge: 10dp right margin, vertically centred.
		params.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
		params.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout imageLayout = (LinearLayout) findViewById(R.id.image_layout);
		List<String> props = data.getProps();
		if (props != null) {
			for (int i = 0; i < props.size(); i++) {
				ImageView imageview = new ImageView(this);
				// Each prop string is mapped to a badge drawable by CommConstant.getShopTypeImg; a
				// null list adds no badges.
				imageview.setBackgroundResource(CommConstant.getShopTypeImg(props.get(i)));
				imageLayout.addView(imageview, params);
			}
		}
		
	}
	
	private void initDetailView(Ybm9054Response response) {
		// Details go onto the pager's only page, built in initViewPage.
		View view = listViews.get(0);
		((TextView) view.findViewById(R.id.shopname_textview)).setText(response.getShopname());
		((TextView) view.findViewById(R.id.person_textview)).setText(response.getLinkpeople());
		if (StringUtils.isBlank(response.getMobile())) {
			((TextView) view.findViewById(R.id.contact_phone_textview)).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.contact_phone_textview)).setText(response.getMobile());
		}
		
		if (StringUtils.isBlank(response.getServicecall())) {
			((TextView) view.findViewById(R.id.service_phone_textview)).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.service_phone_textview)).setText(response.getServicecall());
		}
		// Listeners are attached even to hidden phone fields; a GONE view receives no clicks.
		view.findViewById(R.id.contact_phone_textview).setOnClickListener(this);
		view.findViewById(R.id.service_phone_textview).setOnClickListener(this);
		((TextView) view.findViewById(R.id.shopdesc_textview)).setText(response.getShopdesc());
		int i;
		StringBuilder sb = new StringBuilder();
		List<String> tempList = response.getVehicleparts();
		if (tempList != null) {
			// Joins the items with a full-width comma and none after the last, so [A, B, C] gives
			// "A，B，C"; a null list leaves the field as laid out.
			for (i = 0; i < tempList.size(); i++) {
				sb.append(tempList.get(i));
				if (i != tempList.size() - 1) {
					sb.append("，");
				}
			}
			((TextView) view.findViewById(R.id.vehicleparts_textview)).setText(sb.toString());
		}
		
		// Same join for the quick-wear parts, with a fresh builder so the vehicle text is not
		// repeated.
		sb = new StringBuilder();
		tempList = response.getQuickwearparts();
		if (tempList != null) {
			for (i = 0; i < tempList.size(); i++) {
				sb.append(tempList.get(i));
				if (i != tempList.size() - 1) {
					sb.append("，");
				}
			}
			((TextView) view.findViewById(R.id.quickwearparts_textview)).setText(sb.toString());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageview) {
			Intent intent = new Intent(this, ImageViewPagerActivity.class);
			// Substitutes an empty list so toArray never runs on null when no images came back.
			if (mImgList == null) {
				mImgList = new ArrayList<String>();
			}
			intent.putExtra("urls", mImgList.toArray(new String[] {}));
			startActivity(intent);
		} else if (v.getId() == R.id.contact_phone_textview
				|| v.getId() == R.id.service_phone_textview) {
			// Dials the number as shown in the tapped field.
			String phone = ((TextView) v).getText().toString();
			Helper.callPhone(this, phone, false);
		} else if (v == mTitleBar.getRightButtonView()) {
			// Tag "1" means favourited, so removal is confirmed first; any other tag adds the
			// favourite.
			String flag = (String)v.getTag();
			if ("1".equals(flag)) {
				DialogUtil.showYesNoAlertDialog(this, "是否取消收藏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new DeleteFavoriteTask(new Ybm9012Response(), SellerIntroduce.this).go();
					}
				}, null);
			} else {
				new AddFavoriteTask(new Ybm9011Response(), this).go();
			}
		}
	}
	
	/**
	 * 添加收藏
	 */
	private class AddFavoriteTask extends HttpAsyncTask<Ybm9011Response> {

		public AddFavoriteTask(Ybm9011Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9011Response response) {
			// Switches to the filled icon and tag "1" so the next tap offers removal.
			mTitleBar.setRightAsCustom(R.drawable.favorite_a);
			mTitleBar.getRightButtonView().setTag("1");
			ToastUtil.show("已收藏");
		}
		
		public void go() {
			Ybm9011Request request = new Ybm9011Request();
			request.setShopid(getIntent().getStringExtra(SHOP_ID));
			execute(request, "ybm9011");
		}

	}
	
	/**
	 * 取消收藏
	 */
	private class DeleteFavoriteTask extends HttpAsyncTask<Ybm9012Response> {

		public DeleteFavoriteTask(Ybm9012Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9012Response response) {
			// Back to the empty icon and tag "0" so the next tap adds again.
			mTitleBar.setRightAsCustom(R.drawable.favorite);
			mTitleBar.getRightButtonView().setTag("0");
			ToastUtil.show("已取消收藏");
		}

		public void go() {
			Ybm9012Request request = new Ybm9012Request();
			request.setShopid(getIntent().getStringExtra(SHOP_ID));
			execute(request, "ybm9012");
		}
	}

	public class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// One step equals offset + bmpw; e.g. offset 12 and bmpw 200 give one = 212, so moving
			// from page 0 to page 2 animates from x=12 to x=424.
			final int one = offset + bmpw;
			Animation animation = null;
			switch (arg0) {
			case 0:
				// Returning to page 0 ends at x=0, not at offset.
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				if (currIndex == 2) {
					animation = new TranslateAnimation(one * 2, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				}
				if (currIndex == 2) {
					animation = new TranslateAnimation(one * 2, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one * 2, 0, 0);
				}
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, one * 2, 0, 0);
				}
				break;
			}
			// currIndex must update after the switch, because the cases read the old index to pick
			// the start position.
			currIndex = arg0;
			// setFillAfter keeps the cursor at the end position once the 300 ms animation
			// finishes.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	}

	public class MyOnClickListener implements View.OnClickListener {

		/**
		 * Page index this tab button selects, fixed at construction (0, 1 or 2 in initTab).
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View arg0) {
			mPager.setCurrentItem(index);
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for any message; initTab sends message 1 once after 500 ms.
			initImageView();
		}

	};

	public class MyPagerAdapter extends PagerAdapter {

		/**
		 * Same list the activity holds as listViews, so position i always maps to the same View.
		 */
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}
	
	private class SellerInfoTask extends HttpAsyncTask<Ybm9054Response>{

		public SellerInfoTask(Ybm9054Response t, Context c) {
			super(t, c);
		}
		
		public void go(String shopid) {
			Ybm9054Request request = new Ybm9054Request();
			request.setShopid(shopid);
			// Sends the shop id plus the location from LBSUtils.getLbs().
			request.setLbs(LBSUtils.getLbs());
			execute(request, "ybm9054");
		}

		@Override
		protected void after(Ybm9054Response response) {
			initShopView(response);
			initDetailView(response);
			// isfavorite "1" sets the filled icon and tag "1"; any other value, including null,
			// sets the empty icon and tag "0".
			if ("1".equals(response.getIsfavorite())) {
				mTitleBar.setRightAsCustom(R.drawable.favorite_a);
				mTitleBar.getRightButtonView().setTag("1");
			} else {
				mTitleBar.setRightAsCustom(R.drawable.favorite);
				mTitleBar.getRightButtonView().setTag("0");
			}
		}
		
	}

}
