package com.valvalio.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the loading layout's text, typeface and image. The pull, release and refreshing
 * labels each belong to one refresh state.
 */
public interface ILoadingLayout {

    /**
     * Set the Typeface which is used for text.
     * 
     * @param tf - Typeface to use
     */
    public void setTextTypeface(Typeface tf);

    /**
     * Set the drawable used in the loading layout.
     * 
     * @param imageDrawable - Drawable to display
     */
    public void setLoadingDrawable(Drawable imageDrawable);

    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    public void setLastUpdatedLabel(CharSequence label);

}
