/*
 * Main screen of the Dortalia flow, hosting the world taxi booking fragment and the order history
 * fragment behind a slide menu. initViews sets up an edge-to-edge window with a transparent status
 * bar and reads any push message from the launch intent. Only when AppSession allows an order does
 * it bind views, build the drawer, fill the menu, show screen 8 and handle the push. While
 * resumed, it registers its push handler with AppSession and runs the GPS timer; onPause undoes
 * both. Locations picked on another screen come back through onActivityResult and are copied into
 * the current booking order.
 */
package com.syratro.syratro.activity.dortalia.main;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.PinLocationItem;
import com.syratro.syratro.model.PushMessageItem;

import app.base.GpsTimerActivity;

import app.location.WorldTaxiFragment;

import app.util2.AnalyticsTracker;

import app.util2.DisplayHelper;

import app.util2.Logger;

import app.ui.attrs.AppSession;

public class DortaliaActivity extends SlideMenuDortaliaActivity {

    /**
     * Registered with AppSession only between onResume and onPause. A message carrying a
     * PushMessageItem in obj (what is the push's notification_id) is stored and handled at once.
     */
    @SuppressLint("HandlerLeak")
    Handler pushHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof PushMessageItem) {
                // Stored in the shared field so that handlePendingPush processes exactly this
                // message and then clears it.
                pendingPushMessage = (PushMessageItem) msg.obj;
                handlePendingPush();
            }
        }
    };

    /**
     * Must run before setupDrawer and updateSlideMenu, which use every field set here. The
     * toolbar, menu button and slide menu get DisplayHelper's status bar top margin, because
     * initViews lays the window out full screen behind the status bar.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        menuButton = findViewById(R.id.menu_button);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        View slideMenuView = findViewById(R.id.slide_menu_view);
        DisplayHelper.getInstance().setStatusBarTopMargin(this, toolbar);
        DisplayHelper.getInstance().setStatusBarTopMargin(this, menuButton);
        DisplayHelper.getInstance().setStatusBarTopMargin(this, slideMenuView);

        // The menu's inner views are looked up inside slideMenuView, not across the whole layout.
        slideMenuRecyclerView = slideMenuView.findViewById(R.id.slide_menu_recycle_view);
        customerIdText = slideMenuView.findViewById(R.id.slide_menu_customer_id_text);
        phoneNumberText = slideMenuView.findViewById(R.id.slide_menu_phone_number_text);
        settingButton = (GhostButton) slideMenuView.findViewById(R.id.slide_menu_setting_button);
        debugTitleText = slideMenuView.findViewById(R.id.slide_menu_debug_title);
        debugMessageText = slideMenuView.findViewById(R.id.slide_menu_debug_message);
        versionText = slideMenuView.findViewById(R.id.slide_menu_version_text);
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
     * From Android M on, the theme-aware getColor is used; older versions fall back to the
     * single-argument form.
     */
    public void setStatusBarColor(int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(getResources().getColor(colorResId, getTheme()));
        } else {
            window.setStatusBarColor(getResources().getColor(colorResId));
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.main_layout);

        window = getWindow();
        // Content is drawn under the status bar, and the bar draws its own background. This lets
        // the transparent color set next show the layout beneath it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setStatusBarColor(R.color.transparent);

        // The push message must be read before canStartOrder, which receives it.
        readPushMessageFromIntent();
        if (AppSession.getInstance().canStartOrder(this, pendingPushMessage)) {
            bindViews();
            setupDrawer();
            updateSlideMenu();
            // 8: world taxi booking screen
            showFragment(8, false);
            // fragmentId is already 8 at this point, so handleSystemNotificationRedirect compares
            // its target against 8 and a banner redirect can replace the default screen.
            handlePendingPush();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.getInstance().log("DortaliaActivity requestCode:"+requestCode +" resultCode:"+resultCode);

        // Request 407 rebuilds the whole activity, whatever the result code.
        if(requestCode  == 407)
        {
            recreate();
        }

        // A 406 request with result 502 carries a PinLocationItem under PIN_LOCATION_ITEM_VER2. It
        // is applied only while the world taxi fragment is current.
        if(requestCode  == 406
            && resultCode  == 502){
            if(currentFragment instanceof WorldTaxiFragment){
                PinLocationItem pinLocationItem = ((PinLocationItem) data.getExtras().getParcelable("PIN_LOCATION_ITEM_VER2"));

                AddressItem pickupAddressItem =  pinLocationItem.getPickupAddressItem();
                AddressItem destAddressItem =  pinLocationItem.getDropOffAddressItem();

                // Pickup and drop-off are applied separately, each followed by a refresh, so a
                // result with only one side set updates only that side. Coordinates are stored in
                // the order as strings.
                if(pickupAddressItem!=null){
                    ((WorldTaxiFragment)getCurrentFragment()).getOrder().setPickup_street_name(pickupAddressItem.getAddressName());
                    ((WorldTaxiFragment)getCurrentFragment()).getOrder().setPickup_latitude(String.valueOf(pickupAddressItem.getLatitude()));
                    ((WorldTaxiFragment)getCurrentFragment()).getOrder().setPickup_longitude(String.valueOf(pickupAddressItem.getLongitude()));
                    ((WorldTaxiFragment)getCurrentFragment()).getOrder().setPickup_country(pickupAddressItem.getCountryName());
                    ((WorldTaxiFragment)getCurrentFragment()).refreshOrderView();
                }

                if(destAddressItem!=null){
                    ((WorldTaxiFragment)getCurrentFragment()).getOrder().setDropoff_street_name(destAddressItem.getAddressName());
                    ((WorldTaxiFragment)getCurrentFragment()).getOrder().setDropoff_latitude(String.valueOf(destAddressItem.getLatitude()));
                    ((WorldTaxiFragment)getCurrentFragment()).getOrder().setDropoff_longitude(String.valueOf(destAddressItem.getLongitude()));
                    ((WorldTaxiFragment)getCurrentFragment()).getOrder().setDropoff_country(destAddressItem.getCountryName());
                    ((WorldTaxiFragment)getCurrentFragment()).refreshOrderView();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore, the saved screen id from onSaveInstanceState is shown again.
        if (savedInstanceState != null) {
            fragmentId = savedInstanceState.getInt("FRAGMENT_ID");
            showFragment(fragmentId, false);
        }
    }

    @Override
    protected Fragment createFragment() {
        // No single initial fragment; this screen picks its fragments through showFragment.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsTracker.getInstance().logCrashlyticsMessage("DortaliaActivity onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the drawer open only closes the drawer; with it closed, the activity finishes.
        // super is not called for the back key in either case.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerOpen) {
            drawerLayout.closeDrawers();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !drawerOpen) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler and resumed flag set in onResume are cleared, and the GPS timer stopped, so
        // all three stay tied to the time the screen is in the foreground.
        AppSession.getInstance().setPushHandler(null);
        AppSession.getInstance().setResumed(false);

        stopGpsTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSession.getInstance().setPushHandler(pushHandler);
        AppSession.getInstance().setResumed(true);

        startGpsTimer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the id goes into the bundle that onCreate reads back.
        outState.putInt("FRAGMENT_ID", fragmentId);
        super.onSaveInstanceState(outState);
    }
}
