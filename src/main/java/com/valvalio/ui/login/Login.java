/*
 * Login screen that restores saved credentials, sends a login request and then a user-info
 * request, and either closes with RESULT_OK or forces a password change first. onCreate wires the
 * views, builds the checkboxes before initLogin reads them, and may start login right away when
 * auto-login was saved. A successful ybm9001 reply stores the session and user data in
 * GlobalDataStore and chains the ybm9030 task. That task's reply decides between finishing and
 * opening ChangePwdActivity. onActivityResult keeps prompting until that screen returns RESULT_OK.
 * onPause writes the username, password and flags back to UserConfig.
 */
package com.valvalio.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.data.UserConfig;
import com.valvalio.framework.net.JsonService;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.pwd.ChangePwdActivity;
import com.valvalio.ui.pwd.FindPwdActivity;
import com.valvalio.ui.register.RegisterSimple;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9001Request;
import com.calvaria.mapp.model.req.Ybm9030Request;
import com.calvaria.mapp.model.rsp.Ybm9001Response;
import com.calvaria.mapp.model.rsp.Ybm9030Response;

public class Login extends UIActivity implements View.OnClickListener {

	private static final String TAG = Login.class.getSimpleName();
	private LinearLayout linear_findpwd, linear_register;

	private CheckBox mRemeberPwdCheckBox;
	private CheckBox mAutoLoginCheckBox;
	private UserConfig mUserConfig = null;

	private EditText mUserNameEditText = null;
	private EditText mPasswordEditText = null;
	/**
	 * Must stay equal to the case value 1 in onActivityResult, which matches the change-password
	 * result by that literal.
	 */
	private int REQUEST_CHANGEPWD = 1; // 修改密码

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.login);
		super.onCreate(savedInstanceState);

		mUserNameEditText = (EditText) findViewById(R.id.name_edittext);
		mPasswordEditText = (EditText) findViewById(R.id.password_edittext);

		linear_findpwd = (LinearLayout) findViewById(R.id.linear_findpwd);
		linear_findpwd.setOnClickListener(this);

		linear_register = (LinearLayout) findViewById(R.id.linear_register);
		linear_register.setOnClickListener(this);

		findViewById(R.id.login_button).setOnClickListener(this);

		mUserConfig = new UserConfig(this);

		// Records the JSON service location in the user config on every creation of this screen.
		mUserConfig.set("SERVICE_LOCATION", JsonService.SERVICE_LOCATION);

		mTitleBar = (TitleBar) findViewById(R.id.title_bar);

		mTitleBar.setTitle("登录");

		// Must run before initLogin, which calls setChecked on both checkboxes and would fail on
		// null fields otherwise.
		initCheckBox();
		initLogin();
	}

	/**
	 * 初始化用户名及密码
	 */
	private void initLogin() {
		String userName = mUserConfig.get("USER_NAME");

		Log.d(TAG, "saved username is: " + userName);

		mUserNameEditText.setText(userName);

		// With a saved username, focus jumps to the password box; a null or empty name leaves the
		// default focus.
		if (userName != null && !"".equals(userName)) {
			mPasswordEditText.requestFocus();
		}
		// Flags are stored as the strings "1" and "0" by onPause; any other value, including null,
		// counts as off.
		if ("1".equals(mUserConfig.get("IS_REMEBER_PWD"))) {
			mRemeberPwdCheckBox.setChecked(true);
			mPasswordEditText.setText(mUserConfig.get("PASSWORD"));
		}
		if ("1".equals(mUserConfig.get("IS_AUTO_LOGIN"))) {
			mAutoLoginCheckBox.setChecked(true);
			// Starts login during onCreate with the restored fields. If the password was not
			// remembered, the box is empty and the click only shows the enter-password toast.
			findViewById(R.id.login_button).performClick();
		}
	}

	/**
	 * 初始化CheckBox
	 */
	private void initCheckBox() {
		mRemeberPwdCheckBox = (CheckBox) findViewById(R.id.remember_pwd_checkbox);
		mAutoLoginCheckBox = (CheckBox) findViewById(R.id.auto_login_checkbox);

		mRemeberPwdCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		mAutoLoginCheckBox.setOnCheckedChangeListener(checkedChangeListener);
	}

	/**
	 * Only the auto-login box is acted on: checking it also checks remember-password. Unchecking
	 * it, or toggling remember-password, changes nothing else, so both flags can end up as auto on
	 * and remember off.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (buttonView == mAutoLoginCheckBox) {
				if (isChecked) {
					mRemeberPwdCheckBox.setChecked(true);
				}
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including when this screen finishes after login. The username is
		// always saved. The password is saved only while remember-password is checked, and an
		// unchecked box leaves the last stored password in place.
		mUserConfig.set("USER_NAME", mUserNameEditText.getText()
				.toString());

		if (mRemeberPwdCheckBox.isChecked()) {
			mUserConfig.set("IS_REMEBER_PWD", "1");
			mUserConfig.set("PASSWORD", mPasswordEditText.getText()
					.toString());
		} else {
			mUserConfig.set("IS_REMEBER_PWD", "0");
		}

		if (mAutoLoginCheckBox.isChecked()) {
			mUserConfig.set("IS_AUTO_LOGIN", "1");
		} else {
			mUserConfig.set("IS_AUTO_LOGIN", "0");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.linear_register:

			// submitType "0" is passed in the extras for RegisterSimple to read.
			intent = new Intent(this, RegisterSimple.class);
			Bundle bundle = new Bundle();
			bundle.putString("submitType", "0");
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		case R.id.linear_findpwd:

			goNext(FindPwdActivity.class, null);

			break;
		case R.id.login_button:
			hideSoftInput();
			// Both values are trimmed, so input made only of spaces counts as empty and hits the
			// toast branches below.
			String username = mUserNameEditText.getText().toString().trim();
			String password = mPasswordEditText.getText().toString().trim();
			if (username == null || username.length() < 1) {
				ToastUtil.show(getString(R.string.toast_input_username));
			} else if (password == null || password.length() < 1) {
				ToastUtil.show(getString(R.string.toast_input_password));
			} else {
				// The first three entries of the returned array fill the imsi, imei and version
				// fields, in that order.
				String[] info = Helper.getPhoneInfo(this);

				Ybm9001Request req = new Ybm9001Request();
				req.setUsercode(username);
				// The password goes out as Helper.md5 of the trimmed text, not as typed.
				req.setPwd(Helper.md5(password));
				req.setImsi(info[0]);
				req.setImei(info[1]);
				req.setVersion(info[2]);
				req.setBrand(Build.MANUFACTURER);
				req.setModel(Build.MODEL);
				req.setOs(Build.VERSION.RELEASE);
				req.setDeviceType("aPhone");
				req.setSysType("xlc");

				// The second argument is the service code for the request.
				new LoginTask(new Ybm9001Response(), this).execute(req,
						"ybm9001");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Case 1 is REQUEST_CHANGEPWD. RESULT_OK from ChangePwdActivity closes login successfully.
		// Any other result shows the same prompt again and relaunches the change screen, so the
		// user cannot leave this flow with an unchanged password.
		case 1:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			} else {
				DialogUtil.showOkAlertDialog(Login.this, "欢迎使用车小虎，为了您的账户安全，请先修改密码",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(Login.this,
										ChangePwdActivity.class);
								startActivityForResult(intent,
										REQUEST_CHANGEPWD);
								DialogUtil.dismissDialog();
							}
						});
			}
			break;

		default:
			break;
		}

	}

	private class LoginTask extends HttpAsyncTask<Ybm9001Response> {

		public LoginTask(Ybm9001Response rsp, Context context) {
			super(rsp, context);

			isOperateRspCode = true;

		}

		@Override
		protected void after(Ybm9001Response result) {
			// Only response code "0000" counts as success. On success the dialog is left open, and
			// UserInfoTask dismisses it. On failure the server message is shown and the dialog is
			// dismissed here.
			if ("0000".equals(header.getRespCode())) {
				JsonService.setHttpSessionId(result.getSessionId());
				GlobalDataStore.setLoginName(mUserNameEditText.getText()
						.toString());
				GlobalDataStore.setUserType(result.getUsertype());
				// UserInfoTask reads changePwdFlag from this list, so it must be stored before
				// that task runs.
				GlobalDataStore.setSysParamList(result.getParams());
				new UserInfoTask(new Ybm9030Response(), mContext).execute(
						new Ybm9030Request(), "ybm9030");

			} else {
				ToastUtil.show(header.getRespMsg());
				DialogUtil.dismissDialog();
			}
		}

		@Override
		protected void before() {
			super.before();
		}

	}

	private class UserInfoTask extends HttpAsyncTask<Ybm9030Response> {

		public UserInfoTask(Ybm9030Response rsp, Context context) {
			super(rsp, context);

			isOperateRspCode = true;

		}

		@Override
		protected void after(Ybm9030Response result) {
			// Dismissed on every outcome, which closes the dialog that LoginTask leaves open on
			// success.
			DialogUtil.dismissDialog();
			if ("0000".equals(header.getRespCode())) {
				GlobalDataStore.setmDetailField(result);
				// Only the exact string "true" forces the password change. Any other value takes
				// the else branch, sets the three update flags and finishes with RESULT_OK.
				String flag = ((Ybm9001Response.SysParam) GlobalDataStore
						.getSysParamList().get("changePwdFlag")).getValue();
				if (flag.equals("true")) {
					DialogUtil.showOkAlertDialog(Login.this, "欢迎使用车小虎，为了您的账户安全，请先修改密码",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(Login.this,
											ChangePwdActivity.class);
									startActivityForResult(intent,
											REQUEST_CHANGEPWD);
									DialogUtil.dismissDialog();
								}
							});

				} else {
					GlobalDataStore.setUpdateCart(true);
					GlobalDataStore.setUpdateOrder(true);
					GlobalDataStore.setUpdateScrm(true);
					setResult(RESULT_OK);
					finish();
				}

			} else {
				ToastUtil.show(header.getRespMsg());
			}
		}

		@Override
		protected void before() {
		}
	}
}
