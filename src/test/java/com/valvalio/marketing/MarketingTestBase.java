package com.valvalio.marketing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.calvaria.mapp.model.TSDatapackage;
import com.calvaria.mapp.model.TSHeader;
import com.calvaria.mapp.model.req.Ybm9030Request;
import com.calvaria.mapp.model.rsp.Ybm9030Response;
import com.valvalio.AppTest;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.framework.net.JsonService;
import com.valvalio.mapp.JsonResponse;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Shared by the marketing tests: a logged-in shop with its profile, pictures, the date picker, next screens. */
abstract class MarketingTestBase extends AppTest {

	/** A session for the shop plus its profile (ybm9030), as Login keeps it after logging in. */
	static void loginShop(String loginName) throws Exception {
		loginAs(loginName);
		TSHeader header = new TSHeader();
		header.setBizCode("ybm9030");
		String msg = new ObjectMapper().writeValueAsString(new TSDatapackage(header, new Ybm9030Request()));
		JsonResponse rsp = new JsonResponse();
		rsp.parse(new JsonService().post(msg, "ybm9030"));
		assertEquals("0000", rsp.getHeader().getRespCode());
		GlobalDataStore.setmDetailField((Ybm9030Response) rsp.getBody());
	}


	/** Taps a date field and sets the date in the picker it opens. */
	static void pickDate(Activity activity, int fieldId, LocalDate date) {
		activity.findViewById(fieldId).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
	}

}
