/*
 * Shows one product's details and lets the user choose an amount, add it to the cart or buy it at
 * once. On create it reads the sku id and price from the launching intent and starts a spec
 * request; that reply fills the brand, name, shop, property rows and images, sets the minimum and
 * maximum amount, and starts a stock request. The stock reply shows the stock, locks the amount
 * editor when stock is zero, and only then attaches the watcher that keeps the typed amount
 * between the minimum and the maximum. Three tab buttons switch a ViewPager while a cursor image
 * slides under them; the cursor is sized from a delayed handler message. The cart button sends an
 * add-to-cart request, and the buy button hands a one-item cart to the order confirmation screen.
 */
package com.valvalio.ui.goods;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.ImageViewPagerActivity;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.order.OrderComfirmActivity;
import com.valvalio.util.DensityUtil;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9019Request;
import com.calvaria.mapp.model.req.Ybm9020Request;
import com.calvaria.mapp.model.req.Ybm9060Request;
import com.calvaria.mapp.model.rsp.Ybm9019Response;
import com.calvaria.mapp.model.rsp.Ybm9020Response;
import com.calvaria.mapp.model.rsp.Ybm9022Response;
import com.calvaria.mapp.model.rsp.Ybm9060Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面
 */
public class GoodDetailsActivity extends UIActivity {
	
	/**控件*/
	private Button mGoodIntro;
	private Button mSpecParam;
	private Button mGoodEva;
	
	/**
	 * The amount watcher hides these at the bounds, and zero stock hides both.
	 */
	private ImageButton mSubtractBtn,mAddBtn;
	private EditText mAmountEt;
	
	private ImageView cursor;// 动画图片
	private ViewPager mPager;// 翻页滑动
	private ImageView mImageView;
	private LinearLayout mStockLayout,mGoodInfoLayout;
	private TextView mBrandTv, mNameTv, mStockTextView;
	/**
	 * Last selected page, read by onPageSelected to choose where the cursor animation starts.
	 */
	private int currIndex = 0;// 当前页卡编号
	/**
	 * Ends up holding the evaluation tab button's width, because InitImageView overwrites the
	 * decoded bitmap width with it.
	 */
	private int bmpw;// 动画图片宽度
	/**
	 * Stays 0 until InitImageView sets it to 6 dp in pixels.
	 */
	private int offset = 0;// 动画图片偏移量
	private List<View> listViews; // Tab页面列表
	
	/**
	 * Both come from outside: the sku id from the intent, the shop id from the spec reply;
	 * AddCartTask sends both.
	 */
	private String mSkuid,mShopid;
	/**
	 * The price comes from the intent and the goods id from the spec reply; both go into the cart
	 * item built by getCartData.
	 */
	private String mPrice,mGdsId; //价格和商品id
	private String mShopName;
	
	/**
	 * Set by the spec reply and used by both buttons to decide whether to check stock first.
	 */
	private boolean isGrouppurchase = false; //是否是团购商品
	/**
	 * Raw strings from the replies; they may be blank or the text "null", which getLeastBuyNum and
	 * getMostBuyNum treat as absent.
	 */
	private String mLeastbuynum;//最小购买量
	/**
	 * Filled from the reply's getEachidquantiy value.
	 */
	private String mMostbuynum;//商品最大购买量
	private String availlcount;//商品库存
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_details);
		//菜单，用于选择所要显示的 商品介绍/规格参数/商品评价
		mGoodIntro=(Button)findViewById(R.id.mGoodIntro);
		mSpecParam=(Button)findViewById(R.id.mSpecParam);
		mGoodEva=(Button)findViewById(R.id.mGoodEva);
		mGoodIntro.setOnClickListener(new MyOnClickListener(0));
		mSpecParam.setOnClickListener(new MyOnClickListener(1));
		mGoodEva.setOnClickListener(new MyOnClickListener(2));
		
		
		// getStringExtra gives null when the intent lacks the key; the sku id is then sent as is
		// in the spec request.
		mSkuid = getIntent().getStringExtra("skuid");
		mPrice = getIntent().getStringExtra("price");
		
		// Views are looked up before the spec request starts, because its reply writes into these
		// fields and into the first pager page.
		initView();
		initTitleBar();
		InitViewPage();
		initButton();
		
		/* 获取商品规格信息 */
		new SkuTask(new Ybm9019Response(), this).go();
		
		// 延迟初始化游标，等待按钮完成布局
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The message content is ignored; any message runs InitImageView. If the buttons
				// are not laid out within the 500 ms delay, their width reads as 0.
				handler.sendEmptyMessage(1);
			}
		}, 500);
	}
	/**
	 * 初始化购买选择控件
	 */
	private void initAmountView(){
		//设置商品价格
		TextView priceTextView = (TextView)findViewById(R.id.price_textview);
		// Uses the price passed in the intent, not a price from a reply.
		priceTextView.setText(MoneyUtils.formatToMoney(mPrice));
		
		// Added only after the stock reply, so amounts set before then are not clamped.
		mAmountEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				int leastNum = Integer.valueOf(getLeastBuyNum());
				// If the text does not parse, for example after it is cleared, it is replaced with
				// the minimum. That setText runs this watcher again, while this pass goes on with
				// tempAmount 1.
				int tempAmount = 1;
				try {
					tempAmount = Integer.valueOf(mAmountEt.getText().toString());
				} catch (NumberFormatException e) {
					mAmountEt.setText(getLeastBuyNum());
					e.printStackTrace();
				}
				// Equal to the minimum hides subtract, above it shows subtract, below it the text
				// is raised to the minimum unless the minimum exceeds the upper limit.
				if(tempAmount == leastNum){
					mSubtractBtn.setVisibility(View.INVISIBLE);
				}  else if(tempAmount > leastNum){
					mSubtractBtn.setVisibility(View.VISIBLE);
				}else if(leastNum <= getMostBuyNum()) {
					mAmountEt.setText(leastNum+"");
				}
				
				// Example with minimum 2 and maximum 5: typing 7 shows subtract, then 7 > 5 shows
				// a toast and resets the text to 5. The nested pass sees 5 == 5 and hides add.
				int mostbuynum=getMostBuyNum();
				if(tempAmount == mostbuynum){
					mAddBtn.setVisibility(View.INVISIBLE);
				} else if(tempAmount < mostbuynum) {
					mAddBtn.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.show("\u8d2d\u4e70\u5546\u54c1\u6570\u4e0d\u80fd\u591a\u4e8e"+mostbuynum);
					mAmountEt.setText(mostbuynum+"");
				}
			}
			
		});
	}
	/**
	 * 购买数量控件,加减事件
	 * @param isAdd
	 */
	private void setAmount(boolean isAdd){
		// The amount text is assumed to be numeric here; the watcher keeps it so once attached.
		String amount = mAmountEt.getText().toString();
		int amountInt = Integer.parseInt(amount);
		if(isAdd){
			// No upper cap here; the watcher lowers anything above getMostBuyNum.
			amountInt++;
			mAmountEt.setText(amountInt+"");
		} else {
			// The floor is 1, not the minimum amount. With minimum 3, pressing minus on 3 writes
			// 2, and the watcher raises it back to 3 when 3 is within the maximum.
			if(amountInt <= 1) {
				ToastUtil.show("\u5546\u54c1\u6570\u91cf\u4e0d\u80fd\u5c11\u4e8e1");
			} else {
				amountInt--;
				mAmountEt.setText(amountInt+"");
			}
		}
	}
	/**
	 * 初始化控件
	 */
	private void initView(){
		mBrandTv = (TextView) findViewById(R.id.brand_textview);
		mNameTv = (TextView) findViewById(R.id.name_textview);
		mGoodInfoLayout = (LinearLayout) findViewById(R.id.good_layout);
		mImageView = (ImageView) findViewById(R.id.imageview);
		mStockLayout = (LinearLayout) findViewById(R.id.stock_layout);
		mStockTextView = (TextView) findViewById(R.id.stock_textview);
		mAmountEt = (EditText)findViewById(R.id.amount_edittext);
		mSubtractBtn = (ImageButton)findViewById(R.id.subtract_button);
		mAddBtn = (ImageButton)findViewById(R.id.add_button);
		// One shared listener tells the two buttons apart by view id.
		mSubtractBtn.setOnClickListener(onAmountClickListener);
		mAddBtn.setOnClickListener(onAmountClickListener);
		
	}
	/**
	 * 加/减控件点击事件
	 */
	private View.OnClickListener onAmountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.subtract_button) {
				setAmount(false);
			} else if (v.getId() == R.id.add_button) {
				setAmount(true);
			}
		}
	};
	
	/* 添加购物车，立即购买 */
	private void initButton() {
		findViewById(R.id.cart_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String amount = mAmountEt.getText().toString();
				// Only group-purchase items are checked against stock before the request; other
				// items are sent straight away.
				if (isGrouppurchase) {
					// Because && binds tighter than ||, this fires when the stock row is visible
					// and the amount exceeds stock, or when getStock reads 0.
					if (mStockLayout.getVisibility() == View.VISIBLE
							&& Integer.valueOf(amount) > getStock() || getStock()==0) {// 如果购买数量大于库存返回
						ToastUtil.show("\u5e93\u5b58\u5269\u4f59\u4e0d\u8db3");
					} else {
						// The amount is sent as the raw editor text.
						new AddCartTask(new Ybm9020Response(), GoodDetailsActivity.this).go(amount);
					}
				} else {
					new AddCartTask(new Ybm9020Response(), GoodDetailsActivity.this).go(amount);
				}
			}
		});
		
		findViewById(R.id.buy_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String amount = mAmountEt.getText().toString();
				if (isGrouppurchase) {
					if (mStockLayout.getVisibility() == View.VISIBLE
							&& Integer.valueOf(amount) > getStock() || getStock()==0) {// 如果购买数量大于库存返回
						ToastUtil.show("\u5e93\u5b58\u5269\u4f59\u4e0d\u8db3");
					} else {
						// No network call here; the order screen gets a one-item cart built
						// locally, plus FLAG 1.
						Intent intent = new Intent(GoodDetailsActivity.this,OrderComfirmActivity.class);
						intent.putExtra(Ybm9022Response.TAG, getCartData(amount));
						intent.putExtra("FLAG", 1);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(GoodDetailsActivity.this,OrderComfirmActivity.class);
					intent.putExtra(Ybm9022Response.TAG, getCartData(amount));
					intent.putExtra("FLAG", 1);
					startActivity(intent);
				}
			}
		});
	}
	@SuppressWarnings("deprecation")
	private Ybm9022Response getCartData(String amount) {
		Ybm9022Response data = new Ybm9022Response();
		List<Ybm9022Response.CartItem> list = new ArrayList<Ybm9022Response.CartItem>();
		Ybm9022Response.CartItem item = new Ybm9022Response.CartItem();
		item.setShopfullname(mShopName); 
		item.setOrderamount(amount);
		item.setItemid(mSkuid);
		item.setPayprice(mPrice);
		item.setGdsid(mGdsId);
		item.setGdsname(mNameTv.getText().toString());
		if (mImageView.getTag() != null) {
			// The tag is the image URL array stored by the spec reply; only the first URL is used.
			item.setImage(((String[]) mImageView.getTag())[0]);
		}
		list.add(item);
		data.setCatrItemList(list);
		return data;
	}
	
	/**
	 * 初始化ViewPage
	 */
	private void InitViewPage() {
		mPager=(ViewPager)findViewById(R.id.viewPage);
		listViews = new ArrayList<View>();
		// Only one page is added; initView1 fills it once the spec reply arrives.
		View view1=getLayoutInflater().inflate(R.layout.good_details_view1, null);
		listViews.add(view1);
		
		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPagerChangeListener());
	}
	
	
	
	/**
	 * Created as a field during construction on the main thread, so handleMessage runs on the UI
	 * thread and may touch views.
	 */
	Handler handler=new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			InitImageView();
		};
		
	};
	/**
	 * 初始化游标
	 */
	private void InitImageView() {	
		
		cursor =  (ImageView) findViewById(R.id.cursor);
		bmpw = BitmapFactory.decodeResource(getResources(), R.drawable.next_btn2).getWidth();// 获取图片宽度 
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// The cursor is resized to the evaluation button's width so that it covers one tab.
		int width = mGoodEva.getWidth();
		ViewGroup.LayoutParams imgalayoutParams = cursor.getLayoutParams();//设置游标宽
		imgalayoutParams.width=width;
		cursor.setLayoutParams(imgalayoutParams);//设置游标
		
		// From here the cursor step is the tab width, and the decoded bitmap width is no longer
		// used.
		bmpw=width;	
		// 6 dp converted to pixels is both the cursor's start position and the gap added per tab
		// step.
		offset = DensityUtil.dip2px(this, 6);// 计算偏移量
		Matrix matrix = new Matrix();		
		
		// The image matrix shifts the cursor's content, not the view, to its starting x.
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	/**
	 * 设置标题栏
	 */
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("\u5546\u54c1\u8be6\u60c5");
	}

	/* 初始化详情页面2 */
	private void initView1(List<Ybm9019Response.MerSkuProp> list,String name) {
		// Nothing to fill if the pager pages were not built.
		if(listViews==null || listViews.isEmpty()) {
			return;
		}
		View view1=listViews.get(0);
		TextView nameTextView = (TextView) view1.findViewById(R.id.name_textview);
		nameTextView.setText(name);
		
		LinearLayout layout = (LinearLayout) view1.findViewById(R.id.layout);
		// Each call appends one label and value row per property, without clearing earlier rows.
		for (Ybm9019Response.MerSkuProp sp : list) {
			View view = LayoutInflater.from(GoodDetailsActivity.this).inflate(R.layout.activity_good_shop_list_item, null);
			TextView keyTextView = (TextView) view.findViewById(R.id.label_textview);
			keyTextView.setText(sp.getPopname()+" : ");
			TextView valueTextView = (TextView) view.findViewById(R.id.value_textview);
			valueTextView.setText(sp.getPopvalue());
			layout.addView(view);
		}
	}

	/**
	 * 获取库存，用于比较购买商品数量
	 * @return
	 */
	private int getStock() {
		// Blank or non-numeric stock text yields 0, which both buttons treat as out of stock.
		int stock = 0;
		try {
			stock = Integer.parseInt(mStockTextView.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return stock;
	}
	
	/**
	 * 页卡切换监听
	 */
	public class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			
			Animation animation=null;
			// Example with tab width 240 px and offset 12 px: one = 252 and two = 504, so going
			// from page 0 to page 2 animates x from 12 to 504.
			int one = offset + bmpw;// 页卡1 -> 页卡2 偏移量
			int two = one * 2;// 页卡1 -> 页卡3 偏移量
			// The start x comes from the previous page in currIndex and the end x from the new
			// page.
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				}
				if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				}
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}			
			// Updated before the animation starts, so the next selection starts from this page.
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	}

	@SuppressWarnings("rawtypes")
	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * Holds the activity's own list, so pages added to listViews are seen by the adapter.
		 */
		public java.util.List<View> mListViews;

		public MyPagerAdapter(java.util.List<View> mListViews) {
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
			// No pager state is saved, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * 菜单点击事件
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * The page index this tab button selects.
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
	
	/**
	 * 网络连接获取商品规格信息
	 */
	private class SkuTask extends HttpAsyncTask<Ybm9019Response>{
		public SkuTask(Ybm9019Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9019Response response) {
			findViewById(R.id.brand_layout).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.shop_name_textview)).setText(response.getShopName());
			// These fields feed getCartData and AddCartTask later, so the buttons depend on this
			// reply having arrived.
			mGdsId = response.getGdsid();
			mBrandTv.setText(response.getBrandname());
			mNameTv.setText(response.getSkuname());
			mShopid = response.getShopId();
			mShopName = response.getShopName();
			
			mLeastbuynum=response.getLeastbuynum();
			mMostbuynum = response.getEachidquantiy();
			// Sets the amount to the minimum before the watcher exists, so no clamping happens
			// here.
			mAmountEt.setText(getLeastBuyNum());
			// A flag of "1" marks a group purchase: the cart button is hidden and a marker image
			// is shown.
			if("1".equals(response.getIsgrouppurchas())) {//团购商品隐藏购物车按钮
				findViewById(R.id.cart_button).setVisibility(View.GONE);
				findViewById(R.id.ju_imageview).setVisibility(View.VISIBLE);
				isGrouppurchase = true;
				new StockTask(new Ybm9060Response(), mContext).go(response.getGdsid());
			} else {
				findViewById(R.id.cart_button).setVisibility(View.VISIBLE);
				// Hides the stock labels for normal items, yet StockTask still runs and makes the
				// stock layout visible.
				findViewById(R.id.stock_tv1).setVisibility(View.GONE);
				findViewById(R.id.stock_tv2).setVisibility(View.GONE);
				
				findViewById(R.id.stock_textview).setVisibility(View.GONE);
				new StockTask(new Ybm9060Response(), mContext).go(response.getGdsid());
			}
			
			// Each SPU property becomes a label and value row in the info layout under the header.
			List<Ybm9019Response.SpuPropInfo> list = response.getSpupropList();
			if(list != null) {
				for(Ybm9019Response.SpuPropInfo sp : list){
					View view = LayoutInflater.from(mContext).inflate(R.layout.activity_good_shop_list_item, null);
					TextView keyTextView = (TextView) view.findViewById(R.id.label_textview);
					keyTextView.setText(sp.getPropname()+" : ");
					TextView valueTextView = (TextView) view.findViewById(R.id.value_textview);
					valueTextView.setText(sp.getPropvalue());
					mGoodInfoLayout.addView(view);
				}
			}
			 
			String[] imgs = response.getImages();
			if(imgs != null && imgs.length != 0) {
				// Only the first image is loaded here; the whole array is kept as the tag for
				// getCartData and for the full-screen viewer this click opens.
				new LoadImageTask(mImageView).execute(imgs[0]);
				mImageView.setTag(imgs);
				mImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GoodDetailsActivity.this, ImageViewPagerActivity.class);
						intent.putExtra("urls", (String[])v.getTag());
						startActivity(intent);
					}
				});
			}
			List<Ybm9019Response.MerSkuProp> popList = response.getPropList();
			if(popList != null) {
				// Fills the first pager page with SKU properties under the SKU name.
				initView1(popList,response.getSkuname());
			}
		}

		public void go() {
			Ybm9019Request request = new Ybm9019Request();
			request.setSkuid(mSkuid);
			// Sends the sku id under the request name "ybm9019"; after() runs with the reply.
			this.execute(request, "ybm9019");
		}
	}
	
	private class StockTask extends HttpAsyncTask<Ybm9060Response>{
		public StockTask(Ybm9060Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void before() {
		}

		@Override
		protected void after(Ybm9060Response response) {
			mStockLayout.setVisibility(View.VISIBLE);
			availlcount=response.getAvaillcount();
			// Blank stock is treated as zero.
			if(StringUtils.isBlank(availlcount)){
				availlcount="0";
			}
			// Zero stock hides both buttons, sets the amount to 0 and disables editing.
			if(availlcount.equals("0")){
				mAddBtn.setVisibility(View.GONE);
				mSubtractBtn.setVisibility(View.GONE);
				mAmountEt.setText("0");
				mAmountEt.setEnabled(false);
				
			}
			// With stock of exactly 1 no increase is offered.
			if(availlcount.equals("1")){
				mAddBtn.setVisibility(View.GONE);
			}
			mStockTextView.setText(availlcount);
			// The watcher is attached after the amount is set to "0" above, so that zero is not
			// raised to the minimum now.
			initAmountView();
		}

		public void go(String gdsid) {
			Ybm9060Request request = new Ybm9060Request();
			request.setGdsid(gdsid);
			this.execute(request, "ybm9060");
		}
	}
	
	/**
	 * 加入购物车网络连接
	 */
	private class AddCartTask extends HttpAsyncTask<Ybm9020Response>{
		public AddCartTask(Ybm9020Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9020Response response) {
			
			// On OK, the cart screen's static flag is set so it reloads, and this screen closes
			// with RESULT_OK.
			DialogUtil.showOkAlertDialog(mContext, "\u5546\u54c1\u6dfb\u52a0\u6210\u529f", new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					MainTab.mCartFragment.isNeedLoad = true;
					setResult(RESULT_OK);
					finish();
				}
			});
		}
		
		public void go(String buyNum) {
			// Sends the typed amount with the shop and sku ids from the spec reply and the intent.
			Ybm9020Request request = new Ybm9020Request();
			request.setBuynum(buyNum);
			request.setShopid(mShopid);
			request.setSkuid(mSkuid);
			this.execute(request, "ybm9020");
		}
	}
	/**
	 * 获取商品最小购买数量
	 * 
	 * @return
	 */
	private String getLeastBuyNum() {
		// Returns "1" for blank text, for "null" or for a value below 1. For example "0" gives
		// "1", "-2" gives "1" and "5" gives "5".
		String num = "1";
		if (StringUtils.isBlank(mLeastbuynum)||"null".equals(mLeastbuynum)) {
			num = "1";
		} else {
			int tempNum = 1;
			try {
				tempNum = Integer.parseInt(mLeastbuynum);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			num = tempNum < 1 ? "1" : mLeastbuynum;
		}
		return num;
	}
	
	/**
	 * 最大购买数量判断，优先使用最大购买量，其次使用商品库存；
	 * 商品最大购买量
	 * @return
	 */
	private int getMostBuyNum(){
		// The reply's maximum wins, then the stock count, then Integer.MAX_VALUE. For example, no
		// maximum with stock "8" gives 8, and before the stock reply with no maximum there is no
		// limit.
		if (!StringUtils.isBlank(mMostbuynum) && !"null".equals(mMostbuynum)) {
			return Integer.valueOf(mMostbuynum);
		} else if (!StringUtils.isBlank(availlcount)&&!"null".equals(availlcount)) {
			return Integer.valueOf(availlcount);
		} else {
			return Integer.MAX_VALUE;
		}
	}
}
