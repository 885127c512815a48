/*
 * Runs a two-step password reset by phone number. The code button validates the phone and sends a
 * Ybm9004Request under "ybm9013"; on response code "0000", YanZhengTask hides the first layout and
 * shows the reset layout. The reset button checks the code and both password fields, then sends a
 * Ybm9014Request under "ybm9014" with the phone, the code and the Helper.md5 result of the new
 * password. On "0000", ResetPwd opens Login and finishes the host activity. Both steps read the
 * same phone field, so it must still hold the number used in the first step.
 */
package com.valvalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.login.Login;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.MatcherUtil;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9004Request;
import com.calvaria.mapp.model.req.Ybm9014Request;
import com.calvaria.mapp.model.rsp.Ybm9004Response;

public class FindpsdFragment extends CommFragment implements View.OnClickListener {

	private Button btn_yanzheng;// 验证码 按钮
	private Button reset_button;// 重设密码 按钮
	private EditText edit_newPwd;// 新密码
	private EditText edit_newPwdalgin;// 重复新密码
	private EditText edit_phones;// 输入手机号码
	private EditText edit_yanzhengma;// 输入验证码
	private LinearLayout linear1;// 第一部分的布局
	private RelativeLayout relative1;// 重设部分的布局

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_findpwd, null);
		btn_yanzheng = (Button) view.findViewById(R.id.btn_yanzheng);
		reset_button = (Button) view.findViewById(R.id.btn_findPwd);
		edit_newPwd = (EditText) view.findViewById(R.id.edit_newPwd);
		edit_newPwdalgin = (EditText) view.findViewById(R.id.edit_newPwdalgin);
		edit_phones = (EditText) view.findViewById(R.id.edit_phones);
		edit_yanzhengma = (EditText) view.findViewById(R.id.edit_yanzhengma);
		linear1 = (LinearLayout) view.findViewById(R.id.linear1);
		relative1 = (RelativeLayout) view.findViewById(R.id.linear2);
		btn_yanzheng.setOnClickListener(this);
		reset_button.setOnClickListener(this);
		return view;
	}

	/**
	 * Repeats the lookups and listener wiring of onCreateView for a given view, leaving the fields
	 * pointing at that view's widgets.
	 */
	public void init(View view) {

		btn_yanzheng = (Button) view.findViewById(R.id.btn_yanzheng);
		reset_button = (Button) view.findViewById(R.id.btn_findPwd);
		edit_newPwd = (EditText) view.findViewById(R.id.edit_newPwd);
		edit_newPwdalgin = (EditText) view.findViewById(R.id.edit_newPwdalgin);
		edit_phones = (EditText) view.findViewById(R.id.edit_phones);
		edit_yanzhengma = (EditText) view.findViewById(R.id.edit_yanzhengma);
		linear1 = (LinearLayout) view.findViewById(R.id.linear1);
		relative1 = (RelativeLayout) view.findViewById(R.id.linear2);
		btn_yanzheng.setOnClickListener(this);
		reset_button.setOnClickListener(this);

	}

	public void yanzheng() {
		System.out.println();
		// The number must be non-empty after trimming and pass MatcherUtil.matchesPhone; the
		// trimmed text is what gets sent.
		if (edit_phones.getText().toString().trim() == null
				|| edit_phones.getText().toString().trim().length() < 1
				|| !MatcherUtil.matchesPhone(edit_phones.getText().toString()
						.trim())) {
			ToastUtil.show(getString(R.string.toast_input_findPwdmobilePhone));
		} else {
			Ybm9004Request req = new Ybm9004Request();
			// Business type "2" is sent together with the trimmed phone number as the user code.
			req.setBusitype("2");
			req.setUserCode(edit_phones.getText().toString().trim());
			new YanZhengTask(new Ybm9004Response(), getActivity()).execute(req,
					"ybm9013");
		}
	}

	public void resetPwd() {
		// The code is rejected when its untrimmed length exceeds 6 or its trimmed form is empty.
		// For example, "12345 " with a trailing space has length 6 and passes, while "1234567"
		// fails.
		if (edit_yanzhengma.getText().toString().length() > 6
				|| edit_yanzhengma.getText().toString().trim() == null
				|| edit_yanzhengma.getText().toString().trim().length() < 1) {
			ToastUtil.show(getString(R.string.toast_input_yanzhengma));
		} else if (edit_newPwd.getText().toString().trim() == null
				|| edit_newPwd.getText().toString().trim().length() < 6) {
			ToastUtil.show(getString(R.string.toast_input_newPwd));
		} else if (!edit_newPwd.getText().toString().trim()
				.equals(edit_newPwdalgin.getText().toString().trim())) {
			ToastUtil.show(getString(R.string.toast_input_newPwdalgin));
		} else {
			Ybm9014Request req = new Ybm9014Request();
			req.setUserCode(edit_phones.getText().toString().trim());
			req.setCheckcode(edit_yanzhengma.getText().toString().trim());
			// The request carries the Helper.md5 result of the trimmed password rather than the
			// typed text.
			req.setNewpwd(Helper.md5(edit_newPwd.getText().toString().trim()));
			new ResetPwd(new Ybm9004Response(), getActivity()).execute(req,
					"ybm9014");
		}

	}

	@Override
	public void onClick(View v) {
		// Only the two buttons wired in onCreateView use this listener; any other id matches no
		// case and does nothing.
		switch (v.getId()) {
		case R.id.btn_yanzheng:
			yanzheng();

			break;
		case R.id.btn_findPwd:
			resetPwd();
			break;

		}

	}

	/** 验证手机 */
	private class YanZhengTask extends HttpAsyncTask<Ybm9004Response> {
		public YanZhengTask(Ybm9004Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9004Response parsedResponse) {
			// The dialog is dismissed before the result is checked, so it closes on failure as
			// well as on success.
			DialogUtil.dismissDialog();
			// Only "0000" swaps the layouts; any other code leaves the phone step visible and
			// shows the busy toast.
			if ("0000".equals(header.getRespCode())) {
				linear1.setVisibility(View.GONE);
				relative1.setVisibility(View.VISIBLE);
				ToastUtil.show("验证码已发送至   "
						+ edit_phones.getText().toString().trim());
			} else {
				ToastUtil.show(getString(R.string.toast_input_busy));
			}
		}

		@Override
		protected void before() {
			super.before();
		}
	}

	/*** 重设密码 ***/
	private class ResetPwd extends HttpAsyncTask<Ybm9004Response> {

		public ResetPwd(Ybm9004Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9004Response parsedResponse) {
			DialogUtil.dismissDialog();
			// Any code other than "0000" shows nothing and leaves the user on the reset step.
			if ("0000".equals(header.getRespCode())) {
				Intent intent = new Intent(getActivity(),Login.class);
				getActivity().startActivity(intent);
				// Finishing the host activity removes this screen, so back navigation from Login
				// does not return to it.
				getActivity().finish();
			}

		}

		@Override
		protected void before() {
			super.before();
		}
	}

}
