/*
 * Shows a cancelable two-button dialog. Each button calls one listener method and then dismisses.
 * configure sets the listener and must run before show. Back or an outside touch also closes it
 * without calling the listener, and a configuration change dismisses it.
 */
package com.syratro.syratro.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syratro.syratro.layout.GhostButton;

import app.resources2.ExtraResourceIds;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;

public class OrderDetailCancelDialogFragment extends DialogFragment {

    private OnOrderDetailCancelListener listener;
    private Dialog dialog;

    private static abstract class OrderDetailCancelDialogHolder {
        public static final OrderDetailCancelDialogFragment instance = new OrderDetailCancelDialogFragment();
    }

    public static OrderDetailCancelDialogFragment getInstance() {
        return OrderDetailCancelDialogFragment.OrderDetailCancelDialogHolder.instance;
    }

    private View buildView() {
        View mView = LayoutInflater.from(getActivity()).inflate(ResourceIdsSecondary.dialog_order_detail_cancel, null, false);
        // Both views are cast to GhostButton but kept as View, because only setOnClickListener is
        // used on them.
        View mConfirm = (GhostButton) mView.findViewById(ResourceIdsPrimary.confirm_button);
        View mCancel = (GhostButton) mView.findViewById(ResourceIdsPrimary.cancel_button);

        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCancel();
                }
                if(getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onConfirm();
                }
                if(getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        return mView;
    }

    public OrderDetailCancelDialogFragment configure(OnOrderDetailCancelListener listener) {
        this.listener = listener;
        // This dialog is cancelable, so back closes it without a listener call.
        getInstance().setCancelable(true);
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
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The dialog wraps its content height and closes on an outside touch.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Queues removal of this fragment before showing it again. Any exception is printed
            // and swallowed, so the dialog simply does not appear.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnOrderDetailCancelListener {
        void onCancel();
        void onConfirm();
    }

    @Override
    public String toString() {
        // Prints only the listener and the dialog.
        return "OrderDetailCancelDialogFragment{" +
                "listener=" + listener +
                ", dialog=" + dialog +
                '}';
    }
}
