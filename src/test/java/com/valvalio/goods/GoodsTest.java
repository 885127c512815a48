package com.valvalio.goods;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvaria.mapp.model.rsp.Ybm9041Response;
import com.valvalio.AppTest;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The goods tests' common steps: the catalog as the splash stores it, list rows and pulls. */
public abstract class GoodsTest extends AppTest {

	/** The splash screen stores the ybm9041 catalog before any goods screen opens. */
	@Before
	public void catalogLoaded() {
		GlobalDataStore.setCatList(server().seed("catList", new TypeReference<List<Ybm9041Response.CatInfo>>() {}));
		GlobalDataStore.setCatPropInfoList(server().seed("catPropList", new TypeReference<List<Ybm9041Response.CatPropInfo>>() {}));
		GlobalDataStore.setBathBuyShow(false);
		ShadowToast.reset();
	}

	/** The adapter rows of a pull list (its pull header and footer left out), null before any. */
	static ListAdapter rows(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static int count(PullToRefreshListView list) {
		ListAdapter rows = rows(list);
		return rows == null ? 0 : rows.getCount();
	}

	/** Waits until the list shows the number of rows. */
	static void waitRows(PullToRefreshListView list, int n) {
		waitFor(() -> count(list) == n);
	}

	/** Taps adapter row i (the pull header is position 0). */
	static void tapRow(PullToRefreshListView list, int i) {
		list.getRefreshableView().performItemClick(null, i + 1, 0);
	}

	/** A finger drag on the list from its end (up = pull up at the bottom to load more). */
	static void pull(PullToRefreshListView list, boolean up) {
		ListView lv = list.getRefreshableView();
		lv.setSelection(up ? lv.getCount() - 2 : 1); // the last and first selectable rows (the pull footer and header are not)
		lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
		lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
		float y0 = up ? list.getHeight() - 10 : 10, step = up ? -1 : 1;
		drag(list, y0, y0 + step * 30, y0 + step * (list.getHeight() - 20));
	}

	static void drag(View v, float... ys) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
		shadowOf(Looper.getMainLooper()).idle();
	}


}
