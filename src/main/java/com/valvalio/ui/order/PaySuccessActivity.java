/*
 * Shows the result screen after a payment: the amount actually paid for the order passed in the
 * "order" extra, plus an optional lucky-draw prompt. On create it sends a ybm9075 request.
 * LottryDrawTask.after turns the response into lotteryDrawUrl and, when a tip exists and the
 * current time is inside the response's start/end window, opens a dialog. The dialog's positive
 * button starts LotteryDrawActivity for a result. Either the title bar's home button or an OK
 * result from that activity flags the shared order fragment and returns home.
 */
package com.valvalio.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.lotterydraw.LotteryDrawActivity;
import com.valvalio.ui.main.MainTab;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.MoneyUtils;
import com.calvaria.mapp.model.req.Ybm9075Request;
import com.calvaria.mapp.model.rsp.Ybm9028Response;
import com.calvaria.mapp.model.rsp.Ybm9075Response;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaySuccessActivity extends UIActivity implements View.OnClickListener {
	private Ybm9028Response.OrderMainInfo mOrder; //主订单
	/**
	 * Request code for LotteryDrawActivity, matched again in onActivityResult.
	 */
	private int LOTTERY_DRAW_REQUEST = 100;
	/**
	 * Empty until after() builds it, and the dialog listener launches nothing while it is empty.
	 */
	private String lotteryDrawUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		// The extra must be a Ybm9028Response.OrderMainInfo, because initView reads getActualPay
		// from it.
		mOrder = (Ybm9028Response.OrderMainInfo) getIntent().getSerializableExtra("order");
		// The lottery request is fired before the views are set up, and its dialog appears only
		// when the response arrives.
		initLottryDialog();
		initTitle();
		initView();
	}
	
	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("支付结果");
		mTitleBar.getLeftButtonView().setVisibility(View.GONE);
		// Passes this activity as the listener, so onClick tells the home button apart by
		// comparing against getRightButtonView().
		mTitleBar.setRightAsCustom(R.drawable.title_home, this);
	}
	
	// Back navigation is disabled on the payment result screen
	@Override
	public void onBackPressed() {
		
	}
	private void initLottryDialog(){
		// A fresh response object is handed in for the task to fill, along with the request and
		// its "ybm9075" code string.
		new LottryDrawTask(new Ybm9075Response(), this).execute(new Ybm9075Request(), "ybm9075");
	}
	private void initView() {
		((TextView) findViewById(R.id.price_textview)).setText(MoneyUtils.formatToMoney(mOrder.getActualPay()));
		findViewById(R.id.order_detail_layout).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.order_detail_layout) {
			
		} else if (mTitleBar.getRightButtonView() == v) {
			// Sets the static reload flag on MainTab's order fragment before goHome.
			MainTab.mOrderFragment.isNeedLoad = true;
			goHome();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the lottery request leads home; any other result leaves the user
		// on this screen.
		if(requestCode == LOTTERY_DRAW_REQUEST  && resultCode == Activity.RESULT_OK){
			MainTab.mOrderFragment.isNeedLoad = true;
			goHome();
		}
	}
	
	
	private class LottryDrawTask extends HttpAsyncTask<Ybm9075Response>{
		
		public LottryDrawTask(Ybm9075Response response, Context context) {
			super(response, context);
		}
		
		@Override
		protected void after(Ybm9075Response response) {
			// Concatenates the lucky URL, "?userLoginName=" and the login name; for example, a
			// lucky URL ending "/draw" with login "u1" gives ".../draw?userLoginName=u1".
			lotteryDrawUrl = response.getLuckyUrl()+"?userLoginName="+GlobalDataStore.getLoginName();
			String star = response.getStartTime();
			String end = response.getEndTime();
			boolean flag = false;
			// If either bound is null, flag stays false and no dialog is shown.
			if(star!=null && end!=null){
				flag = isInTime(star,end);
			}
			if(response.getTip() != null && flag){
				// Both buttons share one listener, which acts only on BUTTON_POSITIVE.
				DialogUtil.showCustomAlertDialogWithMessage(PaySuccessActivity.this, "幸运大抽奖活动",
						response.getTip().toString(), "好的，去试试", "不用了,谢谢！", mLotteryDialogListener,
						mLotteryDialogListener);
			}
		}
	}
	private DialogInterface.OnClickListener mLotteryDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				Intent intent = new Intent(PaySuccessActivity.this, LotteryDrawActivity.class);
				if(!lotteryDrawUrl.equals("")){
					intent.putExtra("url", lotteryDrawUrl);
					intent.putExtra("title", "幸运大抽奖");
					// The outcome comes back through onActivityResult under LOTTERY_DRAW_REQUEST.
					startActivityForResult(intent, LOTTERY_DRAW_REQUEST);
				}
			}
		}
	};
	
	/**
	 * Parses both bounds as "yyyy-MM-dd HH:mm:ss" and returns true only when now is strictly after
	 * the start and strictly before the end, so a moment equal to either bound gives false. Any
	 * parse exception leaves the result false.
	 */
	public boolean isInTime(String star , String end){
        SimpleDateFormat localTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        boolean flag = false;
        try {
            Date sdate=localTime.parse(star);
            Date edate=localTime.parse(end);
            Date date = new Date();
            System.out.println(sdate.getTime() + "##" + sdate.getTime() + "##" + edate.getTime());
            if (date.after(sdate) && date.before(edate)) {
                System.out.println("true");
                flag = true;
            }
        }catch (Exception e){

        }
        return flag;
    }
}
