/*
 * Draws a vertical wheel of adapter items at one row height each, with the current item in the
 * middle row and every other item offset by its index distance from it. A drag adds its pixels to
 * scrollOffset, and each time the offset passes half a row the current item steps by one and every
 * registered listener gets the old and new index. On release or cancel the offset goes back to
 * zero, so the wheel snaps to the current row, and a tap without a drag jumps to the tapped row.
 * Item views come from the adapter once per index and are cached.
 */
package com.valvalio.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.valvalio.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

// 滚轮视图：竖直拖动切换当前项，当前项居中显示，松手后对齐到最近一项
public class WheelView extends View {

	// 默认显示行数
	private int visibleItems = 5;
	/**
	 * Index into the adapter. It is reset to 0 with a new adapter and otherwise moves only through
	 * scrollBy and the clamped tap.
	 */
	private int currentItem = 0;
	private WheelViewAdapter viewAdapter;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	// 当前项偏离中心的像素，正值表示内容向下移动
	private int scrollOffset;
	private float lastTouchY;
	private boolean dragging;
	private int touchSlop;
	private float downY;
	/**
	 * Row height in pixels, computed lazily by getItemHeight; 0 means it has not been measured
	 * yet.
	 */
	private int itemHeight;
	/**
	 * Views by item index, reused for every measure and draw, and cleared when the adapter is
	 * replaced.
	 */
	private SparseArray<View> itemViews = new SparseArray<View>();
	private Paint centerPaint = new Paint();
	private Paint shadePaint = new Paint();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Pixels a finger must move before a touch counts as a drag rather than a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Translucent black darkens the selected row, and a mostly opaque white veils the outer
		// rows.
		centerPaint.setColor(0x33000000);
		shadePaint.setColor(0x99ffffff);
	}

	// 设置可见行数
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	// 设置适配器，当前项回到第一项
	public void setViewAdapter(WheelViewAdapter adapter) {
		viewAdapter = adapter;
		// The cached views and the height belong to the old adapter, so both are dropped, and the
		// height is measured again from the new item 0.
		itemViews.clear();
		itemHeight = 0;
		currentItem = 0;
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void setCurrent(int index) {
		int old = currentItem;
		// Listeners fire only on a real change, so setting the same index again stays silent.
		if (index == old) {
			return;
		}
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	private View getItemView(int index) {
		View view = itemViews.get(index);
		if (view == null) {
			// No convert view or parent is passed, so the adapter builds a new view. A null result
			// is not cached and is requested again next time.
			view = viewAdapter.getItem(index, null, null);
			if (view != null) {
				itemViews.put(index, view);
			}
		}
		return view;
	}

	private int getItemHeight() {
		if (itemHeight == 0) {
			// Lower bound of 36 dp, for example 72 px at density 2.0. It is used as is when there
			// are no items or item 0 has no view.
			int min = (int) (36 * getResources().getDisplayMetrics().density);
			itemHeight = min;
			if (getItemsCount() > 0) {
				View view = getItemView(0);
				if (view != null) {
					view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					itemHeight = Math.max(min, view.getMeasuredHeight());
				}
			}
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height holds visibleItems rows plus padding. For example, 5 rows of 72 px with 8 px
		// padding top and bottom give 376 px before resolveSize applies the parent's limits.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
		// The width comes from the widest item measured without constraints, plus horizontal
		// padding, so no item is narrower than its content.
		for (int i = 0; i < getItemsCount(); i++) {
			View view = getItemView(i);
			if (view != null) {
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				width = Math.max(width, view.getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
			}
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Top of the middle row. Item i is drawn (i - currentItem) rows from here, shifted by
		// scrollOffset.
		int centerTop = (getHeight() - h) / 2;
		int count = getItemsCount();
		// Draws visibleItems / 2 + 1 rows on each side, one more than fits, so a row sliding in
		// during a drag is already painted. For example, 5 visible items draw indices current-3 to
		// current+3.
		int rows = visibleItems / 2 + 1;
		for (int i = currentItem - rows; i <= currentItem + rows; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			View view = getItemView(i);
			if (view == null) {
				continue;
			}
			// Each view is measured and laid out to the exact row size before drawing, because the
			// wheel never adds it as a child.
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, h);
			canvas.save();
			canvas.translate(getPaddingLeft(), centerTop + (i - currentItem) * h + scrollOffset);
			view.draw(canvas);
			canvas.restore();
		}
		// 中间选中区域加深，上下两端淡出
		canvas.drawRect(0, centerTop, getWidth(), centerTop + h, centerPaint);
		// Each shade stops half a row short of the middle row, which leaves a clear half row above
		// and below the selection.
		canvas.drawRect(0, 0, getWidth(), centerTop - h / 2, shadePaint);
		canvas.drawRect(0, centerTop + h + h / 2, getWidth(), getHeight(), shadePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on DOWN, when the wheel is disabled or empty, lets the gesture go to
		// other views.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastTouchY = event.getY();
			dragging = false;
			ViewParent parent = getParent();
			if (parent != null) {
				// Stops parents such as a scrolling container from taking the vertical drag away.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// Moves by the change since the previous event. The first dragging move also
				// covers the slop distance, because lastTouchY still holds the DOWN position.
				scrollBy(Math.round(event.getY() - lastTouchY));
				lastTouchY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				// 点击上下的项时滚到该项
				int h = getItemHeight();
				// Counts rows from the middle row. For example, with h 72 and a view height of
				// 360, a tap at y 300 gives (300 - 144) / 72 = 2.17, which floors to 2, so two
				// items down. A tap inside the middle row gives 0 and changes nothing.
				int rows = (int) Math.floor((event.getY() - (getHeight() - h) / 2f) / h);
				// Clamped to the range 0 to count-1. Count is at least 1 here because of the check
				// at the top.
				int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem + rows));
				setCurrent(target);
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Dropping the leftover offset snaps the wheel to the current row with no animation.
			scrollOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	// 按拖动距离移动，越过半行时切换当前项
	private void scrollBy(int dy) {
		int h = getItemHeight();
		int count = getItemsCount();
		scrollOffset += dy;
		// A positive offset means the content moved down, so the previous item enters the middle.
		// For example, with h 72, an offset of 40 is above 36, so it becomes -32 and the current
		// item goes back one.
		while (scrollOffset > h / 2 && currentItem > 0) {
			scrollOffset -= h;
			setCurrent(currentItem - 1);
		}
		// Mirror case: a negative offset beyond half a row brings the next item into the middle
		// and adds one row back to the offset.
		while (scrollOffset < -h / 2 && currentItem < count - 1) {
			scrollOffset += h;
			setCurrent(currentItem + 1);
		}
		// 两端不再越界
		if (currentItem == 0 && scrollOffset > 0) {
			scrollOffset = Math.min(scrollOffset, h / 2);
		}
		if (currentItem == count - 1 && scrollOffset < 0) {
			scrollOffset = Math.max(scrollOffset, -h / 2);
		}
		invalidate();
	}
}
