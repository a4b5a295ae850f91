/*
 * Runs the steps a fleet booking goes through before it is sent: the tip and reservation-time
 * bottom sheets, the fare and car-option pickers, the busy-traffic and expired-payment checks, and
 * a chain of confirmation dialogs. prepareOrderCheck fills a fresh FleetOrderCheckItem with flags.
 * It reads them from the selected fare services, the order's car options, the pickup's distance
 * from the user and a nearby history record, then calls showNextConfirmDialog, which shows the
 * first dialog whose flag is set. Each chained dialog's positive callback clears its flag and
 * calls showNextConfirmDialog again, so the chain reaches submitFareRequest once no flag is left.
 * The order's car-option list is shared state: sheets and dialogs edit it by removing and
 * re-adding entries with numeric ids, and prepareOrderCheck turns those same ids back into flags.
 */
package app.booking;

import app.helper.DateUtils;
import app.helper.GeocodeCallback;
import app.helper.Logger;
import app.helper.MapHelper;

import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.OrderViewMode;
import app.resources2.PreviewMode;
import app.resources2.ResourceIds;

import app.database.HistoryDatabase;
import app.localdb.ConfigKeyValueDao;

import session.AppSession;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment.OnAlertClickListener;
import com.syratro.syratro.fragment.dialog.BusyTrafficDialogFragment;
import com.syratro.syratro.fragment.dialog.BusyTrafficDialogFragment.OnBusyTrafficListener;
import com.syratro.syratro.fragment.dialog.FleetFareServiceDialogFragment;
import com.syratro.syratro.fragment.dialog.FleetFareServiceDialogFragment.OnFleetFareListener;
import com.syratro.syratro.fragment.dialog.FleetPaymentDialogFragment;
import com.syratro.syratro.fragment.dialog.FleetPaymentDialogFragment.OnCarOptionsChangedListener;
import com.syratro.syratro.fragment.hk.main.fleet.FleetCallbackFragment;
import com.syratro.syratro.model.FleetFareCarOptionItem;
import com.syratro.syratro.model.FleetFareItem;
import com.syratro.syratro.model.FleetFareServiceItem;
import com.syratro.syratro.model.FleetOrderCheckItem;
import com.syratro.syratro.model.FleetTrafficItem;
import com.syratro.syratro.model.HistoryItem;
import com.syratro.syratro.model.LocationItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Abstract base for the order screen's pre-booking logic. The order, the sheet widgets (orderBar,
 * tips_picker, the booking-time pickers and buttons), the dialog fields and calls such as
 * fetchFareSelection, submitFareRequest, startOrder, showSheet and hideSheet come from
 * FleetCallbackFragment or subclasses, not from this class. Most dialogs are stored in the
 * inherited alertDialog field, so opening one replaces the reference to the previous one.
 */
public abstract class BaseFleetOrderFragment extends FleetCallbackFragment {
    /**
     * Static entry point for the busy-traffic listener callbacks, which call it with the enclosing
     * instance to reach the private setTipsAmount.
     */
    static void updateTips(BaseFleetOrderFragment fragment, int tips) {
        fragment.setTipsAmount(tips);
    }
    /**
     * Replaces the tip entries in the car-option list and then asks for a new fare. For tips 0 the
     * list ends with one option 40 of value 1 and no option 41. For tips 20 it ends with option 40
     * of value 1 and option 41 of value 20.
     */
    private void setTipsAmount(int tips) {
        Iterator<FleetFareCarOptionItem> iter;
        // Removes every existing option 40 and 41 through the iterator, so that repeated calls
        // never leave duplicates behind. Removing through the list itself while iterating would
        // throw ConcurrentModificationException.
        for(iter = this.getOrder().getCarOptionList().iterator(); iter.hasNext(); ) {
            FleetFareCarOptionItem fleetFareCarOptionItem = iter.next();
            if(fleetFareCarOptionItem.getId() == 40) {
                iter.remove();
            }
            if(fleetFareCarOptionItem.getId() == 41) {
                iter.remove();
            }
        }
        // Option 40 is always re-added with value 1. prepareOrderCheck reads option 40 with value
        // 1 as the meter-price flag, so after any tip update that flag will be set.
        this.getOrder().getCarOptionList().add(new FleetFareCarOptionItem(40, 1));

        // A tip of zero or below adds no option 41, which leaves the tip-price flag off in
        // prepareOrderCheck.
        if(tips > 0) {
            this.getOrder().getCarOptionList().add(new FleetFareCarOptionItem(41, tips));
        }

        // When the fare or preview panel is on screen, only the sheet is made draggable. Otherwise
        // a loading state is shown while the fare is fetched again.
        if(this.isFareShown()) {
            this.setSheetDraggable(true);
        }
        else if(this.isPreviewShown()) {
            this.setSheetDraggable(true);
        }
        else {
            this.setLoading(true);
        }

        // The fare is fetched in every case, because the tip options changed the request.
        this.fetchFareSelection();
        return;
    }
    /**
     * Chain step taken when a selected service has pay mode 71 (see prepareOrderCheck). The
     * positive callback clears the actual-fare flag and moves on to the next check. The negative
     * callback does nothing, so the order is not submitted.
     */
    protected void showActualFareDialog() {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(this.getResources().getString(ResourceIds.actual_fare_title), this.getResources().getString(
                ResourceIds.actual_fare_message), 0, new OnAlertClickListener() {
            public void onNegativeClick() {
            }

            // Clearing the flag before recursing is what stops this dialog from being shown again
            // by the same chain.
            public void onPositiveClick() {
                BaseFleetOrderFragment.this.orderCheck.setActualFare(false);
                BaseFleetOrderFragment.this.showNextConfirmDialog();
            }
        }, this.getResources().getString(ResourceIds.actual_fare_button), this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Faraway chain step. It resolves the user's current location to an address, then shows a
     * dialog naming both the pickup and that address. Any faraway dialog still showing is
     * dismissed first, so two never stack.
     */
    protected void showAfterFarawayPickupDialog() {
        Logger.getInstance().log("afterFarawayPickupDialog");
        // Each part of the check is null-guarded: the field, the inner Dialog, and whether it is
        // showing.
        if(super.farawayDialog != null && super.farawayDialog.getDialog()!=null && super.farawayDialog.getDialog()
                .isShowing()) {
            super.farawayDialog.dismiss();
        }

        // Coordinates come from the app-wide user location. Its latitude and longitude are read
        // directly here, without a null check.
        LocationItem locationItem = AppState.getInstance().getAppData().getUserLocationItem();
        MapHelper.getInstance().reverseGeocode(this.getHostActivity(), locationItem.getLatitude(), locationItem
                .getLongitude(), new GeocodeCallback() {
            // The geocoder callback may arrive off the main thread, so the dialog is built inside
            // runOnUiThread.
            public void onAddressResolved(String address) {
                BaseFleetOrderFragment.this.getHostActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        String title = BaseFleetOrderFragment.this.getResources().getString(ResourceIds.faraway_pickup_title);
                        String message =
                                BaseFleetOrderFragment.this.getResources().getString(ResourceIds.faraway_pickup_message)
                                        .replace("@@pickup_address@@", BaseFleetOrderFragment.this.getOrder().getPickupAddress());
                        // An empty or null address fills the rider placeholder with an empty
                        // string, so the raw placeholder never shows in the message.
                        if(!TextUtils.isEmpty(address)) {
                            message = message.replace("@@rider_address@@", address);
                        }
                        else {
                            message = message.replace("@@rider_address@@", "");
                        }

                        String negativeText = BaseFleetOrderFragment.this.getResources().getString(ResourceIds.faraway_pickup_button);
                        String positiveText = BaseFleetOrderFragment.this.getResources().getString(ResourceIds.faraway_pickup_second_button);
                        BaseFleetOrderFragment.this.farawayDialog = new AlertDialogFragment();
                        BaseFleetOrderFragment.this.farawayDialog.setup(title, message, 0, new OnAlertClickListener() {
                            public void onNegativeClick() {
                            }

                            // Confirming clears only the faraway flag and resumes the chain. The
                            // later checks, such as time later and payment method, still run.
                            public void onPositiveClick() {
                                BaseFleetOrderFragment.this.orderCheck.setFarawayOrder(false);
                                BaseFleetOrderFragment.this.showNextConfirmDialog();
                            }
                        }, negativeText, positiveText, false, false);
                        BaseFleetOrderFragment.this.farawayDialog.show(BaseFleetOrderFragment.this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                    }
                });
            }

            // Generic result entry of GeocodeCallback. It casts the result to String and forwards
            // it, so a non-String result would throw ClassCastException.
            public void onResult(Object result) {
                this.onAddressResolved(((String) result));
            }
        });
    }
    /**
     * Shared by the chain for the big-taxi group flag. The caller's listener decides what
     * confirming does; showNextConfirmDialog passes one that clears isGroupBigTaxi and continues.
     */
    protected void showBigTaxiDialog(OnAlertClickListener listener) {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(this.getResources().getString(ResourceIds.big_taxi_title), this.getResources().getString(
                ResourceIds.big_taxi_message), 0, listener, this.getResources().getString(ResourceIds.big_taxi_button), this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Shown by the chain when a selected service lists type "7". The passed listener clears the
     * flag and continues.
     */
    protected void showBlueTaxiDialog(OnAlertClickListener listener) {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(this.getString(ResourceIds.blue_taxi_title), this.getString(ResourceIds.blue_taxi_message),0, listener, this.getResources().getString(
                ResourceIds.confirm), this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Opens the fare-service picker in mode 5 on the order's current fare item. Whether the user
     * applies or finishes, the returned item replaces the order's fare item and the fare detail is
     * redrawn. showFareTypeDialog does the same with mode 1.
     */
    protected void showFareOptionDialog() {
        super.fareServiceDialog = new FleetFareServiceDialogFragment();
        super.fareServiceDialog.configure(this.getHostActivity(), 5, this.getOrder().getFleetFareItem(), new OnFleetFareListener() {
            public void onApply(FleetFareItem fleetFareItem) {
                BaseFleetOrderFragment.this.getOrder().setFleetFareItem(fleetFareItem);
                BaseFleetOrderFragment.this.showFareDetail();
            }

            public void onDone(FleetFareItem fleetFareItem) {
                BaseFleetOrderFragment.this.getOrder().setFleetFareItem(fleetFareItem);
                BaseFleetOrderFragment.this.showFareDetail();
            }
        });
        super.fareServiceDialog.show(this.getFragmentManager(), FleetFareServiceDialogFragment.class.getSimpleName());
    }

    /**
     * Walks the order-check flags in a fixed priority and shows the dialog for the first one still
     * set. The order is nearby history record, blue taxi, wheelchair, comfort hybrid, big taxi,
     * five seat, six seat, faraway pickup, time later, payment method, tunnel, estimate fare,
     * actual fare, then taxi price. A dialog's positive callback clears its flag and calls back
     * here. Example: with only the time-later and tunnel flags set, the time-later dialog shows
     * first, and confirming it leads to the tunnel dialog.
     */
    protected  void showNextConfirmDialog() {
        // A non-null nearby record, from HistoryDatabase.findNearbyRecord in prepareOrderCheck,
        // always comes first. Its dialog sets the record to null before recursing.
        if (orderCheck.getRoughlyNearbyRecord()!=null) {
            showRoughlyNearbyDialog();
        } else if (orderCheck.isDisplayBlueTaxi()) {
            showBlueTaxiDialog(new AlertDialogFragment.OnAlertClickListener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    orderCheck.setDisplayBlueTaxi(false);
                    showNextConfirmDialog();
                }
            });
        }
        else if (orderCheck.isGroupWheelchair()){
            showWheelchairDialog(new AlertDialogFragment.OnAlertClickListener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    orderCheck.setGroupWheelchair(false);
                    showNextConfirmDialog();
                }
            });
        }
        else if (orderCheck.isGroupComfortHybrid()) {
            showComfortHybridDialog(new AlertDialogFragment.OnAlertClickListener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    orderCheck.setGroupComfortHybrid(false);
                    showNextConfirmDialog();
                }
            });
        }
        else if (orderCheck.isGroupBigTaxi()) {
            showBigTaxiDialog(new AlertDialogFragment.OnAlertClickListener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    orderCheck.setGroupBigTaxi(false);
                    showNextConfirmDialog();
                }
            });
        }
        else if (orderCheck.isFiveSeat()){
            showFiveSeatDialog(new AlertDialogFragment.OnAlertClickListener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    orderCheck.setFiveSeat(false);
                    showNextConfirmDialog();
                }
            });
        }
        else if (orderCheck.isSixSeat()){
            showSixSeatDialog(new AlertDialogFragment.OnAlertClickListener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    orderCheck.setSixSeat(false);
                    showNextConfirmDialog();
                }
            });
        }
        else if (orderCheck.isFarawayOrder()) {
            showAfterFarawayPickupDialog();
        }
        else if (orderCheck.isTimeLater()) {
            showTimeLaterDialog();
        }

        else if (orderCheck.isPaymentMethod()) {
            showPaymentMethodDialog();
        }
        else if (orderCheck.isRedTunnel() || orderCheck.isWestTunnel() || orderCheck.isEastTunnel()) {
            showTunnelDialog();
        }
        else if (orderCheck.isEstimateFare()) {
            showEstimateFareDialog();
        }
        else if(orderCheck.isActualFare()) {
            showActualFareDialog();
        }
        else if (orderCheck.isTaxiService() && orderCheck.isConfirmTaxiPriceDialog()) {
            showTaxiPriceConfirmDialog();
        }

        else {
            setSheetDraggable(true);
            submitFareRequest();
        }
    }

    /**
     * Offers to clear the saved payment options when the stored payment record has expired,
     * then checks the traffic state.
     */
    protected void checkFleetFareUpdate() {
        // With no stored payment record, or one without a last-update date, there is nothing to
        // expire, so the method goes straight on to the traffic check.
        if(AppSession.getInstance().getPaymentRecord()==null || AppSession.getInstance().getPaymentRecord().getLastUpdateDate()==null){
            checkTrafficBusy();
            return;
        }

        Date lastUpdateDate = AppSession.getInstance().getPaymentRecord().getLastUpdateDate();
        // The traffic check runs without a prompt when isAfter reports the date 60 days after the
        // last update as later than server now. Otherwise the user is asked to clear the saved
        // payment options first.
        if (DateUtils.getInstance().isAfter(DateUtils.getInstance().addDays(lastUpdateDate, 60), DateUtils.getInstance().getServerNow())) {
            checkTrafficBusy();
        }
        else {
            // Single-button alert with no title. The traffic check is reached only from the
            // positive callback, so the negative callback ends the flow here.
            this.alertDialog = new AlertDialogFragment();
            this.alertDialog.setup((String)null, this.getString(ResourceIds.payment_record_expired_message), 0, new OnAlertClickListener() {
                public void onNegativeClick() {
                }

                // Removes every car option with id 66, 53, 64 or 65. These are the same four ids
                // that prepareOrderCheck turns into the payment-method flag, so after clearing,
                // that dialog will not appear.
                public void onPositiveClick() {
                    Iterator<FleetFareCarOptionItem> iter = BaseFleetOrderFragment.this.getOrder().getCarOptionList().iterator();
                    while(iter.hasNext()) {
                        int id = iter.next().getId();
                        if(id == 66||id == 53||id == 64||id == 65) {
                            iter.remove();
                        }
                    }

                    // Each of the four payment icons is set to its inactive state (false), with
                    // its matching active and inactive drawable pair.
                    BaseFleetOrderFragment.this.setOptionIcon(BaseFleetOrderFragment.this.paymeIcon, false, DrawableIds.ic_route_active, DrawableIds.ic_route_inactive);
                    BaseFleetOrderFragment.this.setOptionIcon(BaseFleetOrderFragment.this.octopusIcon, false, DrawableIds.ic_fare_active, DrawableIds.ic_fare_inactive);
                    BaseFleetOrderFragment.this.setOptionIcon(BaseFleetOrderFragment.this.alipayIcon, false, DrawableIds.ic_mode_active, DrawableIds.ic_mode_inactive);
                    BaseFleetOrderFragment.this.setOptionIcon(BaseFleetOrderFragment.this.wechatIcon, false, DrawableIds.ic_menu_active, DrawableIds.ic_menu_inactive);
                    // Dropping the record means the next call takes the early branch instead of
                    // asking again.
                    AppSession.getInstance().setPaymentRecord(null);
                    BaseFleetOrderFragment.this.checkTrafficBusy();
                }
            }, this.getString(ResourceIds.confirm), null, false, false);
            this.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Shows the busy-traffic tip dialog at most once for as long as the inherited traffic field
     * stays non-null.
     */
    protected void checkTrafficBusy() {
        FleetFareItem fareItem = this.getOrder().getFleetFareItem();
        // The traffic item is stored before the dialog opens. Both traffic-dialog outcomes lead
        // back here through checkFleetFareUpdate, and the non-null field then stops the dialog
        // from reopening in a loop.
        if(super.traffic == null) {
            if(fareItem.getTraffic().getBusy() == 1) {
                super.traffic = fareItem.getTraffic();
                this.showTrafficTipsDialog(fareItem.getTraffic());
            }
        }
    }

    protected void showTaxiPriceConfirmDialog() {
        String title =this.getResources().getString(ResourceIds.taxi_price_title);
        String content = this.getResources().getString(ResourceIds.taxi_price_message);
        String confirmMsg =this.getResources().getString(ResourceIds.taxi_price_button);
        // When reached from showNextConfirmDialog, isTaxiService is already true, so only the
        // meter flag chooses this set there.
        if(!this.orderCheck.isTaxiService() || this.orderCheck.isMeterPrice()) {
            title = this.getResources().getString(ResourceIds.meter_price_title);
            content = this.getResources().getString(ResourceIds.meter_price_message);
            confirmMsg = this.getResources().getString(ResourceIds.meter_price_button);
        }
        // The tip layer needs both the flag and a positive amount. A zero tip keeps the meter or
        // taxi texts.
        if(this.orderCheck.isTipsPrice() && this.orderCheck.getTipsPrice() > 0) {
            title = this.getResources().getString(ResourceIds.tips_price_title).replace("@@tips@@", DateFormats.INTEGER_FORMAT.format(this.orderCheck.getTipsPrice()));
            content = this.getResources().getString(ResourceIds.tips_price_message).replace("@@tips@@", DateFormats.INTEGER_FORMAT.format(this.orderCheck.getTipsPrice()));
            confirmMsg = this.getResources().getString(ResourceIds.tips_price_button).replace("@@tips@@", DateFormats.INTEGER_FORMAT.format(this.orderCheck.getTipsPrice()));
        }

        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(title, content, 0, new OnAlertClickListener() {
            public void onNegativeClick() {
            }

            // The confirm-price flag is cleared and the fare request sent directly, skipping a
            // further pass through the chain.
            public void onPositiveClick() {
                BaseFleetOrderFragment.this.orderCheck.setConfirmTaxiPriceDialog(false);
                BaseFleetOrderFragment.this.setSheetDraggable(true);
                BaseFleetOrderFragment.this.submitFareRequest();
            }
        },confirmMsg , this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }
    /**
     * Chain step for a selected service with pay mode 81. Confirming clears only the estimate-fare
     * flag, so the taxi-price dialog can still follow.
     */
    protected void showEstimateFareDialog() {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(this.getResources().getString(ResourceIds.estimate_fare_title), this.getResources().getString(
                ResourceIds.estimate_fare_message), 0, new OnAlertClickListener() {
            public void onNegativeClick() {
            }

            public void onPositiveClick() {
                BaseFleetOrderFragment.this.orderCheck.setEstimateFare(false);
                BaseFleetOrderFragment.this.showNextConfirmDialog();
            }
        }, this.getResources().getString(ResourceIds.estimate_fare_button), this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Chain step for car option 44. The listener passed by showNextConfirmDialog clears the
     * five-seat flag and continues.
     */
    protected void showFiveSeatDialog(OnAlertClickListener listener) {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(this.getResources().getString(ResourceIds.five_seat_title), this.getResources().getString(
                ResourceIds.five_seat_message), 0, listener, this.getResources().getString(ResourceIds.five_seat_button), this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Chain step for car option 54, driven by the caller's listener just like the other group
     * dialogs.
     */
    protected void showComfortHybridDialog(OnAlertClickListener listener) {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(this.getResources().getString(ResourceIds.comfort_hybrid_title), this.getResources().getString(
                ResourceIds.comfort_hybrid_message), 0, listener, this.getResources().getString(ResourceIds.comfort_hybrid_button), this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Standalone prompt outside the chain. Confirming switches the view to
     * PreviewMode.MORE_OPTION, and the negative callback leaves the view as it is.
     */
    protected void showMoreOptionDialog() {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(this.getResources().getString(ResourceIds.more_option_title), this.getResources().getString(
                ResourceIds.more_option_message), 0, new OnAlertClickListener() {
            public void onNegativeClick() {
            }

            public void onPositiveClick() {
                BaseFleetOrderFragment.this.setViewMode(PreviewMode.MORE_OPTION);
            }
        }, this.getResources().getString(ResourceIds.confirm), this.getResources().getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Chain step for any of the car options 66, 53, 64 or 65. Confirming clears the payment-method
     * flag and continues.
     */
    protected void showPaymentMethodDialog() {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(this.getResources().getString(ResourceIds.payment_method_title), this.getResources().getString(
                ResourceIds.payment_method_message), 0, new OnAlertClickListener() {
            public void onNegativeClick() {
            }

            public void onPositiveClick() {
                BaseFleetOrderFragment.this.orderCheck.setPaymentMethod(false);
                BaseFleetOrderFragment.this.showNextConfirmDialog();
            }
        }, this.getResources().getString(ResourceIds.payment_method_button), this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Opens the car-option dialog on the order's current list. The list the dialog reports back
     * replaces the order's list wholesale, then the fare detail is redrawn.
     */
    protected void showCarOptionDialog() {
        super.paymentDialog = new FleetPaymentDialogFragment();
        super.paymentDialog.setup(this.getHostActivity(), this.getOrder().getCarOptionList(),
                new OnCarOptionsChangedListener() {
                    public void onCarOptionsChanged(List carOptionList) {
                        BaseFleetOrderFragment.this.getOrder().setCarOptionList(carOptionList);
                        BaseFleetOrderFragment.this.showFareDetail();
                    }
                });

        super.paymentDialog.show(this.getFragmentManager(), FleetPaymentDialogFragment.class.getSimpleName());
    }

    /**
     * Shares its geocode and message building with showAfterFarawayPickupDialog but is not part of
     * the confirmation chain. Its positive callback shows loading and clears the search instead of
     * continuing the order.
     */
    protected void showPerFarawayPickupDialog() {
        Logger.getInstance().log("perFarawayPickupDialog");
        if(super.farawayDialog!=null && super.farawayDialog.getDialog()!=null && super.farawayDialog.getDialog()
                .isShowing()) {
            super.farawayDialog.dismiss();
        }

        LocationItem locationItem = AppState.getInstance().getAppData().getUserLocationItem();
        MapHelper.getInstance().reverseGeocode(this.getHostActivity(), locationItem.getLatitude(), locationItem
                .getLongitude(), new GeocodeCallback() {

            public void onAddressResolved(String address) {
                // If the fragment has lost its host by the time the address arrives, nothing is
                // shown.
                if(getHostActivity() == null) {
                    return;
                }

                getHostActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Checked again on the UI thread, because the host can change between the
                        // callback and the Runnable running. The dialog appears only inside
                        // MainActivity.
                        if (BaseFleetOrderFragment.this.getHostActivity() != null && BaseFleetOrderFragment.this.getHostActivity() instanceof MainActivity) {
                            String title = getResources().getString(ResourceIds.faraway_pickup_title);
                            String message = getResources().getString(ResourceIds.faraway_pickup_message).replace("@@pickup_address@@",getOrder().getPickupAddress());
                            if(!TextUtils.isEmpty(address)) {
                                message = message.replace("@@rider_address@@", address);
                            } else {
                                message = message.replace("@@rider_address@@", "");
                            }

                            String negativeStr = getResources().getString(ResourceIds.faraway_pickup_button);
                            String positiveStr = getResources().getString(ResourceIds.faraway_pickup_second_button);
                            farawayDialog = new AlertDialogFragment();
                            farawayDialog.setup(title, message, 0, new OnAlertClickListener() {
                                public void onNegativeClick() {
                                }

                                // Clears the search rather than the faraway flag, so the order
                                // check is not resumed from here.
                                public void onPositiveClick() {
                                    setLoading(true);
                                    clearSearch();
                                }
                            }, negativeStr, positiveStr, false, false);
                            farawayDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                        }

                    }
                });
            }

            public void onResult(Object result) {
                this.onAddressResolved(((String)result));
            }
        });
    }

    /**
     * Maps an order status code to a dialog, and only 6 and 7 show anything. Both checks run in
     * sequence rather than as if/else, but a single status matches at most one of them.
     */
    protected void showOrderStatusDialog(int orderStatus) {
        String title;
        String content;
        String negativeStr;
        String positiveStr;
        // Status 6 reuses the blue-taxi texts with a single button and empty callbacks, so it acts
        // only as a notice.
        if(orderStatus == 6) {
            title = this.getResources().getString(ResourceIds.blue_taxi_title);
            content = this.getResources().getString(ResourceIds.blue_taxi_message);
            negativeStr = this.getResources().getString(ResourceIds.confirm);
            this.alertDialog = new AlertDialogFragment();
            this.alertDialog.setup(title, content, 0, new OnAlertClickListener() {
                public void onNegativeClick() {
                }

                public void onPositiveClick() {
                }
            }, negativeStr, null, true, false);
            this.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
        }

        // Status 7 reuses the more-option texts. Its positive callback switches to
        // PreviewMode.PREVIEW, unlike showMoreOptionDialog, which switches to MORE_OPTION.
        if(orderStatus == 7) {
            title = this.getResources().getString(ResourceIds.more_option_title);
            content = this.getResources().getString(ResourceIds.more_option_message);
            negativeStr = this.getResources().getString(ResourceIds.confirm);
            positiveStr = this.getResources().getString(ResourceIds.cancel);
            this.alertDialog = new AlertDialogFragment();
            this.alertDialog.setup(title, content, 0, new OnAlertClickListener() {
                public void onNegativeClick() {
                }

                public void onPositiveClick() {
                    BaseFleetOrderFragment.this.setViewMode(PreviewMode.PREVIEW);
                }
            }, negativeStr, positiveStr, true, false);
            this.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Fills the nearby-record message placeholders from the matched history record: booking id,
     * pickup address, first drop-off address and pickup time.
     */
    protected void showRoughlyNearbyDialog() {
        String content = this.getString(ResourceIds.nearby_record_message);
        Date date = null;
        // The stored pickup time is converted from UTC to local before formatting. It stays null
        // when the record has none.
        if(this.orderCheck.getRoughlyNearbyRecord().getPickupTime() != null) {
            date = DateUtils.getInstance().utcToLocal(this.orderCheck.getRoughlyNearbyRecord().getPickupTime());
        }

        content = content.replace("@@bid@@", this.orderCheck.getRoughlyNearbyRecord().getBid());
        content = content.replace("@@pickup_address@@", this.orderCheck.getRoughlyNearbyRecord().getPickupAddress());
        content = content.replace("@@dropoff1_address@@", this.orderCheck.getRoughlyNearbyRecord().getDropOffAddress());
        // Without a usable time, the date placeholder becomes empty and the record is logged.
        if(this.orderCheck.getRoughlyNearbyRecord().getPickupTime() == null || date == null) {
            content = content.replace("@@date_pickup@@", "");
            Logger.getInstance().log("getRoughlyNearbyRecord " + this.orderCheck.getRoughlyNearbyRecord().toString());
        }
        else {
            String adate = DateFormats.DATE_TIME_AM_PM_FORMAT.format(date);
            content = content.replace("@@date_pickup@@", adate);
        }

        String negativeStr = this.getResources().getString(ResourceIds.confirm);
        this.alertDialog = new AlertDialogFragment();
        this.alertDialog.setup(this.getString(ResourceIds.nearby_record_title), content, 0, new OnAlertClickListener() {
            public void onNegativeClick() {
            }

            // Dropping the record clears the first check of the chain, so the next pass moves on
            // to the blue-taxi check and beyond.
            public void onPositiveClick() {
                BaseFleetOrderFragment.this.orderCheck.setRoughlyNearbyRecord(null);
                BaseFleetOrderFragment.this.showNextConfirmDialog();
            }
        }, negativeStr, this.getString(ResourceIds.cancel), true, false);
        this.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Opens the tip picker sheet. The confirm button writes the chosen tip into the car options
     * and then either refreshes the fare (updateFare true) or starts the order. The drawer is
     * disabled while the sheet is open, and each of the three buttons turns it back on.
     */
    protected void showTipsPickerSheet(boolean updateFare) {
        if(this.getHostActivity() instanceof MainActivity) {
            ((MainActivity)this.getHostActivity()).setDrawerEnabled(false);
        }

        // The tip step size comes from a per-city config value. Integer.parseInt throws
        // NumberFormatException if that value is not a whole number, and the sheet is then not
        // shown.
        int tipsUnit = Integer.parseInt(ConfigKeyValueDao.getInstance().findConfigItemForCurrentCity("cust_history_recreate_add_hkd", null, null).getConfig_value());
        int num = 0;
        // Reads the current tip from option 41. If several are present the last one wins. If none
        // is present, or reading fails, num stays 0.
        try {
            Iterator<FleetFareCarOptionItem> iterator = this.getOrder().getCarOptionList().iterator();
            while (iterator.hasNext()) {
                FleetFareCarOptionItem option = iterator.next();
                if (option.getId() == 41)
                    num = option.getValue1();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // The picker index runs from 0 to 50 and is displayed multiplied by tipsUnit. With a unit
        // of 10 it shows 0 to 500. The starting index is num / tipsUnit, using integer division: a
        // tip of 30 opens at index 3, and a tip of 25 opens at index 2, shown as 20.
        this.tips_picker.setMinValue(0);
        this.tips_picker.setMaxValue(50);
        this.tips_picker.setWrapSelectorWheel(false);
        this.tips_picker.setFormatter(value -> String.valueOf(value * tipsUnit));
        this.tips_picker.setValue(num / tipsUnit);

        this.showSheet();
        this.confirmBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if(BaseFleetOrderFragment.this.getHostActivity() instanceof MainActivity) {
                    ((MainActivity)BaseFleetOrderFragment.this.getHostActivity()).setDrawerEnabled(true);
                }

                // The chosen index is turned back into an amount, for example index 4 with a unit
                // of 10 gives 40.
                int value = BaseFleetOrderFragment.this.tips_picker.getValue() * tipsUnit;
                // Same replacement as setTipsAmount: every option 40 and 41 is removed, option 40
                // is re-added with value 1, and option 41 is added only for a non-zero tip.
                Iterator<FleetFareCarOptionItem> iter = BaseFleetOrderFragment.this.getOrder().getCarOptionList().iterator();
                while(true) {
                    if(!iter.hasNext()) {
                        break;
                    }

                    int id = iter.next().getId();
                    if(id == 40) {
                        iter.remove();
                        continue;
                    }
                    if(id != 41) {
                        continue;
                    }

                    iter.remove();
                }

                BaseFleetOrderFragment.this.getOrder().getCarOptionList().add(new FleetFareCarOptionItem(40, 1));
                if(value != 0) {
                    BaseFleetOrderFragment.this.getOrder().getCarOptionList().add(new FleetFareCarOptionItem(41, value));
                }

                // When updateFare is true, the fare is refreshed with the same panel-state choice
                // as setTipsAmount. When it is false, the order is started directly with the new
                // tip.
                if(updateFare) {
                    if(BaseFleetOrderFragment.this.isFareShown()) {
                        BaseFleetOrderFragment.this.setSheetDraggable(true);
                    }
                    else if(BaseFleetOrderFragment.this.isPreviewShown()) {
                        BaseFleetOrderFragment.this.setSheetDraggable(true);
                    }
                    else {
                        BaseFleetOrderFragment.this.setLoading(true);
                    }

                    BaseFleetOrderFragment.this.fetchFareSelection();
                }
                else {
                    BaseFleetOrderFragment.this.startOrder();
                }

                BaseFleetOrderFragment.this.hideSheet();
            }
        });
        // Cancel and dismiss close the sheet without touching the car options.
        this.cancelBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if(BaseFleetOrderFragment.this.getHostActivity() instanceof MainActivity) {
                    ((MainActivity)BaseFleetOrderFragment.this.getHostActivity()).setDrawerEnabled(true);
                }

                BaseFleetOrderFragment.this.hideSheet();
            }
        });
        this.dismissBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if(BaseFleetOrderFragment.this.getHostActivity() instanceof MainActivity) {
                    ((MainActivity)BaseFleetOrderFragment.this.getHostActivity()).setDrawerEnabled(true);
                }

                BaseFleetOrderFragment.this.hideSheet();
            }
        });
    }

    /**
     * Sets up the reservation sheet with a day picker (today or tomorrow), an hour picker and a
     * quarter-hour picker. It then picks initial values and wires the confirm, cancel and dismiss
     * buttons. Confirming writes the pickup time text and option 39, then starts the order.
     */
    protected void showReserveTimeSheet() {
        if(this.getHostActivity() instanceof MainActivity) {
            ((MainActivity)this.getHostActivity()).setDrawerEnabled(false);
        }

        this.text_msg.setVisibility(View.VISIBLE);
        this.text_msg.setText(this.getString(ResourceIds.reserve_time_message));

        this.bookTimePickerDayNumber.setDisplayedValues(new String[]{this.getString(ResourceIds.reserve_day_today), this.getString(
                ResourceIds.reserve_day_tomorrow)});
        this.bookTimePickerDayNumber.setMinValue(0);
        this.bookTimePickerDayNumber.setMaxValue(1);
        ArrayList<String> list = new ArrayList<>();
        int v = 0;
        // Builds "00" to "23", so each hour index equals the hour itself.
        while(v <= 23) {
            String str = String.format("%02d", Integer.valueOf(v));
            ++v;
            list.add(str);
        }
        this.bookTimePickerHourNumber.setDisplayedValues(list.toArray(new String[list.size()]));
        this.bookTimePickerHourNumber.setMinValue(0);
        this.bookTimePickerHourNumber.setMaxValue(23);


        // Minute index 0 to 3 stands for 00, 15, 30 and 45. computeSlotTime receives the index,
        // not the minutes.
        this.bookTimePickerMinutesNumber.setDisplayedValues(new String[]{"00", "15", "30", "45"});
        this.bookTimePickerMinutesNumber.setMinValue(0);
        this.bookTimePickerMinutesNumber.setMaxValue(3);

        Logger.getInstance().log("setupReserveTimeBottomSheet " + this.getOrder());
        // The order uses -1 as "not chosen" for each picker. Defaults are computed only when all
        // three are -1. Otherwise each stored index is restored on its own, and a picker whose
        // stored value is -1 keeps whatever value it already had.
        if(this.getOrder().getDayPickerNumber() == -1 && this.getOrder().getHourPickerNumber() == -1 && this.getOrder().getMinutesPickerNumber() == -1) {
            // The default is server now, converted to local time, plus 15 minutes, rounded up to
            // the next quarter hour.
            Calendar serverNow = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            serverNow.setTime(DateUtils.getInstance().utcToLocal(DateUtils.getInstance().getServerNow()));
            calendar.setTime(serverNow.getTime());
            calendar.add(Calendar.MINUTE, 15);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Example: server time 23:50 becomes 00:05 on the next day, so the day picker moves to
            // tomorrow. Minute 5 then falls into the minute > 0 branch and the time shows 00:15
            // tomorrow.
            if(calendar.get(Calendar.DAY_OF_YEAR) != serverNow.get(Calendar.DAY_OF_YEAR)) {
                this.bookTimePickerDayNumber.setValue(1);
            }
            // After 23:45 the hour wraps to 00:00 and the day picker moves to tomorrow. For
            // example, 23:40 becomes 23:55 and shows as 00:00.
            if(hour == 23 && minute > 45) {
                this.bookTimePickerDayNumber.setValue(1);
                this.bookTimePickerHourNumber.setValue(0);
                this.bookTimePickerMinutesNumber.setValue(0);
            }
            else if(hour != 23 && minute > 45) {
                this.bookTimePickerHourNumber.setValue(hour + 1);
                this.bookTimePickerMinutesNumber.setValue(0);
            }
            else if(minute > 30) {
                this.bookTimePickerHourNumber.setValue(hour);
                this.bookTimePickerMinutesNumber.setValue(3);
            }
            else if(minute > 15) {
                this.bookTimePickerHourNumber.setValue(hour);
                this.bookTimePickerMinutesNumber.setValue(2);
            }
            else if(minute > 0) {
                this.bookTimePickerHourNumber.setValue(hour);
                this.bookTimePickerMinutesNumber.setValue(1);
            }
            else {
                this.bookTimePickerHourNumber.setValue(hour);
                this.bookTimePickerMinutesNumber.setValue(0);
            }
        }
        else {
            if(this.getOrder().getDayPickerNumber() != -1) {
                this.bookTimePickerDayNumber.setValue(this.getOrder().getDayPickerNumber());
            }
            if(this.getOrder().getHourPickerNumber() != -1) {
                this.bookTimePickerHourNumber.setValue(this.getOrder().getHourPickerNumber());
            }
            if(this.getOrder().getMinutesPickerNumber() != -1) {
                this.bookTimePickerMinutesNumber.setValue(this.getOrder().getMinutesPickerNumber());
            }
        }

        // Runs after every picker holds its initial value.
        this.refreshReserveTime();

        this.reserveConfirmButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The three picker indexes go to computeSlotTime. The result is compared with
                // server now in local time, and date1 is the same moment converted from the device
                // time zone to UTC for storage.
                Date date = DateUtils.getInstance().computeSlotTime(BaseFleetOrderFragment.this.bookTimePickerDayNumber.getValue

                        (), BaseFleetOrderFragment.this.bookTimePickerHourNumber.getValue(), BaseFleetOrderFragment

                        .this.bookTimePickerMinutesNumber.getValue());
                Date date1 = DateUtils.getInstance().convertTimeZone(date, TimeZone.getDefault(), TimeZone.getTimeZone
                        ("UTC"));
                Date date2 = DateUtils.getInstance().utcToLocal(DateUtils.getInstance().getServerNow());
                // A slot already in the past shows a message and returns, leaving the order, the
                // options and the open sheet as they were so the user can pick again.
                if(DateUtils.getInstance().isAfter(date2, date)) {
                    ((MainActivity)BaseFleetOrderFragment.this.getHostActivity()).showMessage(BaseFleetOrderFragment.this
                            .getResources().getString(ResourceIds.reserve_time_passed));
                    return;
                }

                // The UTC time is cut to whole minutes and formatted with DATE_TIME_FORMAT.
                // prepareOrderCheck later parses this text to date the history lookup.
                Date date3 = DateUtils.getInstance().truncateToMinute(date1);
                BaseFleetOrderFragment.this.getOrder().setPickupTimeText(DateFormats.DATE_TIME_FORMAT.format(date3));
                // Every option 38 and 39 is removed, and then exactly one option 39 with value 1
                // is added. prepareOrderCheck turns option 39 into the time-later flag, so a
                // reserved order meets the time-later confirmation.
                Iterator<FleetFareCarOptionItem> iter = BaseFleetOrderFragment.this.getOrder().getCarOptionList().iterator();
                while(true) {
                    if(!iter.hasNext()) {
                        break;
                    }

                    int id = iter.next().getId();
                    if(id == 38) {
                        iter.remove();
                        continue;
                    }
                    if(id != 39) {
                        continue;
                    }

                    iter.remove();
                }

                BaseFleetOrderFragment.this.getOrder().getCarOptionList().add(new FleetFareCarOptionItem(39, 1));
                if(BaseFleetOrderFragment.this.getHostActivity() instanceof MainActivity) {
                    ((MainActivity)BaseFleetOrderFragment.this.getHostActivity()).setDrawerEnabled(true);
                }

                // The drawer is turned back on before the order starts and the sheet closes.
                BaseFleetOrderFragment.this.startOrder();
                BaseFleetOrderFragment.this.hideSheet();
            }
        });
        this.reserveCancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if(BaseFleetOrderFragment.this.getHostActivity() instanceof MainActivity) {
                    ((MainActivity)BaseFleetOrderFragment.this.getHostActivity()).setDrawerEnabled(true);
                }

                BaseFleetOrderFragment.this.hideSheet();
            }
        });
        this.dismissBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if(BaseFleetOrderFragment.this.getHostActivity() instanceof MainActivity) {
                    ((MainActivity)BaseFleetOrderFragment.this.getHostActivity()).setDrawerEnabled(true);
                }

                BaseFleetOrderFragment.this.hideSheet();
            }
        });
    }

    /**
     * Shows the busy-traffic tip dialog only when hosted by MainActivity; otherwise nothing
     * happens and no tip changes.
     */
    protected void showTrafficTipsDialog(FleetTrafficItem item) {
        if((this.getHostActivity()!=null)&&(this.getHostActivity() instanceof MainActivity)) {
            int tips = ((int)item.getTips());
            this.busyTrafficDialog = new BusyTrafficDialogFragment();
            this.busyTrafficDialog.configure(this.getHostActivity(), OrderViewMode.CREATE, tips, new OnBusyTrafficListener() {
                // Cancelling asks again through a skip alert. Its negative callback sets the tip
                // to 0, which still adds option 40 with value 1, and goes on to the payment-record
                // check. Its positive callback reopens the traffic dialog with the stored traffic
                // item, and does nothing if that item is null.
                public void onCancel() {
                    BaseFleetOrderFragment.this.alertDialog = new AlertDialogFragment();
                    AlertDialogFragment alertDialogFragment = BaseFleetOrderFragment.this.alertDialog;
                    OnAlertClickListener alertClickListener=new OnAlertClickListener() {
                        public void onNegativeClick() {
                            updateTips(BaseFleetOrderFragment.this, 0);
                            BaseFleetOrderFragment.this.checkFleetFareUpdate();
                        }

                        public void onPositiveClick() {
                            if (BaseFleetOrderFragment.this.traffic!=null) {
                                BaseFleetOrderFragment.this.showTrafficTipsDialog(BaseFleetOrderFragment.this.traffic);
                            }
                        }
                    };
                    alertDialogFragment.setup(null, BaseFleetOrderFragment.this.getString(ResourceIds.busy_traffic_skip_message), 0, alertClickListener, BaseFleetOrderFragment.this.getString(ResourceIds.busy_traffic_skip_button), BaseFleetOrderFragment.this.getString(ResourceIds.busy_traffic_skip_second_button), false, false);
                    BaseFleetOrderFragment.this.alertDialog.show(BaseFleetOrderFragment.this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
                }

                // A confirmed amount goes through setTipsAmount, which refetches the fare, and
                // then on to the payment-record check. Because traffic is already stored, the
                // traffic dialog does not reopen from there.
                public void onConfirm(int tipsAmount) {
                    updateTips(BaseFleetOrderFragment.this, tipsAmount);
                    BaseFleetOrderFragment.this.checkFleetFareUpdate();
                }

            });
            this.busyTrafficDialog.show(this.getFragmentManager(), BusyTrafficDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Chain step for car option 46. The listener passed by showNextConfirmDialog clears the
     * six-seat flag and continues.
     */
    protected void showSixSeatDialog(OnAlertClickListener listener) {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(this.getResources().getString(ResourceIds.six_seat_title), this.getResources().getString(
                ResourceIds.six_seat_message), 0, listener, this.getResources().getString(ResourceIds.six_seat_button), this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Collects the points the user has to confirm before the order is sent, then starts the confirmation chain.
     */
    protected void prepareOrderCheck() {
        // While the order panel is shown the check is not restarted.
        if(this.orderBar.getVisibility() == View.VISIBLE) {
            return;
        }

        // A fresh check object means flags cleared in an earlier run start over. Every applicable
        // dialog is shown again on each attempt.
        this.orderCheck = new FleetOrderCheckItem();
        // Only selected services count. Pay mode 81 sets the estimate-fare flag and 71 sets the
        // actual-fare flag.
        for (FleetFareServiceItem fleetFareServiceItem : this.getOrder().getFleetFareItem().getServices()) {
            if(!fleetFareServiceItem.isSelected()) {
                continue;
            }

            if(fleetFareServiceItem.getPay_mode() == 81) {
                this.orderCheck.setEstimateFare(true);
            }
            if (fleetFareServiceItem.getPay_mode() == 71) {
                this.orderCheck.setActualFare(true);
            }
            // ct_list is a comma-separated list of type ids. Ids "1", "2" or "7" mark a taxi
            // service, and "7" also sets the blue-taxi flag. For example "2,7" sets both, and an
            // empty string matches neither.
            for (String serviceTypeId : fleetFareServiceItem.getCt_list().split(",")) {
                if(serviceTypeId.equals("1") || serviceTypeId.equals("2") || serviceTypeId.equals("7")) {
                    this.orderCheck.setTaxiService(true);
                }
                if(serviceTypeId.equals("7")) {
                    this.orderCheck.setDisplayBlueTaxi(true);
                }
            }
        }

        // The faraway check runs only when both addresses are at least minAddressLength long and
        // all four coordinates are non-empty, because the pickup coordinates are parsed as doubles
        // below.
        if(!TextUtils.isEmpty(this.getOrder().getPickupAddress()) && this.getOrder().getPickupAddress().length() >=
                this.minAddressLength
                && !TextUtils.isEmpty(this.getOrder().getDropoff1Address())
                && this.getOrder().getDropoff1Address().length() >= this.minAddressLength
                && !TextUtils.isEmpty(this.getOrder().getPickupLat())
                && !TextUtils.isEmpty(this.getOrder().getPickupLon())
                && !TextUtils.isEmpty(this.getOrder().getDropoff1Lat())
                && !TextUtils.isEmpty(this.getOrder().getDropoff1Lon())) {
            LocationItem locationItem = AppState.getInstance().getAppData().getUserLocationItem();
            // With no known user location the faraway flag stays off. Otherwise a result from
            // distanceMeters above 1000 between the pickup and the user sets it.
            if(locationItem != null && MapHelper.getInstance().distanceMeters(Double.parseDouble(this.getOrder()
                    .getPickupLat()), Double.parseDouble(this.getOrder().getPickupLon()), locationItem
                    .getLatitude(), locationItem.getLongitude
                            ()) > 1000f) {
                this.orderCheck.setFarawayOrder(true);
            }
        }

        // The history lookup is dated at server now, unless the order carries a pickup time text,
        // for example from the reservation sheet, which is then parsed and used instead.
        Date date = DateUtils.getInstance().getServerNow();
        Logger.getInstance().log("getPickupTimeText @ " + this.getOrder().getPickupTimeText());
        if(this.getOrder().getPickupTimeText() != null && !TextUtils.isEmpty(this.getOrder().getPickupTimeText())) {
            date = DateUtils.getInstance().parseDateTime(this.getOrder().getPickupTimeText());
        }

        // Only logs every stored history record; the lookup below does not depend on it.
        for (HistoryItem historyItem : (List<HistoryItem>) HistoryDatabase.getInstance().getAllRecords()) {
            Logger.getInstance().log("HistoryItem @ " + historyItem.toString());
        }

        // A non-null match here becomes the first dialog of the chain.
        HistoryItem record = HistoryDatabase.getInstance().findNearbyRecord(this.getOrder().getPickupAddress(), this.getOrder().getPickupLat(), this.getOrder().getPickupLon(), this.getOrder().getDropoff1Address(), this.getOrder().getDropoff1Lat(), this.getOrder().getDropoff1Lon(), date);
        this.orderCheck.setRoughlyNearbyRecord(record);
        // Maps car-option ids onto flags: 39 time later, 36 wheelchair, 54 comfort hybrid, 84 big
        // taxi, 44 five seat, 46 six seat, 43 base fare, 18 red, 20 east and 19 west tunnel, 86
        // one-way tunnel.
        Iterator<FleetFareCarOptionItem> iter3 = this.getOrder().getCarOptionList().iterator();
            while(iter3.hasNext()) {
            FleetFareCarOptionItem option = iter3.next();
            if(option.getId() == 39) {
                this.orderCheck.setTimeLater(true);
            }
            if(option.getId() == 36) {
                this.orderCheck.setGroupWheelchair(true);
            }
            if(option.getId() == 54) {
                this.orderCheck.setGroupComfortHybrid(true);
            }
            if(option.getId() == 84) {
                this.orderCheck.setGroupBigTaxi(true);
            }
            if(option.getId() == 44) {
                this.orderCheck.setFiveSeat(true);
            }
            if(option.getId() == 46) {
                this.orderCheck.setSixSeat(true);
            }
            // Ids 66, 53, 64 and 65 all set the one payment-method flag, so any number of them
            // still gives a single dialog.
            if(option.getId() == 66) {
                this.orderCheck.setPaymentMethod(true);
            }
            if(option.getId() == 53) {
                this.orderCheck.setPaymentMethod(true);
            }
            if(option.getId() == 64) {
                this.orderCheck.setPaymentMethod(true);
            }
            if(option.getId() == 65) {
                this.orderCheck.setPaymentMethod(true);
            }
            if(option.getId() == 43) {
                this.orderCheck.setBaseFare(true);
            }
            if(option.getId() == 18) {
                this.orderCheck.setRedTunnel(true);
            }
            if(option.getId() == 20) {
                this.orderCheck.setEastTunnel(true);
            }
            if(option.getId() == 19) {
                this.orderCheck.setWestTunnel(true);
            }
            if(option.getId() == 86) {
                this.orderCheck.setOnewayTunnel(true);
            }
            // Option 40 counts as meter price only when its value1 is 1. setTipsAmount and the tip
            // sheet always write it that way.
            if(option.getId() == 40 && option.getValue1() == 1) {
                this.orderCheck.setMeterPrice(true);
            }
            // Option 41 sets both the tip flag and its amount, and the amount is read by the
            // taxi-price dialog.
            if(option.getId() == 41) {
                this.orderCheck.setTipsPrice(true);
                this.orderCheck.setTipsPrice(option.getValue1());
            }
        }

        // Derived last, after the service loop has set both source flags. Example: a selected
        // service with pay mode 81 and ct_list "1" enables the taxi-price dialog at the end of the
        // chain.
        if(this.orderCheck.isTaxiService() && this.orderCheck.isEstimateFare()) {
            this.orderCheck.setConfirmTaxiPriceDialog(true);
        }

        // Starts the chain. If no flag is set the fare request is sent straight away.
        this.showNextConfirmDialog();
    }

    /**
     * Same picker as showFareOptionDialog but opened in mode 1. Both outcomes replace the order's
     * fare item and redraw the fare detail.
     */
    protected void showFareTypeDialog() {
        super.fareServiceDialog = new FleetFareServiceDialogFragment();
        super.fareServiceDialog.configure(this.getHostActivity(), 1, this.getOrder().getFleetFareItem(), new OnFleetFareListener() {
            public void onApply(FleetFareItem fleetFareItem) {
                BaseFleetOrderFragment.this.getOrder().setFleetFareItem(fleetFareItem);
                BaseFleetOrderFragment.this.showFareDetail();
            }

            public void onDone(FleetFareItem fleetFareItem) {
                BaseFleetOrderFragment.this.getOrder().setFleetFareItem(fleetFareItem);
                BaseFleetOrderFragment.this.showFareDetail();
            }
        });
        super.fareServiceDialog.show(this.getFragmentManager(), FleetFareServiceDialogFragment.class.getSimpleName());
    }

    /**
     * Chain step for option 39. Confirming clears the time-later flag and continues.
     */
    protected void showTimeLaterDialog() {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();

        alertDialogFragment.setup(this.getResources().getString(ResourceIds.time_later_title), this.getResources().getString(
                ResourceIds.time_later_message), 0, new OnAlertClickListener() {
            public void onNegativeClick() {
            }

            public void onPositiveClick() {
                BaseFleetOrderFragment.this.orderCheck.setTimeLater(false);
                BaseFleetOrderFragment.this.showNextConfirmDialog();
            }
        }, this.getResources().getString(ResourceIds.time_later_button), this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Builds the tunnel dialog for the first set tunnel flag, checked in the order red, west,
     * east. A one-way tunnel drops the return text from the title and shows only the tunnel name.
     * Otherwise the return fee is worked into the title and the button, and a notice is appended
     * to the content.
     */
    protected void showTunnelDialog() {
        String title = this.getResources().getString(ResourceIds.tunnel_title);
        String negativeStr = this.getResources().getString(ResourceIds.confirm);
        String feeStr = "";
        String contentStr = null;
        String dialogTitle;
        // The one-way branch removes the title placeholder, and the button reads "confirm"
        // followed by the tunnel name.
        if(this.orderCheck.isOnewayTunnel()) {
            dialogTitle = title.replace("@@confirm_order_tunnel_title_return_text@@", "");
            if(this.orderCheck.isRedTunnel()) {
                contentStr = this.getResources().getString(ResourceIds.red_tunnel);
                negativeStr = this.getResources().getString(ResourceIds.confirm) + " " + this.getResources().getString(
                        ResourceIds.red_tunnel);
            }
            else if(this.orderCheck.isWestTunnel()) {
                contentStr = this.getResources().getString(ResourceIds.west_tunnel);
                negativeStr = this.getResources().getString(ResourceIds.confirm) + " " + this.getResources().getString(
                        ResourceIds.west_tunnel);
            }
            else if(this.orderCheck.isEastTunnel()) {
                contentStr = this.getResources().getString(ResourceIds.east_tunnel);
                negativeStr = this.getResources().getString(ResourceIds.confirm) + " " + this.getResources().getString(
                        ResourceIds.east_tunnel);
            }
        }
        else {
            // For a return trip, the fee text is picked by the same red, west, east order as the
            // tunnel name below, so the two always match.
            if(this.orderCheck.isRedTunnel()) {
                feeStr = this.getResources().getString(ResourceIds.red_tunnel_return_fee);
            }
            else if(this.orderCheck.isWestTunnel()) {
                feeStr = this.getResources().getString(ResourceIds.west_tunnel_return_fee);
            }
            else if(this.orderCheck.isEastTunnel()) {
                feeStr = this.getResources().getString(ResourceIds.east_tunnel_return_fee);
            }
            // detailStr begins with a space so it can be joined straight after the title text and
            // the button label.
            String detailStr = " " + this.getString(ResourceIds.tunnel_return_text).replace("@@confirm_order_tunnel_return_fee@@", feeStr);

            if(this.orderCheck.isRedTunnel()) {
                contentStr = this.getResources().getString(ResourceIds.red_tunnel);
                negativeStr = this.getResources().getString(ResourceIds.confirm) + " " + this.getResources().getString(
                        ResourceIds.red_tunnel);
            }
            else if(this.orderCheck.isWestTunnel()) {
                contentStr = this.getResources().getString(ResourceIds.west_tunnel);
                negativeStr = this.getResources().getString(ResourceIds.confirm) + " " + this.getResources().getString(
                        ResourceIds.west_tunnel);
            }
            else if(this.orderCheck.isEastTunnel()) {
                contentStr = this.getResources().getString(ResourceIds.east_tunnel);
                negativeStr = this.getResources().getString(ResourceIds.confirm) + " " + this.getResources().getString(
                        ResourceIds.east_tunnel);
            }
            // The tunnel name and the notice are joined with "<br><br>" into one content string.
            contentStr =contentStr+"<br><br>"+this.getResources().getString(ResourceIds.tunnel_notice);
            dialogTitle = title.replace("@@confirm_order_tunnel_title_return_text@@", detailStr);
            negativeStr = negativeStr+" "+detailStr;
        }

        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(dialogTitle, contentStr, 0, new OnAlertClickListener() {
            public void onNegativeClick() {
            }

            // Clears all four tunnel flags at once, so the chain never shows a second tunnel
            // dialog even if more than one tunnel option was set.
            public void onPositiveClick() {
                BaseFleetOrderFragment.this.orderCheck.setRedTunnel(false);
                BaseFleetOrderFragment.this.orderCheck.setEastTunnel(false);
                BaseFleetOrderFragment.this.orderCheck.setWestTunnel(false);
                BaseFleetOrderFragment.this.orderCheck.setOnewayTunnel(false);
                BaseFleetOrderFragment.this.showNextConfirmDialog();
            }
        },negativeStr , this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * Chain step for car option 36. The listener passed by showNextConfirmDialog clears the
     * wheelchair flag and continues.
     */
    protected void showWheelchairDialog(OnAlertClickListener Listener) {
        AlertDialogFragment alertDialogFragment;
        super.alertDialog = alertDialogFragment=new AlertDialogFragment();
        alertDialogFragment.setup(this.getResources().getString(ResourceIds.wheelchair_title), this.getResources().getString(
                ResourceIds.wheelchair_message), 0, Listener, this.getResources().getString(ResourceIds.wheelchair_button), this.getString(ResourceIds.cancel), true, false);
        super.alertDialog.show(this.getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }
}
