/*
 * Shows one shared bookmark dialog that displays an address, takes a label in an edit field and
 * passes that label to a LabelListener on confirm. Callers call configure first, which stores the
 * texts, input type, cancel flag and listener in fields, and then call show. onCreateDialog builds
 * the view from those fields, so configure must come before show. The showing flag is set in show
 * and cleared in onDismiss, which keeps a second show from adding the same instance while it is
 * already up.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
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

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;

import app.ui.attrs.AppSession;
import app.util2.LocaleHelper;

public class BookmarkDialogFragment extends DialogFragment {

    /**
     * Receives the raw text of the label field when confirm is pressed; the text may be empty,
     * since it is passed on without a check.
     */
    public interface LabelListener {
        void onConfirm(String label);
    }

    private Context context;
    private Dialog dialog;
    private LabelListener listener;
    private String address;
    private String title;
    private String description;
    private String hint;
    private int inputType;
    private String confirmLabel;
    private boolean showing;
    private boolean cancelable;

    /**
     * Every call returns the same instance, created once by InstanceHolder, so state from an
     * earlier configure stays until it is written again.
     */
    public static BookmarkDialogFragment getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final BookmarkDialogFragment instance = new BookmarkDialogFragment();
    }

    /**
     * A null description hides its text view. An empty or null confirmLabel leaves the button with
     * the text from its layout.
     */
    private View buildView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.bookmark_dialog_layout, null, false);
        final FontTextView titleTextView = (FontTextView) rootView.findViewById(R.id.title);
        FontTextView descriptionTextView = (FontTextView) rootView.findViewById(R.id.description);
        FontTextView addressTextView = (FontTextView) rootView.findViewById(R.id.address_text);
        final EditText labelEditText = rootView.findViewById(R.id.label_edit_text);
        Button confirmButton = rootView.findViewById(R.id.confirm_button);
        ImageView closeButton = rootView.findViewById(R.id.close_button);

        titleTextView.setText(title);
        descriptionTextView.setText(description);
        labelEditText.setHint(hint);
        labelEditText.setInputType(inputType);
        addressTextView.setText(address);

        if (description == null ){
            descriptionTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirmLabel)) {
            confirmButton.setText(confirmLabel);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it reads the label while the dialog is
                // still attached; configure must have set the listener.
                listener.onConfirm(labelEditText.getText().toString());
                getDialog().dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        return rootView;
    }

    /**
     * Writes the fields on the receiver but applies setCancelable to the shared instance and
     * returns it; these are one object when called as getInstance().configure(...).
     */
    public BookmarkDialogFragment configure(Context workingContext, String workingTitle, String workingDescription, String workingHint, boolean isCancelable, int workingInputType, String workingAddress, String workingConfirmLabel, LabelListener workingListener) {
        this.context = workingContext;
        this.title = workingTitle;
        this.description = workingDescription;
        this.hint = workingHint;
        this.cancelable =  isCancelable;
        this.inputType = workingInputType;
        this.address = workingAddress;
        this.confirmLabel = workingConfirmLabel;
        this.listener = workingListener;
        getInstance().setCancelable(cancelable);
        return getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On each configuration change, asks LocaleHelper to apply the locale to the context held
        // by AppSession.
        LocaleHelper.getInstance().wrapContextWithLocale(AppSession.getInstance().getContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(buildView());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touching outside closes the dialog only when configure was given isCancelable true.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // While the flag is set, show returns early, so the fragment manager is not handed this
        // instance a second time.
        if (showing) {
            return;
        }
        super.show(fragmentManager, tag);
        showing = true;
    }
}
