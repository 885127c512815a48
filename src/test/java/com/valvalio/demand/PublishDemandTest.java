/*
 * Exercises the demand publishing screen end to end: each sub-screen (car picker, description,
 * shop picker, photo type and gallery, recorder) is started for a result, and the test either
 * builds that activity and hands its result back or fakes the result intent directly. The first
 * test checks what the fake server stores after submit, the second that the recorder's delete
 * touches only its working file, and the third the ids returned by the favourite-shop picker.
 * record() and press() take the microphone's place by writing the take's file between a touch down
 * and up, and dropFavourites() keeps the shared favourites table from carrying rows between tests.
 */
package com.valvalio.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.me.part.SellerCollect;
import com.valvalio.photo.ChoosePhotos;
import com.valvalio.photo.PhotoTypeDialog;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.demand.DemandPublishActivity;
import com.valvalio.ui.demand.DemandPublishDesActivity;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.soundrecorder.RecordActivity;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PublishDemandTest extends DemandFixture {

	/**
	 * Car, description, options, shops, a repair photo from the gallery and a voice note, then submit:
	 * the server keeps the demand with the car's text, every comment, the shops and the served files.
	 */
	@Test
	public void publishStoresTheDemandWithPhotoAndVoice() throws Exception {
		loginAs("13800000001");
		// The photo must exist before the gallery screen lists its folder further down.
		galleryPhoto("repair.jpg");
		DemandPublishActivity publish = Robolectric.buildActivity(DemandPublishActivity.class,
				new Intent().putExtra("brandId", "3000")).setup().get();
		publish.findViewById(R.id.car_button).performClick();
		// The car picker is not run; its answer is faked with the extras the publish screen reads,
		// and the car text stored later lacks the trailing year segment given here.
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("ehicleType", "大众/朗逸/1.4T/2015款").putExtra("displacementId", "30011"));

		publish.findViewById(R.id.mark_edittext).performClick();
		Intent toDes = shadowOf(publish).getNextStartedActivityForResult().intent;
		DemandPublishDesActivity des = Robolectric.buildActivity(DemandPublishDesActivity.class, toDes).setup().get();
		((TextView) des.findViewById(R.id.edittext)).setText("前刹车片异响");
		des.findViewById(R.id.right_button).performClick();
		// The description result goes back under the same intent the publish screen started, so it
		// reaches the matching request.
		shadowOf(publish).receiveResult(toDes, Activity.RESULT_OK, shadowOf(des).getResultIntent());
		publish.findViewById(R.id.radio1).performClick();
		publish.findViewById(R.id.radio12).performClick();
		((TextView) publish.findViewById(R.id.invoice_edittext)).setText("瑞安安阳汽修厂");

		publish.findViewById(R.id.store_button).performClick();
		Intent toShops = shadowOf(publish).getNextStartedActivityForResult().intent;
		// enterFlag 1 is the value that opens the shop list in pick mode, as the third test relies
		// on.
		assertEquals(1, toShops.getIntExtra("enterFlag", 0));
		shadowOf(publish).receiveResult(toShops, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("S001", "S003"))));

		// Submitting without a repair photo is refused on the screen.
		int demands = server().table("demands").size();
		// This submit comes before any photo is attached; the demand count taken just above is
		// reused to locate the new row after the real submit.
		publish.findViewById(R.id.submit_button).performClick();
		assertEquals("请对维修清单拍照", ShadowToast.getTextOfLatestToast());

		View addPhoto = ((View) publish.findViewById(R.id.repair_add_photo)).findViewById(R.id.add_imageview);
		addPhoto.performClick();
		Intent toPhotoType = shadowOf(publish).getNextStartedActivityForResult().intent;
		PhotoTypeDialog photoType = Robolectric.buildActivity(PhotoTypeDialog.class, toPhotoType).setup().get();
		photoType.findViewById(R.id.pick_photo).performClick();
		Intent toGallery = shadowOf(photoType).getNextStartedActivityForResult().intent;
		ChoosePhotos gallery = Robolectric.buildActivity(ChoosePhotos.class, toGallery).setup().get();
		GridView grid = gallery.findViewById(R.id.gridview);
		shadowOf(grid).populateItems();
		// Position 0 is the photo written by galleryPhoto at the start of the test.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		gallery.findViewById(R.id.right_button).performClick();
		// Results are relayed from the innermost screen outward: the gallery's choice reaches the
		// type dialog first, then the dialog's result reaches the publish screen.
		shadowOf(photoType).receiveResult(toGallery, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
		shadowOf(publish).receiveResult(toPhotoType, Activity.RESULT_OK, shadowOf(photoType).getResultIntent());

		record(publish, "AAC voice".getBytes());

		publish.findViewById(R.id.submit_button).performClick();
		waitFor(() -> okDialog() != null);
		// Exactly one new demand row shows that the earlier refused submit stored nothing.
		assertEquals(demands + 1, server().table("demands").size());
		JsonNode d = server().table("demands").get(demands);
		assertEquals("13800000001", d.path("owner").asText());
		assertEquals("大众/朗逸/1.4T", d.path("cartext").asText());
		assertEquals("1", d.path("status").asText());
		String comments = d.path("comments").asText();
		// The comments are assembled from the chosen options, the invoice text after a colon and
		// the description last, followed by a newline.
		assertTrue(comments, comments.contains("配件类型：") && comments.contains(":瑞安安阳汽修厂")
				&& comments.endsWith("前刹车片异响\n"));
		assertEquals("[\"S001\",\"S003\"]", d.path("shops").toString());
		assertEquals(1, d.path("repairimages").size());
		// The stored voice is a URL the server serves, and reading it back checks that the
		// recorded bytes survived the upload.
		try (InputStream in = new URL(d.path("voice").asText()).openStream()) {
			assertEquals("AAC voice", new String(in.readAllBytes()));
		}
		// Clearing first makes the activity read after the dialog click the one that click
		// started.
		shadowOf(publish).clearNextStartedActivities();
		okDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		assertEquals(MainTab.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
	}

	/** In the recorder: play the take, then delete it and record again; the note already attached stays. */
	@Test
	public void recorderDeletesOnlyItsOwnTake() throws Exception {
		loginAs("13800000001");
		// A 2-second duration lets the player prepare the take when btn_play is clicked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		DemandPublishActivity publish = Robolectric.buildActivity(DemandPublishActivity.class).setup().get();
		// voice_submit.mp3 is the file the submitted note is kept in, while voice.mp3 below is the
		// recorder's working take.
		File submitted = new File(Environment.getExternalStorageDirectory(), "sound_recorder/voice_submit.mp3");
		Intent toRecorder = record(publish, "first".getBytes());
		assertTrue(submitted.exists());

		RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class, toRecorder).setup().get();
		File take = new File(Environment.getExternalStorageDirectory(), "sound_recorder/voice.mp3");
		// A second take overwrites the working file while the submitted file still holds the first
		// bytes.
		press(recorder, take, "second".getBytes());
		recorder.findViewById(R.id.btn_play).performClick();
		recorder.findViewById(R.id.btn_delete).performClick();
		// Delete first shows a confirm layout, and the file is removed only after confirm.
		assertEquals(View.VISIBLE, recorder.findViewById(R.id.delete_record_layout).getVisibility());
		recorder.findViewById(R.id.confirm).performClick();
		assertFalse("the take is deleted", take.exists());
		assertTrue("the attached note stays", submitted.exists());
		assertEquals("first", new String(Files.readAllBytes(submitted.toPath())));
	}

	/** store_button opens SellerCollect in pick mode: the two favourite shops checked there come back as "ids". */
	@Test
	public void pickedFavouriteShopsReturnTheirIds() {
		loginAs("13800000001");
		dropFavourites("13800000001"); // others' tests may leave some
		ArrayNode favorites = server().table("favorites");
		for (String shop : new String[] { "S001", "S002", "S003" }) {
			ObjectNode row = favorites.addObject();
			row.put("buyer", "13800000001");
			row.put("shopid", shop);
		}
		// The finally block removes the rows again, so a failing assertion here leaves no
		// favourites for other tests.
		try {
			DemandPublishActivity publish = Robolectric.buildActivity(DemandPublishActivity.class).setup().get();
			publish.findViewById(R.id.store_button).performClick();
			Intent toShops = shadowOf(publish).getNextStartedActivityForResult().intent;
			SellerCollect collect = Robolectric.buildActivity(SellerCollect.class, toShops).setup().get();
			ListView rows = ((PullToRefreshListView) collect.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
			waitFor(() -> rows.getAdapter() != null);
			assertEquals(3 + 2, rows.getAdapter().getCount()); // the pull header and footer besides the shops
			((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.check_box)).setChecked(true);
			((CheckBox) rows.getAdapter().getView(3, null, rows).findViewById(R.id.check_box)).setChecked(true);
			// Adapter positions 1 and 3 are the first and third shops once the header at 0 is
			// counted, so S001 and S003 come back in that order.
			collect.findViewById(R.id.right_button).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(collect).getResultCode());
			assertEquals(Arrays.asList("S001", "S003"), shadowOf(collect).getResultIntent().getStringArrayListExtra("ids"));
		} finally {
			dropFavourites("13800000001");
		}
	}

	private static void dropFavourites(String buyer) {
		ArrayNode favorites = server().table("favorites");
		// Walks backwards so a removal does not shift rows still to be checked; with three rows,
		// removing index 2 leaves 0 and 1 where they were.
		for (int i = favorites.size() - 1; i >= 0; i--) {
			if (buyer.equals(favorites.get(i).path("buyer").asText())) {
				favorites.remove(i);
			}
		}
	}

	/** Taps the voice icon, records a take (the file the microphone would write) and submits it. */
	private static Intent record(DemandPublishActivity publish, byte[] sound) throws Exception {
		publish.findViewById(R.id.voice_imageview).performClick();
		Intent toRecorder = shadowOf(publish).getNextStartedActivityForResult().intent;
		RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class, toRecorder).setup().get();
		press(recorder, new File(Environment.getExternalStorageDirectory(), "sound_recorder/voice.mp3"), sound);
		recorder.findViewById(R.id.btn_submit).performClick();
		// Submit must finish the recorder; its result intent is then handed to the publish screen
		// as if the recorder had returned.
		assertTrue(recorder.isFinishing());
		shadowOf(publish).receiveResult(toRecorder, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
		// The length label is set from the returned result and is expected to read zero seconds
		// here.
		assertEquals("0\"", ((TextView) publish.findViewById(R.id.time_tv)).getText().toString());
		return toRecorder;
	}

	private static void press(RecordActivity recorder, File take, byte[] sound) throws Exception {
		View button = recorder.findViewById(R.id.btn_voice);
		// Down starts the take, and the file is written before up so the recorder finds it when
		// the press ends.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// mkdirs lets the write succeed on a fresh external storage directory.
		take.getParentFile().mkdirs();
		Files.write(take.toPath(), sound);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
