package com.valvalio.scrm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvaria.mapp.model.TSDatapackage;
import com.calvaria.mapp.model.TSHeader;
import com.calvaria.mapp.model.req.Ybm9078Request;
import com.calvaria.mapp.model.rsp.Ybm9078Response;
import com.valvalio.AppTest;
import com.valvalio.framework.net.JsonService;
import com.valvalio.mapp.JsonResponse;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;


/** Shared by the SCRM tests: the shop 13800000001 logged in, its customers, lists and next screens. */
abstract class ScrmTestBase extends AppTest {

	@Before
	public void shop() {
		loginAs("13800000001");
	}

	/** The customer with this phone as the search screens hand it on (ybm9078). */
	static Ybm9078Response.Customer customer(String phone) throws Exception {
		Ybm9078Request req = new Ybm9078Request();
		req.setLinkNum(phone);
		TSHeader header = new TSHeader();
		header.setBizCode("ybm9078");
		JsonResponse rsp = new JsonResponse();
		rsp.parse(new JsonService().post(new ObjectMapper().writeValueAsString(new TSDatapackage(header, req)), "ybm9078"));
		assertEquals("0000", rsp.getHeader().getRespCode());
		return ((Ybm9078Response) rsp.getBody()).getCusts().get(0);
	}

	/** Types into the search box and taps the search button. */
	static void search(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.search_edittext)).setText(text);
		activity.findViewById(R.id.search_button).performClick();
	}

	/** The pull list's adapter once it holds that many data rows (header and footer rows come first and last). */
	static ListAdapter rows(Activity activity, int count) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		return list.getAdapter();
	}

	/** Taps data row i of the pull list. */
	static void clickRow(Activity activity, int i) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount() + i, 0);
	}


}
