/*
 * Handles slide-menu entries. Most switch to a fixed fragment index, passing true where the push
 * handlers pass false; the rest launch external intents. openAppInformation reads the
 * app_information_url config row for the customer's city and opens its value as a URI.
 */
package com.syratro.syratro.activity.main;

import android.content.Intent;
import android.net.Uri;

import com.teldevik.syratro.R;
import com.syratro.syratro.model.ConfigKeyValueItem;
import com.syratro.syratro.model.SlideMenuItem;

import app.config2.AppPreferences;
import app.dao.ConfigKeyValueDao;

public abstract class MainSlideMenuActivity extends MainPushActivity {

    protected void openAppInformation(SlideMenuItem item) {
        // When no config row matches, the menu tap does nothing.
        ConfigKeyValueItem configItem = ConfigKeyValueDao.getInstance().findByKeyAndCity("app_information_url", "-1", "31", AppPreferences.getInstance().getCustomer().getCityId());
        if(configItem != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(configItem.getConfig_value()));
            startActivity(intent);
        }
    }

    protected void openScreen0(SlideMenuItem item) {
        showFragment(0, true);
    }
    protected void openScreen6(SlideMenuItem item) {
        showFragment(6, true);
    }

    protected void openScreen3(SlideMenuItem item) {
        showFragment(3, true);
    }

    protected void openScreen1(SlideMenuItem item) {
        showFragment(1, true);
    }

    protected void openScreen5(SlideMenuItem item) {
        showFragment(5, true);
    }

    protected void openScreen7(SlideMenuItem item) {
        showFragment(7, true);
    }

    protected void openScreen4(SlideMenuItem item) {
        showFragment(4, true);
    }

    /**
     * Shares fixed text from resources as text/plain; nothing from the menu item goes into it.
     */
    protected void shareApp(SlideMenuItem item) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_this_app_content));
        // The chooser lets the user pick the receiving app, titled with the menu label.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.slide_menu_share_this_app)));
    }

}
