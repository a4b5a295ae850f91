/*
 * Main screen that hosts two pages inside a drawer layout: the fleet booking page (0) and the
 * order history page (1). It sends push messages, activity results and back presses to whichever
 * page is shown. setupLayout runs the startup order: window and status bar setup, reading any push
 * extra, a possible splash redirect, binding views, choosing the first page from the current
 * order's status, and then acting on the push. Between onResume and onPause it holds AppState's
 * push handler and foreground flag and runs location listeners and polling, all switched off again
 * on pause. The current page survives recreation through the saved instance state.
 */
package com.syratro.syratro.activity.main;

import session.AppSession;
import app.helper.AnalyticsTracker;
import app.helper.FragmentHelper;
import app.helper.LayoutHelper;
import app.helper.Logger;
import app.helper.NotificationHelper;
import app.resources2.AppState;
import app.resources2.ResourceIdsPrimary;
import app.resources2.ResourceIdsSecondary;
import app.resources2.StringIds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.fragment.hk.main.fleet.FleetFragment;
import com.syratro.syratro.fragment.hk.main.history.OrderHistoryFragment;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.LastSearchLocationItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PushMessageItem;

public class MainActivity extends NearbyMainActivity {

    /**
     * Receives pushes through AppState while resumed. The payload always replaces the
     * pushMessageItem field, so a null payload clears the field and nothing is handled.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pushMessageItem = (PushMessageItem) msg.obj;
            if (pushMessageItem != null) {
                handlePushMessage();
            }
        }
    };

    @Override
    public void onPushReceived(PushMessageItem pushMessageItem) {
        // Acts only when a detail order is set and page 1 is showing. The cast assumes page 1
        // holds an OrderHistoryFragment.
        if (AppState.getInstance().getDetailOrder() != null && currentPage == 1) {
            ((OrderHistoryFragment) getFragment()).openDetail(this, pushMessageItem);
        }
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public ImageView getMenuButton() {
        return menuButton;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Location was just granted: asks for a fix now instead of at the next resume (written for
     * the build).
     */
    public void onLocationGranted() {
        unregisterListeners();
        registerListeners();
    }

    /**
     * Must run after setContentView. The drawer's child views are looked up inside the drawer
     * panel. The toolbar, menu button and drawer get a status-bar top margin because setupLayout
     * lays the window out under the status bar.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(ResourceIdsPrimary.toolbar);
        menuButton = findViewById(ResourceIdsPrimary.menu_button);

        drawerLayout = (DrawerLayout) findViewById(ResourceIdsPrimary.drawer_layout);
        loadingLayout = findViewById(ResourceIdsPrimary.loading_layout);
        View drawer = findViewById(ResourceIdsPrimary.drawer_panel);
        applyInsets(drawer, false, true, false, false);

        LayoutHelper.getInstance().setStatusBarTopMargin(this, toolbar);
        LayoutHelper.getInstance().setStatusBarTopMargin(this, menuButton);
        LayoutHelper.getInstance().setStatusBarTopMargin(this, drawer);


        slideMenuRecyclerView = drawer.findViewById(ResourceIdsPrimary.menu_list);
        customerIdText = drawer.findViewById(ResourceIdsPrimary.customer_id_text);
        phoneText = drawer.findViewById(ResourceIdsPrimary.phone_text);
        settingButton = (GhostButton) drawer.findViewById(ResourceIdsPrimary.settings_button);
        headerExtraText = drawer.findViewById(ResourceIdsPrimary.subtitle_text);
        headerExtraText2 = drawer.findViewById(ResourceIdsPrimary.notice_text);
        versionText = drawer.findViewById(ResourceIdsPrimary.version_text);

    }

    @Override
    protected void handleBack() {
        // Back order: an open drawer closes first. Otherwise, on the fleet page the innermost open
        // panel closes, and only when no panel is open does the app leave through finishAffinity.
        // On any other page back returns to page 0. While the drawer is disabled (active is
        // false), back does nothing.
        if (active && drawerOpen) {
            drawerLayout.closeDrawers();
        } else if (active && !drawerOpen) {
            if (currentPage == 0) {
                // If page 0 does not hold a FleetFragment, back leaves at once instead of casting.
                if (!(getFragment() instanceof FleetFragment)) {
                    finishAffinity();
                    return;
                }
                // Panels are checked from search through preview and confirm to options. Closing
                // the confirm panel reopens the fleet options, so back goes one step back instead
                // of closing everything.
                if (((FleetFragment) getFragment()).isSearchShown()) {
                    ((FleetFragment) getFragment()).closeSearch();
                } else if (((FleetFragment) getFragment()).isPreviewShown()) {
                    ((FleetFragment) getFragment()).closePreview();
                } else if (((FleetFragment) getFragment()).isConfirmPanelShown()) {
                    ((FleetFragment) getFragment()).dismissConfirmPanel();
                    ((FleetFragment) getFragment()).showFleetOptions();
                } else if (((FleetFragment) getFragment()).isOptionPanelShown()) {
                    ((FleetFragment) getFragment()).closeOptionPanel();
                } else {
                    finishAffinity();
                }
            } else {
                selectPage(0, false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Same order as handleBack, but on page 0 it casts without the FleetFragment check. It
        // returns false after handling instead of calling super. While the drawer is disabled, the
        // back key is ignored.
        if (
                (keyCode == KeyEvent.KEYCODE_BACK)
                        && active && drawerOpen) {
            drawerLayout.closeDrawers();
            return false;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && active && !drawerOpen) {
            if (currentPage == 0) {
                if (((FleetFragment) getFragment()).isSearchShown()) {
                    ((FleetFragment) getFragment()).closeSearch();
                } else if (((FleetFragment) getFragment()).isPreviewShown()) {
                    ((FleetFragment) getFragment()).closePreview();
                } else if (((FleetFragment) getFragment()).isConfirmPanelShown()) {
                    ((FleetFragment) getFragment()).dismissConfirmPanel();
                    ((FleetFragment) getFragment()).showFleetOptions();
                } else if (((FleetFragment) getFragment()).isOptionPanelShown()) {
                    ((FleetFragment) getFragment()).closeOptionPanel();
                } else {
                    finishAffinity();
                }
            } else {
                selectPage(0, false);
            }

            return false;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && !active) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppState.getInstance().setHandler(null);
        AppState.getInstance().setForeground(false);
        NotificationHelper.getInstance().cancelAllNotifications(this);
        unregisterListeners();
        stopPolling();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.getInstance().log("MainActivity requestCode:" + requestCode + " resultCode:" + resultCode);

        // Each request code is matched with its own result code. 2000 with 3001 returns to the
        // fleet page, and 3002 with 4001 copies the last search location into the fleet order.
        // Result 2001 from any request carries a push item.
        if (requestCode == 2000 && resultCode == 3001) {
            selectPage(0, false);
        } else if (requestCode == 3002 && resultCode == 4001) {
            if (fragment instanceof FleetFragment) {
                LastSearchLocationItem lastSearchLocation = AppSession.getInstance().getLastSearchLocation();

                // Only an address with a name overwrites the fleet order, so a missing pickup or
                // drop-off keeps its old value. Coordinates are stored as strings; for example,
                // latitude 22.3 becomes "22.3".
                AddressItem pickupAddressItem = lastSearchLocation.getPickupAddressItem();
                if (pickupAddressItem != null && !TextUtils.isEmpty(pickupAddressItem.getAddressName())) {
                    AppState.getInstance().getFleetOrder().setPickupAddress(pickupAddressItem.getAddressName());
                    AppState.getInstance().getFleetOrder().setPickupLat(String.valueOf(pickupAddressItem.getLatitude()));
                    AppState.getInstance().getFleetOrder().setPickupLon(String.valueOf(pickupAddressItem.getLongitude()));
                }
                AddressItem dropOff1AddressItem = lastSearchLocation.getDropOff1AddressItem();
                if (dropOff1AddressItem != null && !TextUtils.isEmpty(dropOff1AddressItem.getAddressName())) {
                    AppState.getInstance().getFleetOrder().setDropoff1Address(dropOff1AddressItem.getAddressName());
                    AppState.getInstance().getFleetOrder().setDropoff1Lat(String.valueOf(dropOff1AddressItem.getLatitude()));
                    AppState.getInstance().getFleetOrder().setDropoff1Lon(String.valueOf(dropOff1AddressItem.getLongitude()));
                }
                // Earlier estimate points are cleared whenever this result arrives. The fleet
                // options reopen only when both the pickup and the first drop-off are non-empty.
                AppState.getInstance().getFleetOrder().setEstimatePointItemList(null);
                ((FleetFragment) getFragment()).refreshAddresses();
                ((FleetFragment) getFragment()).dismissConfirmPanel();
                if (!TextUtils.isEmpty(AppState.getInstance().getFleetOrder().getPickupAddress()) && !TextUtils.isEmpty(AppState.getInstance().getFleetOrder().getDropoff1Address())) {
                    ((FleetFragment) getFragment()).showFleetOptions();
                }
            }
        } else if (resultCode == 2001) {

            // For result 2001, data and its extras must be non-null, and the item, when present,
            // must have a gotoscreen value.
            PushMessageItem pushMessageItem = data.getExtras().getParcelable("PUSH_MESSAGE_ITEM");
            // Only "book_detail" and "book_meetup" pushes open a detail. The order id comes from
            // the yes-button action data, and setting the detail order satisfies the first check
            // in onPushReceived.
            if (pushMessageItem != null && (pushMessageItem.getGotoscreen().equals("book_detail") || pushMessageItem.getGotoscreen().equals("book_meetup"))) {
                OrderItem detailOrder = new OrderItem();
                detailOrder.setId(pushMessageItem.getText_yes_btn_action_data());

                AppState.getInstance().setDetailOrder(detailOrder);

                onPushReceived(pushMessageItem);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler and foreground flag are set on every resume and cleared in onPause, so
        // AppState reaches this activity only while it is in front.
        AppState.getInstance().setHandler(messageHandler);
        AppState.getInstance().setForeground(true);
        NotificationHelper.getInstance().cancelAllNotifications(this);
        registerListeners();
        startPolling();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on recreation: the page saved under FRAGMENT_ID is selected again after
        // super.onCreate.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("FRAGMENT_ID");
            selectPage(currentPage, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Written under the same key that onCreate reads back, before super saves the rest of the
        // state.
        savedInstanceState.putInt("FRAGMENT_ID", currentPage);
        super.onSaveInstanceState(savedInstanceState);
    }

    public void applyLocaleAndRecreate() {
        // Removing the fragment before recreate makes the recreated activity build its page again
        // instead of restoring the old fragment.
        if (fragment != null)
            FragmentHelper.getInstance().removeFragment(this, fragment);
        recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsTracker.getInstance().log2("MainActivity onDestroy");
    }

    /**
     * Both handleBack and onKeyDown test this flag, so passing false turns off back handling on
     * this screen.
     */
    public void setDrawerEnabled(boolean active) {
        this.active = active;
    }

    public void setStatusBarColor(int colorId) {
        // Expects a color resource id. window must already be set, and setupLayout sets it before
        // its first call here.
        window.setStatusBarColor(getResources().getColor(colorId, getTheme()));
    }

    /**
     * The call-taxi screen leaves this activity for another one: the order it was booking is kept
     * for the screen that comes next (written for the build).
     */
    public void saveState() {
        AppSession.getInstance().setPendingOrder(AppSession.getInstance().getOrderItem());
    }

    /**
     * The pin-location screen now covers this one: the nearby-driver polling stops until
     * onResume starts it again (written for the build).
     */
    public void onPinLocationStarted() {
        stopPolling();
    }


    @Override
    protected Fragment createFragment() {

        // No single fragment is created for this screen; the pages shown come from selectPage.
        return null;
    }


    @Override
    protected void setupLayout() {
        setContentView(ResourceIdsSecondary.main_activity);

        window = getWindow();
        // The layout reaches under the status bar, and the bar draws its own background.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        setStatusBarColor(StringIds.status_bar);

        // The push extra is read before the splash check so it can be handed to the redirect.
        readPushMessageExtra();

        // When this returns false, setup stops before any view is bound or page selected.
        if (!AppState.getInstance().redirectToSplashIfNeeded(this, pushMessageItem)) {
            return;
        }

        bindViews();

        setLocationListener();

        setupViews();

        updateHeaderInfo();

        // These order statuses open the history page, all others the fleet page
        if (AppSession.getInstance().getCurrentOrder() != null && (AppSession.getInstance().getCurrentOrder().getStatus().equals("11")
                || AppSession.getInstance().getCurrentOrder().getStatus().equals("12")
                || AppSession.getInstance().getCurrentOrder().getStatus().equals("13")
                || AppSession.getInstance().getCurrentOrder().getStatus().equals("14")
                || AppSession.getInstance().getCurrentOrder().getStatus().equals("21")
                || AppSession.getInstance().getCurrentOrder().getStatus().equals("31")
                || AppSession.getInstance().getCurrentOrder().getStatus().equals("41")
        )) {
            // For example, a current order with status "21" opens page 1, while no current order,
            // or any status outside the list, opens page 0.
            selectPage(1, false);
        } else {
            selectPage(0, false);
        }


        // Runs only after views are bound and the first page is selected.
        handlePushMessage();

        ensureDefaultOption();
    }
}
