/*
 * Builds the slide menu drawer. A vertical list shows the menu items, and a drawer toggle tracks
 * the open state and hides the keyboard whenever the drawer state changes. A menu button opens the
 * drawer from the left or closes it. Item selections reach onSlideMenuItemSelected only for the
 * WORLD entry, so the credit card entry is listed but selecting it does nothing here.
 * setupSlideMenuItems rebuilds the two entries and gives them to the adapter.
 */
package com.syratro.syratro.activity.dortalia.main;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.SlideMenuItem;

import java.util.ArrayList;

import app.resources2.MenuItem;

import app.adapter.SlideMenuAdapter;

public abstract class SlideMenuDortaliaActivity extends SlideMenuItemDortaliaActivity {

    /**
     * Needs bindViews to have run first, because every view used here comes from it. The adapter
     * must exist before setupSlideMenuItems, which calls setItems on it.
     */
    protected void setupDrawer() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        slideMenuRecyclerView.setLayoutManager(layoutManager);
        slideMenuAdapter = new SlideMenuAdapter(this, new SlideMenuAdapter.SlideMenuListener() {
            @Override
            public void onMenuItemSelected(SlideMenuItem slideMenuItem) {
                if(slideMenuItem.getSlideMenuType()== MenuItem.WORLD){
                    onSlideMenuItemSelected(slideMenuItem);
                }
            }
        }, slideMenuItems);
        slideMenuRecyclerView.setAdapter(slideMenuAdapter);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {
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
                // Any state change, including the start of a drag, hides the soft keyboard from
                // the focused view; with no focused view nothing is hidden.
                InputMethodManager inputManager = (InputMethodManager) SlideMenuDortaliaActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null && SlideMenuDortaliaActivity.this.getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(SlideMenuDortaliaActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
            }
        };
        drawerToggle.syncState();
        // Registering the toggle as the drawer listener is what makes the open and close callbacks
        // above keep drawerOpen current.
        drawerLayout.setDrawerListener(drawerToggle);

        // The toolbar's navigation and overflow icons are replaced with an empty drawable, so the
        // separate menuButton is what opens the drawer.
        toolbar.setNavigationIcon(R.drawable.useimage_ic_menu_empty);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.useimage_ic_menu_empty));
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

        // The settings button is hidden, and its click handler does nothing.
        settingButton.setVisibility(View.GONE);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Items are filled here once; a later updateSlideMenu calls setupSlideMenuItems again,
        // which swaps a new list into the same adapter.
        setupSlideMenuItems();
    }

    @Override
    protected void setupSlideMenuItems() {
        // A fresh list replaces the field on each call. The adapter was built with the earlier
        // list, so the new one is handed over through setItems.
        slideMenuItems = new ArrayList<>();

        slideMenuItems.add(new SlideMenuItem(getResources().getString(R.string.slide_menu_call_world), R.drawable.menu_get_a_ride, MenuItem.WORLD));
        slideMenuItems.add(new SlideMenuItem(getResources().getString(R.string.slide_menu_credit_card), R.drawable.menu_payment, MenuItem.CREDIT_CARD));
        slideMenuAdapter.setItems(slideMenuItems);
    }

}
