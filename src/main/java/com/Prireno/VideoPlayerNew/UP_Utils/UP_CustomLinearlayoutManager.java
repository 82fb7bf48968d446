/*
 * A LinearLayoutManager that disables predictive item animations and swallows
 * IndexOutOfBoundsException thrown during layout, leaving that pass unfinished instead of
 * crashing.
 */
package com.Prireno.VideoPlayerNew.UP_Utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UP_CustomLinearlayoutManager extends LinearLayoutManager {
    public UP_CustomLinearlayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // layout errors are ignored
        }
    }
}
