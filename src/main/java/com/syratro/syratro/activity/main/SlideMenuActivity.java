/*
 * Builds and wires the slide-out menu. setupViews needs the drawer, toolbar, menu button, setting
 * button and recycler view to be bound already. It creates the adapter, routes each tapped item by
 * its type to a MenuActionActivity handler, installs a drawer toggle that tracks drawerOpen and
 * hides the keyboard, and fills the menu. The list offers five entries (fleet, history, feedback,
 * about, contact). The router also handles payment, lost item, settings, rider referral, driver
 * referral and share types, which this list does not add. Settings is reached through
 * settingButton instead.
 */
package com.syratro.syratro.activity.main;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SlideMenuAdapter;
import app.resources2.DrawableIds;
import app.resources2.MenuItem;
import app.resources2.ResourceIds;

import com.syratro.syratro.model.SlideMenuItem;

import java.util.ArrayList;

public abstract class SlideMenuActivity extends MenuActionActivity {
    @Override
    protected void refreshMenuItems() {
        // A new list is built each time, and the adapter receives it through setItems rather than
        // keeping the list passed in setupViews.
        this.menuItems = new ArrayList<>();
        this.menuItems.add(new SlideMenuItem(getResources().getString(ResourceIds.menuFleet), DrawableIds.menuFleetIcon, MenuItem.FLEET));
        this.menuItems.add(new SlideMenuItem(getResources().getString(ResourceIds.menuHistory), DrawableIds.menuHistoryIcon, MenuItem.HISTORY));
        this.menuItems.add(new SlideMenuItem(getResources().getString(ResourceIds.menuFeedback), DrawableIds.menuFeedbackIcon, MenuItem.FEEDBACK));
        this.menuItems.add(new SlideMenuItem(getResources().getString(ResourceIds.menuAbout), DrawableIds.menuAboutIcon, MenuItem.ABOUT));
        this.menuItems.add(new SlideMenuItem(getResources().getString(ResourceIds.menuContact), DrawableIds.menuContactIcon, MenuItem.CONTACT));
        // Needs the adapter that setupViews creates, so it must run after setupViews, including
        // when called from updateHeaderInfo.
        this.slideMenuAdapter.setItems(this.menuItems);
    }

    protected void setupViews() {
        this.slideMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Types are checked in order, and the first match handles the tap. A type matching none of
        // them is ignored.
        this.slideMenuAdapter = new SlideMenuAdapter(this, new SlideMenuAdapter.SlideMenuListener() {
            @Override
            public void onMenuItemSelected(SlideMenuItem slideMenuItem) {
                if (slideMenuItem.getSlideMenuType() == MenuItem.FLEET) {
                    SlideMenuActivity.this.onFleetSelected(slideMenuItem);
                    return;
                }
                if (slideMenuItem.getSlideMenuType() == MenuItem.PAYMENT) {
                    SlideMenuActivity.this.onPaymentSelected(slideMenuItem);
                    return;
                }
                if (slideMenuItem.getSlideMenuType() == MenuItem.HISTORY) {
                    SlideMenuActivity.this.onHistorySelected(slideMenuItem);
                    return;
                }
                if (slideMenuItem.getSlideMenuType() == MenuItem.LOST_ITEM) {
                    SlideMenuActivity.this.onLostItemSelected(slideMenuItem);
                    return;
                }
                if (slideMenuItem.getSlideMenuType() == MenuItem.SETTING) {
                    SlideMenuActivity.this.onSettingSelected(slideMenuItem);
                    return;
                }
                if (slideMenuItem.getSlideMenuType() == MenuItem.FEEDBACK) {
                    SlideMenuActivity.this.onFeedbackSelected(slideMenuItem);
                    return;
                }
                if (slideMenuItem.getSlideMenuType() == MenuItem.CONTACT) {
                    SlideMenuActivity.this.onContactSelected(slideMenuItem);
                    return;
                }
                if (slideMenuItem.getSlideMenuType() == MenuItem.ABOUT) {
                    SlideMenuActivity.this.onAboutSelected(slideMenuItem);
                } else if (slideMenuItem.getSlideMenuType() == MenuItem.RIDER_REFER) {
                    SlideMenuActivity.this.onRiderReferSelected(slideMenuItem);
                } else if (slideMenuItem.getSlideMenuType() == MenuItem.REFERRAL_DRIVER) {
                    SlideMenuActivity.this.onReferralDriverSelected(slideMenuItem);
                } else if (slideMenuItem.getSlideMenuType() == MenuItem.SHARE) {
                    SlideMenuActivity.this.onShareSelected(slideMenuItem);
                }
            }
        }, this.menuItems);
        this.slideMenuRecyclerView.setAdapter(this.slideMenuAdapter);
        // The overrides keep drawerOpen in step with the drawer, and the menu button reads that
        // flag.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, 0, 0) {
            @Override
            public void onDrawerClosed(View view) {
                SlideMenuActivity.this.drawerOpen = false;
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View view) {
                SlideMenuActivity.this.drawerOpen = true;
                super.onDrawerOpened(view);
            }

            @Override
            public void onDrawerStateChanged(int i) {
                // "input_method" is the input method service. On any drawer state change, such as
                // dragging or settling, the keyboard is hidden if a view has focus.
                InputMethodManager inputMethodManager = (InputMethodManager) SlideMenuActivity.this.getSystemService("input_method");
                if (inputMethodManager == null || SlideMenuActivity.this.getCurrentFocus() == null) {
                    return;
                }
                inputMethodManager.hideSoftInputFromWindow(SlideMenuActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
        };
        this.drawerToggle = actionBarDrawerToggle;
        // Brings the toggle's indicator in line with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        this.drawerLayout.setDrawerListener(this.drawerToggle);
        // The navigation icon and the overflow icon both use the menu drawable.
        this.toolbar.setNavigationIcon(DrawableIds.menuIcon);
        this.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, DrawableIds.menuIcon));
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SlideMenuActivity.this.drawerOpen) {
                    SlideMenuActivity.this.drawerLayout.closeDrawers();
                } else {
                    // Opens the left-hand drawer.
                    SlideMenuActivity.this.drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        this.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a null item, which onSettingSelected ignores before calling selectPage(3,
                // true).
                SlideMenuActivity.this.onSettingSelected(null);
            }
        });
        // The menu can only be filled here, after the adapter exists.
        refreshMenuItems();
    }
}
