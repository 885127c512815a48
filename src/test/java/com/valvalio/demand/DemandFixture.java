package com.valvalio.demand;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.calvaria.mapp.model.TSDatapackage;
import com.calvaria.mapp.model.TSHeader;
import com.calvaria.mapp.model.req.Ybm9038Request;
import com.valvalio.AppTest;
import com.valvalio.framework.net.JsonService;
import com.valvalio.ts.mapp.model.core.IBody;
import com.valvalio.ui.main.MainTab;
import com.valvalio.ui.main.StartLogoActivity;
import com.valvalio.util.PhotoUtils;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** What the demand tests share: the app started from its launcher, a demand already published, a photo on the card. */
abstract class DemandFixture extends AppTest {

	/** The launcher (it copies the car database and loads the catalog), then MainTab. */
	static MainTab startApp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StartLogoActivity logo = Robolectric.buildActivity(StartLogoActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(logo).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(MainTab.class, next[0]).setup().get();
	}

	/** A demand of the logged-in user for the car, sent through the app's own network layer; its reqid. */
	static String published(String displacementId, String... shops) throws Exception {
		Ybm9038Request req = new Ybm9038Request();
		req.setVechiletype(displacementId);
		req.setIsbigorder("0");
		req.setComments("送货时效：当天\n");
		req.setSendtype(shops.length > 0 ? "1" : "0");
		req.setShops(shops.length > 0 ? Arrays.asList(shops) : null);
		req.setRepairimage1(new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2 });
		req.setVoice("voice".getBytes());
		String answer = send(req, "ybm9038");
		if (!"成功".equals(answer)) {
			throw new AssertionError(answer);
		}
		return server().table("demands").get(server().table("demands").size() - 1).path("reqid").asText();
	}

	/** Sends a request through the app's own network layer with the current session; the answer's respMsg. */
	static String send(IBody req, String bizCode) throws Exception {
		TSHeader header = new TSHeader();
		header.setBizCode(bizCode);
		String rsp = new JsonService().post(new ObjectMapper().writeValueAsString(new TSDatapackage(header, req)), bizCode);
		return server().mapper.readTree(rsp).path("header").path("respMsg").asText();
	}

	/** A small JPEG in the gallery folder ChoosePhotos lists. */
	static File galleryPhoto(String name) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(PhotoUtils.PIC_PATH);
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** The shown dialog that is not a progress dialog, or null. */
	static AlertDialog okDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
	}
}
