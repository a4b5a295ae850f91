/*
 * Asks the user to confirm cancelling a booking. When the booking's estimate lists cancellation
 * policies, the dialog also shows the first policy's fixed fee, prefixed with the currency code.
 * setup stores the listener and booking on the shared instance and makes it cancelable, and
 * onCreateDialog builds the view from them. Both buttons are always wired: a click tells the
 * listener and then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.DortaliaBookingItem;
import com.syratro.syratro.model.DortaliaCancelPoliciesItem;

import java.math.BigDecimal;
import java.math.BigInteger;

import app.ui.attrs.AppSession;
import app.util2.LocaleHelper;

public class CancelBookingDialogFragment extends DialogFragment {

    private CancelBookingListener listener;
    private Dialog dialog;
    /**
     * The estimate, result and consumer must all be non-null when the view is built; only the
     * policy list itself may be null.
     */
    private DortaliaBookingItem bookingItem;

    public static CancelBookingDialogFragment getInstance() {
        return CancelBookingHolder.instance;
    }

    private View createCustomView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.book_status_cancel_dialog_layout, null, false);
        GhostButton positiveButton = (GhostButton) view.findViewById(R.id.positive_text);
        GhostButton negativeButton = (GhostButton) view.findViewById(R.id.negative_text);
        FontTextView cancelFeeText = (FontTextView) view.findViewById(R.id.cancel_fee_text);
        FontTextView cancelPolicyDescription = (FontTextView) view.findViewById(R.id.cancel_policy_description);

        // A null or empty policy list hides both the fee text and the policy description.
        if (this.bookingItem.getEstimate().getResult().getConsumer().getCancellation_policies() != null
                && this.bookingItem.getEstimate().getResult().getConsumer().getCancellation_policies().size() > 0) {
            // The fixed fee is treated as an integer count of minor units. A scale of 2 places the
            // decimal point, so 1250 becomes 12.50.
            BigInteger estimateFareInfo = BigInteger.valueOf(((DortaliaCancelPoliciesItem) this.bookingItem.getEstimate().getResult().getConsumer().getCancellation_policies().get(0)).getFixed_fee());
            BigDecimal estimateFareInfoDecimal = new BigDecimal(estimateFareInfo, 2);
            String currency = this.bookingItem.getEstimate().getResult().getConsumer().getCurrency_code();
            // The currency code and amount are joined with no space, so "USD" and 12.50 give
            // "USD12.50".
            String estimateFareInfoString = currency + estimateFareInfoDecimal;
            String fee = getResources().getString(R.string.book_status_cancel_fee);
            // The localised template carries the placeholder @@amount_fare@@, which is swapped for
            // that string.
            cancelFeeText.setText(fee.replace("@@amount_fare@@", estimateFareInfoString));
            String cancelPolicyDescriptionString = getResources().getString(R.string.price_detail_cancellation_policies_description);
            cancelPolicyDescription.setText(cancelPolicyDescriptionString);
            cancelPolicyDescription.setVisibility(View.VISIBLE);
            cancelFeeText.setVisibility(View.VISIBLE);
        } else {
            cancelPolicyDescription.setVisibility(View.GONE);
            cancelFeeText.setVisibility(View.GONE);
        }

        // Unlike the other dialogs, both buttons are wired unconditionally and keep the labels
        // from the layout.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onPositiveClick();
                if (getDialog() != null)
                    getDialog().dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onNegativeClick();
                if (getDialog() != null)
                    getDialog().dismiss();
            }
        });
        return view;
    }

    /**
     * The booking must be set before show, because createCustomView reads it with no null check.
     */
    public CancelBookingDialogFragment setup(CancelBookingListener listener,
                                             DortaliaBookingItem bookingItem) {
        this.listener = listener;
        this.bookingItem = bookingItem;
        // Together with setCanceledOnTouchOutside(true), this lets back presses and outside taps
        // close the dialog without notifying the listener.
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
        this.dialog = new Dialog(getActivity(), R.style.CustomDialog);
        this.dialog.setContentView(createCustomView());
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.setCanceledOnTouchOutside(true);
        return this.dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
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
        return "BookStatusCancelDialogFragment{" +
                "listener=" + listener +
                ", bookingItem=" + bookingItem +
                ", dialog=" + dialog +
                '}';
    }

    private static class CancelBookingHolder {
        public static final CancelBookingDialogFragment instance = new CancelBookingDialogFragment();
    }

    public interface CancelBookingListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
