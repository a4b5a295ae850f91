/*
 * Shows a full-screen dialog where the user picks an added amount on a NumberPicker, then reports
 * it to a listener as an int or reports a cancel. The caller calls configure with a mode, a
 * starting price and a listener, then shows the fragment. onCreateDialog then builds either the
 * CREATE view or the DETAIL view from one layout, chosen by the mode. Both views read the step
 * size from the city config and update the confirm button's text whenever the picker moves.
 * getInstance returns one static object, so the state that configure stores is held by that shared
 * fragment.
 */
package com.syratro.syratro.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syratro.syratro.layout.FontTextView;

import java.util.ArrayList;

import app.helper.LanguageHelper;
import app.localdb.ConfigKeyValueDao;
import app.resources2.AppState;
import app.resources2.ExtraResourceIds;
import app.resources2.OrderViewMode;
import app.resources2.ResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class BusyTrafficDialogFragment extends DialogFragment {

    /**
     * Set by configure. Each button handler calls it only when it is non-null, and dismisses the
     * dialog either way.
     */
    private OnBusyTrafficListener listener;
    private Dialog dialog;

    private Context mContext;
    /**
     * Decides which view onCreateDialog builds. A mode that is neither CREATE nor DETAIL gets no
     * content view.
     */
    private OrderViewMode mode;
    /**
     * In CREATE mode, 0 means no addition. In DETAIL mode, -1 means there is no current price, and
     * buildDetailView overwrites the field with 0 in that case.
     */
    private int inputPrice;

    /**
     * Holder idiom: the JVM creates the instance when this class is first used, which happens on
     * the first getInstance call.
     */
    private static abstract class BusyTrafficDialogHolder {
        public static final BusyTrafficDialogFragment instance = new BusyTrafficDialogFragment();
    }

    public static BusyTrafficDialogFragment getInstance() {
        return BusyTrafficDialogFragment.BusyTrafficDialogHolder.instance;
    }

    /**
     * The CREATE picker always has 51 positions. Index 0 means no addition, index i shows +unit*i,
     * and confirm reports the index times the unit. The cancel button is hidden and the close
     * control cancels instead.
     */
    private View buildCreateView() {
        View mView = LayoutInflater.from(getActivity()).inflate(ResourceIdsSecondary.dialog_busy_traffic, null, false);
        final FontTextView mTitle = (FontTextView) mView.findViewById(ResourceIdsPrimary.title_text);
        final FontTextView mMessage = (FontTextView) mView.findViewById(ResourceIdsPrimary.message_text);

        final LinearLayout mClose = mView.findViewById(ResourceIdsPrimary.close_button);
        final Button mConfirm = mView.findViewById(ResourceIdsPrimary.confirm_button);
        final Button mCancel = mView.findViewById(ResourceIdsPrimary.cancel_button);

        final NumberPicker mRange = (NumberPicker) mView.findViewById(ResourceIdsPrimary.number_picker);

        mCancel.setVisibility(View.GONE);

        // The step is a city config value read as text. If it does not parse as an int, parseInt
        // throws NumberFormatException out of onCreateDialog.
        final int unit = Integer.parseInt(ConfigKeyValueDao.getInstance().findConfigItemForCurrentCity("cust_history_recreate_add_hkd", null, null).getConfig_value());

        // The first label comes from inputPrice, not from the picker. With inputPrice 30 the
        // button reads the tips text with 30 before the picker is touched.
        if (this.inputPrice == 0) {
            mConfirm.setText(getString(ResourceIds.confirm_without_tips));
        } else {
            mConfirm.setText(getString(ResourceIds.confirm_with_tips).replace("@@tips@@",
                    String.valueOf(this.inputPrice)));
        }

        mRange.setMinValue(0);
        mRange.setMaxValue(50);
        mRange.setWrapSelectorWheel(false);
        // Sized for indices 0 to 50, because NumberPicker needs at least maxValue - minValue + 1
        // displayed values.
        final String[] displayedValues = new String[51];
        displayedValues[0] =  getString(ResourceIds.create_zero_option);
        for (int i = 1; i <= 50; i++) {
            String unitPrice = String.valueOf(unit * i);
            // With unit 10, index 1 shows +10 and index 50 shows +500.
            displayedValues[i] = String.valueOf("+" + unitPrice);
        }
        mRange.setDisplayedValues(displayedValues);
        // The starting index is inputPrice / unit with integer division, so with unit 10, 30 and
        // 35 both select index 3.
        mRange.setValue(this.inputPrice / unit);
        mRange.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal == 0) {
                    String buttonText = getString(ResourceIds.confirm_without_tips);
                    mConfirm.setText(buttonText);
                } else {
                    // The plus sign is stripped for the label, so index 3 with unit 10 puts 30 in
                    // place of @@tips@@.
                    mConfirm.setText(getString(ResourceIds.confirm_with_tips).replace("@@tips@@",
                            displayedValues[newVal].replace("+", "")));
                }
            }
        });

        mTitle.setText(getString(ResourceIds.busy_traffic_create_title));
        mMessage.setText(getString(ResourceIds.busy_traffic_create_message));

        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int num = mRange.getValue();
                    // The value reported is the picker index times the step, matching the price
                    // shown on the label. For example, with step 10 index 3 gives 30.
                    int val = num * unit;
                    listener.onConfirm(val);
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        // In this mode the close control is the cancel path: it calls onCancel, then dismisses.
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        return mView;
    }

    /**
     * Builds the DETAIL picker from the current price upward in unit steps, up to 500. Confirm
     * reports the number parsed from the selected label, not the index. The close control is
     * hidden and the cancel button cancels.
     */
    private View buildDetailView() {
        View mView = LayoutInflater.from(getActivity()).inflate(ResourceIdsSecondary.dialog_busy_traffic, null, false);
        final FontTextView mTitle = (FontTextView) mView.findViewById(ResourceIdsPrimary.title_text);
        final FontTextView mMessage = (FontTextView) mView.findViewById(ResourceIdsPrimary.message_text);

        final LinearLayout mClose = mView.findViewById(ResourceIdsPrimary.close_button);
        final Button mConfirm = mView.findViewById(ResourceIdsPrimary.confirm_button);
        final Button mCancel = mView.findViewById(ResourceIdsPrimary.cancel_button);

        final NumberPicker mRange = (NumberPicker) mView.findViewById(ResourceIdsPrimary.number_picker);

        mClose.setVisibility(View.GONE);

        final int unit = Integer.parseInt(ConfigKeyValueDao.getInstance().findConfigItemForCurrentCity("cust_history_recreate_add_hkd", null, null).getConfig_value());
        final ArrayList<String> displayArr = new ArrayList<>();

        // For -1, a leading zero option is added and the field becomes 0, so the loop starts at
        // unit. With unit 10 the options are the zero text, then +10, +20 and so on up to +500.
        if (this.inputPrice == -1) {
            mConfirm.setText(getString(ResourceIds.confirm_without_tips));
            displayArr.add(getString(ResourceIds.detail_zero_option));
            this.inputPrice = 0;
        } else {
            // Index 0 is one step above the price, and the label matches it: with price 30 and
            // unit 10 it reads 40.
            mConfirm.setText(getString(ResourceIds.confirm_with_tips).replace("@@tips@@",  String.valueOf((this.inputPrice + unit))));
        }

        // Options start one step above the current price and go up to 500
        for (int i = this.inputPrice + unit; i <= 500; i += unit) {
            displayArr.add("+" + i);
        }
        // When no step fits under 500, the current price is kept as the only option.
        if (displayArr.isEmpty()) {
            displayArr.add("+" + this.inputPrice);
            // For example, with price 495 and unit 10 the first step would be 505, so the list
            // holds only +495 and the label shows 495.
            mConfirm.setText(getString(ResourceIds.confirm_with_tips).replace("@@tips@@", String.valueOf(this.inputPrice)));
        }

        final String[] displayedValues  = displayArr.toArray(new String[0]);
        // Clearing the array first lets setMaxValue change the range without being checked against
        // an array of another length.
        mRange.setDisplayedValues(null);
        mRange.setMinValue(0);
        mRange.setMaxValue(displayedValues.length-1);

        mRange.setDisplayedValues(displayedValues);
        mRange.setWrapSelectorWheel(false);
        mRange.setValue(0);
        mRange.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Labels are compared instead of indices because index 0 is the zero option only
                // when the price was -1.
                final String text = displayedValues[newVal];

                // A +0 label appears only when the price is 0 and the step is above 500. Both it
                // and the zero text set the no-tips label.
                if (text.equals("+0") || text.equals(getString(ResourceIds.detail_zero_option))) {
                    String buttonText = getString(ResourceIds.confirm_without_tips);
                    mConfirm.setText(buttonText);
                } else {

                    mConfirm.setText(getString(ResourceIds.confirm_with_tips).replace("@@tips@@", text.replace("+", "")));
                }
            }
        });

        mTitle.setText(getString(ResourceIds.busy_traffic_detail_title));
        mMessage.setText(getString(ResourceIds.busy_traffic_detail_message));
        mMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int num = mRange.getValue();
                    String selectedText = displayedValues[num];
                    // Both zero forms report 0. Any other label loses its plus sign and is parsed,
                    // so +40 reports 40.
                    if (selectedText.equals("+0") || selectedText.equals(getString(ResourceIds.detail_zero_option))) {
                        selectedText = "0";
                    } else {
                        selectedText = selectedText.replace("+", "");
                    }

                    listener.onConfirm(Integer.parseInt(selectedText));
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        // The cancel button is the cancel path here: it calls onCancel, then dismisses.
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        return mView;
    }

    /**
     * Stores the values onCreateDialog reads, so it must run before show. It makes the shared
     * instance non-cancelable and returns that instance for chaining.
     */
    public BusyTrafficDialogFragment configure(Context context, OrderViewMode mode, int inputPrice, OnBusyTrafficListener listener) {
        this.mContext = context;
        this.mode = mode;
        this.inputPrice = inputPrice;
        this.listener = listener;

        getInstance().setCancelable(false);

        return getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the locale on the app context from AppState. The dialog stays open through the
        // change.
        LanguageHelper.getInstance().applyLocale(AppState.getInstance().getContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity(), ExtraResourceIds.dialog_theme);

        // These are two separate checks, so a null mode matches neither and no content view is
        // set.
        if(this.mode == OrderViewMode.CREATE) {
            dialog.setContentView(buildCreateView());
        }
        if(this.mode == OrderViewMode.DETAIL) {
            dialog.setContentView(buildDetailView());
        }

        // Fills the screen in both directions. Outside touches and cancelation are then turned
        // off.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);


        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key's release. Every other key event returns
                // false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    return true;
                } else {

                    return false;
                }

            }

        });


        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from show, such as one thrown after the host saved its state,
        // is swallowed, and the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {

        }
    }

    public interface OnBusyTrafficListener {

        /**
         * In CREATE mode this gets index times step. In DETAIL mode it gets the number from the
         * chosen label, with 0 meaning no addition.
         */
        void onConfirm(int prince);

        void onCancel();

    }


    /**
     * Leaves out mode.
     */
    @Override
    public String toString() {
        return "BusyTrafficDialogFragment{" +
                "listener=" + listener +
                ", dialog=" + dialog +
                ", mContext=" + mContext +
                ", inputPrice=" + inputPrice +
                '}';
    }
}
