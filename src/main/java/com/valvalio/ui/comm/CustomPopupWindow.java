/*
 * Popup window built with the given content view and size, then given the popup_animation style,
 * made focusable so it receives key input, and given an empty BitmapDrawable as its background.
 */
package com.valvalio.ui.comm;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.valvalio.shwsc.R;

/**
 * popup window
 */
public class CustomPopupWindow extends PopupWindow {

	public CustomPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		init();
	}

	public void init() {
		setAnimationStyle(R.style.popup_animation);
		setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
	}

}
