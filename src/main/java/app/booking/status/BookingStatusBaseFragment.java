/*
 * Holds the view references, handlers and booking state shared by the booking status screens, and
 * wires their common click handlers. Subclasses assign every view field, then call setupViews,
 * which uses those fields at once. Loading, routing, camera and marker work goes through the
 * abstract hooks at the end. Clicking the pickup or drop-off text copies the street name of stop 0
 * or stop 1. The route button refits the camera, and the back button opens the main activity
 * before closing the host.
 */
package app.booking.status;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.imageview.ShapeableImageView;
import com.syratro.syratro.activity.dortalia.bookStatus.BookingStatusActivity;
import com.syratro.syratro.activity.dortalia.main.DortaliaActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.layout.LockNestedScrollView;
import com.syratro.syratro.layout.TopRoundedView;
import com.syratro.syratro.model.EstimateRouteItem;
import com.syratro.syratro.model.DortaliaBookingItem;

import java.util.List;

import app.ui.base.BottomPanelFragment;
import app.ui.base.TouchMapFragment;
import app.util2.AnalyticsTracker;

public abstract class BookingStatusBaseFragment extends BottomPanelFragment {
    protected ImageView backButton;

    // Bottom sheet
    protected LinearLayout bottomSheetLayout;
    /**
     * Drives the position of bottomSheetLayout. It is assigned in bindViews, and both the collapse
     * logic and the slide callback use it.
     */
    protected BottomSheetBehavior bottomSheetBehavior;

    /**
     * The view of this map fragment supplies the size used when fitting the camera to the booking.
     */
    protected TouchMapFragment mapHolder;
    protected GoogleMap googleMap;
    protected ImageView routeLocationButton;

    protected LinearLayout failMessageLayout;
    protected ImageView errorCloseButton;
    protected FontTextView failMessageText;
    protected LinearLayout failMessageSpaceView;

    protected LinearLayout orderStatusLayout;
    protected ImageView orderStatusLeftImage;
    protected FontTextView statusTitle;
    protected ImageView orderStatusRightImage;

    protected LockNestedScrollView scrollView;

    protected LinearLayout driverLayout;
    protected FontTextView driverCarGroupTitle;
    protected FontTextView driverCarLicensePlateTitle;
    protected FontTextView driverCarColorTitle;
    protected FontTextView driverCarModelTitle;
    protected FontTextView arrivalTimeTitle;
    protected RecyclerView carOptionRecyclerView;
    protected FontTextView driverFirstNameTitle;
    protected ShapeableImageView driverIcon;
    protected FontTextView driverRateTitle;
    protected LinearLayout driverPhoneButton;
    protected LinearLayout driverWhatsAppButton;

    protected FontTextView orderIdText;
    protected FontTextView bookingIdText;
    protected FontTextView bookingDateText;
    protected FontTextView bookingTimeText;
    protected FontTextView bookingTimezoneText;

    protected LinearLayout creditCardLayout;
    protected FontTextView creditCardMessage;

    protected FontTextView pickUpLocationText;
    protected FontTextView dropOffLocationText;

    protected FontTextView lowerFarePrice;
    protected FontTextView upperFarePrice;
    protected FontTextView estimatedFarePrice;

    protected LinearLayout cancelPoliciesLayout;
    protected FontTextView cancelFeePrice;

    /**
     * Its maximum corner is set in setupViews and then scaled by the slide runnable as the sheet
     * moves.
     */
    protected TopRoundedView bottomRoundView;

    protected LinearLayout bottomButtonLayout;
    protected GhostButton bottomLeftButton;
    protected GhostButton bottomRightButton;

    protected ImageView loadingBottomLayout;

    /**
     * Each of these handlers is bound to the looper of the thread that constructs the fragment.
     */
    protected Handler mainHandler = new Handler();
    protected Handler routeHandler = new Handler();
    protected Handler driverHandler = new Handler();

    protected boolean isLoading = false;
    protected DortaliaBookingItem booking;

    /**
     * Each item holds lat and lon as strings, which drawRoute parses into polyline points.
     */
    protected List<EstimateRouteItem> routeItems;
    protected int routeStatus;

    /**
     * Copies orderNo to the clipboard and shows it in a toast. The value is logged before the
     * emptiness check, so empty calls are recorded too. A null or empty orderNo copies nothing and
     * shows no toast.
     */
    private void copyText(String orderNo) {
        AnalyticsTracker.getInstance().logCrashlyticsMessage("copyText:" + orderNo);
        if (!TextUtils.isEmpty(orderNo)) {
            // The host must be non-null here. Every caller in setupViews checks this before
            // calling.
            ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The label and the text are both the copied value.
            ClipData clip = ClipData.newPlainText(orderNo, orderNo);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(getHostActivity(), orderNo, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showCreditCardTitle() {
        creditCardMessage.setText(getString(R.string.book_status_credit_card_title));
    }

    /**
     * The fail message, bottom buttons, scroll content and fail spacer start hidden. The status
     * handling in subclasses decides when they show.
     */
    protected void setupViews() {
        failMessageLayout.setVisibility(View.GONE);
        bottomButtonLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        failMessageSpaceView.setVisibility(View.GONE);

        // Calculate small radius corner
        final float smallRadius = getResources().getDimension(R.dimen.small_radius_size);

        bottomRoundView.setMaxCorner(smallRadius);

        errorCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                failMessageLayout.setVisibility(View.GONE);
            }
        });

        routeLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveCameraToBooking();
            }
        });

        pickUpLocationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getHostActivity() != null) {
                    if (booking != null) {
                        if (booking.getEstimate() != null) {
                            // Only the estimate is checked for null. The spec, the stop list, stop
                            // 0 and its address must also be non-null. A null street name becomes
                            // an empty string, which copyText ignores. Any other object is
                            // converted with toString through the string concatenation.
                            Object streetName = booking.getEstimate().getSpec().getStops().get(0).getAddress().getStreet_name();
                            copyText(streetName != null ? streetName + "" : "");
                        }
                    }
                }
            }
        });

        dropOffLocationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getHostActivity() != null) {
                    if (booking != null) {
                        if (booking.getEstimate() != null) {
                            // This is the same copy for the drop-off stop at index 1. The list
                            // must therefore hold at least two stops.
                            Object streetName = booking.getEstimate().getSpec().getStops().get(1).getAddress().getStreet_name();
                            copyText(streetName != null ? streetName + "" : "");
                        }
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens DortaliaActivity before closing this screen. The cast assumes the host is
                // always a BookingStatusActivity.
                Intent intent = new Intent(getHostActivity(), DortaliaActivity.class);
                // The new activity is started before closeScreen, while the host activity is still
                // usable as the launching context.
                getHostActivity().startActivity(intent);

                ((BookingStatusActivity) getHostActivity()).closeScreen();
            }
        });
    }

    /**
     * Per the subclass implementation, passing true for isSetMap shows a loading status before the
     * request is sent.
     */
    protected abstract void fetchOrderStatus(boolean isSetMap, String bookingId);

    protected abstract void fetchDirections();

    protected abstract void fetchEstimatedRoute();

    protected abstract void moveCameraToBooking();

    protected abstract void moveCamera(CameraUpdate cameraUpdate);

    /**
     * Places a marker with the given drawable at the given coordinates. The route drawing uses it
     * for the pickup and drop-off stops.
     */
    protected abstract void addMarker(int drawableId, double latitude, double longitude);

    /**
     * Sends a new status for the order to the server.
     */
    protected abstract void sendBookingStatus(String orderId, String status);
}
