/*
 * Composite button built from a LinearLayout holding a title text, a title icon and a top icon,
 * set up from GhostButton XML attributes or setters. init reads the attributes into fields, picks
 * one of two layouts, and bindViews applies the values to the child views it finds. Selection
 * state lives in its own field and is shown only through alpha.
 */
package com.teldevik.syratro.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.syratro.LayoutAttrs;
import com.teldevik.syratro.R;
import com.teldevik.syratro.util.DisplayHelper;

public class GhostButton extends LinearLayout {

    private Context context;
    private AttributeSet attrs;

    private boolean selected;
    private String title;
    private int titleColor;
    private float titleSize;
    private int ghostBackgroundRes;
    private int titleIconRes;
    private int topIconRes;
    private String layoutMode;

    private LinearLayout ghostLayout;
    private LinearLayout titleLayout;
    private ImageView titleIcon;
    private TextView titleText;
    private ImageView topIcon;

    public GhostButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GhostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public GhostButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    private void init() {
        // Indices: 0 title, 1 title colour, 2 title size, 3 background, 4 title icon, 5 top icon,
        // 6 layout mode; 0 or null from any getter means unset and leaves the inflated layout's
        // value in place.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, LayoutAttrs.Styleable.GhostButton, 0, 0);
        title = typedArray.getString(0);
        titleColor = typedArray.getColor(1, 0);
        titleSize = typedArray.getDimension(2, 0);
        ghostBackgroundRes = typedArray.getResourceId(3, 0);
        titleIconRes = typedArray.getResourceId(4, 0);
        topIconRes = typedArray.getResourceId(5, 0);
        layoutMode = typedArray.getString(6);
        typedArray.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the exact string prefer_layout selects the alternate layout; null, empty or any
        // other value uses the normal one, and either layout must provide the child IDs that
        // bindViews then uses.
        if (!TextUtils.isEmpty(layoutMode) && layoutMode.equals("prefer_layout")) {
            //inflate prefer layout
            inflater.inflate(R.layout.ghout_button_prefer_layout, this, true);
        } else {
            //inflate normal layout
            inflater.inflate(R.layout.ghout_button_layout, this, true);
        }

        bindViews();
    }

    private void bindViews() {
        ghostLayout = findViewById(R.id.ghost_layout);
        titleLayout = findViewById(R.id.title_layout);
        titleIcon = findViewById(R.id.title_icon);
        titleText = findViewById(R.id.title_text);
        topIcon = findViewById(R.id.top_icon);

        if (!TextUtils.isEmpty(title)) {
            this.titleText.setText(title);
        }
        if (titleColor != 0) {
            this.titleText.setTextColor(titleColor);
        }
        // getDimension has already converted the XML dimension to pixels, so the size is applied
        // in COMPLEX_UNIT_PX to avoid scaling it twice; 16sp at a scale of 2 arrives as 32 and is
        // drawn at 32px.
        if (titleSize != 0) {
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (ghostBackgroundRes != 0) {
            this.ghostLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, ghostBackgroundRes));
        }

        if (titleIconRes != 0) {
            this.titleIcon.setImageDrawable(ContextCompat.getDrawable(context, titleIconRes));
            // A title icon adds spacing on the title layout from the ghost_button_title_margin
            // dimension through DisplayHelper; setTitleIconImage makes the same call, so both
            // paths give the same spacing.
            DisplayHelper.getInstance().setMargins(titleLayout, 0, 0, (int)DisplayHelper.getInstance().convertDpToPixel(context, getResources().getDimension(R.dimen.ghost_button_title_margin)), 0);
        }

        if (topIconRes != 0) {
            this.topIcon.setImageDrawable(ContextCompat.getDrawable(context, topIconRes));
        }
    }

    public void setTitleAndColor(String title, int color) {
        this.titleText.setText(title);
        this.titleText.setTextColor(color);
    }

    /**
     * Returns null when titleText was not found or holds no text, and the text as a String
     * otherwise.
     */
    public String getTitle() {
        String textString = null;
        if (this.titleText != null) {
            if (this.titleText.getText() != null && this.titleText.getText().length() > 0) {
                textString = this.titleText.getText().toString();
            }
        }
        return textString;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setGhostBackground(Drawable drawable) {
        this.ghostLayout.setBackgroundDrawable(drawable);
    }

    /**
     * Stores selection in this class's own field, which isSelected reads, and shows it by alpha: 1
     * when selected, 0.5 when not. A new button reports false until this is called, and its alpha
     * is not changed before then.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            this.setAlpha(1f);
        } else {
            this.setAlpha(0.5f);
        }
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    public void setTitleColor(int color) {
        this.titleText.setTextColor(color);
    }

    /**
     * Also applies the title margin, as bindViews does for an XML title icon; passing null clears
     * the image but the margin stays.
     */
    public void setTitleIconImage(Drawable drawable) {
        this.titleIcon.setImageDrawable(drawable);
        DisplayHelper.getInstance().setMargins(titleLayout, 0, 0, (int)DisplayHelper.getInstance().convertDpToPixel(context, getResources().getDimension(R.dimen.ghost_button_title_margin)), 0);
    }

    /**
     * The size is taken in pixels.
     */
    public void setTitleSize(float size) {
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTopIconImage(Drawable drawable) {
        this.topIcon.setImageDrawable(drawable);
    }
}
