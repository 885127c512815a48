/*
 * Lets the signed-in user enter an old and a new password on a screen whose user name field is
 * prefilled from GlobalDataStore's login name. onCreate binds the views and registers the activity
 * as the confirm button's click listener. onClick reads both password fields. Only when neither is
 * empty does it show an OK dialog whose button closes the activity; otherwise a toast asks for
 * both values.
 */
package com.valvalio.ui.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.ToastUtil;

public class ChangePassword extends UIActivity implements View.OnClickListener {

	private EditText mUserNameEditText;
	private EditText mOldPwdEditText;
	private EditText mNewPwdEditText;
	private Button mConfirmButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle(getString(R.string.change_pwd));
		mUserNameEditText = (EditText) findViewById(R.id.user_name_edittext);
		mOldPwdEditText = (EditText) findViewById(R.id.old_pwd_edittext);
		mNewPwdEditText = (EditText) findViewById(R.id.new_pwd_edittext);
		mUserNameEditText.setText(GlobalDataStore.getLoginName());
		mConfirmButton = (Button) findViewById(R.id.confirm_button);
		
		mConfirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mConfirmButton) {
			String oldPwd = mOldPwdEditText.getText().toString();
			String newPwd = mNewPwdEditText.getText().toString();
			
			// Both checks compare the raw text with the empty string, so a field holding only
			// spaces counts as filled.
			if (!"".equals(oldPwd) && !"".equals(newPwd)) {
				DialogUtil.showOkAlertDialog(this, getString(R.string.change_pwd_success), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			} else {
				ToastUtil.show(R.string.input_old_and_new_pwd);
			}
		}
	}
}
