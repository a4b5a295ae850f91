/*
 * A compound button built from an inflated layout: a title text, four optional images around it,
 * and a background. The constructor reads the XML attributes into fields and inflates the layout
 * into itself. applyAttributes then looks up the child views and pushes each set value onto them.
 * Selection is shown only through alpha: selected is fully opaque, unselected is half transparent.
 * The public setters change the same child views after construction and rely on the lookups having
 * happened by then.
 */
package com.syratro.syratro.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;

import app.ui.attrs.AttrIds;
import app.util2.DisplayHelper;

public class GhostButton extends LinearLayout {

    //region Variable
    private Context context;
    private AttributeSet attrs;

    private String title;
    private int titleColor;
    private float titleSize;
    /**
     * This initializer is always replaced in readAttributes, where a missing attribute yields 0
     * and so lands in the centred branch of applyAttributes.
     */
    private int gravity = Gravity.CENTER;
    private int ghostBackgroundRes;
    private int topImageRes;
    private int leftImageRes;
    private int rightImageRes;
    private int bottomImageRes;

    /**
     * Defaults to true when the XML leaves it unset, so a button starts fully opaque.
     */
    private boolean selected;
    //endregion

    //region View Variable
    private LinearLayout ghostLayout;
    private LinearLayout titleLayout;
    private FontTextView titleText;
    private ImageView topImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView bottomImage;
    //endregion

    public GhostButton(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        this.attrs = attrs;

        // readAttributes drives the whole setup in a fixed order: read the attributes, inflate,
        // then apply them to the found views.
        readAttributes();
    }

    private void applyAttributes() {
        // These lookups only succeed because readAttributes inflated the layout into this view
        // just before calling here.
        ghostLayout = findViewById(R.id.ghost_layout);
        titleLayout = findViewById(R.id.title_layout);
        titleText = (FontTextView) findViewById(R.id.title_text);
        topImage = findViewById(R.id.top_image);
        leftImage = findViewById(R.id.left_image);
        rightImage = findViewById(R.id.right_image);
        bottomImage = findViewById(R.id.bottom_image);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // Zero counts as unset for colour, size and each resource id, so a zero colour or a zero
        // size given in XML is ignored.
        if (titleColor != 0) {
            titleText.setTextColor(titleColor);
        }
        if (titleSize != 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        // Only 1 and 2 pick a side; every other value, including the default 0 from
        // readAttributes, falls through to centring.
        if (gravity == 1) { //start
            titleLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (gravity == 2) { //end
            titleLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else { //center
            titleLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }

        // background
        if (ghostBackgroundRes != 0) {
            ghostLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, ghostBackgroundRes));
        }
        // top image
        if (topImageRes != 0) {
            topImage.setImageDrawable(ContextCompat.getDrawable(context, topImageRes));
        }
        // left Image
        if (leftImageRes != 0) {
            leftImage.setImageDrawable(ContextCompat.getDrawable(context, leftImageRes));

            // A left image gives the title layout a right margin of ghost_button_title_margin
            // passed through scaleByDensity; a right image below sets a left margin instead.
            DisplayHelper.getInstance().setViewMargins(titleLayout, 0, 0,
                    (int) DisplayHelper.getInstance().scaleByDensity(context, getResources().getDimension(R.dimen.ghost_button_title_margin)), 0);

        }
        // right Image
        if (rightImageRes != 0) {
            rightImage.setImageDrawable(ContextCompat.getDrawable(context, rightImageRes));

            DisplayHelper.getInstance().setViewMargins(titleLayout, (int) DisplayHelper.getInstance().scaleByDensity(context, getResources().getDimension(R.dimen.ghost_button_title_margin)), 0,
                    0, 0);
        }
        // bottom image
        if (bottomImageRes != 0) {
            bottomImage.setImageDrawable(ContextCompat.getDrawable(context, bottomImageRes));
        }

        // Applies the alpha for the selected state read from XML, which defaults to opaque.
        setButtonSelected(selected);
    }

    private void readAttributes() {
        // The numeric indexes below are positions in AttrIds.GHOST_BUTTON_ATTRS, so they must
        // follow that array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.GHOST_BUTTON_ATTRS, 0, 0);

        this.title = a.getString(8);

        this.titleColor = a.getColor(6, 0);
        this.titleSize = a.getDimension(7, 0);

        this.ghostBackgroundRes = a.getResourceId(1, 0);

        this.topImageRes = a.getResourceId(9, 0);
        this.leftImageRes = a.getResourceId(3, 0);
        this.rightImageRes = a.getResourceId(5, 0);
        this.bottomImageRes = a.getResourceId(0, 0);

        this.gravity = a.getInt(4, 0);
        this.selected = a.getBoolean(2, true);

        // The TypedArray is recycled here, so no attribute may be read from it after this point.
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes the inflated views children of the button, which is what lets
        // findViewById in applyAttributes find them.
        inflater.inflate(R.layout.ghout_button_layout, this, true);

        applyAttributes();
    }

    //region Functions
    @Override
    public boolean isSelected() {
        // Reports the field kept by setButtonSelected, not View's built-in selected state.
        return selected;
    }

    public void setButtonSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            this.setAlpha(1.0f);
        } else {
            this.setAlpha(0.5f);
        }
    }

    public void setGhostBackground(Drawable background) {
        ghostLayout.setBackgroundDrawable(background);
    }

    public void setTopImage(Drawable image) {
        topImage.setImageDrawable(image);
    }

    public void setLeftImage(Drawable image) {
        leftImage.setImageDrawable(image);

        // Uses the same margin rule as applyAttributes: a left image puts the scaled margin on the
        // title's right side.
        DisplayHelper.getInstance().setViewMargins(titleLayout, 0, 0,
                (int) DisplayHelper.getInstance().scaleByDensity(context, getResources().getDimension(R.dimen.ghost_button_title_margin)), 0);
    }

    public void setLeftImageRightPadding(int right) {
        // Replaces all four paddings of the left image, so its left, top and bottom paddings
        // become zero.
        leftImage.setPadding(0, 0, right, 0);
    }

    public void setRightImage(Drawable image) {
        rightImage.setImageDrawable(image);
        DisplayHelper.getInstance().setViewMargins(titleLayout, (int) DisplayHelper.getInstance().scaleByDensity(context, getResources().getDimension(R.dimen.ghost_button_title_margin)), 0,
                0, 0);

    }

    public void setBottomImage(Drawable image) {
        bottomImage.setImageDrawable(image);
    }

    public String getTitle() {
        // Empty text yields null rather than an empty string.
        if (titleText != null && titleText.getText() != null && titleText.getText().length() > 0) {
            return titleText.getText().toString();
        } else {
            return null;
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setHtmlTitle(String htmlString) {
        // The Html.fromHtml overload that takes a flags argument exists from API 24; earlier
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleText.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titleText.setText(Html.fromHtml(htmlString));
        }
    }

    /**
     * An already styled title (e.g. HtmlTextHelper.parseHtmlWithSizes); used by app.popup.
     */
    public void setTitleSpanned(android.text.Spanned title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleSize(float size) {
        // The size is taken in pixels, the same unit used when the XML dimension was applied in
        // applyAttributes.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    //endregion
}
