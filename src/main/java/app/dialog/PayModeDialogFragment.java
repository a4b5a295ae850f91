/*
 * Shows one shared list of payment modes and tells a PayModeListener which one was picked.
 * configure stores the context, mode strings and listener. onCreateDialog builds a RecyclerView,
 * wraps each string in a PayModeItem and hands the list to a PayModeAdapter. The showing flag
 * blocks a second show until onDismiss. onDestroy drops the context, listener, adapter and dialog,
 * so configure must be called again before the next show.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.PayModeItem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PayModeAdapter;
import app.ui.attrs.AppSession;
import app.util2.LocaleHelper;

public class PayModeDialogFragment extends DialogFragment {

    public interface PayModeListener {
        void onPayModeSelected(String payMode);
    }

    private PayModeListener listener;
    private Dialog dialog;
    private Context context;
    private PayModeAdapter adapter;
    private String[] payModes;
    private String title;
    private boolean showing;

    public static PayModeDialogFragment getInstance() {
        return PayModeDialogFragment.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final PayModeDialogFragment instance = new PayModeDialogFragment();
    }

    /**
     * The adapter is created before bindPayModes because bindPayModes writes its items into it.
     */
    private View buildView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.input_pay_mode_dialog_layout, null, false);
        RecyclerView recycleView = rootView.findViewById(R.id.pay_mode_recycle_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter = new PayModeAdapter(context, new PayModeAdapter.PayModeListener() {
            @Override
            public void onModeSelected(String mode) {
                // Only modes "2" and "3" reach the listener; any other selected string, such as
                // "1", is ignored. The dialog stays open after a pick.
                if (mode.equals("2")) {
                    listener.onPayModeSelected("2");
                } else if (mode.equals("3")) {
                    listener.onPayModeSelected("3");
                }
            }
        });
        recycleView.setAdapter(adapter);
        bindPayModes();
        return rootView;
    }

    /**
     * payModes must be non-null because the loop reads it directly. For example, {"2", "3"} gives
     * two PayModeItem rows in that order, and an empty array gives an empty list.
     */
    private void bindPayModes() {
        List<Object> modes = new ArrayList<>();
        for (String mode : payModes) {
            PayModeItem item = new PayModeItem();
            item.setMode(mode);
            modes.add(item);
        }
        adapter.setItems(modes);
    }

    public PayModeDialogFragment configure(Context workingContext, String workingTitle, String[] workingPayModes, PayModeListener workingListener) {
        this.context = workingContext;
        this.title = workingTitle;
        this.payModes = workingPayModes;
        this.listener = workingListener;
        // The list can always be cancelled, both by back and by an outside touch.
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
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        listener = null;
        adapter = null;
        dialog = null;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Returns early when already shown, so repeated calls before dismissal add the fragment
        // only once.
        if (showing) {
            return;
        }
        super.show(fragmentManager, tag);
        showing = true;
    }
}
