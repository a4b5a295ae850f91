/*
 * Holds the drawer, toolbar and slide-menu view references plus the state that the drawer
 * subclasses share. showFragment swaps the main content by a numeric screen id and remembers the
 * last id it was given. bindSlideMenuInfo fills the drawer header from the stored customer and the
 * customer's city, then has the subclass rebuild the menu entries. ensureUserOption makes sure the
 * stored customer options include option "11", creating it and sending it through UserOptionTask
 * if it is absent.
 */
package com.syratro.syratro.activity.main;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SlideMenuAdapter;
import app.base.PermissionActivity;
import app.booking2.CallTaxiFragment;
import complain.ui.ComplainFragment;
import app.config2.AppPreferences;
import app.contact.ContactFragment;
import app.dao.CityDao;
import feedback.FeedbackFragment;
import app.history.OrderHistoryFragment;
import app.settings.SettingsFragment;
import app.location.task.UserOptionTask;
import wallet.balance.WalletFragment;

import com.teldevik.syratro.R;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.PushMessageItem;
import com.syratro.syratro.model.SlideMenuItem;
import com.syratro.syratro.model.UserOptionItem;

import java.util.ArrayList;
import java.util.List;

public abstract class MainActivityBase extends PermissionActivity {
    /**
     * The id most recently passed to showFragment. It lets a repeat selection of the same screen
     * skip rebuilding its fragment.
     */
    protected int fragmentId;
    protected DrawerLayout drawerLayout;
    protected ImageView menuButton;
    protected Toolbar toolbar;
    protected Window statusBarWindow;
    protected RecyclerView slideMenuRecyclerView;
    protected SlideMenuAdapter slideMenuAdapter;
    protected TextView customerIdText;
    protected TextView phoneNumberText;
    protected GhostButton settingButton;
    protected TextView debugTitleText;
    protected TextView debugMessageText;
    protected TextView versionText;
    /**
     * Kept current by the drawer toggle callbacks and read by the menu button to decide whether to
     * open or close the drawer.
     */
    protected boolean drawerOpen;
    protected ActionBarDrawerToggle drawerToggle;
    protected List<SlideMenuItem> slideMenuItems = new ArrayList<>();
    protected PushMessageItem pushMessageItem;

    /**
     * A null option list counts as not containing the option. When "11" is missing, the stored
     * list becomes a new list holding only that option with value "1", and UserOptionTask is
     * started with the same item.
     */
    protected void ensureUserOption() {
        List<UserOptionItem> userOptionItems = AppPreferences.getInstance().getCustomer().getUserOptionList();
        if (userOptionItems != null) {
            for (UserOptionItem item : userOptionItems) {
                if (item.getOption_id().equals("11")) {
                    return;
                }
            }
        }

        UserOptionItem userOptionItem = new UserOptionItem();
        userOptionItem.setOption_id("11");
        userOptionItem.setOption_value("1");
        userOptionItems = new ArrayList<>();
        userOptionItems.add(userOptionItem);
        AppPreferences.getInstance().setUserOptionList(userOptionItems);
        new UserOptionTask(this, userOptionItem).start();
    }

    /**
     * With closeDrawerOnly true and the same id as last time, only drawerLayout.h() runs, and the
     * existing fragment stays. For example, if id 1 is showing, showFragment(1, true) creates no
     * new OrderHistoryFragment, while showFragment(1, false) creates one.
     */
    public void showFragment(int fragmentId, boolean closeDrawerOnly) {
        if (closeDrawerOnly && fragmentId == this.fragmentId) {
            if (drawerLayout != null) {
                drawerLayout.h();
            }
            return;
        }

        // The id is recorded before the switch. An id with no case, such as 2 or 8, is still
        // stored, but no fragment is replaced.
        this.fragmentId = fragmentId;
        switch (fragmentId) {
            case 0:
                replaceFragment(new CallTaxiFragment());
                break;
            case 1:
                replaceFragment(new OrderHistoryFragment());
                break;
            case 3:
                replaceFragment(new ComplainFragment());
                break;
            case 4:
                replaceFragment(new SettingsFragment());
                break;
            case 5:
                replaceFragment(new WalletFragment());
                break;
            case 6:
                replaceFragment(new ContactFragment());
                break;
            case 7:
                replaceFragment(new FeedbackFragment());
                break;
        }
        if (drawerLayout != null) {
            drawerLayout.h();
        }
    }

    public void bindSlideMenuInfo() {
        String customerId = AppPreferences.getInstance().getCustomer().getId();
        // Substitutes the customer id into the "@@customer_id@@" placeholder of the localized
        // title.
        String displayCustomerId = getResources().getString(R.string.customer_id_title).replace("@@customer_id@@", customerId);
        customerIdText.setText(displayCustomerId);
        // Looks up the customer's city to get the dialing code. With code 47 and tel 12345678, the
        // text shown is "(+47)12345678".
        String phoneCountryCode = "(+" + CityDao.getInstance().findById(AppPreferences.getInstance().getCustomer().getCityId()).getCountry_code() + ")";
        String phoneNumber =  phoneCountryCode + AppPreferences.getInstance().getCustomer().getTel();
        phoneNumberText.setText(phoneNumber);
        debugTitleText.setVisibility(View.GONE);
        debugMessageText.setVisibility(View.GONE);
        // The version placeholder is filled from a fixed literal, not from package information.
        String appVersion = getResources().getString(R.string.slide_menu_app_version_message).replace("@@app_version@@", "147");
        versionText.setText(appVersion);
        // Runs after the header is bound. The subclass implementation calls slideMenuAdapter, so
        // the adapter must already exist.
        initSlideMenuItems();
    }

    protected abstract void initSlideMenuItems();

    protected abstract void handlePushMessage(PushMessageItem pushMessageItem);
}
