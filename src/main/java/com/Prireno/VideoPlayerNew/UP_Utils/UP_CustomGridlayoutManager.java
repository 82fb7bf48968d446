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
    public boolean L1() {
        return false;
    }

    public UP_CustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public int y1(int dx, RecyclerView.u_2 recycler, RecyclerView.z state) {
        // Stays 0 if the superclass call throws IndexOutOfBoundsException, so that failure reads
        // as no scroll.
        int scrollRange = 0;
        try {
            scrollRange = super.y1(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return scrollRange;
    }


    @Override
    public void X0(RecyclerView.u_2 view, RecyclerView.z params) {
        // IndexOutOfBoundsException is dropped silently and IllegalArgumentException only logs a
        // stack trace; neither is rethrown.
        try {
            super.X0(view, params);
        } catch (IndexOutOfBoundsException e) {
            // layout errors are ignored
        } catch (IllegalArgumentException eg) {
            eg.printStackTrace();

        }
    }
}
