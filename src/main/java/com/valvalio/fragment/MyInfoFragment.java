package com.valvalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.comm.TabHost;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.data.UserConfig;
import com.valvalio.framework.net.JsonService;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.me.part.AccountManger;
import com.valvalio.me.part.SellerCollect;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.login.InfoSet;
import com.valvalio.ui.login.Login;
import com.valvalio.ui.myinfo.AboutUsActivity;
import com.valvalio.ui.myinfo.AddressListActivity;
import com.valvalio.ui.myinfo.CouponBoundActivity;
import com.valvalio.ui.myinfo.MyWalletActivity;
import com.valvalio.ui.pwd.ChangePwdActivity;
import com.calvaria.mapp.model.req.Ybm9031Request;
import com.calvaria.mapp.model.rsp.Ybm9031Response;

/**
 * 类说明：我的Fragment，未登录时只显示登录/注册，登录后显示用户名及各功能入口
 */
public class MyInfoFragment extends CommFragment implements View.OnClickListener {

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_infomation_login, null);
		TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
		titleBar.setTitle("我");
		titleBar.getLeftButtonView().setVisibility(View.GONE);
		int[] ids = { R.id.login_or_register, R.id.my_wallet, R.id.coupon_button,
				R.id.account_manager, R.id.collection, R.id.receiver_address_btn,
				R.id.change_pwd, R.id.about_us, R.id.setting, R.id.exit };
		for (int id : ids) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}

	/**
	 * 按登录状态切换显示：登录后显示用户名、需登录的功能行及退出按钮
	 */
	private void refresh() {
		if (view == null) {
			return;
		}
		boolean login = GlobalDataStore.isLogin();
		int loginShow = login ? View.VISIBLE : View.GONE;
		view.findViewById(R.id.myinfo).setVisibility(loginShow);
		view.findViewById(R.id.table).setVisibility(loginShow);
		view.findViewById(R.id.exit).setVisibility(loginShow);
		view.findViewById(R.id.login_or_register).setVisibility(login ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.name_edit)).setText(login ? GlobalDataStore.getLoginName() : "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_or_register:
			go(Login.class);
			break;
		case R.id.my_wallet:
			go(MyWalletActivity.class);
			break;
		case R.id.coupon_button:
			go(CouponBoundActivity.class);
			break;
		case R.id.account_manager:
			// 账号管理页需要子账号列表，先查询再打开
			new SubUserTask(new Ybm9031Response(), getActivity()).execute(
					new Ybm9031Request(), "ybm9031");
			break;
		case R.id.collection:
			Intent collect = new Intent(getActivity(), SellerCollect.class);
			collect.putExtra("enterFlag", 0);
			startActivity(collect);
			break;
		case R.id.receiver_address_btn:
			Intent address = new Intent(getActivity(), AddressListActivity.class);
			address.putExtra("flag", 0);
			startActivity(address);
			break;
		case R.id.change_pwd:
			go(ChangePwdActivity.class);
			break;
		case R.id.about_us:
			go(AboutUsActivity.class);
			break;
		case R.id.setting:
			go(InfoSet.class);
			break;
		case R.id.exit:
			logout();
			break;
		}
	}

	private void go(Class<?> clazz) {
		startActivity(new Intent(getActivity(), clazz));
	}

	/**
	 * 退出登录：清除会话及用户信息，关闭自动登录，回到首页
	 */
	private void logout() {
		JsonService.setHttpSessionId("");
		GlobalDataStore.setLoginName(null);
		GlobalDataStore.setUserType(null);
		GlobalDataStore.setmDetailField(null);
		new UserConfig(getActivity()).set(UserConfig.IS_AUTO_LOGIN, "0");
		refresh();
		((TabHost) getActivity().findViewById(R.id.tab)).performTab(0);
	}

	private class SubUserTask extends HttpAsyncTask<Ybm9031Response> {

		public SubUserTask(Ybm9031Response rsp, Context context) {
			super(rsp, context);
		}

		@Override
		protected void after(Ybm9031Response response) {
			Intent intent = new Intent(getActivity(), AccountManger.class);
			intent.putExtra("suibianba", response);
			startActivity(intent);
		}
	}
}
