/*
 * Reuses SideBar's touch handling and drawing for an ExpandableListView: it swaps in its own
 * letter lookup and treats the resulting number as a group index to jump to.
 */
package com.valvalio.ui.ehicletypeselect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SectionIndexer;

/**
 * 可展开列表的字母索引条：适配器给出的位置是组的下标，跳到该组。
 */
public class SideBar2 extends SideBar {

	private ExpandableListView mExpandableListView;

	public SideBar2(Context context) {
		super(context);
	}

	public SideBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overloads rather than overrides the parent setter; a call whose static argument type is
	 * ListView reaches the parent method, leaves this field null, and the bar then never scrolls.
	 */
	public void setListView(ExpandableListView listView) {
		mExpandableListView = listView;
	}

	@Override
	protected int getPositionForLetter(char letter) {
		if (mExpandableListView == null) {
			return -1;
		}
		// getAdapter() is a wrapper; the screen's own adapter is the SectionIndexer.
		ExpandableListAdapter adapter = mExpandableListView.getExpandableListAdapter();
		if (!(adapter instanceof SectionIndexer)) {
			return -1;
		}
		return ((SectionIndexer) adapter).getPositionForSection(letter);
	}

	@Override
	protected void selectPosition(int position) {
		// Group indexes need no header offset, unlike the parent's row positions.
		mExpandableListView.setSelectedGroup(position);
	}
}
