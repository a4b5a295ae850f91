/*
 * Price stepper showing a dollar amount between two buttons that lower or raise it by 10.
 * Construction inflates price_picker_view, shows the starting value and wires the buttons to
 * changeNumber, which keeps the value within minNumber and maxNumber.
 */
package com.teldevik.syratro.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.syratro.R;

public class PriceNumberPickerView extends LinearLayout {

    private ImageView decreaseButton;
    private ImageView increaseButton;
    private TextView numberText;

    private int pickerNumber = 10;
    private int minNumber = 0;
    /**
     * Bounds are inclusive. With the starting max of 5, the increase button is refused from 10 (20
     * > 5) and from 0 (10 > 5) until setMaxNumber raises the cap.
     */
    private int maxNumber = 5;

    public PriceNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
        bindListeners();
    }

    private void bindListeners() {
        decreaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeNumber(-10);
            }
        });

        increaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeNumber(10);
            }
        });
    }

    private void changeNumber(int amount) {
        // A step is refused when it would take the value outside the bounds, and nothing is clamped.
        // From 10, one minus gives 0 and every further minus press is ignored.
        if (pickerNumber + amount < minNumber || pickerNumber + amount > maxNumber) {
            return;
        }

        pickerNumber = pickerNumber + amount;
        // The label is rebuilt from the field on each accepted step, e.g. 20 shows as $20; a
        // refused step leaves both unchanged.
        numberText.setText("$" + String.valueOf(pickerNumber));
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.price_picker_view, this, true);

        this.decreaseButton = view.findViewById(R.id.decrease_button);
        this.increaseButton = view.findViewById(R.id.increase_button);
        this.numberText = view.findViewById(R.id.number_text);
        this.numberText.setText("$" + String.valueOf(pickerNumber));
    }

    public int getPickerNumber() {
        return this.pickerNumber;
    }

    /**
     * Only moves the upper bound; the current value is not checked against it, and later steps are
     * judged against the new cap. With max 50, increases run 10, 20, 30, 40, 50 and then stop.
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setPickerNumber(int pickerNumber) {
        // Out-of-range values are dropped silently, with no clamp and no error, so a caller can
        // tell a refused set from an accepted one only through getPickerNumber.
        if (pickerNumber < minNumber || pickerNumber > maxNumber ) {
            return;
        }

        this.pickerNumber = pickerNumber;
        numberText.setText("$" + String.valueOf(this.pickerNumber));
    }
}
