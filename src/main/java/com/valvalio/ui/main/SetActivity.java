/*
 * Bare activity: onCreate only calls the base and sets no layout.
 */
package com.valvalio.ui.main;

import android.app.Activity;
import android.os.Bundle;

public class SetActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
