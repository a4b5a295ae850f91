/*
 * Holds the state and shared behavior of the main screen's activity chain: the drawer and header
 * views, the current page index, the pickup location, a pending push message and a handler for
 * delayed tasks. Subclasses supply loading, nearby-driver queries, push handling and menu building
 * through the abstract methods. selectPage maps a page index to a fragment and closes the drawer.
 * updateHeaderInfo fills the drawer header from the session user and then rebuilds the menu.
 * ensureDefaultOption adds user option "11" when it is absent and starts a UserOptionTask with it.
 */
package com.syratro.syratro.activity.main;

import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SlideMenuAdapter;
import base.BaseActivity;
import app.resources2.ResourceIds;
import app.complain2.ComplainFragment;
import app.contact.ContactFragment;
import app.localdb.CityDao;
import app.localdb.ConfigKeyValueDao;
import location.LocationTracker;
import referral.DriverReferralFragment;
import session.AppSession;
import app.settings.SettingsFragment;

import com.syratro.syratro.asyncTask.UserOptionTask;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.LocationItem;
import com.syratro.syratro.model.PushMessageItem;
import com.syratro.syratro.model.UserOptionItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainActivity extends BaseActivity {
    protected TextView headerExtraText;
    protected TextView headerExtraText2;
    protected TextView versionText;
    /**
     * While this is null, every location update triggers queryNearbyDrivers. The polling in
     * LocationPollingActivity only keeps running while it is set.
     */
    protected LocationItem m_pickupLocation;
    protected PushMessageItem pushMessageItem;
    /**
     * Page index used by selectPage, 0 to 6.
     */
    protected int currentPage;
    protected DrawerLayout drawerLayout;
    /**
     * Kept in step by the drawer toggle callbacks in SlideMenuActivity and read by the menu button
     * to choose between opening and closing.
     */
    protected boolean drawerOpen;
    protected SlideMenuAdapter slideMenuAdapter;
    protected ActionBarDrawerToggle drawerToggle;
    protected ImageView menuButton;
    protected Toolbar toolbar;
    protected Window window;
    protected LinearLayout loadingLayout;
    protected RecyclerView slideMenuRecyclerView;
    protected TextView customerIdText;
    protected TextView phoneText;
    protected GhostButton settingButton;
    protected boolean active = true;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. The
     * polling code clears every callback and message posted to it, not just its own.
     */
    protected Handler handler = new Handler();
    /**
     * Replaced with a new list on each refreshMenuItems call.
     */
    protected List menuItems = new ArrayList<>();

    /**
     * Returns as soon as any option has id "11", and treats a null list like an empty one. The
     * session is updated before the task starts, so the local copy already holds the option.
     */
    protected void ensureDefaultOption() {
        List<UserOptionItem> userOptionList = AppSession.getInstance().getUser().getUserOptionList();
        if (userOptionList != null) {
            for (UserOptionItem userOptionItem : userOptionList) {
                if (userOptionItem.getOption_id().equals("11")) {
                    return;
                }
            }
        }
        // Option "11" is missing, so store it with the value "1"
        UserOptionItem userOptionItem2 = new UserOptionItem();
        userOptionItem2.setOption_id("11");
        userOptionItem2.setOption_value("1");
        List<UserOptionItem> arrayList = new ArrayList<>();
        arrayList.add(userOptionItem2);
        AppSession.getInstance().updateUserOptions(arrayList);
        new UserOptionTask(this, userOptionItem2).startTask();
    }

    protected abstract void startLoading();

    protected abstract void queryNearbyDrivers();

    protected abstract void onPushReceived(PushMessageItem pushMessageItem);

    protected void setLocationListener() {
        // The listener field belongs to BaseActivity. Once a pickup location is set, location
        // updates no longer query drivers here.
        this.locationListener = new LocationTracker.LocationItemListener() {
            @Override
            public void onItemReady(LocationItem locationItem) {
                if (BaseMainActivity.this.m_pickupLocation == null) {
                    BaseMainActivity.this.queryNearbyDrivers();
                }
            }
        };
    }

    /**
     * i is the page index. z is true for menu taps, so a repeated tap on the open page only closes
     * the drawer and does not recreate its fragment. Push paths pass false, so the fragment is
     * rebuilt even on the same page. Example: selectPage(1, true) with currentPage 0 sets 1, shows
     * OrderHistoryFragment and closes the drawer. An index outside 0 to 6 still updates
     * currentPage but switches nothing.
     */
    public void selectPage(int i, boolean z) {
        if (z && i == this.currentPage) {
            DrawerLayout drawerLayout = this.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
                return;
            }
            return;
        }
        this.currentPage = i;
        if (i == 0) {
            switchFragment(new com.syratro.syratro.fragment.hk.main.fleet.FleetFragment());
        } else if (i == 1) {
            switchFragment(new com.syratro.syratro.fragment.hk.main.history.OrderHistoryFragment());
        } else if (i == 2) {
            switchFragment(new ComplainFragment());
        } else if (i == 3) {
            switchFragment(new SettingsFragment());
        } else if (i == 4) {
            switchFragment(new com.syratro.syratro.fragment.deprecate.balance.BalanceFragment());
        } else if (i == 5) {
            switchFragment(new ContactFragment());
        } else if (i == 6) {
            switchFragment(new DriverReferralFragment());
        }
        if (this.drawerLayout != null) {
            this.drawerLayout.closeDrawers();
        }
    }

    public void updateHeaderInfo() {
        // With no user in the session, the header and menu are left as they were.
        if (AppSession.getInstance().getUser() == null) {
            return;
        }
        String id = AppSession.getInstance().getUser().getId();
        String string = getResources().getString(ResourceIds.customerIdFormat);
        // Example: a format "ID @@customer_id@@" and id "42" give "ID 42".
        this.customerIdText.setText(string.replace("@@customer_id@@", id));
        // Shown as "(+" code ")" tel, so code "44" and tel "7000" give "(+44)7000".
        this.phoneText.setText("(+" + CityDao.getInstance().getCityById(AppSession.getInstance().getUser().getCityId()).getCountry_code() + ")" + AppSession.getInstance().getUser().getTel());
        // Both extra lines are hidden and take no space.
        this.headerExtraText.setVisibility(View.GONE);
        this.headerExtraText2.setVisibility(View.GONE);
        // Any exception here is printed, the version text keeps its old value, and the menu is
        // still rebuilt.
        try {
            this.versionText.setText(getResources().getString(ResourceIds.appVersionFormat).replace("@@app_version@@", "192." + ConfigKeyValueDao.getInstance().getConfigVersion()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshMenuItems();
    }

    protected abstract void refreshMenuItems();
}
