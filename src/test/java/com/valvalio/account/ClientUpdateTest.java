/*
 * Tests the update path from MainTab's version answer to ClientUpdate's download. The first test
 * changes the server's lastVersion and then compatibleVersion and opens a new MainTab each time,
 * expecting no update dialog, then an optional one, then a forced one. restoreVersions puts both
 * fields back from the server's seed after each test so later tests see the seeded versions.
 * openMainTab ties each new MainTab to its own server answer before the test looks for dialogs.
 */
package com.valvalio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.settings.ClientUpdate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ClientUpdateTest extends AccountTest {

	/** MainTab's check: nothing while current, an optional offer when older, a forced one below the compatible version. */
	@Test
	public void mainTabOffersUpdateByVersion() {
		MainTab current = openMainTab();
		// No alert may be showing. ProgressDialog is excluded because it is itself an AlertDialog
		// subclass.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d instanceof AlertDialog
				&& !(d instanceof ProgressDialog)));
		assertFalse(current.isFinishing());

		server().lastVersion = "1.1";
		MainTab older = openMainTab();
		AlertDialog optional = alert(older.getString(R.string.client_version_is_not_lastest));
		// The optional offer keeps its negative button, so the user can decline it.
		assertEquals(View.VISIBLE, optional.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

		server().compatibleVersion = "1.1";
		MainTab main = openMainTab();
		AlertDialog forced = alert(main.getString(R.string.client_version_too_low));
		// The forced dialog hides the negative button and cannot be cancelled, so the positive
		// button is the only way on.
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertFalse(shadowOf(forced).isCancelable());
		// The press idles the main looper, so the positive listener has run before the started
		// activity is read.
		press(forced, AlertDialog.BUTTON_POSITIVE);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ClientUpdate.class.getName(), open.getComponent().getClassName());
		assertEquals(server().updateUrl(), open.getStringExtra(ClientUpdate.URL));
		// After it sends the user to ClientUpdate, MainTab finishes itself.
		assertTrue(main.isFinishing());
	}

	/**
	 * The update screen downloads the package with a progress count into the app's own storage, then lends it
	 * to the installer by a URI it may read, not as a file on shared storage that another app could swap.
	 */
	@Test
	public void downloadsUpdatePackage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent open = new Intent().putExtra(ClientUpdate.URL, server().updateUrl())
				.putExtra(ClientUpdate.LASTEST_VERSION, "1.1");
		ClientUpdate update = Robolectric.buildActivity(ClientUpdate.class, open).setup().get();
		assertEquals("1.1", ((TextView) update.findViewById(R.id.lastest_version_textview)).getText().toString());
		// The download runs off the main thread, and the screen finishes once it has handed the
		// package on, so waiting for isFinishing waits for the whole download.
		waitFor(update::isFinishing);
		assertEquals("100", ((TextView) update.findViewById(R.id.progress_textview)).getText().toString());
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The package is passed as a content URI with read permission granted, not as a file path.
		assertEquals(ContentResolver.SCHEME_CONTENT, install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The file behind the URI holds as many bytes as the server reports for the package, so
		// the whole package was written.
		assertEquals(new URL(server().updateUrl()).openConnection().getContentLengthLong(),
				update.getContentResolver().openFileDescriptor(install.getData(), "r").getStatSize());
	}

	private static MainTab openMainTab() {
		// Counts the ybm9063 answers so far, so the wait below ends only on an answer to this
		// MainTab's request and not on one from a previous MainTab.
		long checks = answered("ybm9063 ->");
		MainTab main = Robolectric.buildActivity(MainTab.class, new Intent().putExtra("flag", true)).setup().get();
		waitFor(() -> answered("ybm9063 ->") > checks);
		try {
			Thread.sleep(300); // the answer's way back to the task
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// Idling after the pause runs what the task posted back, which is where any version dialog
		// gets shown.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}


	/**
	 * Runs after each test, failing ones too, so version changes do not leak into other tests.
	 */
	@After
	public void restoreVersions() {
		server().lastVersion = server().seed.path("version").path("lastVersion").getTextValue();
		server().compatibleVersion = server().seed.path("version").path("compatibleVersion").getTextValue();
	}
}
