/*
 * Tests the micro business card flow, which has two paths. A user with no card is sent from the
 * card screen to the create screen, where a submission with a missing field is refused and a
 * complete one is stored. A user whose card row is already written sees it shown and shared, edits
 * fields through the person-info and change-info screens, and submits. After the submit the test
 * checks that the stored picture is unchanged and that the card screen shows the new value once
 * the result comes back.
 */
package com.valvalio.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valvalio.scrm.ChangeInfoActivity;
import com.valvalio.scrm.CreateMicroCardActivity;
import com.valvalio.scrm.MicroCardActivity;
import com.valvalio.scrm.PersonInfoActivity;
import com.valvalio.scrm.SCRMMapActivity;
import com.valvalio.shwsc.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MicroCardTest extends MarketingTestBase {

	/** Without a card the screen sends the user to create one; an empty field is refused; ybm9077 stores it. */
	@Test
	public void noCardLeadsToCreatingOne() throws Exception {
		// This user has an account but never gets a card row, which is what sends the card screen
		// to the create flow.
		String user = "13800000092";
		if (server().row("accounts", "loginName", user) == null) {
			ObjectNode account = server().table("accounts").addObject();
			account.put("loginName", user);
			account.put("usertype", "2");
			account.put("parent", "");
		}
		loginAs(user);
		MicroCardActivity card = open(MicroCardActivity.class, new Intent());
		// Captured before the asserts: it is the intent the card screen started for the create
		// screen, and it is reused to open that screen.
		Intent toCreate = next(card);
		assertEquals("暂无您的微名片信息，请先创建您的微名片", ShadowToast.getTextOfLatestToast());
		assertTrue(card.isFinishing());

		CreateMicroCardActivity create = open(CreateMicroCardActivity.class, toCreate);
		type(create, R.id.firstname_et, "陈");
		type(create, R.id.lastname_et, "小明");
		type(create, R.id.company_et, "瑞安安阳汽修厂");
		type(create, R.id.position_et, "服务顾问");
		type(create, R.id.weichart_et, "chenxm");
		create.findViewById(R.id.create_submit).performClick();
		// The e-mail field is still empty at this point, so this submission is refused and nothing
		// is stored.
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

		type(create, R.id.email_et, "chenxm@example.com");
		create.findViewById(R.id.head_img_btn).performClick();
		// Answers the head-picture request by feeding the started intent's result straight back to
		// the create screen.
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				picture("head"));
		create.findViewById(R.id.create_submit).performClick();
		waitFor(create::isFinishing);
		assertEquals("微名片已创建", ShadowToast.getTextOfLatestToast());
		ObjectNode stored = server().row("microCards", "owner", user);
		// The first-name field is stored under "surName".
		assertEquals("陈", stored.path("surName").asText());
		assertEquals("服务顾问", stored.path("position").asText());
		assertNotNull(stored.get("signPic"));
	}

	/** The card shows and shares; person info edits a field (a bad e-mail refused) and ybm9077 keeps the picture. */
	@Test
	public void cardSharesAndEditsKeepThePicture() throws Exception {
		String user = "13800000002";
		loginShop(user);
		// Gets or adds the user's card row, then overwrites every field, so values left by earlier
		// runs do not matter.
		ObjectNode row = server().row("microCards", "owner", user);
		if (row == null) {
			row = server().table("microCards").addObject();
			row.put("owner", user);
		}
		row.put("surName", "张");
		row.put("name", "师傅");
		row.put("corpName", "瑞安安阳汽修厂");
		row.put("position", "技师");
		row.put("wxNum", "zhangsf");
		row.put("mailAddress", "zsf@example.com");
		row.put("signPic", server().image("zsf"));
		row.put("url", server().image("zsf-card"));

		MicroCardActivity card = open(MicroCardActivity.class, new Intent());
		TextView name = card.findViewById(R.id.name_tv);
		waitFor(() -> name.getText().length() > 0);
		// The shown name joins surName and name.
		assertEquals("张师傅", name.getText().toString());
		assertEquals("技师", text(card, R.id.position_tv));
		// The phone field is expected to show the login name.
		assertEquals(user, text(card, R.id.phone_tv));
		card.findViewById(R.id.share_btn).performClick();
		List<OnekeyShare> shown = OnekeyShare.getShown();
		OnekeyShare share = shown.get(shown.size() - 1);
		assertEquals("张师傅的微名片", share.getTitle());
		// The share's image is the card's signPic, and its link is the card's url.
		assertEquals(server().image("zsf"), share.getImageUrl());
		assertEquals(server().image("zsf-card"), share.getUrl());

		card.findViewById(R.id.person_info_iv).performClick();
		Intent toInfo = shadowOf(card).getNextStartedActivityForResult().intent;
		PersonInfoActivity info = open(PersonInfoActivity.class, toInfo);
		info.findViewById(R.id.address_layout).performClick();
		SCRMMapActivity map = open(SCRMMapActivity.class, next(info));
		// The map keyword is expected to carry the coordinates shown here.
		assertEquals("坐标：120.65,27.78", text(map, R.id.map_keyword));

		// The bad e-mail is refused, so the change screen stays open, and the value never reaches
		// the person-info screen.
		edit(info, R.id.email_layout, "not-an-email", false);
		assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
		edit(info, R.id.position_layout, "服务顾问", true);
		assertEquals("服务顾问", text(info, R.id.position_tv));
		info.findViewById(R.id.submit_button).performClick();
		waitFor(info::isFinishing);
		assertEquals("信息修改成功", ShadowToast.getTextOfLatestToast());
		// The submit rewrote the same row object, so the test reads the new position from it.
		// signPic is expected to be unchanged by the submit.
		assertEquals("服务顾问", row.path("position").asText());
		assertEquals(server().image("zsf"), row.path("signPic").asText());

		// Feeding RESULT_OK back to the card screen is expected to make it reload and show the new
		// position.
		shadowOf(card).receiveResult(toInfo, Activity.RESULT_OK, null);
		TextView position = card.findViewById(R.id.position_tv);
		waitFor(() -> "服务顾问".equals(position.getText().toString()));
	}

	/** Opens a row's ChangeInfoActivity, types the value and saves; a kept value comes back to the row. */
	static void edit(PersonInfoActivity info, int rowId, String value, boolean kept) {
		// Each row is expected to start ChangeInfoActivity for a result. That result is forwarded
		// by hand, because the test runner does not deliver it.
		info.findViewById(rowId).performClick();
		Intent toChange = shadowOf(info).getNextStartedActivityForResult().intent;
		ChangeInfoActivity change = open(ChangeInfoActivity.class, toChange);
		type(change, R.id.info_et, value);
		change.findViewById(R.id.right_button).performClick();
		// A refused value leaves the change screen open with no result. So only a kept value
		// passes its result code and intent back to the person-info screen.
		assertEquals(kept, change.isFinishing());
		if (kept) {
			shadowOf(info).receiveResult(toChange, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		}
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

}
