/*
 * Ends a fare estimate in the booking sheet. scheduleEndEstimateFare clears anything pending on
 * handler3, then posts endEstimateFareRunnable. That runnable unlocks the address inputs and
 * clears isEstimatingFare. It shows the fare summary and actions and lays the sheet out for its
 * collapsed or expanded state. After 800 ms it reveals the sheet content and unlocks the bottom
 * sheet.
 */
package app.fare.sheet;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.LockBottomSheetBehavior;

import app.config2.AppPreferences;
import app.ui.attrs.BookingDataStore;
import app.util2.Logger;

public abstract class BookingFragment extends BookingBaseFragment {

    /**
     * Hides the meter-price, search-button and search-option rows together.
     */
    @Override
    protected void hideOptionViews() {
        meterPriceLayout.setVisibility(View.GONE);
        searchButtonLayout.setVisibility(View.GONE);
        searchOptionLayout.setVisibility(View.GONE);
    }

    protected void scheduleEndEstimateFare(){
        if(handler3 != null) {
            // Removing every callback and message first means only one end-of-estimate run is ever
            // queued on handler3.
            handler3.removeCallbacksAndMessages(null);
        }

        handler3.post(endEstimateFareRunnable);
    }

    /**
     * The search rows are always shown. The meter-price row appears only for city id "1" when the
     * order has a non-empty dropoff address.
     */
    protected void updateSearchButtons(){
        if(AppPreferences.getInstance().getCustomer().getCityId().equals("1") && getOrderItem() !=null && !TextUtils.isEmpty(getOrderItem().getDropoff1_address())){
            meterPriceLayout.setVisibility(View.VISIBLE);
            searchButtonLayout.setVisibility(View.VISIBLE);
            searchOptionLayout.setVisibility(View.VISIBLE);
        } else {
            meterPriceLayout.setVisibility(View.GONE);
            searchButtonLayout.setVisibility(View.VISIBLE);
            searchOptionLayout.setVisibility(View.VISIBLE);
        }
    }


    protected Runnable endEstimateFareRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.getInstance().log("endEstimateFareRunnable");
            // If the fragment has lost its activity, the runnable returns before touching any
            // view.
            if(getHostActivity() == null)
                return;

            pickupAddressView.setClickable(true);
            dropoffAddressView.setClickable(true);
            pickupAddressInput.setEnabled(true);
            dropoffAddressInput.setEnabled(true);

            // A separate Handler is used here, so clearing handler3 does not cancel this delayed
            // reveal.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sheetContentView.setVisibility(View.VISIBLE);
                    if(bottomSheetBehavior instanceof LockBottomSheetBehavior)
                        ((LockBottomSheetBehavior) bottomSheetBehavior).setLocked(false);
                }
            },800);

            isEstimatingFare = false;
            fareTabButton.setButtonSelected(true);
            fareSummaryView.setVisibility(View.VISIBLE);
            fareActionView.setVisibility(View.VISIBLE);
            estimateProgressView.setVisibility(View.GONE);
            updateSearchButtons();

            // The confirm button is shown only when both addresses reach minAddressLength and no
            // address search is running. Otherwise its visibility is left as it was.
            if(!TextUtils.isEmpty(getOrderItem().getPickup_address()) && getOrderItem().getPickup_address().length() >= minAddressLength &&
                    !TextUtils.isEmpty(getOrderItem().getDropoff1_address()) && getOrderItem().getDropoff1_address().length() >= minAddressLength &&
                    !isPickupSearching && !isDropoffSearching) {
                confirmButton.setVisibility(View.VISIBLE);
            }

            // In the collapsed state, the button reads "more options" and only the collapsed
            // header is visible.
            if(bookingStore == BookingDataStore.COLLAPSED){
                moreOptionText.setText(getResources().getString(R.string.more_option_text));
                collapsedHeaderView.setAlpha(1.0f);
                expandedHeaderView.setAlpha(0.0f);
                sheetTitleView.setVisibility(View.GONE);
                sheetSubtitleView.setVisibility(View.GONE);
                fareInfoView.setVisibility(View.VISIBLE);
                carTypeView.setVisibility(View.VISIBLE);
                expandedHeaderView.setVisibility(View.INVISIBLE);
            }

            // In the expanded state, the button reads "less options" and the expanded header is
            // visible.
            if(bookingStore == BookingDataStore.EXPANDED){
                moreOptionText.setText(getResources().getString(R.string.less_option_text));
                sheetTitleView.setVisibility(View.GONE);
                sheetSubtitleView.setVisibility(View.GONE);
                fareInfoView.setVisibility(View.VISIBLE);
                carTypeView.setVisibility(View.VISIBLE);
                expandedHeaderView.setVisibility(View.VISIBLE);
            }

        }
    };

}
