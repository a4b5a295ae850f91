/*
 * Fills the booking-status screen's shared views (fields inherited from StatusBannerBase) from the
 * inherited booking and sets up its two bottom buttons for either a cancel state or a recreate
 * state. Subclasses call the bind methods once booking holds a driver, estimate and stops, since
 * none of them checks for null. In the cancel flow, the right button opens a confirmation dialog,
 * and confirming sends the "canceled" status for the booking. In the recreate flow, the right
 * button opens DortaliaActivity and closes the host screen, which must be a BookingStatusActivity.
 */
package app.booking.status;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.activity.dortalia.bookStatus.BookingStatusActivity;
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;
import com.syratro.syratro.model.DortaliaFeaturesItem;
import com.syratro.syratro.model.DortaliaStopsItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.adapter.CarOptionAdapter;
import app.dialog.CancelBookingDialogFragment;
import app.fare.calc.WhatsAppHelper;
import app.image.ImageLoaderSingleton;
import app.ui.attrs.GsonHolder;
import app.util2.DateHelper;
import app.util2.DeviceHelper;

public abstract class BookingStatusBaseFragment2 extends StatusBannerBase {

    /**
     * The booking is passed to the dialog together with the listener. The negative callback is
     * empty, so dismissing the dialog leaves the booking as it was.
     */
    private void showCancelDialog() {
        CancelBookingDialogFragment dialog = new CancelBookingDialogFragment();

        dialog.setup(new CancelBookingDialogFragment.CancelBookingListener()
        {
            @Override
            public void onPositiveClick() {
                // Confirming cancellation goes through sendBookingStatus with the "canceled"
                // tag. No separate cancel call is made here.
                sendBookingStatus(booking.getBooking_id(), "canceled");
            }

            @Override
            public void onNegativeClick() {
            }

        }, booking);
        dialog.show(getFragmentManager(), CancelBookingDialogFragment.class.getSimpleName());
    }

    /**
     * The left button opens the complaint screen, and the right button gets a cancel icon, padding
     * and a pink-red background. showRecreateState sets the same two buttons, so whichever of the
     * two runs last decides how they look.
     */
    protected void showCancelState() {

        contentLayout.setVisibility(View.VISIBLE);

        bottomLeftButton.setTitle(getString(R.string.book_status_feedback_title));
        bottomLeftButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.brand_yellow));
        bottomLeftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostActivity(), ComplainActivity.class);
                getHostActivity().startActivity(intent);
            }
        });

        bottomRightButton.setTitle(getString(R.string.book_status_cancel_order_title));
        bottomRightButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.white));
        bottomRightButton.setLeftImage(ContextCompat.getDrawable(getHostActivity(), R.drawable.book_status_cancel));
        // getDimension returns pixels as a float, and the cast drops the fraction.
        bottomRightButton.setLeftImageRightPadding((int)getResources().getDimension(R.dimen.general_extra_small_size));
        bottomRightButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.pink_red_radius_background));
        bottomRightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showCancelDialog();
            }
        });
    }

    /**
     * Every value is read through booking.getDriver(), getVehicle(), getRating() and
     * getEstimate().getResult() with no null checks, so all of them must be present before this is
     * called.
     */
    protected void bindDriverInfo() {

        driverLayout.setVisibility(View.VISIBLE);

        driverCarLicensePlateTitle.setText(booking.getDriver().getVehicle().getLicense_plate());
        driverCarGroupTitle.setText(booking.getEstimate().getResult().getTitle());
        driverCarColorTitle.setText(booking.getDriver().getVehicle().getColour());
        driverCarModelTitle.setText(booking.getDriver().getVehicle().getModel());
        driverFirstNameTitle.setText(booking.getDriver().getFirst_name());
        // The provider rating is formatted with the shared ratingFormat, which already yields
        // text.
        driverRateTitle.setText(String.valueOf(GsonHolder.ratingFormat.format(booking.getDriver().getRating().getProvider())));
        // TextUtils.isEmpty treats both null and "" as empty. In that case the faceless
        // placeholder is set directly; otherwise the same placeholder is passed to the loader
        // along with the URL.
        if(!TextUtils.isEmpty(booking.getDriver().getProfile_picture()))
        {
            ImageLoaderSingleton.getInstance().loadImage(
                    driverIcon,
                    ContextCompat.getDrawable(getHostActivity(), R.drawable.book_status_driver_faceless_icon),
                    booking.getDriver().getProfile_picture());
        }
        else {
            driverIcon.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.book_status_driver_faceless_icon));
        }

        driverPhoneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The phone number is read at click time, so it reflects the driver on the booking
                // at that moment.
                DeviceHelper.getInstance().dialPhone(getHostActivity(), booking.getDriver().getPhone_number());
            }
        });
        driverWhatsAppButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only plus signs are removed, so "+15550100" becomes "15550100". Spaces or dashes
                // are left in place.
                String phone = booking.getDriver().getPhone_number().replace("+", "");
                WhatsAppHelper.getInstance().openChat(getHostActivity(), "", phone, "");
            }
        });
    }

    /**
     * The credit-card layout is hidden together with the driver layout.
     */
    protected void hideDriverViews() {
        driverLayout.setVisibility(View.GONE);

        creditCardLayout.setVisibility(View.GONE);
    }

    protected void bindOrderInfo() {

        String text = getResources().getString(R.string.order_info_text);
        orderIdText.setText(text);

        bookingIdText.setText("(" + booking.getBooking_id() + ")");

        // Assumes the stops list has at least two entries, each a DortaliaStopsItem. Index 0 is
        // shown as pickup and index 1 as drop-off.
        pickUpLocationText.setText(((DortaliaStopsItem) booking.getEstimate().getSpec().getStops().get(0)).getAddress().getStreet_name());

        dropOffLocationText.setText(((DortaliaStopsItem) booking.getEstimate().getSpec().getStops().get(1)).getAddress().getStreet_name());

        // Both the date and the time come from the booking's creation timestamp.
        bookingDateText.setText(GsonHolder.dateFormat.format(booking.getCreated()));
        bookingTimeText.setText(GsonHolder.timeFormat.format(booking.getCreated()));

        // A single spacer object is inserted between every pair of kept features, so the list
        // holds the same instance several times.
        DortaliaFeaturesItem spacer = new DortaliaFeaturesItem();
        spacer.setType("spacer");

        List<Object> newFeatures = new ArrayList<>();
        // Keeps only the five listed feature types, in their original order, and adds a spacer
        // after each one. For example, [wifi, colour, max-suitcases] becomes [wifi, spacer,
        // max-suitcases, spacer], and then [wifi, spacer, max-suitcases] once the trailing spacer
        // is dropped. A feature whose type is null would throw here.
        for (DortaliaFeaturesItem f : booking.getEstimate().getResult().getFeatures())
        {
            if (f.getType().equals("pickup_eta") || f.getType().equals("max-number-of-passengers") || f.getType().equals("max-suitcases") || f.getType().equals("wheelchair-accessible") || f.getType().equals("wifi")) {
                newFeatures.add(f);
                newFeatures.add(spacer);
            }
        }
        // drop the trailing spacer
        if (!newFeatures.isEmpty()) {
            newFeatures.remove(newFeatures.size() - 1);
        }

        // A wrapping row layout lets the feature items flow onto further lines when they do not
        // fit in one row.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getHostActivity());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        carOptionRecyclerView.setLayoutManager(layoutManager);
        CarOptionAdapter adapter = new CarOptionAdapter(getHostActivity(), newFeatures, new CarOptionAdapter.OptionClickListener()
        {
            @Override
            public void onOptionClick() {

            }
        });
        carOptionRecyclerView.setAdapter(adapter);
    }

    /**
     * Clears the left image and padding that showCancelState may have set on the right button,
     * then restyles it with a gold background and black title.
     */
    protected void showRecreateState() {

        contentLayout.setVisibility(View.VISIBLE);
        bottomLeftButton.setTitle(getString(R.string.book_status_feedback_title));
        bottomLeftButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.brand_yellow));
        bottomLeftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostActivity(), ComplainActivity.class);
                getHostActivity().startActivity(intent);
            }
        });
        bottomRightButton.setTitle(getString(R.string.book_status_recreate_order_title));
        bottomRightButton.setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.black));
        bottomRightButton.setLeftImage(null);
        bottomRightButton.setLeftImageRightPadding(0);
        bottomRightButton.setGhostBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.gold_radius_button_background));
        bottomRightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The new screen is started before the host finishes. The cast requires the host
                // to be a BookingStatusActivity, otherwise it throws ClassCastException.
                Intent intent= new Intent(getHostActivity(), DortaliaActivity.class);
                getHostActivity().startActivity(intent);
                ((BookingStatusActivity)getHostActivity()).finishScreen();
            }
        });
    }

    /**
     * The arrival time is the booking's last-updated time plus driverMinutes, not the current time
     * plus driverMinutes. For example, updated at 10:05 with 12 minutes gives 10:17, formatted
     * with timeFormat and followed by the arrival message.
     */
    protected void bindArrivalTime(int driverMinutes)
    {
        Date requestDate = DateHelper.getInstance().addMinutes(booking.getUpdated(), driverMinutes);
        String text = GsonHolder.timeFormat.format(requestDate) + " " + getString(R.string.world_arrival_message);
        arrivalTimeTitle.setText(text);
    }
}
