package app.ui.attrs;

import com.teldevik.syratro.R;

/**
 * The attribute sets the app's widgets read (written for the build), declared in
 * res/values/attrs.xml.
 */
public abstract class AttrIds {
    public static final int[] GHOST_BUTTON_ATTRS = R.styleable.GhostButton;
    public static final int[] iconEditText = R.styleable.IconEditText;
    public static final int[] topRoundedView = R.styleable.TopRoundedView;
}
