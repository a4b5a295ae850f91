/*
 * Any menu selection shows screen 8, or only closes the drawer when 8 already shows.
 */
package com.syratro.syratro.activity.dortalia.main;

import com.syratro.syratro.model.SlideMenuItem;

public abstract class SlideMenuItemDortaliaActivity extends PushHandlingDortaliaActivity {

    protected void onSlideMenuItemSelected(SlideMenuItem slideMenuItem) {
            showFragment(8, true);
    }
}
