package com.valvalio.ui.lotterydraw;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

/**
 * Shows the page named by the extra "url" under the title from the extra "title". Closing it
 * answers RESULT_OK, which PaySuccessActivity takes as the sign to go home.
 */
public class LotteryDrawActivity extends UIActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_draw);
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle(getIntent().getStringExtra("title"));
		mTitleBar.setLeftAsBackButton();

		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this view rather than in an outside browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra("url"));
		setResult(Activity.RESULT_OK);
	}

}
