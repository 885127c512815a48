/*
 * A TextWatcher that caps an EditText at maxLen characters: after each edit, any text past maxLen
 * is cut off, the cursor moves to the end, and ToastUtil shows toastMsg.
 */
package com.valvalio.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class WatcherUtil {

	/**
	 * 限制输入长度：超出 maxLen 的部分被删除并提示 toastMsg
	 */
	public static class MaxLengthWatcher implements TextWatcher {

		private int maxLen;
		private EditText editText;
		private String toastMsg;

		public MaxLengthWatcher(int maxLen, EditText editText, String toastMsg) {
			this.maxLen = maxLen;
			this.editText = editText;
			this.toastMsg = toastMsg;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only longer text is trimmed. For example, with maxLen 5, pasting "xyz" into "abcd"
			// gives "abcdxyz" (7 characters), and the delete below removes positions 5 to 7,
			// leaving "abcdx".
			if (s.length() > maxLen) {
				// The delete re-enters afterTextChanged with maxLen characters, which stops there.
				s.delete(maxLen, s.length());
				// The cut can remove the spot where the cursor was, so the cursor is put at the
				// new end.
				editText.setSelection(s.length());
				ToastUtil.show(toastMsg);
			}
		}
	}
}
