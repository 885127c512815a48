/*
 * Stand-in for the "hong pay" billing page of the AiPay SDK (com.ai.aipay.AiPayActivity): not the
 * real SDK. It takes the extras PayMethodActivity sends ("postData", "url", "payType"), charges
 * nothing and returns at once: unpaid (RESULT_FIRST_USER), or, only when a test has set
 * PayStandIn.paid, RESULT_OK with params {"resultCode":"0000"}.
 */
package com.ai.aipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AiPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PayStandIn.pay()) {
			Intent data = new Intent();
			data.putExtra("params", "{\"resultCode\":\"0000\"}");
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_FIRST_USER);
		}
		finish();
	}
}
