/*
 * Text input row made of an optional leading icon, an EditText, a verification text, an edit
 * button and an underline strip, set up from IconEditText XML attributes or setters. init reads
 * the attributes into fields, inflates icon_edittext_layout into this view, and bindViews finds
 * the children and applies the values. The underline follows focus, primary colour while focused
 * and white otherwise. Taps on the edit button go to an OnEditButtonClickListener that can be set
 * at any time through setOnClickListner.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.syratro.EditInputTypes;
import com.teldevik.syratro.LayoutAttrs;
import com.teldevik.syratro.R;
import com.teldevik.syratro.util.DisplayHelper;

public class IconEditText extends LinearLayout {

    private Context context;
    private AttributeSet attrs;

    private int iconRes;
    private String hint;
    private int maxLength;
    private EditInputTypes.InputType inputType;
    private boolean showEditButton;
    private boolean showVerifyText;

    private ImageView iconImage;
    private EditText editText;
    private TextView verifyText;
    private ImageView editButton;

    private OnEditButtonClickListener clickListener;

    private LinearLayout editBoxBorder;
    private boolean showUnderline;

    private int textColor;
    private int hintColor;

    public IconEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public IconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    private void init() {
        // Indices: 0 icon, 1 max length, 2 hint, 3 input type name, 4 edit button flag, 5 verify
        // text flag, 6 underline flag, 7 text colour, 8 hint colour; zero colours, lengths and
        // resource IDs mean unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, LayoutAttrs.Styleable.IconEditText, 0, 0);
        iconRes = typedArray.getResourceId(0, 0);
        maxLength = typedArray.getInteger(1, 0);
        hint = typedArray.getString(2);
        // A non-empty input type must match an EditInputTypes.InputType constant name exactly, or
        // valueOf throws IllegalArgumentException during construction.
        if (!TextUtils.isEmpty(typedArray.getString(3))) {
            inputType = EditInputTypes.InputType.valueOf(typedArray.getString(3));
        }
        showEditButton = typedArray.getBoolean(4, false);
        showVerifyText = typedArray.getBoolean(5, false);
        showUnderline = typedArray.getBoolean(6, true);
        hintColor = typedArray.getColor(8, 0);
        textColor = typedArray.getColor(7, 0);
        typedArray.recycle();

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.icon_edittext_layout, this, true);

        bindViews();
    }

    private void bindViews() {
        iconImage = findViewById(R.id.icon_image);
        editText = findViewById(R.id.input_edit_box);
        verifyText = findViewById(R.id.verify_text);
        editButton = findViewById(R.id.edit_button);
        editBoxBorder = findViewById(R.id.edit_box_border);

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

        if (iconRes != 0) {
            iconImage.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
            // With an icon, the EditText gets a margin from the icon_edit_title_margin dimension,
            // truncated to whole pixels; without one, no margin is applied.
            DisplayHelper.getInstance().setMargins(editText, 0, 0, (int)getResources().getDimension(R.dimen.icon_edit_title_margin), 0);
        }
        if (maxLength != 0) {
            // setEditTextInputType here never touches filters, so a max length set before it
            // survives this call and any later one.
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        if (hintColor != 0) {
            editText.setHintTextColor(hintColor);
        }
        if (textColor != 0) {
            editText.setTextColor(textColor);
        }
        setEditTextInputType(inputType);
        if (!showUnderline) {
            editBoxBorder.setVisibility(GONE);
        }
        // The edit button and verify text are only ever made visible here, never hidden, so with
        // the flags false they keep the visibility set in the layout file.
        if (showEditButton) {
            editButton.setVisibility(VISIBLE);
        }
        if (showVerifyText) {
            verifyText.setVisibility(VISIBLE);
        }

        // The listener field is read at click time, so a listener set after construction still
        // receives clicks; with none set, clicks are ignored.
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onEditButtonClick();
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns null rather than an empty string when the field holds no characters.
     */
    public String getEditTextContent() {
        if (editText.getText().length() > 0) {
            return editText.getText().toString();
        }
        return null;
    }

    /**
     * Filters are left as they are, so the XML max length persists across mode changes. Only
     * PASSWORD, BIG_MULTI_LINE, MULTI_LINE and NUMBER have branches; null and every other
     * constant, such as TWO_NUMERIC, fall to single-line plain text with no length limit added.
     */
    public void setEditTextInputType(EditInputTypes.InputType inputType) {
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
            // Multi-line modes add top padding of general_small_size, converted to pixels and
            // truncated to int, and show 6 or 3 lines; single-line modes reset padding to 0.
            this.editText.setPadding(0, (int)getResources().getDimension(R.dimen.general_small_size), 0, 0);
            this.editText.setMovementMethod(new ScrollingMovementMethod());
            this.editText.setVerticalScrollBarEnabled(true);
            this.editText.setSingleLine(false);
            this.editText.setLines(6);
        } else if (inputType != null && inputType == EditInputTypes.InputType.MULTI_LINE) {
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            this.editText.setGravity(Gravity.TOP);
            this.editText.setPadding(0, (int)getResources().getDimension(R.dimen.general_small_size), 0, 0);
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

    /**
     * Stores only the edit button listener; the View's own OnClickListener is not affected.
     */
    public void setOnClickListner(OnEditButtonClickListener listener) {
        this.clickListener = listener;
    }

    public void setText(String text) {
        this.editText.setText(text);
    }

    /**
     * GONE removes the underline from the layout so it takes no space; VISIBLE brings it back.
     */
    public void setupUnderline(boolean show) {
        if (show) {
            this.editBoxBorder.setVisibility(VISIBLE);
        } else {
            this.editBoxBorder.setVisibility(GONE);
        }
    }

    /**
     * Called with no arguments when the edit button is tapped and a listener is set.
     */
    public interface OnEditButtonClickListener {
        void onEditButtonClick();
    }
}
