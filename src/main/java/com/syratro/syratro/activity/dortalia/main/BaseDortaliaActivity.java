/*
 * Holds the state and navigation shared by the Dortalia main screens. Subclasses assign the
 * toolbar, drawer and slide menu views declared here. The class also tracks which screen id is
 * showing and keeps a push message waiting to be handled. showFragment maps a screen id to a
 * fragment and then closes the drawer. updateSlideMenu fills the menu header from the stored
 * customer and city data, then asks the subclass to rebuild the item list. Views are only assigned
 * by subclasses, so updateSlideMenu must run after they are bound.
 */
package com.syratro.syratro.activity.dortalia.main;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.PushMessageItem;
import com.syratro.syratro.model.SlideMenuItem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SlideMenuAdapter;

import app.location.WorldTaxiFragment;

import app.history.OrderHistoryFragment;

import app.dao.CityDao;

import app.config2.AppPreferences;

import app.base.PermissionActivity;

public abstract class BaseDortaliaActivity extends PermissionActivity {

    /**
     * Screen id last passed to showFragment; only 8 and 1 swap in a fragment.
     */
    protected int fragmentId;
    protected PushMessageItem pendingPushMessage;

    protected Toolbar toolbar;
    protected ImageView menuButton;
    protected DrawerLayout drawerLayout;
    /**
     * Kept in step by the drawer toggle callbacks; the back key and menu button read it to choose
     * between closing and opening.
     */
    protected boolean drawerOpen;

    protected RecyclerView slideMenuRecyclerView;
    protected List<SlideMenuItem> slideMenuItems = new ArrayList<>();
    protected SlideMenuAdapter slideMenuAdapter;
    protected TextView customerIdText;
    protected TextView phoneNumberText;
    protected GhostButton settingButton;
    protected TextView debugTitleText;
    protected TextView debugMessageText;

    protected Window window;

    protected TextView versionText;


    protected ActionBarDrawerToggle drawerToggle;

    public void showFragment(int newFragmentId, boolean justCloseDrawer) {
        // With justCloseDrawer, asking for the screen already shown only closes the drawer. For
        // example, with fragmentId 8, showFragment(8, true) builds nothing new, while
        // showFragment(8, false) builds a fresh fragment.
        if (justCloseDrawer && newFragmentId == fragmentId) {
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
            }
            return;
        }
        // The id is recorded even when no case matches, so an unknown id changes fragmentId but
        // leaves the current fragment in place.
        fragmentId = newFragmentId;
        switch (fragmentId) {
            case 8: {
                replaceFragment(new WorldTaxiFragment());
                break;
            }

            case 1: {
                replaceFragment(new OrderHistoryFragment());
                break;
            }
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    protected abstract void setupSlideMenuItems();

    public void updateSlideMenu() {
        String customerIdTitle = getResources().getString(R.string.customer_id_title).replace("@@customer_id@@", AppPreferences.getInstance().getCustomer().getId());
        customerIdText.setText(customerIdTitle);

        // The country code of the customer's city is wrapped as "(+code)" and the number is
        // appended; code 44 and tel 123 give "(+44)123".
        String countryCodeString = "(+"+CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId()).getCountry_code()+")";
        String telString = countryCodeString + AppPreferences.getInstance().getCustomer().getTel();
        phoneNumberText.setText(telString);

        debugTitleText.setVisibility(View.GONE);
        debugMessageText.setVisibility(View.GONE);

        String appVersionString = getResources().getString(R.string.slide_menu_app_version_message).replace("@@app_version@@", "147");
        versionText.setText(appVersionString);
        // The item list is rebuilt by the subclass only after the header is filled.
        setupSlideMenuItems();
    }

}
