/*
 * Base fragment for the others, adding one helper that hides the soft keyboard for the window that
 * holds the given view.
 */
package com.valvalio.fragment;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Fragment的父类，提供共通的方法 */
public class CommFragment extends Fragment {

	/** 供子类调用的隐藏输入法的共用方法 */
	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was opened.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
