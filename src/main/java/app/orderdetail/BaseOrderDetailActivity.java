/*
 * Shared base for the order detail screen: it holds the view references, map state and config
 * values that subclasses fill in, and it wires the screen's click handlers. setupViews expects
 * every view field to be bound first, then lets the subclass set up its bottom sheet before it
 * installs adapters and listeners. showOrderInfo loads the customer's city and the refresh,
 * arrival-warning and driver-count config entries. Network work and map drawing are left abstract,
 * and the handlers read the order from AppSession again at click time rather than keeping their
 * own copy.
 */
package app.orderdetail;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.layout.LockGridView;
import com.syratro.syratro.layout.LockNestedScrollView;
import com.syratro.syratro.layout.TopRoundedView;
import com.syratro.syratro.layout.TopSheetBehavior;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.OrderDetailOptionItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PaymentItem;

import java.util.ArrayList;

import app.adapter.OrderDetailOptionAdapter;
import app.adapter.PaymentOptionAdapter;
import app.bundles.BundleFactory;
import app.config2.AppPreferences;
import app.dao.CityDao;
import app.dao.ConfigKeyValueDao;
import app.dialog.AlertDialogFragment;
import app.dialog.OrderDetailCancelDialogFragment;
import app.ui.attrs.AppSession;
import app.ui.base.BottomPanelFragment;
import app.ui.base.TouchMapFragment;
import app.util2.AnalyticsTracker;
import app.util2.DeviceHelper;

public abstract class BaseOrderDetailActivity extends BottomPanelFragment {
    /**
     * Set by showOrderInfo from the customer's city id; it stays null until that method runs with
     * an order present.
     */
    protected CityItem currentCity;
    /**
     * These three config entries are filled only by showOrderInfo, after its host and order check
     * passes.
     */
    protected ConfigKeyValueItem refreshConfig;
    protected ConfigKeyValueItem warningConfig;
    protected ConfigKeyValueItem cityConfig;
    protected OrderDetailOptionItem orderDetailOption;
    protected boolean isLoading = false;
    protected boolean autoRefresh = true;
    protected int pendingCount;

    /**
     * Each no-argument Handler binds to the looper of the thread that constructs this object, so
     * work posted to it runs on that thread.
     */
    protected Handler mainHandler = new Handler();
    protected Handler routeHandler = new Handler();
    protected Handler animHandler = new Handler();

    protected LockNestedScrollView scrollView;
    protected PaymentOptionAdapter paymentAdapter;
    protected OrderDetailOptionAdapter itemAdapter;
    protected boolean mapReady = true;
    protected TopSheetBehavior topSheet;
    protected BottomSheetBehavior bottomSheet;
    protected TopRoundedView roundedView;
    protected LinearLayout bottomSheetLayout;
    protected LinearLayout contentLayout5;
    protected LinearLayout bottomPanel;
    protected ImageView closeIcon;
    protected ImageView backIcon;
    protected ImageView accordionIcon;
    protected ImageView shareIcon;
    protected ImageView mapOverlayIcon;
    protected View mapContainer;
    protected GoogleMap googleMap;
    protected TouchMapFragment mapFragment;
    protected LinearLayout dropoffLayout;
    protected LinearLayout pickupLayout;
    protected LinearLayout callLayout;
    protected LinearLayout detailsLayout;
    protected LinearLayout promoLayout;
    protected LinearLayout accordionLayout;
    protected LinearLayout accordionContent;
    protected LinearLayout paymentLayout;
    protected LinearLayout remarkLayout;
    protected LinearLayout extraLayout;
    protected FontTextView titleLabel;
    protected FontTextView driverNameLabel;
    protected FontTextView plateLabel;
    protected FontTextView remarkLabel;
    protected FontTextView pickupLabel;
    protected FontTextView pickupDetailLabel;
    protected FontTextView accordionLabel;
    protected FontTextView dropoffLabel;
    protected FontTextView paymentLabel;
    protected FontTextView extraLabel;
    protected FontTextView etaLabel;
    protected FontTextView fareLabel;
    protected GhostButton payButton;
    protected GhostButton rateButton;
    protected GhostButton cancelButton;
    protected GhostButton helpButton;
    protected LockGridView paymentGrid;
    protected ImageView statusIcon;
    protected View divider;
    protected ImageView dropoffIcon;
    protected ImageView pickupIcon;

    /**
     * drawOrderRoute in OrderRouteActivity fills this list from the order's estimate points,
     * appending to it and then building a fresh polylineOptions from the whole list.
     */
    protected ArrayList<LatLng> routePoints = new ArrayList<LatLng>();
    protected Polyline routeLine;
    protected PolylineOptions polylineOptions = new PolylineOptions();
    protected boolean hasRoute = false;
    protected Handler nullableHandler = null;

    protected ValueAnimator detailsAnimator;
    protected LockGridView itemGrid;

    /**
     * Holds the last dialog built by showPaymentDialog; each call replaces it.
     */
    protected AlertDialogFragment confirmDialog;

    /**
     * Looks up the Play Store link config for the customer's city, using fixed extra lookup
     * arguments, and hands its value to DeviceHelper to open.
     */
    protected void openPlayStore() {
        ConfigKeyValueDao configDao = ConfigKeyValueDao.getInstance();
        ConfigKeyValueItem configKeyValueItem = configDao.findByKeyAndCity("play_store_url_cust_android", "-1",
                "31", AppPreferences.getInstance().getCustomer().getCityId());
        DeviceHelper.getInstance().openUrlPreferPlayStore(getHostActivity(), configKeyValueItem.getConfig_value());
    }

    protected void finishWithResult() {
        Intent intent = new Intent();
        // Ends the host activity with the fixed result code 403 and an empty intent, so an
        // activity that started it for a result receives that code.
        getHostActivity().setResult(403, intent);
        getHostActivity().finish();
    }

    protected void openComplaint() {
        // Without a current order, nothing is logged or opened.
        if (AppSession.getInstance().getCurrentOrder() == null) {
            return;
        }
        final String event = AnalyticsTracker.complainClickEvent;
        // The click event is logged before the complaint screen starts, and the action event right
        // after startActivity returns.
        AnalyticsTracker.getInstance().logEvent(event, null);
        Intent intent = new Intent(getHostActivity(), ComplainActivity.class);
        intent.putExtras(
                BundleFactory.getInstance().orderBundle(AppSession.getInstance().getCurrentOrder()));
        getHostActivity().startActivity(intent);
        AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.complainActionEvent, null);
    }

    /**
     * Builds a dialog from the payment title, description and confirm-text resources and shows it,
     * tagged with the dialog class's simple name.
     */
    protected void showPaymentDialog(final String type) {
        String title = getString(R.string.order_detail_payme_dialog_title);
        String desc = getString(R.string.order_detail_payme_dialog_description);
        confirmDialog = new AlertDialogFragment();
        confirmDialog.setup(title, desc, 0, null,
                getString(R.string.confirm_text), null, true, false);
        confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    /**
     * OrderActionsBase sends this through OrderApi.confirmBooking and ignores a null order.
     */
    protected abstract void requestPayment(OrderItem order);

    /**
     * OrderActionsBase fetches the booking detail, first showing a loading banner when showRetry
     * is true.
     */
    protected abstract void fetchOrder(boolean showRetry, OrderItem order);

    protected void showOrderInfo() {
        // These visibility changes run before the null check, so even with no host or order the
        // status icon shows and the scroll content stays hidden.
        statusIcon.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        OrderItem order = AppSession.getInstance().getCurrentOrder();
        if (getHostActivity() == null || order == null) {
            return;
        }
        currentCity = CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId());
        ConfigKeyValueDao configDao = ConfigKeyValueDao.getInstance();
        // The refresh interval and driver count use the current-city lookup; the arrival warning
        // is looked up by explicit city id with fixed extra arguments.
        refreshConfig = configDao.findByKeyForCurrentCity("cust_history_new_refresh_sec", null, null);
        warningConfig = configDao.findByKeyAndCity("warning_driver_arrive_pickup_mins", "-1", "-1",
                AppPreferences.getInstance().getCustomer().getCityId());
        cityConfig = configDao.findByKeyForCurrentCity("cust_history_show_driver_count", null, null);
    }

    protected void setupViews() {
        // The overlay icon, promo and payment sections are hidden first; then the subclass sets up
        // its bottom sheet before any adapter or listener is attached.
        mapOverlayIcon.setVisibility(View.GONE);
        promoLayout.setVisibility(View.GONE);
        paymentLayout.setVisibility(View.GONE);
        initBottomSheet();
        float size = getResources().getDimension(R.dimen.medium_radius_size);
        // getDimension already gives pixels for the screen's density.
        roundedView.setMaxCorner(size);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promoLayout.setVisibility(View.GONE);
            }
        });
        // Picking a payment option opens the dialog from showPaymentDialog.
        paymentAdapter = new PaymentOptionAdapter(getHostActivity(), new PaymentOptionAdapter.PaymentListener() {
            @Override
            public void onPaymentSelected(PaymentItem payOption) {
                showPaymentDialog(payOption.getType());
            }
        });
        paymentGrid.setAdapter(paymentAdapter);
        paymentGrid.setVerticalScrollBarEnabled(false);
        // Payment options are laid out three to a row; the option item grid below uses a single
        // column.
        paymentGrid.setNumColumns(3);
        itemAdapter = new OrderDetailOptionAdapter(getHostActivity());
        itemGrid.setAdapter(itemAdapter);
        itemGrid.setVerticalScrollBarEnabled(false);
        itemGrid.setNumColumns(1);
        // drawMapRoute in OrderRouteActivity fits the camera to the route and then hides this icon
        // again.
        mapOverlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawMapRoute();
            }
        });
        pickupLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderItem order = AppSession.getInstance().getCurrentOrder();
                if (getHostActivity() == null || order == null) {
                    return;
                }
                // A null pickup address becomes an empty string, which copyToClipboard logs and
                // then ignores.
                copyToClipboard(order.getPickup_address() == null ? "" : order.getPickup_address() + "");
            }
        });
        dropoffLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderItem order = AppSession.getInstance().getCurrentOrder();
                if (getHostActivity() == null || order == null) {
                    return;
                }
                // The first dropoff address gets the same null handling as the pickup label.
                copyToClipboard(order.getDropoff1_address() == null ? "" : order.getDropoff1_address() + "");
            }
        });
        accordionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content's current visibility is the toggle state: GONE means open it and
                // switch to the close icon; otherwise collapse it and show the open icon.
                if (accordionContent.getVisibility() == View.GONE) {
                    Drawable icon = ContextCompat.getDrawable(getHostActivity(), R.drawable.book_status_accordion_close);
                    accordionIcon.setImageDrawable(icon);
                    accordionContent.setVisibility(View.VISIBLE);
                    // Posted so it runs after the visibility change has gone through layout, not
                    // in the middle of this click.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.p(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    Drawable icon = ContextCompat.getDrawable(getHostActivity(), R.drawable.book_status_accordion_open);
                    accordionIcon.setImageDrawable(icon);
                    accordionContent.setVisibility(View.GONE);
                }
            }
        });
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing needs a current order with a non-empty phone number; otherwise the tap
                // does nothing.
                if (AppSession.getInstance().getCurrentOrder() == null || TextUtils.isEmpty(AppSession.getInstance().getCurrentOrder().getTel())) {
                    return;
                }
                DeviceHelper.getInstance().dialPhone(getHostActivity(), AppSession.getInstance().getCurrentOrder().getTel());
            }
        });
        pickupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel dialog is offered only when the current order has a non-empty status.
                if (AppSession.getInstance().getCurrentOrder() == null || TextUtils.isEmpty(AppSession.getInstance().getCurrentOrder().getStatus())) {
                    return;
                }
                OrderDetailCancelDialogFragment popupDialog = new OrderDetailCancelDialogFragment();
                popupDialog.configure(new OrderDetailCancelDialogFragment.Listener() {
                    @Override
                    public void onPositive() {
                        // The status is read again when the user confirms: status 11 goes to
                        // confirmCancel, which calls modifyBooking in OrderActionsBase, and any
                        // other status goes to cancelOrder, which calls cancelBooking.
                        if (AppSession.getInstance().getCurrentOrder().getStatus().equals("11")) {
                            confirmCancel(AppSession.getInstance().getCurrentOrder());
                        } else {
                            cancelOrder(AppSession.getInstance().getCurrentOrder());
                        }
                    }

                    @Override
                    public void onNegative() {
                    }
                });
                popupDialog.show(getFragmentManager(), OrderDetailCancelDialogFragment.class.getSimpleName());
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation is handed to the host activity's own back handling.
                getHostActivity().onBackPressed();
            }
        });
    }

    /**
     * OrderRouteActivity implements this by fitting the camera to the pickup and first dropoff.
     */
    protected abstract void drawMapRoute();

    protected abstract void cancelOrder(OrderItem order);

    /**
     * OrderActionsBase implements this through updatePickupTime and sets isLoading before the
     * request goes out.
     */
    protected abstract void startTrip(OrderItem order);

    protected abstract void confirmCancel(OrderItem order);

    /**
     * The text is logged before the empty check, so empty copies are still recorded; the clip's
     * label and content are both the address, and the toast shows the copied text.
     */
    private void copyToClipboard(String address) {
        AnalyticsTracker.getInstance().logCrashlyticsMessage("copyText:" + address);
        if (TextUtils.isEmpty(address)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(address, address);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getHostActivity(), address, Toast.LENGTH_SHORT).show();

    }

    protected abstract void animateDriverMarker(Location fromLocation, Location toLocation, int duration);

    protected abstract void addMarker(int drawable, double latitude, double longitude);

    protected abstract void moveCamera(CameraUpdate cameraUpdate);

    /**
     * In OrderActionsBase this queries DriverGpsApi for the order, while fetchRoute asks FareApi
     * for an estimate between the pickup and first dropoff.
     */
    protected abstract void fetchEstimate(OrderItem order);

    protected abstract void fetchRoute(OrderItem order);

    /**
     * setupViews calls this after hiding the first three sections and before it attaches adapters
     * and listeners.
     */
    protected abstract void initBottomSheet();
}
