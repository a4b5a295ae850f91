/*
 * Shows one shared yes/no dialog whose texts come from its layout and reports the choice to a
 * Listener. configure sets only the listener and makes the instance cancelable. show first removes
 * this fragment from the manager and then adds it again. Each button calls its callback when a
 * listener is set and then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.GhostButton;

import app.ui.attrs.AppSession;
import app.util2.LocaleHelper;

public class OrderDetailCancelDialogFragment extends DialogFragment {

    public interface Listener {
        void onPositive();
        void onNegative();
    }

    private Listener listener;
    private Dialog dialog;
    /**
     * InstanceHolder creates the instance on first use, so all callers share it along with its
     * listener.
     */
    public static OrderDetailCancelDialogFragment getInstance() {
        return OrderDetailCancelDialogFragment.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final OrderDetailCancelDialogFragment instance = new OrderDetailCancelDialogFragment();
    }

    private View buildView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.order_detail_cancel_dialog_layout, null, false);

        GhostButton positiveButton = (GhostButton) rootView.findViewById(R.id.positive_text);
        GhostButton negativeButton = (GhostButton) rootView.findViewById(R.id.negative_text);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional here; without one, a press only dismisses.
                if (listener != null) {
                    listener.onPositive();
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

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
     * Only the listener can be set; cancelable is set to true on every call.
     */
    public OrderDetailCancelDialogFragment configure(Listener workingListener) {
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
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(buildView());
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // An outside touch cancels without calling either Listener method.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // The removal is committed ahead of the add that super.show commits, so the shared
            // instance can be shown again without already being registered. Any exception is
            // printed, and the dialog is then not shown.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(this).commit();

            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Used for logging; it prints only the listener and the dialog.
        return "OrderDetailCancelDialogFragment{" +
                "listener=" + listener +
                ", dialog=" + dialog +
                '}';
    }
}
