package com.valvalio.myinfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvalio.AppTest;
import com.valvalio.comm.TabHost;
import com.valvalio.shwsc.R;
import com.valvalio.ui.main.MainTab;

import org.robolectric.Robolectric;

/** The tests of this area start on MainTab's "我" tab (index 3), where the user starts them. */
abstract class FromMyTab extends AppTest {

	/** MainTab with the catalog already loaded, switched to the "我" tab. */
	static MainTab openMyTab() {
		Intent start = new Intent().putExtra("flag", true);
		MainTab main = Robolectric.buildActivity(MainTab.class, start).setup().get();
		((TabHost) main.findViewById(R.id.tab)).performTab(3);
		shadowOf(main.getMainLooper()).idle();
		return main;
	}

	/** Clicks a row of the "我" page and returns the screen it starts. */
	static Intent clickOn(MainTab main, int id) {
		main.findViewById(id).performClick();
		return next(main);
	}
}
