/*
 * Shows a confirm-style dialog with an optional title, an HTML-formatted description and up to two
 * buttons. Callers call setup with the texts, an optional layout id, a click listener and the
 * cancel and finish flags, then call show. onCreateDialog later reads those fields and inflates
 * either the caller's layout (when resourceView is non-zero) or the built-in alert layout. Each
 * button click runs the listener, dismisses the dialog and, when isFinish is set, finishes the
 * host activity. Callers that go through getInstance share one fragment, so each setup overwrites
 * the previous caller's state.
 */
package com.syratro.syratro.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;

import app.resources2.ExtraResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Receives button clicks; onDestroy nulls it so the shared fragment stops holding the caller
     * once destroyed.
     */
    private OnAlertClickListener listener;
    private Dialog dialog;
    private String title, description, positiveLabel, negativeLabel;
    /**
     * Layout id of a caller-supplied view; 0 makes onCreateDialog use the built-in alert layout
     * instead.
     */
    private int resourceView;
    /**
     * When true, either button also finishes the host activity after dismissing the dialog.
     */
    private boolean isFinish;
    /**
     * Kept so onCreateDialog can apply the same flag to outside touches and to the back key.
     */
    private boolean cancelable;

    public AlertDialogFragment() {
    }

    /**
     * Holder idiom: the JVM creates instance when InstanceHolder is first used, on the first
     * getInstance call, and class initialization makes that creation happen once even across
     * threads.
     */
    private abstract static class InstanceHolder {
        public static final AlertDialogFragment instance = new AlertDialogFragment();
    }

    /**
     * Returns the one shared fragment; setup writes into it, so dialogs shown through getInstance
     * share title, labels and listener.
     */
    public static AlertDialogFragment getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Inflates the caller's layout, which must contain views with the dialog_title,
     * dialog_description, positive_button and negative_button ids because they are used without
     * null checks. This builder only ever makes views visible, so an empty title or label leaves
     * whatever visibility the layout declares.
     */
    private View buildCustomView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View v = layoutInflater.inflate(resourceView, null, false);

        FontTextView lblTitle = v.findViewById(ResourceIdsPrimary.dialog_title);
        FontTextView lblDescription = v.findViewById(ResourceIdsPrimary.dialog_description);
        GhostButton btnPositive = v.findViewById(ResourceIdsPrimary.positive_button);
        GhostButton btnNegative = v.findViewById(ResourceIdsPrimary.negative_button);

        if (!TextUtils.isEmpty(title)) {
            lblTitle.setVisibility(View.VISIBLE);
            lblTitle.setText(title);
        }

        if (!TextUtils.isEmpty(description)) {
            lblDescription.setVisibility(View.VISIBLE);
            // The description is parsed as HTML, so tags such as <b> render as styling and a
            // literal "<" has to be escaped by the caller.
            lblDescription.setText(Html.fromHtml(description));
        }

        // A button is wired only when its label is non-empty; with a null label it keeps the
        // layout's visibility and gets no click listener.
        if (!TextUtils.isEmpty(positiveLabel)) {
            btnPositive.setTitle(positiveLabel);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs first, while the dialog is still showing and the activity
                    // is still alive; dismissal and finishing follow.
                    if (listener != null) {
                        listener.onPositiveClick();
                    }

                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }

                    // Finishing comes after dismiss so the dialog is closed before its host
                    // activity goes away.
                    if (isFinish) {
                        getActivity().finish();
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(negativeLabel)) {
            btnNegative.setTitle(negativeLabel);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNegativeClick();
                    }

                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }

                    if (isFinish) {
                        getActivity().finish();
                    }
                }
            });
        }

        return v;
    }

    /**
     * Builds the built-in alert layout; unlike the custom view, it explicitly hides the title and
     * its container when there is no title.
     */
    private View buildDefaultView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View v = layoutInflater.inflate(ResourceIdsSecondary.dialog_alert, null, false);

        FontTextView lblTitle = v.findViewById(ResourceIdsPrimary.dialog_title);
        LinearLayout containerTitle = v.findViewById(ResourceIdsPrimary.dialog_title_container);
        FontTextView lblDescription = v.findViewById(ResourceIdsPrimary.dialog_description);
        Button btnPositive = v.findViewById(ResourceIdsPrimary.positive_button);
        Button btnNegative = v.findViewById(ResourceIdsPrimary.negative_button);

        // Title and container are toggled together so an empty title leaves no blank header strip.
        if (!TextUtils.isEmpty(title)) {
            lblTitle.setVisibility(View.VISIBLE);
            containerTitle.setVisibility(View.VISIBLE);
            lblTitle.setText(title);
        } else {
            lblTitle.setVisibility(View.GONE);
            containerTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(description)) {
            lblDescription.setVisibility(View.VISIBLE);
            // This two-argument overload exists from API 24.
            lblDescription.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
        }

        // Same click sequence as the custom view: listener, dismiss, then optional finish.
        if (!TextUtils.isEmpty(positiveLabel)) {
            btnPositive.setText(positiveLabel);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPositiveClick();
                    }

                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }

                    if (isFinish) {
                        getActivity().finish();
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(negativeLabel)) {
            btnNegative.setText(negativeLabel);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNegativeClick();
                    }

                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }

                    if (isFinish) {
                        getActivity().finish();
                    }
                }
            });
        }

        return v;
    }

    /**
     * Stores all display state and returns the shared instance; the fields must be set before show
     * because onCreateDialog reads them. Example: cancelable false with isFinish true gives a
     * dialog the user leaves through a button, which then also closes the activity.
     */
    public AlertDialogFragment setup(String title, String description, int resourceView, OnAlertClickListener listener, String positiveLabel, String negativeLabel, boolean cancelable, boolean isFinish) {
        this.title = title;
        this.description = description;
        this.resourceView = resourceView;
        this.listener = listener;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.isFinish = isFinish;
        this.cancelable = cancelable;
        // Sets the fragment-level flag now; onCreateDialog sets it again next to the dialog's
        // outside-touch flag.
        getInstance().setCancelable(cancelable);

        return getInstance();
    }

    /**
     * Any configuration change, such as a rotation, closes the dialog instead of rebuilding it for
     * the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A non-zero resourceView selects the custom layout; apart from the view builder both
        // branches set up the dialog the same way.
        if (resourceView != 0) {
            dialog = new Dialog(getActivity(), ExtraResourceIds.dialog_style);
            dialog.setContentView(buildCustomView());
            // Stretches the window to full screen width while its height follows the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);

            // When not cancelable, the key listener consumes the back key's ACTION_UP by returning
            // true; every other key returns false and is handled normally.
            if (!cancelable) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }

            return dialog;
        } else {
            dialog = new Dialog(getActivity(), ExtraResourceIds.dialog_style);
            dialog.setContentView(buildDefaultView());
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);

            if (!cancelable) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }

            return dialog;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the caller's listener and the dialog so the statically held fragment does not
        // keep them after destruction.
        listener = null;
        dialog = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A removal of this fragment is committed before show's own add, so the shared instance is
        // detached before being added again; any exception from either step is printed and the
        // dialog is then not shown.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Button callbacks; each is invoked before the dialog is dismissed.
     */
    public interface OnAlertClickListener {
        void onPositiveClick();
        void onNegativeClick();
    }

    /**
     * Debug text of the current setup state for logging.
     */
    @Override
    public String toString() {
        return "AlertDialogFragment{" +
                "alertDialogOnClickListener=" + listener +
                ", dialog=" + dialog +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", positiveLabel='" + positiveLabel + '\'' +
                ", resourceView=" + resourceView +
                ", isFinish=" + isFinish +
                '}';
    }

}
