/*
 * Shows one shared two-button notice whose title and description are rendered from HTML and whose
 * buttons report to a Listener. configure stores the texts, labels, cancel flag and listener, and
 * onCreateDialog reads them when the dialog is built, so configure must run before show. Each text
 * view and button is made visible and filled only when its string is non-empty. A button with an
 * empty label gets no click handler. The window matches the parent in both width and height.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;

import app.ui.attrs.AppSession;
import app.util2.LocaleHelper;

public class BusyTrafficDialogFragment extends DialogFragment {

    /**
     * Each callback runs before the dialog is dismissed. Cancelling by back or by an outside touch
     * calls neither callback.
     */
    public interface Listener {
        void onPositive();
        void onNegative();
    }

    private Listener listener;
    private Dialog dialog;
    private Context context;
    private String title;
    private String description;
    private String positiveLabel;
    private String negativeLabel;
    private boolean cancelable;
    private boolean visible;

    public static BusyTrafficDialogFragment getInstance() {
        return BusyTrafficDialogFragment.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final BusyTrafficDialogFragment instance = new BusyTrafficDialogFragment();
    }

    /**
     * For example, with positiveLabel "OK" and negativeLabel null, only the positive button is
     * made visible and wired.
     */
    private View buildView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.busy_traffic_dialog_layout, null, false);
        FontTextView titleTextView = (FontTextView) rootView.findViewById(R.id.title);
        FontTextView descriptionTextView = (FontTextView) rootView.findViewById(R.id.description);
        Button positiveButton = rootView.findViewById(R.id.positive_text);
        Button negativeButton = rootView.findViewById(R.id.negative_text);

        if (!TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            // Html.fromHtml turns markup in the title into styled text, so tags such as bold show
            // as formatting, not as literal characters.
            titleTextView.setText(Html.fromHtml(title));
        }

        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(Html.fromHtml(description));
        }

        if (!TextUtils.isEmpty(positiveLabel)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveLabel);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener and the dialog are both checked for null, so a press after
                    // either is gone only skips that step.
                    if (listener != null) {
                        listener.onPositive();
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(negativeLabel)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeLabel);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNegative();
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                }
            });
        }

        return rootView;
    }

    /**
     * Fields go on the receiver, while setCancelable and the return value use the shared instance;
     * the two match when called as getInstance().configure(...).
     */
    public BusyTrafficDialogFragment configure(Context workingContext, String workingTitle, String workingDescription, boolean isCancelable, String workingPositiveLabel, String workingNegativeLabel, Listener workingListener) {
        this.context = workingContext;
        this.title = workingTitle;
        this.description = workingDescription;
        this.cancelable = isCancelable;
        this.positiveLabel = workingPositiveLabel;
        this.negativeLabel = workingNegativeLabel;
        this.listener = workingListener;
        getInstance().setCancelable(isCancelable);
        return getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.getInstance().wrapContextWithLocale(AppSession.getInstance().getContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(buildView());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Outside touches cancel only when isCancelable was passed as true, and the Listener is
        // not told about such a cancel.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // If the fragment manager throws IllegalStateException, as a commit after saved state
        // does, it is caught and the dialog is not shown.
        try {
            super.show(fragmentManager, tag);
        } catch(IllegalStateException e) {

        }
    }

    @Override
    public String toString() {
        return "BusyTrafficDialogFragment{" +
                "listener=" + listener +
                ", dialog=" + dialog +
                ", mContext=" + context +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", positiveLabel='" + positiveLabel + '\'' +
                ", negativeLabel='" + negativeLabel + '\'' +
                ", isCancelable=" + cancelable +
                ", isVisible=" + visible +
                '}';
    }
}
