/*
 * Adds a lock switch to the Material bottom sheet behaviour. While locked, every touch and
 * nested-scroll callback overridden here returns false or does nothing instead of delegating, so
 * the sheet cannot be dragged or flung. While unlocked, each override defers to
 * BottomSheetBehavior unchanged.
 */
package com.syratro.syratro.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

@SuppressWarnings("unused")
public class LockBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Checked before every super call. The && short-circuits, so the base class sees none of these
     * events while locked.
     */
    private boolean locked = false;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent,
                                         V child,
                                         MotionEvent ev) {

        return !locked && super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout,
                                    V child,
                                    View target,
                                    float velocityX,
                                    float velocityY) {
        return !locked && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  V child,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed) {
        // While locked, consumed is left untouched, so the scrolling child keeps the whole scroll
        // distance instead of the sheet taking part of it.
        if (!locked) super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       V child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes) {
        // Returning false declines the nested scroll, so the sheet gets no further nested
        // callbacks for that gesture.
        return !locked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout,
                                   V child,
                                   View target) {
        // If the lock is set between the start and stop of a nested scroll, the base class's
        // end-of-scroll handling is skipped for that gesture.
        if (!locked) super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent,
                                V child,
                                MotionEvent event) {

        return !locked && super.onTouchEvent(parent, child, event);
    }


    @SuppressWarnings("unused")
    public LockBottomSheetBehavior() {

    }

    /**
     * CoordinatorLayout uses this signature when the behaviour is named in layout XML. The
     * no-argument constructor serves code that attaches the behaviour directly.
     */
    @SuppressWarnings("unused")
    public LockBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
