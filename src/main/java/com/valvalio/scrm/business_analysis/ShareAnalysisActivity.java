/*
 * Shows a sharing screen whose title-bar right button, drawn with a plus icon, opens a ShareSDK
 * one-key share panel. The panel title is the logged-in user's name followed by a fixed suffix,
 * and the text and links are set before the panel is shown.
 */
package com.valvalio.scrm.business_analysis;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

/**
 * 编辑分享
 *
 */
public class ShareAnalysisActivity extends UIActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_analysis);
		initTitle();
	}
	 /**
     * 初始化头部标题栏相关组件
     */
    @SuppressLint("NewApi")
	private void initTitle(){
    	mTitleBar = (TitleBar)this.findViewById(R.id.title_bar);
    	mTitleBar.setTitle("编辑分享");
    	mTitleBar.getRightButtonView().setBackgroundDrawable(getResources().getDrawable(R.drawable.title_plus));
    	// The right button acts as the OK action and opens the share panel.
    	mTitleBar.setRightAsOkButton(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
    }
    private void showShare() {
		 // The SDK is initialised on every share, before the OnekeyShare panel is built.
		 ShareSDK.initSDK(this);
		 OnekeyShare oks = new OnekeyShare();
		 //关闭sso授权
		 oks.disableSSOWhenAuthorize(); 
		 oks.setTitleUrl("http://www.baidu.com");
		 oks.setComment("微名片"); 
		 // site是分享此内容的网站名称
		 oks.setSite(getString(R.string.app_name));
		 // siteUrl是分享此内容的网站地址
		 oks.setSiteUrl("http://www.baidu.com");
		 // The title is built from the login name held in GlobalDataStore.
		 oks.setTitle(GlobalDataStore.getLoginName()+"的经营分析");// 标题
		 oks.setText("经营分析");// 分享文本
		 oks.setUrl("http://www.baidu.com");
		 // 启动分享GUI
		 oks.show(this);
	}
}
