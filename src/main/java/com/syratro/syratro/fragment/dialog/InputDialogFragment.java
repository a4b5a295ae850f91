/*
 * Shows a text-input dialog. Its title, message, hint, input type, description and button text are
 * set through configure before show. Submit passes the typed text to the listener and closes the
 * dialog. A showing flag stops a second show while the dialog is up, and onDismiss clears it.
 * onDestroy drops the context, listener and dialog, so after that submit only closes until
 * configure runs again.
 */
package com.syratro.syratro.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syratro.syratro.layout.FontTextView;

import app.resources2.ExtraResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class InputDialogFragment extends DialogFragment {

    private OnInputListener listener;
    private Dialog dialog;

    private String title;
    private String message;
    private String hint;
    private String description;
    private String buttonText;
    private Context context;
    private int inputType;
    private boolean cancelable;

    /**
     * True from a completed show until onDismiss. It is set after super.show, so if that call
     * throws, the flag stays false.
     */
    private boolean showing;

    private static abstract class InputDialogHolder {
        public static final InputDialogFragment instance = new InputDialogFragment();
    }

    public static InputDialogFragment getInstance() {
        return InputDialogFragment.InputDialogHolder.instance;
    }

    private View buildView() {
        View mView = LayoutInflater.from(getActivity()).inflate(ResourceIdsSecondary.dialog_input, null, false);
        final FontTextView mTitle = (FontTextView) mView.findViewById(ResourceIdsPrimary.title_text);
        final FontTextView mMessage = (FontTextView) mView.findViewById(ResourceIdsPrimary.message_text);
        final FontTextView mDescription = (FontTextView) mView.findViewById(ResourceIdsPrimary.description_text);
        final EditText input = mView.findViewById(ResourceIdsPrimary.input_text);
        final Button mConfirm = mView.findViewById(ResourceIdsPrimary.submit_button);
        ImageView mClose = mView.findViewById(ResourceIdsPrimary.close_button);

        mTitle.setText(title);
        mMessage.setText(message);
        input.setHint(hint);
        input.setInputType(inputType);

        mDescription.setText(description);

        // Only a null message hides the line; an empty string leaves it visible.
        if (message == null) mMessage.setVisibility(View.GONE);

        // A null or empty buttonText keeps the layout's default label.
        if (!TextUtils.isEmpty(buttonText)) {
            mConfirm.setText(buttonText);
        }

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog restored without configure has no listener and only closes. The
                // listener gets the text before the dialog is dismissed.
                if (listener != null) listener.onInput(input.getText().toString());
                getDialog().dismiss();
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close dismisses without calling the listener, so no text is reported.
                getDialog().dismiss();
            }
        });

        return mView;
    }

    public InputDialogFragment configure(Context context, String title, String message, String hint, boolean cancelable, int inputType, String description, String buttonText, OnInputListener listener) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.hint = hint;
        this.cancelable = cancelable;
        this.inputType = inputType;
        this.description = description;
        this.buttonText = buttonText;
        this.listener = listener;

        // The same flag also feeds setCanceledOnTouchOutside in onCreateDialog. When it is false,
        // neither back nor an outside touch closes the dialog.
        getInstance().setCancelable(cancelable);

        return getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), ExtraResourceIds.dialog_theme);
        dialog.setContentView(buildView());
        // Full width, with height wrapping the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references means the fragment no longer holds the caller's context or
        // callback after it is destroyed.
        context = null;
        listener = null;
        dialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Two quick show calls add the fragment only once, because the second call returns early.
        if(showing) return;
        super.show(manager, tag);
        showing = true;
    }

    public interface OnInputListener {
        void onInput(String data);
    }
}
