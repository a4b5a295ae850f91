/*
 * Draws a filled shape over the view's bounds with rounded top corners and square bottom ones, in
 * the topRoundedView colour attribute or off_black by default. setCornerScale sets the top radius
 * as a fraction of maxCorner and requests a redraw.
 */
package com.syratro.syratro.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;


import app.ui.attrs.AttrIds;

public class TopRoundedView extends View {

    private final Path path = new Path();
    private Context context;
    private float maxCorner;
    private int color;
    /**
     * Radii in addRoundRect order, as x and y for top-left, top-right, bottom-right and
     * bottom-left. Only the first four are ever set non-zero.
     */
    private float[] corners = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    public TopRoundedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // In the layout editor setup is skipped, so color stays 0 (transparent) and corners stay
        // all zero.
        if (isInEditMode()) return;
        this.context = context;
        maxCorner = getResources().getDimension(R.dimen.medium_radius_size);

        corners = new float[]{maxCorner, maxCorner, maxCorner, maxCorner, 0, 0, 0, 0};
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.topRoundedView, defStyleAttr, defStyleRes);
        color = typedArray.getColor(0, ContextCompat.getColor(context, R.color.off_black));
        typedArray.recycle();
    }

    /**
     * Takes effect only at the next setCornerScale, since corners are neither recomputed nor
     * redrawn here.
     */
    public void setMaxCorner(float maxCorner) {
        this.maxCorner = maxCorner;
    }

    public void setCornerScale(float scale) {
        // With maxCorner 24 and scale 0.5, both top corners get radius 12. A scale of 0 gives a
        // plain rectangle.
        float corner = maxCorner * scale;
        corners = new float[]{corner, corner, corner, corner, 0, 0, 0, 0};
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        path.reset();
        // The shape is drawn after super.draw, so it covers the background and whatever the base
        // class drew.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), corners, Path.Direction.CW);
        path.close();

        canvas.drawPath(path, paint);
    }
}
