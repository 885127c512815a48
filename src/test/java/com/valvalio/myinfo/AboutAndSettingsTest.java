/*
 * Opens the about-us and settings entries from the "my" tab without logging in, and checks the
 * text each screen shows.
 */
package com.valvalio.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.login.InfoSet;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.myinfo.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAndSettingsTest extends FromMyTab {

	/** 关于我们 shows its text; 设置 opens InfoSet titled 设置. Both need no login. */
	@Test
	public void aboutUsAndSettings() {
		MainTab main = openMyTab();
		// The about-us and settings screens are each opened from the intent that clicking their
		// entry started.
		AboutUsActivity about = open(AboutUsActivity.class, clickOn(main, R.id.about_us));
		assertTrue(((TextView) about.findViewById(R.id.textview)).getText().toString().contains("云途使命"));
		InfoSet set = open(InfoSet.class, clickOn(main, R.id.setting));
		assertEquals("设置", ((TextView) set.findViewById(R.id.title_textView)).getText().toString());
	}
}
