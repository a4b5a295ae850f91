/*
 * Drives the main screen, a drawer activity that finds its toolbar, drawer and slide-menu widgets,
 * runs the setup chain and places a MainFragment, all only when AppManager reports ready. The back
 * key is routed by state: an open drawer is closed, the root page closes its select or booking
 * page before exiting, and deeper pages pop back to depth zero. Activity results are logged and
 * passed on to activityResultListener. Every start redirects an unverified session through
 * goToPage.
 */
package com.teldevik.syratro.activity.main;

import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevik.syratro.AppManager;
import com.teldevik.syratro.R;
import com.teldevik.syratro.fragment.drawer.main.MainFragment;
import com.teldevik.syratro.manager.AppLogger;
import com.teldevik.syratro.manager.DisplayHelper;
import com.teldevik.syratro.manager.LanguageManager;
import com.teldevik.syratro.manager.UserSession;
import com.teldevik.syratro.layout.GhostButton;

public class MainActivity extends DrawerActivity {

    /* ===============================================================
    |||||||||||||||||||| private methods
    =============================================================== */

    private void initViews() {
        /******************** Define widgets ********************/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // These widget fields are inherited from DrawerActivity and are assigned in this class
        // only by initViews; getToolbar and getDrawerLayout return whatever it set.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        /******************** Content ********************/
        View slideMenuView = findViewById(R.id.slide_menu_view);

        DisplayHelper.getInstance().adjustView(this, toolbar);
        DisplayHelper.getInstance().adjustView(this, slideMenuView);

        // slide menu
        backButton = (ImageView) slideMenuView.findViewById(R.id.back_button);
        // Each menu entry is looked up inside slideMenuView rather than the whole activity, so
        // these IDs must exist in the slide menu layout.
        callTaxiLayout = (LinearLayout) slideMenuView.findViewById(R.id.call_taxi_layout);
        orderLayout = (LinearLayout) slideMenuView.findViewById(R.id.order_layout);
        feedbackLayout = (LinearLayout) slideMenuView.findViewById(R.id.feedback_layout);
        flyshareLayout = (LinearLayout) slideMenuView.findViewById(R.id.flyshare_layout);
        settingLayout = (LinearLayout) slideMenuView.findViewById(R.id.setting_layout);
        taxiInfoLayout = (LinearLayout) slideMenuView.findViewById(R.id.taxi_info_layout);
        promotionDriverLayout = (LinearLayout) slideMenuView.findViewById(R.id.promotion_driver_layout);
        privacyPolicyLayout = (LinearLayout) slideMenuView.findViewById(R.id.privacy_policy_layout);
        // The labels are cast to GhostButton, so the matching views in the layout must be
        // GhostButton instances or the cast throws ClassCastException.
        callTaxiText = (GhostButton) slideMenuView.findViewById(R.id.call_taxi_text);
        orderText = (GhostButton) slideMenuView.findViewById(R.id.order_text);
        feedbackText = (GhostButton) slideMenuView.findViewById(R.id.feedback_text);
        flyshareText = (GhostButton) slideMenuView.findViewById(R.id.flyshare_text);
        settingText = (GhostButton) slideMenuView.findViewById(R.id.setting_text);
        taxiInfoText = (GhostButton) slideMenuView.findViewById(R.id.taxi_info_text);
        promotionDriverText = (GhostButton) slideMenuView.findViewById(R.id.promotion_driver_text);
        privacyPolicyText = (GhostButton) slideMenuView.findViewById(R.id.privacy_policy_text);
        configText = (TextView) slideMenuView.findViewById(R.id.config_text);
    }

    /* ===============================================================
    |||||||||||||||||||| public methods
    =============================================================== */

    public Toolbar getToolbar() {
        return toolbar;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void recreateWithLanguage() {
        // locale is inherited; when it is null the current locale is kept and the activity is only
        // recreated.
        if (locale != null) LanguageManager.getInstance().applyLocale(this, locale);
        recreate();
    }

    /* ===============================================================
    |||||||||||||||||||| override methods
    =============================================================== */

    @Override
    protected void createContent() {
        /******************** Set activity content ********************/
        setContentView(R.layout.main_layout);

        /******************** Create fragment ********************/
        if(AppManager.getInstance().isReady(this)) {
            // create view
            initViews();

            // initViews has already run, so the widget fields are assigned before these setup
            // calls; initFragment and initServices come after the menu setup calls.
            initToolbar();
            initDrawer();
            setupMenuListeners();
            setupMenuTexts();
            setupMenuState();
            initFragment();
            initServices();
        }
    }

    @Override
    protected Fragment createFragment() {
        return new MainFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logged before forwarding, so results reach the log even when no listener is registered.
        AppLogger.getInstance().log("MainActivity requestCode:" + requestCode + " resultCode:" + resultCode);

        // Only one listener field is held; when it is null the result is dropped after logging.
        if(activityResultListener != null) activityResultListener.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays false in every back-key branch, so only keys other than back return the
        // superclass's result.
        boolean isHandled = false;

        // press back button
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK && !drawerOpen && getCurrentFragment() instanceof MainFragment) {
            // At the root page the back key first closes an open select page, restoring the main
            // page, or else an open booking page, and exits only when neither is shown.
            if(backStackDepth == 0) { // current page depth is root page
                if (((MainFragment) getCurrentFragment()).isSelectPageShown()) {
                    ((MainFragment) getCurrentFragment()).closeSelectPage();
                    ((MainFragment) getCurrentFragment()).restoreMainPage();
                }
                else if (((MainFragment) getCurrentFragment()).isBookingPageShown()) {
                    ((MainFragment) getCurrentFragment()).closeBookingPage();
                }
                // press back button to exit app
                else {
                    // Reached only at depth zero when neither the select page nor the booking page
                    // is shown.
                    exitApp();
                }
            }
            else {
                // return to root page
                popToDepth(0);
            }
        }
        // close drawer
        else if(keyCode == android.view.KeyEvent.KEYCODE_BACK && drawerOpen) {
            // Reached whenever the drawer is open, whatever the current fragment.
            drawerLayout.closeDrawers();
        }
        // finish
        else if(keyCode == android.view.KeyEvent.KEYCODE_BACK && !drawerOpen) {
            // Reached when the drawer is closed but the current fragment is not a MainFragment.
            exitApp();
        }
        // system handle back button event
        else {
            isHandled = super.onKeyDown(keyCode, event);
        }

        return isHandled;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here and restored in onResume, so AppManager holds appHandler only while this
        // activity is in the foreground.
        AppManager.getInstance().setHandler((Handler)null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getInstance().setHandler(appHandler);
    }

    @Override
    public void onStart() {
        super.onStart();

        if(!UserSession.getInstance().isVerified()) {
            // Runs on every start after super.onStart, so a resumed main screen is also redirected
            // once the session is no longer verified.
            goToPage("213", true, false);
        }
    }

}
