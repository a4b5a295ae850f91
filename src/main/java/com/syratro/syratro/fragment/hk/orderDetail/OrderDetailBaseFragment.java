/*
 * Holds the views, adapters, map objects and per-city config shared by the order detail screen,
 * and wires its fixed UI. Subclasses supply the network calls, map setup, markers and route
 * drawing through the abstract hooks. In this class the shown order is not kept in a field: each
 * method and click handler reads AppState's detail order when it runs, and most check it for null
 * first. initViews3 must run after the view fields are bound, because it dereferences them
 * directly. refreshOrderUi swaps the scroll content for the loading view and reloads the city and
 * its config values.
 */
package com.syratro.syratro.fragment.hk.orderDetail;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;
import com.syratro.syratro.fragment.dialog.BusyTrafficDialogFragment;
import com.syratro.syratro.fragment.dialog.OrderDetailCancelDialogFragment;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.layout.LockGridView;
import com.syratro.syratro.layout.LockNestedScrollView;
import com.syratro.syratro.layout.TopRoundedView;
import com.syratro.syratro.layout.TopSheetBehavior;
import com.syratro.syratro.model.CityItem;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.FleetFareBuildItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.OrderDetailOptionItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.RecreateOrderModel;

import java.util.ArrayList;

import app.adapter.HistoryDetailAdapter;
import app.adapter.OptionAdapter;
import app.adapter.PaymentStatusAdapter;
import app.adapter.ServiceOptionAdapter;
import app.base2.BottomSheetView;
import app.bundle.BundleFactory;
import app.helper.AnalyticsTracker;
import app.helper.AppHelper;
import app.localdb.CityDao;
import app.localdb.ConfigKeyValueDao;
import app.resources2.AppState;
import app.resources2.DimenIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.StringIds;
import app.session.AppSession;

public abstract class OrderDetailBaseFragment extends BottomSheetView {

    protected GhostButton actionButton;

    protected LinearLayout bottomActionLayout;

    protected RelativeLayout mapContainer;

    protected TextView noteText;

    protected ImageView backButton;

    protected LinearLayout driverCountLayout;

    protected LinearLayout loadingLayout6;

    protected FontTextView driverCountText;

    protected View dragHandle;

    protected LinearLayout fareLayout;

    protected LinearLayout bottomSheetLayout;

    protected ImageView refreshButton;

    protected TopSheetBehavior topSheetBehavior;

    protected BottomSheetBehavior bottomSheetBehavior;

    protected BusyTrafficDialogFragment progressDialog;

    protected SupportMapFragment mapFragment;

    protected AlertDialogFragment confirmDialog;

    protected GoogleMap googleMap;

    protected PaymentStatusAdapter tagAdapter;

    protected TopRoundedView topRoundedView;

    protected RecyclerView tagRecyclerView;

    protected LinearLayout statusLayout;

    protected OptionAdapter optionAdapter;

    protected FontTextView statusText;

    protected ServiceOptionAdapter serviceOptionAdapter;

    protected FontTextView remainingText;

    protected HistoryDetailAdapter historyAdapter;

    protected FontTextView estimateText;

    protected RecyclerView optionListView;

    protected FontTextView timeText;

    protected LockGridView serviceGrid;

    protected LinearLayout callButton;

    protected View divider;

    protected LinearLayout remarkLayout;

    protected ImageView statusIcon;

    protected GhostButton cancelButton;

    protected View headerDivider;

    protected ImageView loadingView;

    protected LockNestedScrollView scrollView;

    protected LinearLayout contentLayout5;

    protected FontTextView plateText;

    protected int mapZoom;

    protected FontTextView driverNameText;

    protected FontTextView pickupAddressText;

    protected FontTextView dropoffAddressText;

    /**
     * Minutes-before-arrival warning setting, reloaded for the session city in refreshOrderUi.
     */
    protected ConfigKeyValueItem warningArrivalConfig;

    protected LinearLayout historyLayout;

    /**
     * Refresh-seconds setting for the current city, reloaded in refreshOrderUi.
     */
    protected ConfigKeyValueItem refreshIntervalConfig;

    protected LinearLayout pickupLayout;

    /**
     * Driver-count display setting for the current city, reloaded in refreshOrderUi.
     */
    protected ConfigKeyValueItem driverCountConfig;

    protected ImageView carImage;

    protected OrderDetailOptionItem optionItem;

    protected FontTextView priceText;

    protected CityItem cityItem;

    protected ImageView callIcon;

    protected ValueAnimator animator;

    protected FontTextView fareText;

    protected Polyline routePolyline;

    protected FontTextView dateText;

    protected LinearLayout routeLayout;

    protected GhostButton contactButton;

    protected GhostButton refundButton;

    protected FontTextView tipTextView;

    protected ImageView closeTipIcon;

    protected LinearLayout paymentLayout;

    protected LinearLayout tipPanel;

    protected LinearLayout requestLayout;

    protected RecyclerView historyRecyclerView;

    protected LinearLayout etaLayout;

    protected LinearLayout timeLayout;

    protected FontTextView etaText;

    protected LinearLayout expandToggle;

    protected ImageView expandArrow;

    protected LinearLayout expandContent;

    protected FontTextView remarkText;

    protected GhostButton actionButton3;

    protected View actionLayout;

    protected LinearLayout bannerLayout;

    protected GhostButton cancelButton3;

    protected GhostButton complainButton;

    protected LinearLayout detailLayout;

    protected LinearLayout footerLayout;

    protected FontTextView headerText;

    protected FontTextView moreText;

    protected RecyclerView optionRecyclerView;

    protected LinearLayout tipLayout;

    protected FontTextView titleText;

    protected LinearLayout statusBannerLayout;

    protected ImageView statusIconImage;

    protected ImageView statusAnimationView;

    protected LinearLayout optionLayout;

    protected LinearLayout noticeLayout;

    protected LinearLayout reminderLayout;

    protected FontTextView reminderText;

    protected LinearLayout messageLayout;

    protected FontTextView messageText;

    protected boolean isMapReady = false;

    protected RecreateOrderModel recreateModel = new RecreateOrderModel();

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * these must be created on a thread that has one.
     */
    protected Handler mainHandler = new Handler();
    protected Handler delayHandler = new Handler();
    protected Handler refreshHandler = new Handler();
    /**
     * Stays null until something assigns it, unlike the three handlers above.
     */
    protected Handler pendingHandler = null;

    /**
     * Raw list that drawRoute in OrderDetailMapFragment refills with LatLng points on each draw.
     */
    protected ArrayList routePoints = new ArrayList();

    protected ArrayList estimatePoints = new ArrayList();

    /**
     * Replaced with a new instance on every successful drawRoute pass.
     */
    protected PolylineOptions polylineOptions = new PolylineOptions();

    protected boolean isTipShown = false;

    protected boolean isAutoRefresh = true;

    protected boolean isCameraFollowing = true;

    /**
     * Logs the text even when it is empty. TextUtils.isEmpty is false only for non-null, non-empty
     * text, so callers can pass "" to skip the copy. The text is used as both the clip label and
     * its content, and is echoed in a short toast.
     */
    private void copyText(String text) {
        AnalyticsTracker.getInstance().log2("copyText:" + text);
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(text, text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getHostActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }


    protected abstract void bindOrder(OrderItem orderItem);

    /**
     * Without a detail order nothing happens. Otherwise two analytics events bracket the launch of
     * ComplainActivity with a bundle made from that order.
     */
    protected void openComplain() {

        if (AppState.getInstance().getDetailOrder() == null) {
            return;
        }
        AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.clickUserComplainEvent, null);
        Intent intent = new Intent(getHostActivity(), ComplainActivity.class);
        intent.putExtras(BundleFactory.getInstance().createOrderBundle(AppState.getInstance().getDetailOrder()));
        getHostActivity().startActivity(intent);
        AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.actionClickComplainEvent, null);
    }


    protected void showCancelDialog() {
        // Builds an alert with the load_failed message and keeps it in confirmDialog. The negative
        // button calls the order's phone number, and the positive button shows loadingLayout6 and
        // calls reloadDetail.
        confirmDialog = new AlertDialogFragment();
        confirmDialog.setup(null, null, ResourceIds.load_failed, new AlertDialogFragment.OnAlertClickListener() {
            @Override
            public void onNegativeClick() {
                // The call is made only when a detail order exists and its phone number is
                // non-empty.
                if (AppState.getInstance().getDetailOrder() != null && !TextUtils.isEmpty(AppState.getInstance().getDetailOrder().getTel())) {
                    AppHelper.getInstance().dialPhone(getHostActivity(), AppState.getInstance().getDetailOrder().getTel());
                }
            }

            @Override
            public void onPositiveClick() {
                loadingLayout6.setVisibility(View.VISIBLE);
                reloadDetail();
            }
        }, getResources().getString(StringIds.call_customer_service), getResources().getString(StringIds.try_again),
                true, false);
        confirmDialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
    }

    protected abstract void cancelOrder(OrderItem orderItem, boolean z);



    protected void finishWithResult() {
        Intent returnIntent = new Intent();
        // The caller receives result code 3001 with an intent that has no extras. The activity
        // then finishes.
        getHostActivity().setResult(3001, returnIntent);
        getHostActivity().finish();
    }


    protected void openStoreUrl() {
        // The store URL is looked up for the session city with the fixed keys shown, and its value
        // is opened through AppHelper.
        ConfigKeyValueItem item = ConfigKeyValueDao.getInstance().findConfigItem("play_store_url_cust_android",
                "-1", "31", AppSession.getInstance().getCity().getCityId());
        AppHelper.getInstance().openInStore(getHostActivity(), item.getConfig_value());
    }

    protected abstract void reloadDetail();

    protected abstract void showMarkers();

    protected abstract void showFleetFare(FleetFareBuildItem fleetFareBuildItem);

    protected abstract void showFleetOrder(FleetFareBuildItem fleetFareBuildItem, FleetOrderItem fleetOrderItem);

    protected abstract void showOrderStatus(boolean z, OrderItem orderItem);

    protected abstract void showRouteEstimate(OrderItem orderItem);

    protected abstract void setupMapView();

    protected abstract void requestMeetUp(OrderItem orderItem);

    protected void refreshOrderUi() {
        // These two changes happen before any check. They stay in place even when there is no host
        // activity or order, and nothing in this method reverses them.
        loadingView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        OrderItem order = AppState.getInstance().getDetailOrder();
        if (getHostActivity() != null && order != null) {
            // The city and the three config values are fetched again on every call, so a change of
            // session city is picked up. The refresh and driver-count settings use the
            // current-city lookup, while the arrival warning passes the session city id
            // explicitly.
            cityItem = CityDao.getInstance().getCityById(AppSession.getInstance().getCity().getCityId());
            refreshIntervalConfig = ConfigKeyValueDao.getInstance().findConfigItemForCurrentCity("cust_history_new_refresh_sec", null, null);
            warningArrivalConfig = ConfigKeyValueDao.getInstance().findConfigItem("warning_driver_arrive_pickup_mins", "-1", "-1", AppSession.getInstance().getCity().getCityId());
            driverCountConfig = ConfigKeyValueDao.getInstance().findConfigItemForCurrentCity("cust_history_show_driver_count", null, null);
        }
    }

    protected abstract void confirmOrder(OrderItem orderItem);

    protected abstract void moveCamera(CameraUpdate cameraUpdate);

    protected abstract void moveCameraToRoute(Location location, Location location2, int i);

    protected abstract void addMarker(int i, double d, double d2);

    protected abstract void drawRoute();

    protected abstract void initFareList();

    protected void initViews3() {
        // Starts with the loading overlay, refresh button, time, ETA, tip and route sections
        // hidden. setupMapView then runs before any list is built.
        loadingLayout6.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        etaLayout.setVisibility(View.GONE);
        tipPanel.setVisibility(View.GONE);
        routeLayout.setVisibility(View.GONE);

        setupMapView();
        // Sets the full corner size. OrderDetailSheetFragment later scales it by 1 minus the
        // sheet's slide offset.
        topRoundedView.setMaxCorner(getResources().getDimension(DimenIds.top_rounded_corner));
        closeTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipPanel.setVisibility(View.GONE);
            }
        });
        // Tags are laid out left to right and wrap onto new rows when a row is full.
        FlexboxLayoutManager fm = new FlexboxLayoutManager(getHostActivity());
        fm.setFlexDirection(FlexDirection.ROW);
        fm.setJustifyContent(JustifyContent.FLEX_START);
        fm.setFlexWrap(FlexWrap.WRAP);
        tagRecyclerView.setLayoutManager(fm);
        tagAdapter = new PaymentStatusAdapter(getHostActivity());
        tagRecyclerView.setAdapter(tagAdapter);

        // Disable the overscroll glow on the tag list
        tagRecyclerView.setEdgeEffectFactory(new RecyclerView.EdgeEffectFactory() {

            @Override
            protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
                // A new effect object is returned for each edge direction, and all three of its
                // callbacks do nothing.
                return new EdgeEffect(view.getContext()) {
                    @Override
                    public void onAbsorb(int velocity) {
                    }

                    @Override
                    public void onRelease() {
                    }

                    @Override
                    public void onPull(float deltaDistance, float displacement) {
                    }
                };
            }
        });

        optionAdapter = new OptionAdapter(getHostActivity());
        optionListView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        optionListView.setAdapter(optionAdapter);
        optionListView.setVerticalScrollBarEnabled(false);

        serviceOptionAdapter = new ServiceOptionAdapter(getHostActivity());

        serviceGrid.setAdapter(serviceOptionAdapter);
        serviceGrid.setVerticalScrollBarEnabled(false);
        // The service grid shows a single column, so each option takes a full row.
        serviceGrid.setNumColumns(1);

        // initFareList runs after the tag, option and service adapters exist, so the hook can rely
        // on them.
        initFareList();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the route. drawRoute hides this button again when both coordinate pairs
                // are present.
                drawRoute();
            }
        });

        pickupAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderItem order = AppState.getInstance().getDetailOrder();
                if (getHostActivity() == null || order == null) {
                    return;
                }
                // A null address is passed as "", which copyText treats as empty and skips.
                copyText(order.getPickup_address() == null ? "" : order.getPickup_address() + "");
            }
        });

        dropoffAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderItem order = AppState.getInstance().getDetailOrder();
                if (getHostActivity() == null || order == null) {
                    return;
                }
                copyText(order.getDropoff1_address() == null ? "" : order.getDropoff1_address() + "");
            }
        });

        expandToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow shows chevron-down while the content is open and chevron-up while it
                // is closed.
                if (expandContent.getVisibility() == View.GONE) {
                    expandArrow.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.ic_chevron_down));
                    expandContent.setVisibility(View.VISIBLE);
                    // The scroll is posted so it runs after the newly visible content is laid out.
                    // Scrolling at once would use the old content height.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scroll down to the expanded content
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    expandArrow.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), DrawableIds.ic_chevron_up));
                    expandContent.setVisibility(View.GONE);
                }
            }
        });
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.getInstance().getDetailOrder() != null && !TextUtils.isEmpty(AppState.getInstance().getDetailOrder().getTel())) {
                    AppHelper.getInstance().dialPhone(getHostActivity(), AppState.getInstance().getDetailOrder().getTel());
                }
            }
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel dialog opens only for an order with a non-empty status string.
                if (AppState.getInstance().getDetailOrder() == null || TextUtils.isEmpty(AppState.getInstance().getDetailOrder()
                        .getStatus())) {
                    return;
                }
                OrderDetailCancelDialogFragment orderDetailCancelDialog = new OrderDetailCancelDialogFragment();
                orderDetailCancelDialog.configure(new OrderDetailCancelDialogFragment.OnOrderDetailCancelListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // Status "11" goes to a non-forced cancelOrder, which is modifyBooking in
                        // OrderDetailApiFragment. Any other status goes to confirmOrder, which
                        // there calls cancelBooking. The order is read again from AppState without
                        // a null check, so it must still be set when the dialog answers.
                        if (AppState.getInstance().getDetailOrder().getStatus().equals("11")) {
                            cancelOrder(AppState.getInstance().getDetailOrder(), false);
                        } else {
                            confirmOrder(AppState.getInstance().getDetailOrder());
                        }
                    }
                });
                orderDetailCancelDialog.show(getFragmentManager(), OrderDetailCancelDialogFragment.class.getSimpleName());
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to the host activity's own onBackPressed handling.
                getHostActivity().onBackPressed();
            }
        });
    }
}
