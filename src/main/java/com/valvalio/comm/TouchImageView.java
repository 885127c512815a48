/*
 * Lets the user zoom a picture with two fingers and drag it while zoomed. The first pinch copies
 * the matrix of the current scale type and switches to MATRIX mode. Each scale or drag step
 * changes mMatrix, then fixTranslation centres or edges it. When a pinch ends back at 1x, or a new
 * drawable is set, reset restores the original scale type.
 */
package com.valvalio.comm;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片：缩放在原显示大小的 1 到 4 倍之间，放大后可拖动查看。
 * 未缩放时仍按设定的 ScaleType 显示；开始缩放时才改用矩阵。
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private ScaleGestureDetector mScaleDetector;
	private Matrix mMatrix = new Matrix();
	/**
	 * Zoom relative to the view at the moment MATRIX mode began, kept between 1 and MAX_SCALE.
	 */
	private float mScale = 1f;
	private float mLastX;
	private float mLastY;
	/**
	 * Non-null only while in the MATRIX mode entered by a pinch; reset uses it to restore the
	 * original mode.
	 */
	private ScaleType mOrgScaleType;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				// Only the first pinch switches mode. If the view was already MATRIX,
				// mOrgScaleType stays null and the original mode is never swapped.
				if (getScaleType() != ScaleType.MATRIX) {
					// Continue from what the current scale type shows.
					mOrgScaleType = getScaleType();
					// getImageMatrix returns the matrix the old scale type computed, so switching
					// does not move the picture.
					mMatrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
					setImageMatrix(mMatrix);
					mScale = 1f;
				}
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Example: at mScale 3.5 a factor of 1.5 asks for 5.25, which is clamped to 4, so
				// the factor applied becomes 4 / 3.5, about 1.14.
				float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
				factor = target / mScale;
				mScale = target;
				// Scaling about the pinch centre keeps the point under the fingers in place.
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTranslation();
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				// A pinch that ends fully zoomed out goes back to the original scale type.
				if (mScale <= 1f && mOrgScaleType != null) {
					reset();
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a drawable, fixTranslation would have nothing to measure, so default handling is
		// used.
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
			// 手指数变化后以剩下的手指为起点，避免图片跳动
			int index = event.getActionIndex() == 0 ? 1 : 0;
			if (event.getPointerCount() > index) {
				mLastX = event.getX(index);
				mLastY = event.getY(index);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging moves the picture only when zoomed in and no pinch is running; the last
			// position is still updated so the next drag does not jump.
			if (!mScaleDetector.isInProgress() && mScale > 1f) {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				fixTranslation();
			}
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		}
		// 放大时不让外层（如 ViewPager）抢走拖动
		if (getParent() != null) {
			// When not zoomed and only one finger is down, the parent may take the gesture again,
			// for example to page.
			getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	// 图片比视图小时居中，比视图大时不留空边
	private void fixTranslation() {
		Drawable d = getDrawable();
		// Maps the drawable's own bounds through the matrix to get where the picture lies on
		// screen.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		int width = getWidth();
		int height = getHeight();
		if (rect.width() <= width) {
			// Example: a view 1000 wide and a picture 800 wide at left 50 give dx = 100 - 50 = 50,
			// moving the picture to left 100 so it is centred.
			dx = (width - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < width) {
			dx = width - rect.right;
		}
		if (rect.height() <= height) {
			dy = (height - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < height) {
			dy = height - rect.bottom;
		}
		mMatrix.postTranslate(dx, dy);
		setImageMatrix(mMatrix);
	}

	// 回到原来的显示方式
	private void reset() {
		mScale = 1f;
		mMatrix.reset();
		if (mOrgScaleType != null) {
			setScaleType(mOrgScaleType);
			mOrgScaleType = null;
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new picture starts unzoomed; the constructor's super call gets here before init.
		if (mMatrix != null) {
			// Drops any zoom so the new picture shows in the original scale type.
			reset();
		}
	}
}
