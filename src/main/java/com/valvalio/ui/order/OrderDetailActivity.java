/*
 * Shows one order received through the intent and lets the user file, then follow up, a complaint
 * on it. onCreate fills the title, line items, shop info, complaint controls and fee breakdown
 * from mOrder. The isComplain flag comes from the order's own fields or from the shared
 * GlobalDataStore.orderIdList. When it is set, SearchComplainTask ("ybm9065") loads earlier
 * complaints and the button sends extra comments. Otherwise typeSelect picks a type and the button
 * confirms before dataRequest sends SubmitComplainTask ("ybm9064"). That task's callback switches
 * the screen into complaint mode and records the order id in the shared list.
 */
package com.valvalio.ui.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.comm.ShopInfoView;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.MoneyUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9064Request;
import com.calvaria.mapp.model.req.Ybm9065Request;
import com.calvaria.mapp.model.rsp.Ybm9028Response;
import com.calvaria.mapp.model.rsp.Ybm9064Response;
import com.calvaria.mapp.model.rsp.Ybm9065Response;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

public class OrderDetailActivity extends UIActivity {

	/**
	 * Read from the intent in onCreate before anything else runs. Every other method dereferences
	 * it, so it must be set before initView, showView and the tasks run.
	 */
	private Ybm9028Response.OrderMainInfo mOrder;
	
	private LinearLayout mContentLayout;
	private TextView mStatusTv,mPriceTv;
	
	private ShopInfoView mShopInfoView;
	
	private LinearLayout goodReturnLayout,returnTypeLayout;
	private Button mBtnGoodReturn;
	private EditText mCommentEt;
	private TextView complainCommentTitle;
	private EditText complainCommentEdit;
	private List<Ybm9065Response.OrderComplain> complainList;
	private LinearLayout  complainCommentLayout;

	private String orderId;
	
	private String comment;
	
	/**
	 * Defaults match typeSelect's first case, so a complaint sent without touching the type
	 * buttons goes out as type 1. staffType and commentType are never changed and go into every
	 * submission.
	 */
	private String complainType="1";
	private String staffType="2";
	private String commentType="1";
	private String complainTypeString="退货";
	/**
	 * Created in showView and rebuilt by SearchComplainTask.after, so a search response must not
	 * arrive before showView has run.
	 */
	private StringBuilder complainComment;
	/**
	 * Chooses the button's behaviour. True sends a follow-up comment at once, while false asks for
	 * confirmation of a new complaint first.
	 */
	private boolean isComplain=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);

		mOrder = (Ybm9028Response.OrderMainInfo) getIntent().getSerializableExtra(Ybm9028Response.OrderMainInfo.TAG);
		
		initTitle();
		
		// showView must run before any SearchComplainTask is started, because it creates
		// complainComment and looks up the views the task callbacks write to.
		initView();
		initShopView();
		
		showView();
		initFeeDetail();
	}
	
	private void initTitle(){
    	mTitleBar = (TitleBar) findViewById(R.id.title_bar);
    	mTitleBar.setTitle("订单详情");
	}

	
	/**
	 * Actual pay is price minus coupon fee plus freight; for example "100.00", "10.00" and "8.00"
	 * give 98.00. All three strings must parse as BigDecimal.
	 */
	private void initFeeDetail(){
		((TextView)findViewById(R.id.total_price_textview)).setText(MoneyUtils.formatToMoney(mOrder.getPrice()));
		((TextView)findViewById(R.id.coupon_fee_textview)).setText(MoneyUtils.formatToMoney(mOrder.getCouponsfee()));
		((TextView)findViewById(R.id.logic_fee_textview)).setText(MoneyUtils.formatToMoney(mOrder.getRealexpressfee()));
		((TextView)findViewById(R.id.actual_pay_textview)).setText(MoneyUtils.formatToMoney(actualPaymentCalculation(mOrder.getPrice(),mOrder.getCouponsfee(),mOrder.getRealexpressfee())));
	}
	private void showView(){
		complainComment=new StringBuilder();
		mBtnGoodReturn=(Button)findViewById(R.id.btn_sumit);
		complainCommentLayout=(LinearLayout)findViewById(R.id.comment_layout);
		returnTypeLayout=(LinearLayout)findViewById(R.id.good_return_type_layout);
		complainCommentTitle=(TextView)findViewById(R.id.comment_title);
		complainCommentEdit=(EditText)findViewById(R.id.complain_comment_edit);
		mCommentEt=(EditText)findViewById(R.id.comment_edit);
		goodReturnLayout=(LinearLayout)findViewById(R.id.good_return_layout);
		// Sets the flag from the order's own fields first. The loop over the shared id list below
		// can also turn it on, but nothing here turns it off.
		isComplain();
		mBtnGoodReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both values are copied into fields at click time. dataRequest reads orderId, and
				// SubmitComplainTask.after shows comment.
				orderId=mOrder.getOrderId();
				// Strips every space character, so a comment made only of spaces is sent as an
				// empty string.
				comment=mCommentEt.getText().toString().replaceAll(" ", "");
				// Follow-up path: the comment is sent without confirmation, then the complaint
				// list is fetched again so the display shows the new entry.
				if(isComplain){
					mCommentEt.setText("");
					dataRequest(comment);
					Ybm9065Request req=new Ybm9065Request();
					req.setOrderId(mOrder.getOrderId());
					new SearchComplainTask(new Ybm9065Response(),OrderDetailActivity.this).execute(req,"ybm9065");
				}else{
					// New-complaint path: the dialog names the type chosen in typeSelect, and only
					// the positive button submits; the negative button just closes it.
					new AlertDialog.Builder(OrderDetailActivity.this).setMessage("您确定要申请"+complainTypeString+"?").setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									dataRequest(comment);
								}

							}).setNegativeButton("取消", null).show();
				}
			}
		});
		// An id in the shared list, added by SubmitComplainTask, turns on complaint mode even when
		// the order's own isComplain field is not "1".
		Iterator<String> it=GlobalDataStore.orderIdList.iterator();
		while(it.hasNext()){
			String id=it.next();
			if(mOrder.getOrderId().equals(id)){
				isComplain=true;
			}
		}
		// Three layouts. In complaint mode the type picker is hidden and existing complaints are
		// loaded. Status "04" or "13" without a complaint shows the picker, and the comment area
		// stays hidden until typeSelect runs. Any other status hides both areas.
		if(isComplain){
			mBtnGoodReturn.setText("添加");
			returnTypeLayout.setVisibility(View.GONE);
			findViewById(R.id.good_return_layout).setVisibility(View.GONE);
			Ybm9065Request req=new Ybm9065Request();
			req.setOrderId(mOrder.getOrderId());
			new SearchComplainTask(new Ybm9065Response(),this).execute(req,"ybm9065");
		}else if(mOrder.getStatus().equals("04")||mOrder.getStatus().equals("13")){
			isComplain=false;
			complainCommentLayout.setVisibility(View.GONE);
			returnTypeLayout.setVisibility(View.VISIBLE);
		}else{
			complainCommentLayout.setVisibility(View.GONE);
			goodReturnLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * True only when the order's isComplain field is "1" and its status is "04" or "13"; otherwise
	 * the flag keeps its current value.
	 */
	private void isComplain(){
		if(mOrder.getIsComplain().equals("1")&&(mOrder.getStatus().equals("04")||mOrder.getStatus().equals("13"))){
			isComplain=true;
		}
	}
	
	/**
	 * Builds the request from fields rather than arguments except the comment, so orderId must
	 * already be set by the click listener.
	 */
	private void dataRequest(String comment) {
		Ybm9064Request request = new Ybm9064Request();
		request.setOrderId(orderId);
		request.setComment(comment);
		request.setComplainType(complainType);
		request.setStaffType(staffType);
		request.setCommentType(commentType);
		new SubmitComplainTask(new Ybm9064Response(), OrderDetailActivity.this).execute(request,"ybm9064");
		mCommentEt.setText("");
	}
	/**
	 * Adds one inflated row per OrderInfo to the content layout, showing name, "x " plus quantity,
	 * and formatted money; the list must not be null.
	 */
	private void initView(){
		mStatusTv = (TextView) findViewById(R.id.status_textview);
		mPriceTv = (TextView) findViewById(R.id.price_textview);
		mContentLayout = (LinearLayout) findViewById(R.id.content);
		
		mStatusTv.setText(mOrder.getStatusDesc());
		mPriceTv.setText(MoneyUtils.formatToMoney(mOrder.getPrice()));
		((TextView)findViewById(R.id.time_textview)).setText(mOrder.getOrderDate());
		
		List<Ybm9028Response.OrderInfo> list = mOrder.getOrderInfos();
		LayoutInflater inflate = LayoutInflater.from(this);
		for (Ybm9028Response.OrderInfo order : list) {
			View view = inflate.inflate(R.layout.activity_order_detail_item, null);
			((TextView)view.findViewById(R.id.item_name_textview)).setText(order.getGdsname());
			((TextView)view.findViewById(R.id.amount_textview)).setText("x "+order.getOrderamount());
			((TextView)view.findViewById(R.id.price_textview)).setText(MoneyUtils.formatToMoney(order.getOrdermoney()));
			
			mContentLayout.addView(view);
		}
		
	}
	
	private void initShopView(){
		mShopInfoView = (ShopInfoView) findViewById(R.id.shop_info);
		mShopInfoView.setBackgroundColor(getResources().getColor(R.color.white));
		mShopInfoView.setContent(mOrder.getShopInfo());
	}

	/**
	 * Highlights the pressed type button and whites out the other two. It sets the type code and
	 * the label used in the confirmation dialog, then always reveals the comment area, even for an
	 * id it does not handle.
	 */
	public void typeSelect(View view){
		switch (view.getId()) {
		case R.id.btn_good_return:
			((Button)findViewById(R.id.btn_good_return)).setBackgroundResource(R.drawable.item_border_down);
			((Button)findViewById(R.id.btn_good_change)).setBackgroundColor(Color.WHITE);
			((Button)findViewById(R.id.btn_money_return)).setBackgroundColor(Color.WHITE);
			complainType="1";
			complainTypeString="退货";
			break;
		case R.id.btn_good_change:
			((Button)findViewById(R.id.btn_good_change)).setBackgroundResource(R.drawable.item_border_down);
			((Button)findViewById(R.id.btn_good_return)).setBackgroundColor(Color.WHITE);
			((Button)findViewById(R.id.btn_money_return)).setBackgroundColor(Color.WHITE);
			complainType="2";
			complainTypeString="换货";
			break;
		case R.id.btn_money_return:
			((Button)findViewById(R.id.btn_money_return)).setBackgroundResource(R.drawable.item_border_down);
			((Button)findViewById(R.id.btn_good_return)).setBackgroundColor(Color.WHITE);
			((Button)findViewById(R.id.btn_good_change)).setBackgroundColor(Color.WHITE);
			complainType="3";
			complainTypeString="退款";
			break;
		}
		complainCommentLayout.setVisibility(View.VISIBLE);
	}
	private class SearchComplainTask extends HttpAsyncTask<Ybm9065Response> {
		
		public SearchComplainTask(Ybm9065Response t,Context c) {
			super(t,c);
		}

		@Override
		protected void after(Ybm9065Response model) {
			// A null list leaves the display untouched.
			complainList=model.getComplainList();
			if(complainList!=null){
			// the response holds the full list, so rebuild the text instead of appending to the previous one
			complainComment.setLength(0);
			for(Ybm9065Response.OrderComplain complain:complainList){
				// Spaces are stripped from both fields. An empty comment skips its line, but the
				// result line and a blank line are always added, so two complaints, one with an
				// empty comment, give three text lines.
				String comment=complain.getComment().replaceAll(" ", "");
				String commentResult=complain.getComplainResult().replaceAll(" ","");
				if(!comment.equals("")){
				complainComment
				.append("申诉信息：" + comment + 
						" \n");
				}
				complainComment
				.append("申诉结果：" + commentResult + 
						" \n" +
						"\n");
				// Title and complainType follow the last complaint in the list whose type is 1, 2
				// or 3, so later follow-ups are sent with that type.
				if(complain.getComplainType()!=null){
					if(complain.getComplainType().equals("1")){
						complainCommentTitle.setText("已申请退货");
						complainType="1";
					}else if(complain.getComplainType().equals("2")){
						complainCommentTitle.setText("已申请换货");
						complainType="2";
					}else if(complain.getComplainType().equals("3")){
						complainCommentTitle.setText("已申请退款");
						complainType="3";
					}
				}
			}
			complainCommentEdit.setText(complainComment);
			complainCommentLayout.setVisibility(View.VISIBLE);

		}
		}
	}
	
	private class SubmitComplainTask extends HttpAsyncTask<Ybm9064Response> {
		
		public SubmitComplainTask(Ybm9064Response t,Context c) {
			super(t,c);
		}

		@Override
		protected void after(Ybm9064Response model) {
			// Only the first submission shows the toast, copies the comment into the display and
			// adds the order id to the shared list. For follow-ups the search task started
			// alongside refreshes the display instead.
			if(!isComplain){
				ToastUtil.show("提交成功！");
				complainCommentEdit.setText(comment);
				GlobalDataStore.orderIdList.add(mOrder.getOrderId());
			}
			// From here on the screen is in complaint mode: the title reflects complainType, the
			// button becomes an add button and the type picker is hidden.
			isComplain=true;
			if(complainType.equals("1")){
				complainCommentTitle.setText("已申请退货");
			}else if(complainType.equals("2")){
				complainCommentTitle.setText("已申请换货");
			}else if(complainType.equals("3")){
				complainCommentTitle.setText("已申请退款");
			}
			mBtnGoodReturn.setText("添加");
			complainCommentLayout.setVisibility(View.VISIBLE);
			returnTypeLayout.setVisibility(View.GONE);
			findViewById(R.id.good_return_layout).setVisibility(View.GONE);

		}
		
	}
	
	/**
	 * Sums from zero in BigDecimal, so the result keeps the largest scale of the inputs; "100.00",
	 * "10" and "8.5" give "98.50". Any unparsable string throws NumberFormatException.
	 */
	private String actualPaymentCalculation(String totalprice,String couponsfee,String freight){
		BigDecimal pay=new BigDecimal("0");
		pay=pay.add(new BigDecimal(totalprice));
		pay=pay.subtract(new BigDecimal(couponsfee));
		pay=pay.add(new BigDecimal(freight));
		return pay.toString();
	}
}
