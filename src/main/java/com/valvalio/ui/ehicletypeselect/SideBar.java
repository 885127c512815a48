/*
 * A vertical A–Z index bar that scrolls a list. onTouchEvent turns the finger's height into a
 * letter slot and records it in mChoose. On each slot change it shows the letter in the optional
 * dialog TextView and asks getPositionForLetter for a row; when one is found, selectPosition jumps
 * the list there. onDraw paints the 26 letters in equal slots and highlights mChoose, which is
 * cleared on up or cancel. Subclasses change only those two hooks. Until setListView is called,
 * every lookup returns -1, so the bar still draws and shows letters but never scrolls.
 */
package com.valvalio.ui.ehicletypeselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 字母索引条：A-Z 竖排，按下或滑到某个字母时在提示框中显示该字母，
 * 并把列表跳到适配器（SectionIndexer）给出的该字母的第一行；没有该字母时列表不动。
 */
public class SideBar extends View {

	/**
	 * The index into this array is both the drawing slot and the touch result, so slot i always
	 * means LETTERS[i].
	 */
	protected static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private ListView mListView;
	private TextView mDialogText;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Index of the highlighted letter, or -1 when no finger is down; onDraw reads it to pick the
	 * colour.
	 */
	private int mChoose = -1;

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint.setColor(0xff595c61);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// 12sp: scaledDensity also follows the user's font-size setting, not only the screen
		// density.
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}

	public void setTextView(TextView dialogText) {
		mDialogText = dialogText;
	}

	/**
	 * Position of the first row for the letter, or -1. The list's own adapter is asked; a header
	 * wrapper is looked through.
	 */
	protected int getPositionForLetter(char letter) {
		if (mListView == null) {
			return -1;
		}
		Adapter adapter = mListView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof SectionIndexer)) {
			return -1;
		}
		// The char is widened to its int code, so the adapter receives 65 for 'A' and must read
		// section indexes as character codes.
		return ((SectionIndexer) adapter).getPositionForSection(letter);
	}

	protected void selectPosition(int position) {
		// ListView row numbers count header views before the adapter's rows, so the offset is
		// added: with one header, adapter row 5 is list row 6.
		mListView.setSelection(position + mListView.getHeaderViewsCount());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			if (mDialogText != null) {
				mDialogText.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// A bar not yet laid out has no slots; returning here avoids a division by zero.
		if (height <= 0) {
			return true;
		}
		// Example: padding 0, height 520, finger at y=130 gives 130/520*26 = 6.5, truncated to 6,
		// which is 'G'.
		int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
		// A finger dragged above or below the bar is clamped to 'A' or 'Z' instead of indexing
		// outside the array.
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		// Moves inside the same slot do nothing, so the list is not reset on every move event.
		if (index != mChoose) {
			mChoose = index;
			char letter = LETTERS[index];
			if (mDialogText != null) {
				mDialogText.setVisibility(View.VISIBLE);
				mDialogText.setText(String.valueOf(letter));
			}
			int position = getPositionForLetter(letter);
			if (position != -1) {
				selectPosition(position);
			}
			invalidate();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Height of one letter slot; for example 520px / 26 = 20px.
		float single = (float) height / LETTERS.length;
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? 0xff3399ff : 0xff595c61);
			// The slot centre, minus half of (descent + ascent), gives the baseline that centres
			// the glyph vertically; ascent is negative, so the baseline moves down.
			float y = getPaddingTop() + single * i + single / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
			canvas.drawText(String.valueOf(LETTERS[i]), x, y, mPaint);
		}
	}
}
