/*
 * Runs a carousel by posting mPlayNext on the view's handler every INTERVAL ms. schedule removes
 * any pending post before adding one, so at most one is ever queued. Attaching, setting an adapter
 * and lifting a finger start the timer. Pressing a finger or detaching stops it. Each tick moves
 * one item right, or jumps back to item 0 after the last.
 */
package com.valvalio.autoplaygallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * 自动轮播的广告栏：每隔几秒翻到下一张，最后一张之后回到第一张；手指按住时暂停，每次滑动只翻一张。
 */
@SuppressWarnings("deprecation")
public class AutoPlayGallery extends Gallery {

	/**
	 * Milliseconds between moves: 4000 ms is 4 seconds.
	 */
	private static final long INTERVAL = 4000;

	private Runnable mPlayNext = new Runnable() {

		@Override
		public void run() {
			int count = getCount();
			if (count > 1) {
				int next = getSelectedItemPosition() + 1;
				// Example: with 3 items and item 2 selected, next is 3, so setSelection(0) jumps
				// to the first item without the scroll animation.
				if (next >= count) {
					setSelection(0);
				} else {
					moveBy(KeyEvent.KEYCODE_DPAD_RIGHT);
				}
			}
			// Rescheduled even with 0 or 1 items, so playback begins once the adapter fills
			// without another call.
			schedule();
		}
	};

	public AutoPlayGallery(Context context) {
		super(context);
	}

	public AutoPlayGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		super.setAdapter(adapter);
		schedule();
	}

	/** 图片点击监听，position 为图片在适配器列表中的下标 */
	public void setOnGalleryItemClickListener(AdapterView.OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}

	// Gallery scrolls to the neighbour with its own animation on a left/right key.
	private void moveBy(int keyCode) {
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private void schedule() {
		// Removing first keeps setAdapter, attach and touch-up from stacking several runnables
		// that would move faster than INTERVAL.
		removeCallbacks(mPlayNext);
		postDelayed(mPlayNext, INTERVAL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removed before super so no tick runs on a detached view.
		removeCallbacks(mPlayNext);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(mPlayNext);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			schedule();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX is a finger moving right, which shows the previous item. Returning
		// true skips Gallery's own fling, which could scroll past several items.
		moveBy(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
		return true;
	}
}
