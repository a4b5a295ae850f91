/*
 * Builds a compound text field: an EditText between two optional icons, with an underline strip
 * whose colour follows focus and a background that can be customised. The constructor stores the
 * context and attribute set. init reads the custom attributes into fields and inflates
 * icon_edittext_layout into this LinearLayout. initViews then finds the children and applies each
 * field that was set. Zero or empty attribute values mean "not set" and leave the inflated
 * layout's defaults in place. After construction the public setters act directly on the child
 * views, so they override whatever the attributes applied.
 */
package com.syratro.syratro.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;

import app.util2.DisplayHelper;

import app.ui.attrs.AttrIds;

public class IconEditText extends LinearLayout {
    private Context context;
    private AttributeSet attrs;
    private LinearLayout mainLayout;
    private EditText editText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private LinearLayout editBoxBorder;
    //customize attribute
    private int leftIconRes;
    private int rightIconRes;
    /**
     * A value of 0 means no length filter is installed from the attributes.
     */
    private int maxLength;
    private String hint;
    private int hintColor;
    private int textColor;
    private int backgroundRes;
    /**
     * Stays null when the attribute is missing or empty, and setEditTextInputType then falls back
     * to single-line plain text.
     */
    private app.resources2.InputType inputType;
    /**
     * Defaults to true in init, so the underline is hidden only when the attribute is explicitly
     * false.
     */
    private boolean underlineVisible;

    /**
     * Only the (Context, AttributeSet) signature exists, which is the one XML inflation calls.
     * attrs is kept because init reads it after this returns.
     */
    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    /**
     * Must run after the inflation in init, since every findViewById here looks up a child of
     * icon_edittext_layout and would return null beforehand.
     */
    private void initViews() {
        mainLayout = findViewById(R.id.main_layout);
        leftIcon = findViewById(R.id.left_icon);
        rightIcon = findViewById(R.id.right_icon);
        editText = findViewById(R.id.input_edit_box);
        editBoxBorder = findViewById(R.id.edit_box_border);

        // The underline turns brand_yellow while the field has focus and white otherwise, so the
        // next focus change overwrites any colour set through setUnderlineColor.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    editBoxBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.brand_yellow));
                } else {
                    editBoxBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });


        // A non-zero resource sets the icon image and gives the EditText the
        // icon_edit_title_margin through DisplayHelper. A resource of 0 leaves the ImageView as
        // inflated.
        if (leftIconRes != 0) {
            leftIcon.setImageDrawable(ContextCompat.getDrawable(context, leftIconRes));
            DisplayHelper.getInstance().setViewMargins(editText, 0, 0, (int) getResources().getDimension(R.dimen.icon_edit_title_margin), 0);
        }

        if (rightIconRes != 0) {
            rightIcon.setImageDrawable(ContextCompat.getDrawable(context, rightIconRes));
            DisplayHelper.getInstance().setViewMargins(editText, (int) getResources().getDimension(R.dimen.icon_edit_title_margin), 0, 0, 0);
        }

        // With maxLength 10, the LengthFilter rejects an eleventh character. It replaces the
        // EditText's whole filter array, while 0 leaves the filters as inflated.
        if (maxLength != 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }


        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        // Colour ints use 0 as "unset", so an attribute colour whose value is 0 (fully
        // transparent) is skipped rather than applied.
        if (hintColor != 0) {
            editText.setHintTextColor(hintColor);
        }

        if (textColor != 0) {
            editText.setTextColor(textColor);
        }

        if (backgroundRes != 0) {
            mainLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, backgroundRes));
        }

        // Called even when inputType is null, so the EditText always ends up in one of the
        // configurations below, the plain single-line one by default.
        setEditTextInputType(inputType);

        if (!underlineVisible) {
            editBoxBorder.setVisibility(GONE);
        }


    }

    /**
     * Reads the attributes by index from AttrIds.iconEditText before inflating, because initViews
     * consumes these fields. The TypedArray is recycled once every read is done and is not touched
     * afterwards.
     */
    private void init() {
        //customize attribute
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.iconEditText, 0, 0);

        leftIconRes = a.getResourceId(4, 0);
        rightIconRes = a.getResourceId(6, 0);
        maxLength = a.getInteger(5, 0);
        hint = a.getString(2);

        // When the attribute string is empty or missing, inputType stays null. Otherwise the
        // string is converted through valueOf.
        if (!TextUtils.isEmpty(a.getString(7))) {
            inputType = app.resources2.InputType.valueOf(a.getString(7));
        }

        underlineVisible = a.getBoolean(8, true);

        hintColor = a.getColor(1, 0);

        textColor = a.getColor(0, 0);

        backgroundRes = a.getResourceId(3, 0);


        a.recycle();

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this LinearLayout and
        // findViewById on this view can reach them.
        inflater.inflate(R.layout.icon_edittext_layout, this, true);

        initViews();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns null, not an empty string, when the field has no text, so callers must check for
     * null before using the result.
     */
    public String getEditTextContent() {

        String content = null;
        if (editText.getText().length() > 0) {
            content = editText.getText().toString();
        }
        return content;
    }

    /**
     * Targets main_layout, the same view the background attribute sets in initViews.
     */
    public void setEditTextBackground(Drawable drawable) {

        mainLayout.setBackgroundDrawable(drawable);

    }

    /**
     * Each branch sets the same group of properties: input type, gravity, padding, movement
     * method, scroll bar, single-line and line count. A later call therefore replaces the earlier
     * mode's values for all of them.
     */
    public void setEditTextInputType(app.resources2.InputType inputType) {
        if (inputType != null && inputType == app.resources2.InputType.PASSWORD) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (inputType != null && inputType == app.resources2.InputType.EXTRA_BIG_MULTI_LINE) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setGravity(Gravity.TOP);
            editText.setPadding(0, (int) getResources().getDimension(R.dimen.general_small_size), 0, 0);
            editText.setMovementMethod(new ScrollingMovementMethod());
            editText.setVerticalScrollBarEnabled(true);
            editText.setSingleLine(false);
            editText.setLines(16);
        } else if (inputType != null && inputType == app.resources2.InputType.BIG_MULTI_LINE) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setGravity(Gravity.TOP);
            editText.setPadding(0, (int) getResources().getDimension(R.dimen.general_small_size), 0, 0);
            editText.setMovementMethod(new ScrollingMovementMethod());
            editText.setVerticalScrollBarEnabled(true);
            editText.setSingleLine(false);
            editText.setLines(6);
        } else if (inputType != null && inputType == app.resources2.InputType.MULTI_LINE) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setGravity(Gravity.TOP);
            editText.setPadding(0, (int) getResources().getDimension(R.dimen.general_small_size), 0, 0);
            editText.setMovementMethod(new ScrollingMovementMethod());
            editText.setVerticalScrollBarEnabled(true);
            editText.setSingleLine(false);
            editText.setLines(2);
        } else if (inputType != null && inputType == app.resources2.InputType.NUMBER) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            editText.setPadding(0, 0, 0, 0);
            editText.setMovementMethod(null);
            editText.setVerticalScrollBarEnabled(false);
            editText.setSingleLine(true);
            editText.setLines(1);
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Replaces every existing input filter with a single LengthFilter, including one installed
     * from the attribute.
     */
    public void setMaxLength(int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Takes a colour resource id, not a colour int, because it is resolved through
     * ContextCompat.getColor.
     */
    public void setUnderlineColor(int color) {
        editBoxBorder.setBackgroundColor(ContextCompat.getColor(context, color));
    }

    /**
     * GONE removes the strip from layout rather than just hiding it, so it takes up no space.
     */
    public void setupUnderline(boolean visibility) {
        if (visibility) {
            editBoxBorder.setVisibility(VISIBLE);
        } else {
            editBoxBorder.setVisibility(GONE);
        }
    }

}
