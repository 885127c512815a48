/*
 * Binds a coupon to the user's account from a code typed into a text field. The submit button
 * ignores blank input, showing a toast, and otherwise sends the code in an ybm9066 request. When
 * the task's after callback runs, it clears the field and shows a success toast.
 */
package com.valvalio.ui.myinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9066Request;
import com.calvaria.mapp.model.rsp.Ybm9066Response;

/**
 * “绑定优惠券” 页面
 *
 */

public class CouponBoundActivity extends UIActivity {
	private Button mBtnSubmit;
	private EditText mEtCouponNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_coupon_bound);
		
		this.initTitle();
		
		mBtnSubmit = (Button) this.findViewById(R.id.btn_submit);
		mEtCouponNum = (EditText) this.findViewById(R.id.et_coupon_num);
		
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String couponNum = CouponBoundActivity.this.mEtCouponNum.getText().toString();
				// A blank or whitespace-only code is rejected here, so no request is sent for it.
				if(StringUtils.isBlank(couponNum)) {
					ToastUtil.show("请输入优惠码");
				} else {
					Ybm9066Request req = new Ybm9066Request();
					req.setCouponscode(couponNum);
					new SubmitCouponsNumTask(new Ybm9066Response(), CouponBoundActivity.this).execute(req,"ybm9066");
				}
			}
		});
	}
	
	private void initTitle() {
		mTitleBar=(TitleBar)findViewById(R.id.title_bar);
		mTitleBar.setTitle("优惠券绑定");
	}
	
	/**
	 * 提交优惠券绑定请求
	 *
	 */
	private class SubmitCouponsNumTask extends HttpAsyncTask<Ybm9066Response> {
		
		public SubmitCouponsNumTask(Ybm9066Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9066Response response) {
			// Clearing the field means a second tap sends nothing until a new code is typed.
			mEtCouponNum.setText("");
			Toast.makeText(CouponBoundActivity.this, "优惠券绑定成功！", Toast.LENGTH_SHORT).show();
		}
	}
}
