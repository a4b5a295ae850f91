/*
 * Builds the navigation drawer on top of the shared main-activity state. setUpSlideMenu expects
 * the recycler, drawer, toolbar, menu button and setting button fields to be assigned already. It
 * creates the menu adapter, whose selection callback dispatches on the item's SlideMenuType. It
 * also installs a drawer toggle that keeps drawerOpen in step with the drawer and wires the two
 * buttons. initSlideMenuItems then fills the adapter with the visible entries, so the adapter has
 * to exist before that method runs.
 */
package com.syratro.syratro.activity.main;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.SlideMenuItem;

import java.util.ArrayList;

import app.adapter.SlideMenuAdapter;
import app.ui.attrs.SlideMenuType;

public abstract class MainDrawerActivity  extends MainSlideMenuActivity {
    protected void setUpSlideMenu() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        slideMenuRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with whatever slideMenuItems holds at this point. initSlideMenuItems,
        // called at the end of this method, replaces that list.
        slideMenuAdapter = new SlideMenuAdapter(this, new SlideMenuAdapter.SlideMenuListener() {
            @Override
            public void onMenuItemSelected(SlideMenuItem slideMenuItem) {
                // Each menu type maps to its own open method. A type without a branch here is
                // ignored on selection.
                if (slideMenuItem.getSlideMenuType() == SlideMenuType.CALL_TAXI) {
                    openScreen0(slideMenuItem);
                } else if (slideMenuItem.getSlideMenuType() == SlideMenuType.PAYMENT) {
                    openScreen5(slideMenuItem);
                } else if (slideMenuItem.getSlideMenuType() == SlideMenuType.HISTORY) {
                    openScreen1(slideMenuItem);
                }  else if (slideMenuItem.getSlideMenuType() == SlideMenuType.SETTING) {
                    openScreen4(slideMenuItem);
                } else if (slideMenuItem.getSlideMenuType() == SlideMenuType.FEEDBACK) {
                   openScreen3(slideMenuItem);
                } else if (slideMenuItem.getSlideMenuType() == SlideMenuType.CONTACT) {
                    openScreen6(slideMenuItem);
                } else if (slideMenuItem.getSlideMenuType() == SlideMenuType.ABOUT) {
                    openAppInformation(slideMenuItem);
                } else if (slideMenuItem.getSlideMenuType() == SlideMenuType.REFERRAL_DRIVER) {
                    openScreen7(slideMenuItem);
                } else if (slideMenuItem.getSlideMenuType() == SlideMenuType.SHARE) {
                    shareApp(slideMenuItem);
                }
            }
        }, slideMenuItems);
        slideMenuRecyclerView.setAdapter(slideMenuAdapter);
        // Passes 0 for both the open and close description resources.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {
            // onDrawerOpened and onDrawerClosed keep drawerOpen up to date, setting it before delegating to super. onKeyDown
            // and the menu button both depend on this flag.
            @Override
            public void onDrawerOpened(View drawerView) {
                drawerOpen = true;
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerOpen = false;
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // hide the soft keyboard whenever the drawer starts moving
                InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // When no view has focus there is no window token to hide the keyboard from, so
                // the call is skipped.
                if (in != null && getCurrentFocus() != null) {
                    in.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
        };
        // syncState aligns the toggle indicator with the drawer's current state. Registering the
        // toggle as the drawer listener is what makes the callbacks above fire.
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
        toolbar.setNavigationIcon(R.drawable.useimage_ic_menu_empty);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.useimage_ic_menu_empty));
        // Relies on drawerOpen rather than querying the drawer. It closes every open drawer, or
        // else opens the one at the left edge.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerOpen) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null because the click does not come from a menu item, so openScreen4
                // must accept a null item.
                openScreen4(null);
            }
        });
        initSlideMenuItems();
    }

    @Override
    protected void initSlideMenuItems() {
        // A fresh list on each call means the adapter is handed a new list rather than a mutated
        // one. It holds six entries in this order: call taxi, history, feedback, info, contact and
        // share.
        slideMenuItems = new ArrayList<>();

        //call taxi
        slideMenuItems.add(new SlideMenuItem(getResources().getString(R.string.slide_menu_call_taxi), R.drawable.menu_get_a_ride, SlideMenuType.CALL_TAXI));

        //history
        slideMenuItems.add(new SlideMenuItem(getResources().getString(R.string.slide_menu_history), R.drawable.menu_review_trips, SlideMenuType.HISTORY));

        //feedback
        slideMenuItems.add(new SlideMenuItem(getResources().getString(R.string.slide_menu_feedback), R.drawable.menu_feedback, SlideMenuType.FEEDBACK));

        slideMenuItems.add(new SlideMenuItem(getResources().getString(R.string.slide_menu_info), R.drawable.menu_info, SlideMenuType.ABOUT));
        slideMenuItems.add(new SlideMenuItem(getResources().getString(R.string.slide_menu_contact_taxi_centre), R.drawable.menu_contact_fleet, SlideMenuType.CONTACT));
        slideMenuItems.add(new SlideMenuItem(getResources().getString(R.string.slide_menu_share_this_app), R.drawable.menu_share_fly_taxi, SlideMenuType.SHARE));

        // Dereferences slideMenuAdapter, so this method must not run before setUpSlideMenu has
        // created the adapter. That includes calls that come through bindSlideMenuInfo.
        slideMenuAdapter.setMenuItems(slideMenuItems);
    }
}
