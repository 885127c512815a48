/*
 * Shows the user's micro card and lets them share it or open its details. onCreate sends a ybm9076
 * request through MicroCardTask. A response with a surname fills the head image, name, position
 * and phone and is kept as personInfo. A response without one sends the user to
 * CreateMicroCardActivity and closes this screen. The person-info icon passes personInfo to
 * PersonInfoActivity, an OK result from there fetches the card again, and sharing uses the card
 * and head-image URLs saved from the last response.
 */
package com.valvalio.scrm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9076Request;
import com.calvaria.mapp.model.rsp.Ybm9076Response;

/**     
 * @ClassName: MicroCardActivity
 * @Description: 微名片
 */
public class MicroCardActivity extends UIActivity implements View.OnClickListener {

	private ImageView headImg;//头像
	private TextView nameTv;//姓名
	private TextView positionTv;//职位
	private TextView phoneTv;//电话
	
	/**
	 * Null until the first response with a surname arrives, then sent as a Serializable extra to
	 * PersonInfoActivity.
	 */
	private Ybm9076Response personInfo;//个人信息

	private ImageView personInFo_iv;//个人信息查看页面
	/**
	 * Request code matched in onActivityResult.
	 */
	private int REQUEST_PERSONINFO = 0;
	                              
	private LinearLayout backLayout;//返回布局
	private ImageButton backBtn;//返回按钮
	
	private ImageButton shareBtn;//分享按钮
	
	/**
	 * Both stay empty until a response fills them, so sharing before then passes empty URLs.
	 */
	private String headUrl = "";//头像图片的网络地址
	private String microCardUrl = "";//微名片主页的网络地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is set up before the layout, and showShare sets it up again before each share.
		ShareSDK.initSDK(this);
		setContentView(R.layout.activity_micro_card);
		initView();
		setPersonInfo();
	}

	/**     
	 * @Title: initView
	 * @Description: 初始化View
	 */
	private void initView() {
		headImg = (ImageView) findViewById(R.id.head_img);
		nameTv = (TextView) findViewById(R.id.name_tv);
		positionTv = (TextView) findViewById(R.id.position_tv);
		phoneTv = (TextView) findViewById(R.id.phone_tv);
		personInFo_iv = (ImageView) findViewById(R.id.person_info_iv);
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		backBtn = (ImageButton) findViewById(R.id.left_button);
		shareBtn = (ImageButton) findViewById(R.id.share_btn);

		personInFo_iv.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
	}

	/**     
	 * @Title: setPersonInfo
	 * @Description: 设置个人信息
	 */
	private void setPersonInfo() {
		// The request carries no fields, and the code ybm9076 selects the call.
		new MicroCardTask(new Ybm9076Response(),
		        MicroCardActivity.this).execute(new Ybm9076Request(), "ybm9076");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back layout and the back button both just close the screen.
		case R.id.layout_back:
			finish();
			break;
		case R.id.left_button:
			finish();
			break;
		case R.id.share_btn:
			showShare();
			break;
		case R.id.person_info_iv:
			Intent intent = new Intent(MicroCardActivity.this, PersonInfoActivity.class);
			Bundle bundle = new Bundle();
			// personInfo is serialized into the bundle under the key personInfo.
			bundle.putSerializable("personInfo", personInfo);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_PERSONINFO);
			break;

		default:
			break;
		}
	}
	
	
	private void showShare() {
		ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize(); 

        oks.setTitleUrl(microCardUrl);
           oks.setComment("微名片");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(microCardUrl);

        // nameTv already holds surname plus name, so the title is that full name followed by the
        // suffix.
        oks.setTitle(nameTv.getText() + "的微名片");
        oks.setText("微名片详情");
        oks.setImageUrl(headUrl);
        oks.setUrl(microCardUrl);
		
        // 启动分享GUI
        oks.show(MicroCardActivity.this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from PersonInfoActivity refreshes the card, and other results are
		// ignored.
		if (requestCode == REQUEST_PERSONINFO) {
			if (resultCode == RESULT_OK) {
				setPersonInfo();
			}
		}
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
	private class MicroCardTask extends HttpAsyncTask<Ybm9076Response> {

		public MicroCardTask(Ybm9076Response t, Context c) {
			super(t, c);
		}
		
        @Override
        protected void after(Ybm9076Response rsp) {
        	// A null surname is treated as meaning no card exists yet.
        	if(rsp.getSurName()!=null){
        		microCardUrl = rsp.getUrl();
        		headUrl = rsp.getSignPic();
        		new LoadImageTask(headImg, true)
        		.execute(rsp.getSignPic());//设置头像
    			nameTv.setText(rsp.getSurName() + rsp.getName());
    			positionTv.setText(rsp.getPosition());
    			// The phone number is not part of the card response and comes from the detail
    			// record in GlobalDataStore.
    			phoneTv.setText(GlobalDataStore.getmDetailField().getMobilePhone());
    			
    			personInfo = rsp;
        	}else {
        		ToastUtil.show("暂无您的微名片信息，请先创建您的微名片");
        		// The create screen is started without a request code and this screen is finished,
        		// so nothing here waits for the create result.
        		Intent intent = new Intent(MicroCardActivity.this, CreateMicroCardActivity.class);
    			startActivity(intent);
    			finish();
            }

        }
        
	}
}
