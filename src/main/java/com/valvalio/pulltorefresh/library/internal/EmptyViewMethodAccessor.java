package com.valvalio.pulltorefresh.library.internal;

import android.view.View;

/**
 * This interface allows you to access the empty views setEmptyView method.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Calls the Views setEmptyView method. This is used to make sure the
     * addition of the Empty View is handled correctly.
     */
    public void setEmptyView(View emptyView);

    /**
     * Calls the Views setEmptyView method. This is used to make sure the
     * addition of the Empty View is handled correctly.
     */
    public void setEmptyViewInternal(View emptyView);

}
