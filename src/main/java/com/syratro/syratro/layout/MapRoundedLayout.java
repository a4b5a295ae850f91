package com.syratro.syratro.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.teldevik.syratro.R;

/**
 * A RelativeLayout that clips its children (a map preview) to rounded corners (written for the
 * build): the map card of the order rows.
 */
public class MapRoundedLayout extends RelativeLayout {

    private final Path path = new Path();
    private float corner;

    public MapRoundedLayout(Context context) {
        super(context);
        init(context);
    }

    public MapRoundedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapRoundedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        corner = context.getResources().getDimension(R.dimen.medium_radius_size);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), corner, corner, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
