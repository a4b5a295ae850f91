/*
 * A NestedScrollView whose touch scrolling can be switched off with setLocked. While locked it
 * neither intercepts nor handles touch events, and returns false so they are not consumed here.
 */
package com.syratro.syratro.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockNestedScrollView extends NestedScrollView {

    /**
     * Only the two touch paths check this. scrollTo and other programmatic scrolling are not
     * overridden and still move the content.
     */
    private boolean locked = false;

    @SuppressWarnings("unused")
    public LockNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!locked) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
