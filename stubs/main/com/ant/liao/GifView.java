// Stand-in for the com.ant.liao GifView widget: not the real library. StartLogoActivity only declares
// a field of this type; nothing creates or draws one.
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
