/*
 * ListView that turns a leftward swipe on a row into a popup delete button. dispatchTouchEvent
 * sees every event first: on down it records the point and row, and on move it sets isSliding for
 * a mostly horizontal leftward drag. While isSliding is set, onTouchEvent keeps events from the
 * list. On up it cancels the list's own gesture and shows the button over the row's right edge.
 * Tapping the button closes it and reports the row recorded at the last down. A down while the
 * button is showing only closes it.
 */
package com.valvalio.ui.myinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvalio.shwsc.R;

/**
 * 向左滑动列表项时在该项右侧显示删除按钮的ListView，点击删除按钮回调DelButtonClickListener
 */
public class SlideListView extends ListView {

	public interface DelButtonClickListener {
		void clickHappend(int position);
	}

	private DelButtonClickListener mListener;
	private PopupWindow mPopupWindow;
	private Button mDelButton;
	private int mTouchSlop;
	/**
	 * Down point in this view's coordinates; later move events are measured against it.
	 */
	private int xDown, yDown;
	/** 按下时手指所在的列表项位置 */
	private int mCurrentPosition = INVALID_POSITION;
	/**
	 * Set in dispatchTouchEvent and read in onTouchEvent, which runs after it for the same event;
	 * cleared on each new down and after the button is shown.
	 */
	private boolean isSliding;

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflated with no parent, so the layout's root view is returned; the cast needs
		// delete_btn's root to be a Button.
		mDelButton = (Button) LayoutInflater.from(context).inflate(R.layout.delete_btn, null);
		mPopupWindow = new PopupWindow(mDelButton, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mDelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				if (mListener != null) {
					mListener.clickHappend(mCurrentPosition);
				}
			}
		});
	}

	public void setDelButtonClickListener(DelButtonClickListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 删除按钮显示时，再次按下只关闭按钮
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				// Not taking the down means the rest of that gesture is not sent to this view, so
				// the tap that closes the button cannot also click or swipe a row.
				return false;
			}
			xDown = x;
			yDown = y;
			isSliding = false;
			// INVALID_POSITION when the down lands between or below rows, and then no swipe can
			// start.
			mCurrentPosition = pointToPosition(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// Example with a slop of 16px: a drag from x=300 to x=280 with 5px vertical drift
			// starts a swipe; any rightward or mostly vertical drag does not.
			if (mCurrentPosition != INVALID_POSITION && xDown - x > mTouchSlop
					&& Math.abs(y - yDown) < mTouchSlop) {
				isSliding = true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isSliding) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				// 取消列表自身的点击处理，再显示删除按钮
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				isSliding = false;
				showDelButton();
			}
			// Events after the swipe starts never reach the list, so it does not scroll while the
			// button is about to appear.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void showDelButton() {
		// Child views are indexed from the first visible row; the row is null if it has scrolled
		// off screen, and no button is shown.
		View item = getChildAt(mCurrentPosition - getFirstVisiblePosition());
		if (item == null) {
			return;
		}
		// An unspecified measure in both directions gives the button's wrap-content size before it
		// has been shown, which the offsets below need.
		mDelButton.measure(0, 0);
		int[] location = new int[2];
		item.getLocationOnScreen(location);
		// Right-aligned and vertically centred on the row: a row at screen y=400 and 120px tall
		// with a 60px button puts the button at y=430.
		mPopupWindow.showAtLocation(item, Gravity.LEFT | Gravity.TOP,
				location[0] + item.getWidth() - mDelButton.getMeasuredWidth(),
				location[1] + (item.getHeight() - mDelButton.getMeasuredHeight()) / 2);
	}
}
