/*
 * Puts two cart lines from two shops on the server and opens the cart tab. It checks the ticked
 * total, an amount increase sent to the server, and deleting the ticked line. rowOf finds a line's
 * view by its product name.
 */
package com.valvalio.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valvalio.comm.CartListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.main.MainTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends OrderScreens {

	/** The cart tab lists the lines per shop; ticking and "+" give the total, the new amount reaches the server, delete drops the ticked line. */
	@Test
	public void cartTotalsAmountsAndDeletes() {
		String tyre = cartLine("K001", 1); // 520.00, 温州轮胎配件城
		cartLine("K004", 2); // 298.00, 瑞安油品批发部
		MainTab main = mainTab();
		tab(main, 1);
		View cart = MainTab.mCartFragment.getView();
		CartListView list = cart.findViewById(R.id.listview);
		TextView total = cart.findViewById(R.id.total_fee_textview);
		waitFor(() -> list.getChildCount() == 4); // a title and an item per shop

		View tyreRow = rowOf(list, "米其林 浩悦 205/55R16 91V");
		tyreRow.findViewById(R.id.check_box).performClick();
		assertTrue(total.getText().toString().endsWith("520.00"));
		// The log mark taken before "+" lets the wait below look only at server calls made after
		// it.
		int mark = mark();
		tyreRow.findViewById(R.id.add_button).performClick();
		// Amount 1 becomes 2 at 520.00, doubling the total to 1040.00.
		assertTrue(total.getText().toString().endsWith("1040.00"));
		waitForLog(mark, "ybm9021 -> 0000");
		assertEquals("2", server().row("carts", "itemid", tyre).path("amount").asText());

		cart.findViewById(R.id.right_button).performClick();
		waitFor(() -> list.getChildCount() == 2);
		assertNull(server().row("carts", "itemid", tyre));
		assertEquals(1, server().rows("carts", "buyer", BUYER).size());
		// The remaining line is not ticked, so the total falls to 0.00.
		assertTrue(total.getText().toString().endsWith("0.00"));
	}

	static View rowOf(CartListView list, String name) {
		// Shop title rows have no name_textview and are skipped. When nothing matches, the method
		// throws, so the test fails with the name.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = list.getChildAt(i).findViewById(R.id.name_textview);
			if (tv != null && name.equals(tv.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}
}
