/*
 * Shows one shared reorder confirmation whose two message views and positive button title are
 * HTML, and reports the choice to a Listener. configure stores the description and the confirm
 * text. onSaveInstanceState writes them to the bundle and onCreateDialog reads them back, so they
 * outlast a recreation of the fragment. buildView logs numbered step messages and both texts to
 * AnalyticsTracker as it goes. Like the cancel dialog, show removes this fragment before adding it
 * again.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;

import app.ui.attrs.AppSession;
import app.util2.AnalyticsTracker;
import app.util2.LocaleHelper;

public class OrderDetailReOrderDialogFragment extends DialogFragment {

    public interface Listener {
        void onPositive();
        void onNegative();
    }

    private Listener listener;
    private Dialog dialog;
    private String description;
    private String confirmMessage;

    public static OrderDetailReOrderDialogFragment getInstance() {
        return OrderDetailReOrderDialogFragment.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final OrderDetailReOrderDialogFragment instance = new OrderDetailReOrderDialogFragment();
    }

    private View buildView() {
        // Messages 1, 2 and 3 are logged in order, so the last one recorded shows which setup step
        // was reached.
        AnalyticsTracker.getInstance().logCrashlyticsMessage("OrderDetailReOrderDialogFragment setupCustomView 1");
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.order_detail_reorder_dialog_layout, null, false);
        TextView descriptionTextView = (FontTextView) rootView.findViewById(R.id.reorder_confirm_driver_message);
        TextView descriptionTextView2 = (FontTextView) rootView.findViewById(R.id.reorder_message);
        GhostButton positiveButton = (GhostButton) rootView.findViewById(R.id.positive_text);
        GhostButton negativeButton = (GhostButton) rootView.findViewById(R.id.negative_text);
        AnalyticsTracker.getInstance().logCrashlyticsMessage("OrderDetailReOrderDialogFragment setupCustomView 2");
        AnalyticsTracker.getInstance().logCrashlyticsMessage("OrderDetailReOrderDialogFragment description " + description);
        // From API 24 (N) the two-argument fromHtml with legacy mode is used; older releases only
        // have the one-argument form, which is marked deprecated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The first view always shows a fixed resource string; only the second one shows the
            // configured description.
            descriptionTextView.setText(Html.fromHtml(getString(R.string.order_detail_v2_reorder_dialog_description), Html.FROM_HTML_MODE_LEGACY));
            descriptionTextView2.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            descriptionTextView.setText(Html.fromHtml(getString(R.string.order_detail_v2_reorder_dialog_description)));
            //noinspection deprecation
            descriptionTextView2.setText(Html.fromHtml(description));
        }
        AnalyticsTracker.getInstance().logCrashlyticsMessage("OrderDetailReOrderDialogFragment setupCustomView 3");
        AnalyticsTracker.getInstance().logCrashlyticsMessage("OrderDetailReOrderDialogFragment confirmMessage " + confirmMessage);
        // The confirm text becomes the positive title through the button's HTML setter, while the
        // negative title is a fixed resource string.
        positiveButton.setHtmlTitle(confirmMessage);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPositive();
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        negativeButton.setTitle(getString(R.string.order_detail_v2_reorder_dialog_cancel));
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
        return rootView;
    }

    /**
     * Stores both texts and the listener on the receiver and makes the shared instance cancelable;
     * returning getInstance() lets the call chain into show.
     */
    public OrderDetailReOrderDialogFragment configure(String workingDescription, String workingConfirmMessage, Listener workingListener) {
        this.description = workingDescription;
        this.confirmMessage = workingConfirmMessage;
        this.listener = workingListener;
        getInstance().setCancelable(true);
        return getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.getInstance().wrapContextWithLocale(AppSession.getInstance().getContext());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The bundle is present only on recreation. getString with the current field as the
        // default keeps that field when a key is missing or holds null.
        if (savedInstanceState != null) {
            description = savedInstanceState.getString("description", description);
            confirmMessage = savedInstanceState.getString("confirmMessage", confirmMessage);
        }
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(buildView());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // An outside touch cancels without calling the Listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in onCreateDialog; "description" written here is the
        // key read back there.
        outState.putString("description", description);
        outState.putString("confirmMessage", confirmMessage);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Commits removal of this fragment before super.show adds it, so the shared instance
            // can be shown again. Any exception is printed, and the dialog is then not shown.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(this).commit();

            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "OrderDetailReOrderDialogFragment{" +
                "listener=" + listener +
                ", dialog=" + dialog +
                ", description='" + description + '\'' +
                ", confirmMessage='" + confirmMessage + '\'' +
                '}';
    }
}
