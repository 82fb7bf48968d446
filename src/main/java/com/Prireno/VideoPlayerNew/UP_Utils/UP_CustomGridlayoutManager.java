/*
 * A GridLayoutManager that keeps RecyclerView from crashing on index errors during layout and
 * vertical scrolling by catching them, and that turns off predictive item animations.
 */
package com.Prireno.VideoPlayerNew.UP_Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UP_CustomGridlayoutManager extends GridLayoutManager {

    public UP_CustomGridlayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false means RecyclerView runs no predictive pre-layout pass for item animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public UP_CustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stays 0 if the scroll throws, so RecyclerView is told nothing moved.
        int scrolled = 0;
        try {
            scrolled = super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return scrolled;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // IndexOutOfBoundsException is dropped silently while IllegalArgumentException is
            // printed; either way the layout pass ends without rethrowing.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // layout errors are ignored
        } catch (IllegalArgumentException eg) {
            eg.printStackTrace();

        }
    }
}
