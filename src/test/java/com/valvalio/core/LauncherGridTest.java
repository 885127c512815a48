/*
 * Checks the home launcher screen, its exit dialog and the MyInfoActivity tabs through real views
 * built by Robolectric. Each test builds its activity, walks the view tree by child position or id
 * and clicks as a user would. It then reads which activity was started or which page is shown.
 */
package com.valvalio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valvalio.AppTest;
import com.valvalio.autoplaygallery.AutoPlayGallery;
import com.valvalio.comm.Tab;
import com.valvalio.shwsc.R;
import com.valvalio.ui.barcode.LandscapeCaptureActivity;
import com.valvalio.ui.main.Main;
import com.valvalio.ui.main.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherGridTest extends AppTest {

	/** The grid shows the ad and four entries; 供应商 opens the scan screen, an entry without a class does nothing. */
	@Test
	public void supplierEntryOpensScanScreen() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(1, ((AutoPlayGallery) main.findViewById(R.id.ad_gallery)).getAdapter().getCount());
		ViewPager pager = main.findViewById(R.id.viewpager);
		// The pager's first page holds a container whose first child is the launcher grid; the
		// lookup depends on that nesting.
		GridView grid = (GridView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		assertEquals(4, grid.getChildCount());
		View supplier = grid.getChildAt(0);
		assertEquals("供应商", ((TextView) supplier.findViewById(R.id.textview)).getText().toString());

		// The second entry has no target class, so clicking it must start nothing. It is clicked
		// before the supplier, so the later check reads only the supplier's intent.
		grid.getChildAt(1).findViewById(R.id.imageview).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		supplier.findViewById(R.id.imageview).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LandscapeCaptureActivity.class.getName(), next.getComponent().getClassName());
		// Building the started screen from the captured intent checks that it can be set up with
		// exactly what the launcher passes.
		Robolectric.buildActivity(LandscapeCaptureActivity.class, next).setup();
	}

	/** Back asks "是否退出?"; 否 keeps the app, 是 finishes every open screen. */
	@Test
	public void backDialogEndsAppOnYes() {
		// A second screen is opened before Main so the test can show that 是 also finishes screens
		// other than Main.
		MyInfoActivity other = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the click posted before the finishing state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
	}

	/** MyInfoActivity: two tab titles over two pages; the second title flips to its page. */
	@Test
	public void myInfoShowsTwoPages() {
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		// The Tab view is the first child of the content frame; its first child is the row of
		// titles and its second is the ViewFlipper of pages.
		Tab tab = (Tab) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup titles = (ViewGroup) tab.getChildAt(0);
		ViewFlipper pages = (ViewFlipper) tab.getChildAt(1);
		assertEquals(2, titles.getChildCount());
		assertEquals("全部", ((TextView) titles.getChildAt(0).findViewById(R.id.textview)).getText().toString());
		assertEquals("1", ((TextView) pages.getCurrentView()).getText().toString());

		// The click goes to the button inside the title, not to the title view, and it must move
		// both the flipper and getCurrentTab to index 1.
		titles.getChildAt(1).findViewById(R.id.button).performClick();
		assertEquals("待写卡", ((TextView) titles.getChildAt(1).findViewById(R.id.textview)).getText().toString());
		assertEquals("12", ((TextView) pages.getCurrentView()).getText().toString());
		assertEquals(1, tab.getCurrentTab());
	}
}
