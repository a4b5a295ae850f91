/*
 * Runs the chain of confirmation dialogs shown before an order goes ahead. showNextDialog checks
 * five pending flags in a fixed order: far away, wheelchair, hybrid, big taxi, then octopus
 * payment. It clears the first flag that is set and shows that flag's dialog, and each dialog's
 * positive button calls showNextDialog again. Confirming every dialog in turn therefore ends in
 * continueOrder. A negative click only closes the dialog, so the chain stops and the later flags
 * stay set. showExtraFeeDialog can start the chain. The far-away texts wait for an asynchronous
 * address lookup. showFarAwayDialogRetry and showBusyTrafficDialog are separate dialogs that do
 * not advance the chain.
 */
package app.main.screen;

import android.text.TextUtils;

import com.teldevik.syratro.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.BusyTrafficItem;
import com.syratro.syratro.model.LanguageKeyValueItem;
import com.syratro.syratro.model.LocationItem;

import app.dao.LanguageKeyValueDao;
import app.dialog.AlertDialogFragment;
import app.dialog.BusyTrafficDialogFragment;
import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.util2.CameraBoundsHelper;
import app.util2.ResultCallback2;

import order.OrderActivityBase;

/**
 * Base class for views with order dialogs
 *
 */

public abstract class OrderDialogBase extends OrderActivityBase {
    private void showFarAwayDialog() {
        // A dialog already on screen is closed before alertDialog is pointed at a new fragment;
        // otherwise it would stay visible with nothing left referring to it.
        if (alertDialog != null && alertDialog.getDialog() != null && (alertDialog.getDialog().isShowing())) {
            alertDialog.dismiss();
        }
        // The user's stored location is turned into an address through CameraBoundsHelper, and the
        // dialog is built and shown only inside the callback, once the lookup answers.
        LocationItem locationItem = AppSession.getInstance().getUserState().getUserLocationItem();
        CameraBoundsHelper.getInstance().resolveAddress(getHostActivity(), locationItem.getLatitude(), locationItem.getLongitude(), new ResultCallback2<String>() {
            @Override
            public void onResult(String targetAddress) {
                String dialogTitle = getResources().getString(R.string.faraway_order_dialog_title);
                // The pickup address replaces @@pickup_address@@. @@rider_address@@ gets the
                // resolved address, or is simply removed when that address is null or empty, since
                // TextUtils.isEmpty is true for both.
                String dialogDescription = getResources().getString(R.string.faraway_order_dialog_description).replace("@@pickup_address@@", getOrderItem().getPickup_address());
                if (!TextUtils.isEmpty(targetAddress)) {
                    dialogDescription = dialogDescription.replace("@@rider_address@@", targetAddress);
                } else {
                    dialogDescription = dialogDescription.replace("@@rider_address@@", "");
                }

                String dialogConfirm = getResources().getString(R.string.faraway_order_dialog_positive_text);
                String dialogCancel = getResources().getString(R.string.faraway_order_dialog_negative_text);

                alertDialog = new AlertDialogFragment();
                alertDialog.setup(dialogTitle, dialogDescription, 0, new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        // Confirming moves on to the next pending dialog; cancelling ends the
                        // chain without placing the order.
                        showNextDialog();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                }, dialogConfirm, dialogCancel, true, false);
                alertDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
            }
        });


    }

    @Override
    protected void showNextDialog() {
        // No dialog is shown, and the order is not continued, when no host activity is attached.
        if (getHostActivity() == null) {
            return;
        }

        // The flag is cleared before its dialog is shown, so each set flag yields at most one
        // dialog. Example: with only wheelchairPending and octopusPending set, the first call
        // shows the wheelchair dialog, confirming shows the octopus dialog, and confirming again
        // reaches continueOrder.
        if (farAwayPending) {
            farAwayPending = false;
            showFarAwayDialog();
        } else if (wheelchairPending) {
            wheelchairPending = false;
            // The wheelchair, hybrid, big-taxi and octopus branches share one pattern and differ
            // only in the string resources they use.
            String dialogTitle = getResources().getString(R.string.confirm_hkg_taxi_car_feature_wheelchair_title);
            String dialogDescription = getResources().getString(R.string.confirm_hkg_taxi_car_feature_wheelchair_description);
            String dialogConfirm = getResources().getString(R.string.confirm_hkg_taxi_car_feature_wheelchair_text);
            String dialogCancel = getString(R.string.cancel_text);
            alertDialog = new AlertDialogFragment();
            alertDialog.setup(dialogTitle, dialogDescription, 0, new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onPositiveClick() {
                    showNextDialog();
                }

                @Override
                public void onNegativeClick() {
                }
            }, dialogConfirm, dialogCancel, true, false);
            alertDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());

        } else if (hybridPending) {
            hybridPending = false;
            String dialogTitle = getResources().getString(R.string.confirm_hkg_taxi_car_feature_hybrid_title);
            String dialogDescription = getResources().getString(R.string.confirm_hkg_taxi_car_feature_hybrid_description);
            String dialogConfirm = getResources().getString(R.string.confirm_hkg_taxi_car_feature_hybrid_text);
            String dialogCancel = getString(R.string.cancel_text);
            alertDialog = new AlertDialogFragment();
            alertDialog.setup(dialogTitle, dialogDescription, 0, new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onPositiveClick() {
                    showNextDialog();
                }

                @Override
                public void onNegativeClick() {
                }
            }, dialogConfirm, dialogCancel, true, false);
            alertDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
        } else if (bigTaxiPending) {
            bigTaxiPending = false;
            String dialogTitle = getResources().getString(R.string.confirm_hkg_taxi_car_feature_big_taxi_title);
            String dialogDescription = getResources().getString(R.string.confirm_hkg_taxi_car_feature_big_taxi_description);
            String dialogConfirm = getResources().getString(R.string.confirm_hkg_taxi_car_feature_big_taxi_text);
            String dialogCancel = getString(R.string.cancel_text);
            alertDialog = new AlertDialogFragment();
            alertDialog.setup(dialogTitle, dialogDescription, 0, new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onPositiveClick() {
                    showNextDialog();
                }

                @Override
                public void onNegativeClick() {
                }
            }, dialogConfirm, dialogCancel, true, false);
            alertDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());

        } else if (octopusPending) {
            octopusPending = false;
            String dialogTitle = getResources().getString(R.string.confirm_hkg_taxi_pay_method_payme_octopus_title);
            String dialogDescription = getResources().getString(R.string.confirm_hkg_taxi_pay_method_payme_octopus_description);
            String dialogConfirm = getResources().getString(R.string.confirm_hkg_taxi_pay_method_payme_octopus_text);
            String dialogCancel = getString(R.string.cancel_text);
            alertDialog = new AlertDialogFragment();
            alertDialog.setup(dialogTitle, dialogDescription, 0, new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onPositiveClick() {
                    showNextDialog();
                }

                @Override
                public void onNegativeClick() {
                }
            }, dialogConfirm, dialogCancel, true, false);
            alertDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
        } else {
            // This is reached only when all five pending flags are false, including when none were
            // set from the start.
            continueOrder();
        }
    }

    /**
     * Builds the same far-away text as showFarAwayDialog, but both buttons call onDialogDismissed,
     * so it neither reads nor clears any pending flag and does not continue the chain.
     */
    protected void showFarAwayDialogRetry() {
        if (alertDialog != null && alertDialog.getDialog() != null && (alertDialog.getDialog().isShowing())) {
            alertDialog.dismiss();
        }

        // As in showFarAwayDialog, nothing is shown until the address lookup calls back.
        LocationItem locationItem = AppSession.getInstance().getUserState().getUserLocationItem();
        CameraBoundsHelper.getInstance().resolveAddress(getHostActivity(), locationItem.getLatitude(), locationItem.getLongitude(), new ResultCallback2<String>() {
            @Override
            public void onResult(String targetAddress) {
                String dialogTitle = getResources().getString(R.string.faraway_order_dialog_title);
                String dialogDescription = getResources().getString(R.string.faraway_order_dialog_description).replace("@@pickup_address@@", getOrderItem().getPickup_address());
                if (!TextUtils.isEmpty(targetAddress)) {
                    dialogDescription = dialogDescription.replace("@@rider_address@@", targetAddress);
                } else {
                    dialogDescription = dialogDescription.replace("@@rider_address@@", "");
                }

                String dialogConfirm = getResources().getString(R.string.faraway_order_dialog_positive_text);
                String dialogCancel = getResources().getString(R.string.faraway_order_dialog_negative_text);

                alertDialog = new AlertDialogFragment();
                alertDialog.setup(dialogTitle, dialogDescription, 0, new AlertDialogFragment.AlertDialogListener() {
                    @Override
                    public void onPositiveClick() {
                        onDialogDismissed();
                    }

                    @Override
                    public void onNegativeClick() {
                        onDialogDismissed();
                    }
                }, dialogConfirm, dialogCancel, false, false);
                alertDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
            }
        });

    }

    /**
     * A dialog appears only when the host is a MainActivity; any other host makes this a no-op.
     */
    protected void showBusyTrafficDialog(BusyTrafficItem orderItem) {
        if (getHostActivity() == null) {
            return;
        }

        if (getHostActivity() instanceof MainActivity) {
            // Title, description and confirm text all have @@currency@@ and @@tips@@ filled in.
            // For example, with symbol "$" and a tip that GsonHolder.numberFormat renders as "10",
            // "@@currency@@@@tips@@" becomes "$10".
            String dialogTitle = getString(R.string.busy_traffic_dialog_title).replace("@@currency@@", String.valueOf(currency.getSymbol()));
            dialogTitle = dialogTitle.replace("@@tips@@", GsonHolder.numberFormat.format(orderItem.getTips()));

            String dialogDescription = getString(R.string.busy_traffic_dialog_description).replace("@@currency@@", String.valueOf(currency.getSymbol()));
            dialogDescription = dialogDescription.replace("@@tips@@", GsonHolder.numberFormat.format(orderItem.getTips()));

            String dialogConfirm = getString(R.string.busy_traffic_dialog_positive_text).replace("@@currency@@", String.valueOf(currency.getSymbol()));
            dialogConfirm = dialogConfirm.replace("@@tips@@", GsonHolder.numberFormat.format(orderItem.getTips()));

            String dialogCancel = getString(R.string.busy_traffic_dialog_negative_text);


            // The fragment is stored in busyTrafficDialog, separately from alertDialog, so showing
            // it does not dismiss a pending alert dialog.
            busyTrafficDialog = new BusyTrafficDialogFragment();
            busyTrafficDialog.configure(getHostActivity(), dialogTitle, dialogDescription, false, dialogConfirm, dialogCancel, new BusyTrafficDialogFragment.Listener() {
                @Override
                public void onNegative() {
                    // Declining is guarded by the same disabled and locked checks as the
                    // more-option button.
                    if (!sheetEnabled || locked) {
                        return;
                    }
                    // A collapsed sheet is expanded and then scrolled to the misc item, and an
                    // expanded sheet is only scrolled. Any other state, such as dragging, settling
                    // or hidden, gets no reaction.
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {

                        expand();
                        scrollToMiscItem();
                    } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        scrollToMiscItem();
                    }
                }

                @Override
                public void onPositive() {
                }
            });

            busyTrafficDialog.show(getFragmentManager(), BusyTrafficDialogFragment.class.getSimpleName());
        }
    }

    @Override
    protected void showExtraFeeDialog() {
        // Both texts are looked up in the "order_confirm" group of LanguageKeyValueDao rather than
        // in string resources.
        LanguageKeyValueItem extraFeeTitle = LanguageKeyValueDao.getInstance().findKeyValue("order_confirm", "hkg_taxi_blue_extra_fee_title", null);
        LanguageKeyValueItem extraFeeRemark = LanguageKeyValueDao.getInstance().findKeyValue("order_confirm", "hkg_taxi_blue_extra_fee_remark", null);
        // If either text is missing, the chain goes straight on to showNextDialog without this
        // dialog. When both are present, confirming it continues the chain, and cancelling stops
        // it.
        if (extraFeeTitle != null && extraFeeRemark != null) {
            String dialogTitle = extraFeeTitle.getLang_desc();
            String dialogDescription = extraFeeRemark.getLang_desc();
            String dialogConfirm = getResources().getString(R.string.confirm_text);
            String dialogCancel = getString(R.string.cancel_text);
            alertDialog = new AlertDialogFragment();
            alertDialog.setup(dialogTitle, dialogDescription, 0, new AlertDialogFragment.AlertDialogListener() {
                @Override
                public void onPositiveClick() {
                    showNextDialog();
                }

                @Override
                public void onNegativeClick() {
                }
            }, dialogConfirm, dialogCancel, true, false);
            alertDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
        } else {
            showNextDialog();
        }
    }
}
