package com.syratro.syratro.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that never scrolls itself (written for the build): it takes the full height of its
 * rows, so a grid inside a scrolling page shows every item and the page does the scrolling.
 */
public class LockGridView extends GridView {

    public LockGridView(Context context) {
        super(context);
    }

    public LockGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the grid measure all its rows.
        int expandedHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedHeight);
    }
}
