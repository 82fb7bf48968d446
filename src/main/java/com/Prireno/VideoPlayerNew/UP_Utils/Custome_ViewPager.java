/*
 * A ViewPager whose swiping can be switched off: while swipeLocked is true, touch handling, touch
 * interception and horizontal scroll checks all return false, so the pager neither pages by drag
 * nor reports it can scroll; otherwise each call passes straight to ViewPager.
 */
package com.Prireno.VideoPlayerNew.UP_Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class Custome_ViewPager extends ViewPager {

    /**
     * Starts false, so swiping is allowed until setSwipeLocked(true) is called.
     */
    private boolean swipeLocked; // Field for lock

    public Custome_ViewPager(Context context) {
        super(context);
    }

    public Custome_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Return value for swipeLocked
        return swipeLocked ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Return value for swipeLocked
        return swipeLocked ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Return value for swipeLocked
        return swipeLocked ? false : super.canScrollHorizontally(direction);
    }

    // Setter for choose boolean value for swipeLocked
    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    public boolean getSwipeLocked() { return swipeLocked;}


}
