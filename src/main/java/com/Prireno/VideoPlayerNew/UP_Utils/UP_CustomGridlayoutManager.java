package com.Prireno.VideoPlayerNew.UP_Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UP_CustomGridlayoutManager extends GridLayoutManager {

    public UP_CustomGridlayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public UP_CustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stays 0 if the superclass call throws IndexOutOfBoundsException, so that failure reads
        // as no scroll.
        int scrollRange = 0;
        try {
            scrollRange = super.scrollVerticallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return scrollRange;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler view, RecyclerView.State params) {
        // IndexOutOfBoundsException is dropped silently and IllegalArgumentException only logs a
        // stack trace; neither is rethrown.
        try {
            super.onLayoutChildren(view, params);
        } catch (IndexOutOfBoundsException e) {
            // layout errors are ignored
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        }
    }
}
