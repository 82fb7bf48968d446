package com.Prireno.VideoPlayerNew.UP_Utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UP_CustomLinearlayoutManager extends LinearLayoutManager {
    public UP_CustomLinearlayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean L1() {
        return false;
    }


    @Override
    public void X0(RecyclerView.u_2 view, RecyclerView.z params) {
        // Only IndexOutOfBoundsException is dropped here; any other exception still reaches the
        // caller.
        try {
            super.X0(view, params);
        } catch (IndexOutOfBoundsException e) {
            // layout errors are ignored
        }
    }
}
