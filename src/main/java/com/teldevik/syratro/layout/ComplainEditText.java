/*
 * Wraps an EditText and an underline strip in a LinearLayout, set up from XML attributes or from
 * setters after construction. Each constructor stores the context and attributes, then init reads
 * the styled attributes, inflates complain_edittext_layout into this view and calls bindViews,
 * which finds the two child views and applies the values read. The underline turns the primary
 * colour while the field has focus and white when it loses it. setEditTextInputType can be called
 * again later to switch the field between password, multi-line, numeric and plain text modes.
 */
package com.teldevik.syratro.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;

import com.teldevik.syratro.EditInputTypes;
import com.teldevik.syratro.LayoutAttrs;
import com.teldevik.syratro.R;

public class ComplainEditText extends LinearLayout {

    private Context context;
    /**
     * Stays null when the one-argument constructor is used.
     */
    private AttributeSet attrs;

    private int maxLength;
    private String hint;
    private EditInputTypes.InputType inputType;
    private boolean showUnderline;
    private int textColor;
    private int hintColor;

    private EditText editText;
    private LinearLayout editBoxBorder;

    public ComplainEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ComplainEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public ComplainEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    private void init() {
        // Reads the IconEditText attribute set by index: 1 max length, 2 hint, 3 input type name,
        // 6 underline flag, 7 text colour, 8 hint colour; indices 0, 4 and 5 are left unread here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, LayoutAttrs.Styleable.IconEditText, 0, 0);
        maxLength = typedArray.getInteger(1, 0);
        hint = typedArray.getString(2);
        // A non-empty input type must spell an EditInputTypes.InputType constant exactly, since
        // valueOf throws IllegalArgumentException for any other name; an absent or empty value
        // leaves inputType null, which later selects single-line plain text.
        if (!TextUtils.isEmpty(typedArray.getString(3))) {
            inputType = EditInputTypes.InputType.valueOf(typedArray.getString(3));
        }
        // The underline defaults to shown, and 0 for max length and both colours means unset, so
        // bindViews leaves the layout's own values in place; a colour whose value is 0 therefore
        // cannot be applied from XML.
        showUnderline = typedArray.getBoolean(6, true);
        hintColor = typedArray.getColor(8, 0);
        textColor = typedArray.getColor(7, 0);
        // Recycled once every value is copied into a field, which is why bindViews works from the
        // fields rather than from the array.
        typedArray.recycle();

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children part of this layout, so bindViews can
        // find them with findViewById.
        inflater.inflate(R.layout.complain_edittext_layout, this, true);

        bindViews();
    }

    private void bindViews() {

        editText = findViewById(R.id.input_edit_box);
        editBoxBorder = findViewById(R.id.edit_box_border);

        // Only the underline's background reacts to focus; the EditText itself is not restyled.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    editBoxBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                } else {
                    editBoxBorder.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
            }
        });

        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        if (hintColor != 0) {
            editText.setHintTextColor(hintColor);
        }
        if (textColor != 0) {
            editText.setTextColor(textColor);
        }
        // Runs before the max length filter because setEditTextInputType first replaces all
        // filters with an empty array; in the other order an XML max length would be wiped. With
        // maxLength 20 and TWO_NUMERIC, the final filter is the 20-character one, replacing the
        // 2-character limit.
        setEditTextInputType(inputType);
        if (maxLength != 0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        if (!showUnderline) {
            this.editBoxBorder.setVisibility(GONE);
        }
    }

    /**
     * unit is a TypedValue complex unit constant passed as a float and truncated to int, e.g.
     * TypedValue.COMPLEX_UNIT_SP (2) with size 14 gives 14sp.
     */
    public void setTextSize(float unit, float size) {
        editText.setTextSize((int) unit, size);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns null rather than an empty string when the field holds no characters, so callers must
     * check for null; whitespace-only text is returned as is.
     */
    public String getEditTextContent() {
        if (editText.getText().length() > 0) {
            return editText.getText().toString();
        }
        return null;
    }

    /**
     * Clears every input filter first, so a max length set earlier, from XML or by a previous
     * call, is dropped each time; only TWO_NUMERIC and THREE_NUMERIC put a filter back. null or
     * any value not matched below falls to the last branch, single-line plain text.
     */
    public void setEditTextInputType(EditInputTypes.InputType inputType) {
        editText.setFilters(new InputFilter[0]);
        if (inputType != null && inputType == EditInputTypes.InputType.PASSWORD) {
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            this.editText.setPadding(0, 0, 0, 0);
            this.editText.setMovementMethod(null);
            this.editText.setVerticalScrollBarEnabled(false);
            this.editText.setSingleLine(true);
            this.editText.setLines(1);
            // Set after setSingleLine, which installs its own transformation method and would
            // otherwise replace the masking.
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (inputType != null && inputType == EditInputTypes.InputType.BIG_MULTI_LINE) {
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            this.editText.setGravity(Gravity.TOP);
            this.editText.setPadding(0, 0, 0, 0);
            this.editText.setMovementMethod(new ScrollingMovementMethod());
            this.editText.setVerticalScrollBarEnabled(true);
            this.editText.setSingleLine(false);
            // BIG_MULTI_LINE and MULTI_LINE differ only in the lines shown, 6 versus 3; longer
            // text scrolls inside the field through ScrollingMovementMethod with the vertical
            // scrollbar on.
            this.editText.setLines(6);
        } else if (inputType != null && inputType == EditInputTypes.InputType.MULTI_LINE) {
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            this.editText.setGravity(Gravity.TOP);
            this.editText.setPadding(0, 0, 0, 0);
            this.editText.setMovementMethod(new ScrollingMovementMethod());
            this.editText.setVerticalScrollBarEnabled(true);
            this.editText.setSingleLine(false);
            this.editText.setLines(3);
        } else if (inputType != null && inputType == EditInputTypes.InputType.NUMBER) {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            this.editText.setPadding(0, 0, 0, 0);
            this.editText.setMovementMethod(null);
            this.editText.setVerticalScrollBarEnabled(false);
            this.editText.setSingleLine(true);
            this.editText.setLines(1);
        } else if (inputType != null && inputType == EditInputTypes.InputType.TWO_NUMERIC) {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Number keyboard plus a 2-character length filter, so at most two digits can be
            // entered; typing 123 leaves 12.
            this.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
            this.editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            this.editText.setPadding(0, 0, 0, 0);
            this.editText.setMovementMethod(null);
            this.editText.setVerticalScrollBarEnabled(false);
            this.editText.setSingleLine(true);
            this.editText.setLines(1);
        } else if (inputType != null && inputType == EditInputTypes.InputType.THREE_NUMERIC) {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
            this.editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            this.editText.setPadding(0, 0, 0, 0);
            this.editText.setMovementMethod(null);
            this.editText.setVerticalScrollBarEnabled(false);
            this.editText.setSingleLine(true);
            this.editText.setLines(1);
        } else {
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
            this.editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            this.editText.setPadding(0, 0, 0, 0);
            this.editText.setMovementMethod(null);
            this.editText.setVerticalScrollBarEnabled(false);
            this.editText.setSingleLine(true);
            this.editText.setLines(1);
        }
    }

    public void setHint(String hint) {
        this.editText.setHint(hint);
    }

    public void setText(String text) {
        this.editText.setText(text);
    }

    /**
     * Only toggles visibility; GONE removes the strip from the layout so it takes no space.
     */
    public void setupUnderline(boolean show) {
        if (show) {
            this.editBoxBorder.setVisibility(VISIBLE);
        } else {
            this.editBoxBorder.setVisibility(GONE);
        }
    }
}
