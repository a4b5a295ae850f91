/*
 * Checks the pickup and first drop-off, then requests three routes one after another, using three
 * flags on the screen. onRouteInputChanged locks the location inputs and calls checkRouteInputs.
 * That either prepares a fare from the addresses or resets the flags and calls updateRouteState.
 * updateRouteState requests the next route whose flag is still unset, in an order that depends on
 * the customer's city. Once all three flags are set, it unlocks the UI and marks isRouteChecked,
 * which also stops onSearchInputsReady from resetting car options.
 */
package app.main;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.teldevik.syratro.R;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.model.CarGroupItem;
import com.syratro.syratro.model.InputTypeItem;

import app.booking2.CallTaxiFragment;
import app.config2.AppPreferences;
import app.fare.sheet.FareSheetView;

public abstract class RouteBaseScreen extends FareSheetView {

    protected void checkRouteInputs() {

        // Any one empty coordinate sends the flow to the address-based branch.
        if (TextUtils.isEmpty(getBookingItem().getPickup_lat()) ||
                TextUtils.isEmpty(getBookingItem().getPickup_lon()) ||
                TextUtils.isEmpty(getBookingItem().getDropoff1_lat()) ||
                TextUtils.isEmpty(getBookingItem().getDropoff1_lon())) {

            // When both addresses exist but coordinates are missing, the fare is prepared from the
            // addresses. Otherwise the estimate is ended.
            if (!TextUtils.isEmpty(getBookingItem().getPickup_address()) &&
                    !TextUtils.isEmpty(getBookingItem().getDropoff1_address())) {

                showProgress();
                prepareFare();
            }
            else {
                scheduleEndEstimateFare();
            }
        }
        else {
            showProgress();
            // The three flags and the estimate list are cleared before updateRouteState, so the
            // route sequence starts from the first step.
            getBookingItem().setEstimatePointItemList(null);
            isFirstRouteDone = false;
            isSecondRouteDone = false;
            isThirdRouteDone = false;
            updateRouteState();
        }

    }

    protected void updateRouteState() {
        if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {
            // The completion branch runs only when all three flags are set.
            if (isFirstRouteDone && isSecondRouteDone && isThirdRouteDone) {

                // The empty-route message appears only on CallTaxiFragment, and only the first
                // time, before isRouteChecked is set a few lines below.
                if (getHostActivity() != null &&
                        (Object) ((MainActivity) getHostActivity()).getCurrentFragment() instanceof CallTaxiFragment &&
                        !isRouteChecked) {
                    ((MainActivity) getHostActivity()).showErrorDialog(
                            getResources().getString(R.string.empty_route_message));
                }

                hideProgress();

                bottomSheet.setVisibility(View.GONE);

                isRouteChecked = true;

                // This undoes the input lock set in onRouteInputChanged.
                pickUpSelectView.setClickable(true);
                dropOffSelectView.setClickable(true);
                pickupEditText.setEnabled(true);
                dropoffEditText.setEnabled(true);

                // After 1000 ms the toolbar, menu button and drawer are restored. The host
                // activity is checked again because it may have changed during the delay.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        if (getHostActivity() != null && getHostActivity() instanceof MainActivity) {

                            MainActivity mainActivity = (MainActivity) getHostActivity();

                            if (mainActivity.getToolbar() != null) {
                                mainActivity.getToolbar().setVisibility(View.VISIBLE);
                                mainActivity.getMenuButton().setVisibility(View.VISIBLE);
                            }

                            if (mainActivity.getDrawerLayout() != null)
                                mainActivity.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        }

                    }
                }, 1000);
            }
            else {
                // The order in which the routes are requested depends on the city
                if (!AppPreferences.getInstance().getCustomer().getCityId().equals("1")) {

                    if(!isSecondRouteDone&&!isThirdRouteDone&&!isFirstRouteDone){
                        requestSecondRoute();
                    }

                    if(isSecondRouteDone&&!isThirdRouteDone&&!isFirstRouteDone){
                        requestThirdRoute();
                    }

                    if(isSecondRouteDone&&isThirdRouteDone&&!isFirstRouteDone){
                        requestFirstRoute();
                    }

                }
                else {
                    if (!isFirstRouteDone && !isSecondRouteDone && !isThirdRouteDone)
                        requestFirstRoute();

                    if (isFirstRouteDone && !isSecondRouteDone && !isThirdRouteDone)
                        requestSecondRoute();

                    if (isFirstRouteDone && isSecondRouteDone && !isThirdRouteDone)
                        requestThirdRoute();
                }
            }
        }
    }

    @Override
    protected void onRouteInputChanged() {

        // Inputs stay locked until updateRouteState finishes all three routes.
        if (!TextUtils.isEmpty(getBookingItem().getPickup_address()) &&
                !TextUtils.isEmpty(getBookingItem().getDropoff1_address())) {

            pickUpSelectView.setClickable(false);
            dropOffSelectView.setClickable(false);
            pickupEditText.setEnabled(false);
            dropoffEditText.setEnabled(false);

            checkRouteInputs();
        }

    }

    @Override
    public void onSearchInputsReady() {
        // After a completed route check this method does nothing.
        if (isRouteChecked) return;
        // Both addresses must be at least minAddressLength characters long, and a shorter one
        // skips the reset.
        if (!TextUtils.isEmpty(getBookingItem().getPickup_address()) &&
                getBookingItem().getPickup_address().length() >= minAddressLength &&
                !TextUtils.isEmpty(getBookingItem().getDropoff1_address()) &&
                getBookingItem().getDropoff1_address().length() >= minAddressLength) {

            // Only groups named "car_group_name" are scanned. Each selected car group in them is
            // reset before the option list is refreshed.
            for (InputTypeItem item : getBookingItem().getCarOptionInputList()) {
                if (item.getGroupName().equals("car_group_name")) {
                    for (CarGroupItem carGroupItem : item.getCarGroupList()) {
                        if (carGroupItem.isSelect()) {
                            resetCarOption(carGroupItem, null);
                        }
                    }
                }
            }
            refreshCarOptions();
        }
    }
}
