/*
 * Shows one process-wide modal dialog with an optional title, an HTML-formatted description and up
 * to two buttons, inside either a layout the caller supplies or a built-in one. Callers get the
 * shared instance, call setup to store the texts, listener and flags, and then call show.
 * onCreateDialog later reads those stored fields to choose and fill the layout. Because the same
 * object is reused, each setup overwrites the previous dialog's state, so setup has to run before
 * every show. A button click notifies the listener first, then dismisses, then finishes the host
 * activity if that flag is set.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;

import app.ui.attrs.AppSession;
import app.util2.LocaleHelper;

public class AlertDialogFragment extends DialogFragment {

    /**
     * May be null; a button click then only dismisses the dialog and, if finishActivity is set,
     * finishes the activity.
     */
    private AlertDialogListener alertDialogOnClickListener;
    private Dialog dialog;
    private String title;
    private String description;
    private String positiveLabel;
    private String negativeLabel;
    /**
     * A value of 0 makes onCreateDialog use the built-in alert_dialog_layout instead of a caller
     * layout.
     */
    private int resourceView;
    /**
     * When true, either button finishes the hosting activity after the dialog is dismissed.
     */
    private boolean finishActivity;
    /**
     * Applied twice: setup passes it to setCancelable, which controls the back button, and
     * onCreateDialog passes it to setCanceledOnTouchOutside.
     */
    private boolean cancelable;

    /**
     * The holder class is initialised on the first call to this method, and the JVM guarantees
     * that happens once, so every caller receives the same fragment.
     */
    public static AlertDialogFragment getInstance() {
        return AlertDialogHolder.instance;
    }

    /**
     * The caller's layout must contain title, description, positive_text and negative_text views
     * of these exact types, or the casts throw ClassCastException. A part whose text is null or
     * empty is left exactly as the layout declares it, and its button gets no click handler.
     */
    private View createCustomView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent because setContentView in onCreateDialog attaches it to the
        // dialog window.
        View view = inflater.inflate(resourceView, null, false);
        FontTextView titleTextView = (FontTextView) view.findViewById(R.id.title);
        FontTextView descriptionTextView = (FontTextView) view.findViewById(com.teldevik.syratro.R.id.description);
        GhostButton positiveButton = (GhostButton) view.findViewById(com.teldevik.syratro.R.id.positive_text);
        GhostButton negativeButton = (GhostButton) view.findViewById(com.teldevik.syratro.R.id.negative_text);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(this.title);
        }
        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setVisibility(View.VISIBLE);
            // The text is parsed as HTML, so a description such as "<b>Note</b>" is shown in bold.
            descriptionTextView.setText(Html.fromHtml(this.description));
        }
        if (!TextUtils.isEmpty(positiveLabel)) {
            positiveButton.setTitle(this.positiveLabel);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dismiss, so it is called while the dialog is
                    // still on screen.
                    if (alertDialogOnClickListener != null)
                        alertDialogOnClickListener.onPositiveClick();
                    // getDialog can be null if the fragment has already been torn down, and the
                    // check avoids calling dismiss on nothing.
                    if (getDialog() != null)
                        getDialog().dismiss();
                    if (finishActivity) {
                        getActivity().finish();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(negativeLabel)) {
            negativeButton.setTitle(this.negativeLabel);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialogOnClickListener != null)
                        alertDialogOnClickListener.onNegativeClick();
                    if (getDialog() != null)
                        getDialog().dismiss();
                    if (finishActivity) {
                        getActivity().finish();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Fills the built-in layout by the same rules as createCustomView. Labels go through setText
     * on plain Buttons, and on API 24 and later the HTML is parsed in legacy mode.
     */
    private View createDefaultView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(com.teldevik.syratro.R.layout.alert_dialog_layout, null, false);
        FontTextView titleTextView = (FontTextView) view.findViewById(R.id.title);
        FontTextView descriptionTextView = (FontTextView) view.findViewById(com.teldevik.syratro.R.id.description);
        Button positiveButton = view.findViewById(com.teldevik.syratro.R.id.positive_text);
        Button negativeButton = view.findViewById(com.teldevik.syratro.R.id.negative_text);
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(this.title);
        }
        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setVisibility(View.VISIBLE);
            // fromHtml(String, int) exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionTextView.setText(Html.fromHtml(this.description, Html.FROM_HTML_MODE_LEGACY));
            } else {
                descriptionTextView.setText(Html.fromHtml(this.description));
            }
        }
        if (!TextUtils.isEmpty(positiveLabel)) {
            positiveButton.setText(this.positiveLabel);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialogOnClickListener != null)
                        alertDialogOnClickListener.onPositiveClick();
                    if (getDialog() != null)
                        getDialog().dismiss();
                    if (finishActivity) {
                        getActivity().finish();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(negativeLabel)) {
            negativeButton.setText(this.negativeLabel);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialogOnClickListener != null)
                        alertDialogOnClickListener.onNegativeClick();
                    if (getDialog() != null)
                        getDialog().dismiss();
                    if (finishActivity) {
                        getActivity().finish();
                    }
                }
            });
        }
        return view;
    }

    /**
     * Stores every value for the next onCreateDialog and returns the shared instance, so calls can
     * be chained into show. For example, setup("Error", null, 0, l, "OK", null, false, true) gives
     * the built-in layout with only an OK button. Back and outside taps cannot close it, and OK
     * finishes the activity.
     */
    public AlertDialogFragment setup(String title, String description, int alertDialogLayoutResource, AlertDialogListener alertDialogOnClickListener, String positiveLabel, String negativeLabel, boolean isCancelable, boolean isFinishActivity) {
        this.title = title;
        this.description = description;
        this.resourceView = alertDialogLayoutResource;
        this.alertDialogOnClickListener = alertDialogOnClickListener;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.finishActivity = isFinishActivity;
        this.cancelable = isCancelable;
        getInstance().setCancelable(isCancelable);
        return getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the saved locale to the session context; the view already on screen is not
        // rebuilt.
        LocaleHelper.getInstance().wrapContextWithLocale(AppSession.getInstance().getContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both branches use the same dialog style, sizing and outside-touch rule and differ only
        // in which layout fills the dialog.
        if (resourceView != 0) {
            this.dialog = new Dialog(getActivity(), com.teldevik.syratro.R.style.CustomDialog);
            this.dialog.setContentView(createCustomView());
            // Called after setContentView so the window spans the full screen width while its
            // height wraps the content.
            this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.dialog.setCanceledOnTouchOutside(cancelable);
        } else {
            this.dialog = new Dialog(getActivity(), com.teldevik.syratro.R.style.CustomDialog);
            this.dialog.setContentView(createDefaultView());
            this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.dialog.setCanceledOnTouchOutside(cancelable);
        }
        return this.dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from either step is printed and dropped, so the dialog simply does not
        // appear. One case is a commit made after the activity has saved its state.
        try {
            // Remove this fragment before showing it again
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "AlertDialogFragment{" +
                "alertDialogOnClickListener=" + alertDialogOnClickListener +
                ", dialog=" + dialog +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", positiveLabel='" + positiveLabel + '\'' +
                ", resourceView=" + resourceView +
                ", isFinish=" + finishActivity +
                '}';
    }

    private static class AlertDialogHolder {
        public static final AlertDialogFragment instance = new AlertDialogFragment();
    }

    /**
     * Each method is called only from its button, and a button is wired only when its label is
     * non-empty. A back press or outside tap dismisses without calling either method.
     */
    public interface AlertDialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
