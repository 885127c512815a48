/*
 * Renders the HTML string from the "html" extra in a WebView as UTF-8 text/html with no base URL,
 * on top of AlipayActivity's setup.
 */
package com.valvalio.ui.order;

import android.os.Bundle;
import android.webkit.WebView;

import com.valvalio.alipay.sdk.pay.AlipayActivity;
import com.valvalio.shwsc.R;

public class PayWebActivity extends AlipayActivity {
	private WebView mWebView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_web);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "UTF-8", null);
	}
}
