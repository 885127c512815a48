/*
 * Pays for an order through a web page. It builds a GET URL to a "/pay" endpoint from the order
 * id, a URL-encoded subject and the actual amount, then loads it into a JavaScript-enabled
 * WebView. MyWebViewClient keeps every navigation inside the WebView and shows a progress dialog
 * while each page loads. When a finished URL signals success, it ends the activity with RESULT_OK.
 */
package com.valvalio.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DialogUtil;
import com.calvaria.mapp.model.rsp.Ybm9028Response;

import java.net.URLEncoder;

@SuppressLint("SetJavaScriptEnabled")
public class WebPayActivity extends UIActivity implements View.OnClickListener {
	private Ybm9028Response.OrderMainInfo mOrder; 		//主订单
	private WebView mWebview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_pay);
		// Required, because initView reads getOrderId and getActualPay from it.
		mOrder = (Ybm9028Response.OrderMainInfo) getIntent().getSerializableExtra("order");
		initTitle();
		initView();
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle("支付宝网页支付");
	}
	
	private void initView() {
		mWebview = (WebView) findViewById(R.id.web_pay_webview);
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置JS脚本允许执行
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);// 显示缩放按钮

		mWebview.setWebViewClient(new MyWebViewClient());
		String subject = "";
		try {
			// If encoding fails, subject stays "" and the URL is still built.
			subject = URLEncoder.encode("汽配商品", "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseUrl = "http://www.autoparts-shop.example/rest";
		// Drops the last path segment and appends "/pay", so a base ending in "/rest" becomes the
		// same prefix ending in "/pay".
		String TRADE_URL = baseUrl.substring(0,baseUrl.lastIndexOf("/"))+"/pay";
		StringBuilder builder = new StringBuilder(TRADE_URL + "");
		builder.append("?WIDseller_email=" + "finance@autoparts-shop.example")
				.append("&WIDout_trade_no=" + mOrder.getOrderId())
				.append("&WIDsubject=" + subject)
				.append("&WIDtotal_fee=" + mOrder.getActualPay());
		Log.d("url", builder.toString());
		mWebview.loadUrl(builder.toString());
	}
	@Override
	public void onClick(View v) {
		
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps every link inside this WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each page start shows the progress dialog, and the matching onPageFinished dismisses
			// it.
			DialogUtil.showProgressDialog(WebPayActivity.this);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			System.out.println("web pay url:" + url);
			DialogUtil.dismissDialog();
			// A substring match anywhere in the finished URL counts as success, and the caller
			// receives RESULT_OK with an empty intent.
			if (url.contains("success") || url.contains("验证成功")) {
				setResult(Activity.RESULT_OK, new Intent());
				finish();
			}
		}
	}
}
