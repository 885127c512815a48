/*
 * Change-password screen: checks the old password, the new one and its repeat on the device, then
 * sends ybm9003 with the logged-in user's login name. When the task's after step runs, a dialog
 * opens whose OK sets RESULT_OK on the host activity and finishes it.
 */
package com.valvalio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9003Request;
import com.calvaria.mapp.model.rsp.Ybm9003Response;

/**
 * 修改密码
 */

public class ChangePsdFragment extends CommFragment implements View.OnClickListener {

	private EditText edit_oldPwd = null;
	private EditText edit_newPwd = null;
	private EditText edit_newPwdalgin = null;
	private Button btn_submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_changepwd, null);
		init(view);
		return view;
	}

	public void init(View view) {
		edit_oldPwd = (EditText) view
				.findViewById(R.id.edit_oldPwd);
		edit_newPwd = (EditText) view
				.findViewById(R.id.edit_newPwd);
		edit_newPwdalgin = (EditText) view
				.findViewById(R.id.edit_newPwdalgin);
		btn_submit = (Button) view.findViewById(R.id.btn_changePwd);

		btn_submit.setOnClickListener(this);
	}

	/**
	 * Checks run in order (old password length, new password length, repeat match), and the first
	 * failure shows a toast and sends nothing; e.g. a 5-character trimmed old password is
	 * rejected.
	 */
	public void changepwd() {
		if (edit_oldPwd.getText().toString().trim() == null
				|| edit_oldPwd.getText().toString().trim().length() < 6) {
			ToastUtil.show("请输入原密码（至少6位）");
			return;
		}
		if (edit_newPwd.getText().toString().trim() == null
				|| edit_newPwd.getText().toString().trim().length() < 6) {
			ToastUtil.show(getString(R.string.toast_input_newPwd));
		} else {
			// Both values are trimmed before comparing, so "secret1 " matches "secret1".
			if (!edit_newPwd.getText().toString().trim()
					.equals(edit_newPwdalgin.getText().toString().trim())) {
				ToastUtil.show(getString(R.string.toast_input_newPwdalgin));
			} else {

				// The trimmed values are sent, matching what was validated.
				Ybm9003Request request = new Ybm9003Request();
				request.setUserCode(GlobalDataStore.getLoginName());
				request.setOldPasscode(edit_oldPwd.getText().toString().trim());
				request.setNewPasscode(edit_newPwd.getText().toString().trim());

				new ChangePwdTask(new Ybm9003Response(), getActivity()).execute(
						request, "ybm9003");

			}
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_changePwd:
			changepwd();
			break;
		}
	}

	private class ChangePwdTask extends HttpAsyncTask<Ybm9003Response> {

		public ChangePwdTask(Ybm9003Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9003Response parsedResponse) {

			// The success dialog is shown whenever after runs; its OK returns RESULT_OK to the
			// caller and closes the screen.
			DialogUtil.showOkAlertDialog(mContext, "密码修改成功",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
					});
		}

		@Override
		protected void before() {
			super.before();
		}

	}
	
	

}
