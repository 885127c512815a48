/*
 * Follows a batch purchase demand from the category screen to the record the server stores, using
 * DemandFixture's helpers for login, photos, waiting and server tables. The test opens the 批量购
 * tab, checks that submitting is refused without a brand and feeds back a brand-picker result. It
 * then gets a repair photo through PhotoTypeDialog and a camera intent whose output file the test
 * writes itself. MediaStoreStandIn serves the media store authority during that flow: the app
 * inserts a row, writes through the stream registered for that row's uri and reads its DATA path
 * back. The stored demand is then checked field by field.
 */
package com.valvalio.demand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.fragment.BatchBuyFragment;
import com.valvalio.photo.AddPhotoView;
import com.valvalio.photo.PhotoTypeDialog;
import com.valvalio.shwsc.R;
import com.valvalio.ui.goods.BuyTypeActivity;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatchDemandTest extends DemandFixture {

	/** 滤清器 → 批量购 tab: two brands, a repair photo from the camera, submit: the demand's text is the category and brand names. */
	@Test
	public void batchDemandIsNamedByCategoryAndBrands() throws Exception {
		loginAs("13800000001");
		String photo = galleryPhoto("filter.jpg").getAbsolutePath();
		// The category id is set globally before the activity is built, so the screen can read it
		// when it is created.
		GlobalDataStore.setCatId(10000009L);
		BuyTypeActivity buy = Robolectric.buildActivity(BuyTypeActivity.class).setup().get();
		((ViewGroup) buy.findViewById(R.id.title_layout)).getChildAt(1).performClick();
		Fragment batch = null;
		// The last BatchBuyFragment found among all fragments is kept; if there is none, the test
		// fails on the null below.
		for (Fragment f : buy.getFragmentManager().getFragments()) {
			batch = f instanceof BatchBuyFragment ? f : batch;
		}
		View view = batch.getView();
		assertEquals("请选择您需要的滤清器品牌", ((TextView) view.findViewById(R.id.brand_select_tv)).getText().toString());

		// No brand yet: refused on the screen.
		view.findViewById(R.id.submit_button).performClick();
		assertEquals("请选择滤清器的品牌", ShadowToast.getTextOfLatestToast());

		view.findViewById(R.id.car_button).performClick();
		// The brand picker itself is not run; its result is delivered straight back with the ids
		// and the comma-joined names.
		shadowOf(buy).receiveResult(shadowOf(buy).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putIntegerArrayListExtra("brandIds", new ArrayList<>(Arrays.asList(20000901, 20000902)))
						.putExtra("brands", "曼牌,博世"));
		// The repair photo from the camera: the test writes the picture where the camera is told to, and
		// the gallery's media store (a provider of the test) keeps the copy the app saves.
		((View) view.findViewById(R.id.repair_add_photo)).findViewById(R.id.add_imageview).performClick();
		Intent toPhotoType = shadowOf(buy).getNextStartedActivityForResult().intent;
		PhotoTypeDialog photoType = Robolectric.buildActivity(PhotoTypeDialog.class, toPhotoType).setup().get();
		// Registering the provider under MediaStore.AUTHORITY sends the app's media store calls to
		// it.
		MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		// Writes to the first inserted image row go to output(1), which opens the file named by
		// that row's DATA value.
		shadowOf(buy.getContentResolver()).registerOutputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
				() -> media.output(1));
		photoType.findViewById(R.id.take_photo).performClick();
		Intent camera = shadowOf(photoType).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera app is not run; the test copies the gallery photo to the path the app named
		// in EXTRA_OUTPUT, creating its directory first.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shot.getParentFile().mkdirs();
		Files.copy(new File(photo).toPath(), shot.toPath());
		shadowOf(photoType).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// Results are returned innermost first: the camera's to PhotoTypeDialog, then
		// PhotoTypeDialog's to the buy screen.
		shadowOf(buy).receiveResult(toPhotoType, Activity.RESULT_OK, shadowOf(photoType).getResultIntent());
		assertEquals(1, ((AddPhotoView) view.findViewById(R.id.repair_add_photo)).getPathList().size());
		((TextView) view.findViewById(R.id.edittext)).setText("每样20个");

		// The row count before submitting is the index the new demand will take in the table.
		int demands = server().table("demands").size();
		view.findViewById(R.id.submit_button).performClick();
		waitFor(() -> okDialog() != null);
		JsonNode d = server().table("demands").get(demands);
		assertEquals("滤清器：曼牌、博世", d.path("cartext").asText());
		assertEquals("其他说明：每样20个\n", d.path("comments").asText());
		// With no shop chosen, the demand must list as many shops as the server's shops table
		// holds.
		assertEquals("no shop chosen: sent to every shop", server().table("shops").size(), d.path("shops").size());
		assertEquals(1, d.path("repairimages").size());
	}

	/** The gallery's media store as the camera path uses it: insert a row, write its file, read DATA back. */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Rows are kept in insert order and addressed by 1-based id, so id n is rows.get(n - 1).
		 */
		private final List<ContentValues> rows = new ArrayList<>();

		OutputStream output(int id) {
			try {
				File file = new File(rows.get(id - 1).getAsString(MediaStore.Images.ImageColumns.DATA));
				file.getParentFile().mkdirs();
				return new FileOutputStream(file);
			} catch (IOException e) {
				// The IOException is rethrown unchecked so output can be called from the supplier
				// lambda.
				throw new RuntimeException(e);
			}
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// The id is the new row count, so the first insert returns id 1, which matches the
			// stream registered for id 1.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns.DATA });
			// Projection, selection and sort are ignored; the cursor holds one DATA row for the id
			// in the uri, and an id with no row throws IndexOutOfBoundsException.
			cursor.addRow(new Object[] { rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.Images.ImageColumns.DATA) });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri reports image/jpeg.
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Deletes and updates change nothing and report zero rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
