package com.valvalio.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.photo.ImageActivity;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.standin.Demand;
import com.valvalio.ui.demand.DemandDetailActivity;
import com.valvalio.ui.demand.DemandShopDetailActivity;
import com.valvalio.ui.demand.DemandShopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OfferTest extends DemandFixture {

	/** A shop offers: the demand's shops list it with its price, the other asked shop as recommended; the demand's detail plays its voice. */
	@Test
	public void offersListedAndDemandDetailShown() throws Exception {
		loginAs("13800000001");
		// Two shops are asked but only one offers, so the list shows one priced row followed by
		// one recommended row without a price.
		String reqid = published("30011", "S001", "S002");
		// The single item holds two options at 45 and 30, each with quantity 2; the returned
		// bidding id is what a tapped row must pass on.
		String bidding = Demand.offer(server(), reqid, "S001", "15", "4", "原厂配件", Collections.singletonMap("机油滤清器",
				Arrays.asList(new Demand.Option("原厂", "曼牌", "45", 2, "K008"), new Demand.Option("副厂", "博世", "30", 2, ""))));

		DemandShopListActivity shops = Robolectric.buildActivity(DemandShopListActivity.class,
				new Intent().putExtra("id", reqid).putExtra("status", "1")).setup().get();
		ListView rows = ((PullToRefreshListView) shops.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null);
		assertEquals("大众/朗逸/1.4T", ((TextView) shops.findViewById(R.id.car_textview)).getText().toString());
		assertEquals("瑞安安阳汽修厂", ((TextView) shops.findViewById(R.id.name_textview)).getText().toString());
		int first = rows.getHeaderViewsCount();
		View offered = rows.getAdapter().getView(first, null, rows);
		assertEquals("温州轮胎配件城", text(offered, R.id.name_textview));
		// With one item whose cheaper option is 30 at quantity 2 the sum is 60.00, followed by the
		// 15 given as the first amount to the offer.
		assertEquals("¥60.00 + 15起", text(offered, R.id.price_textview)); // the cheapest option of each item
		assertTrue(text(offered, R.id.distance_textview).endsWith("km"));
		View recommended = rows.getAdapter().getView(first + 1, null, rows);
		assertEquals("瑞安油品批发部", text(recommended, R.id.name_textview));
		assertEquals(View.GONE, recommended.findViewById(R.id.price_textview).getVisibility());
		// A row view reused for another shop shows only that shop's badges.
		View reused = rows.getAdapter().getView(first, recommended, rows);
		assertEquals(2, ((ViewGroup) reused.findViewById(R.id.image_layout)).getChildCount());

		// populateItems lays out real child views, so getChildAt returns the row to click.
		shadowOf(rows).populateItems();
		rows.performItemClick(rows.getChildAt(first), first, first);
		Intent toOffer = shadowOf(shops).getNextStartedActivity();
		assertEquals(DemandShopDetailActivity.class.getName(), toOffer.getComponent().getClassName());
		assertEquals(bidding, toOffer.getStringExtra("id"));

		// The demand itself, its voice downloaded (into the recorder's folder) and played.
		new File(Environment.getExternalStorageDirectory(), "sound_recorder").mkdirs();
		// A fixed 1.5-second duration lets the shadow media player prepare whatever source the
		// detail screen hands it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		shops.findViewById(R.id.demand_layout).performClick();
		DemandDetailActivity detail = Robolectric.buildActivity(DemandDetailActivity.class,
				shadowOf(shops).getNextStartedActivity()).setup().get();
		View voice = detail.findViewById(R.id.voice_imageview);
		// The icon becomes visible only after the voice has been fetched, so waiting on it puts
		// the file checks below after the download.
		waitFor(() -> voice.getVisibility() == View.VISIBLE);
		assertEquals("大众/朗逸/1.4T", text(detail.getWindow().getDecorView(), R.id.car_textview));
		assertEquals("送货时效：当天\n", text(detail.getWindow().getDecorView(), R.id.mark_textview));
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.repair_layout)).getChildCount());
		// The bytes read back equal what published() sent as the voice, so the downloaded note is
		// the stored one.
		assertEquals("voice", new String(java.nio.file.Files.readAllBytes(
				new File(Environment.getExternalStorageDirectory(), "sound_recorder/temp.mp3").toPath())));
		voice.performClick();
		assertTrue(((AnimationDrawable) voice.getBackground()).isRunning());
	}

	/** ImageActivity (joined by the manifest only) shows its title and picture. */
	@Test
	public void imageActivityShowsItsPicture() {
		// The activity is built without extras and still shows its fixed title and drawable.
		ImageActivity image = Robolectric.buildActivity(ImageActivity.class).setup().get();
		assertEquals("优惠详情", ((TextView) image.findViewById(R.id.title_textView)).getText().toString());
		assertEquals(R.drawable.ad_detail,
				shadowOf(((android.widget.ImageView) image.findViewById(R.id.imageview)).getDrawable()).getCreatedFromResId());
	}

}
