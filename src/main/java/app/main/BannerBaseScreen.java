/*
 * Shows a promotional banner from the session's app configuration and runs the screen's startup
 * sequence. initSteps calls the setup steps in a fixed order. showBannerIfAvailable shows the
 * first flagged banner, wires its tap action and schedules its removal on the shared handler. Any
 * failure while reading the banner is recorded and swallowed.
 */
package app.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import com.syratro.syratro.model.UserAppBannerItem;

import java.util.List;

import app.ui.attrs.AppSession;
import app.util2.AnalyticsTracker;
import app.util2.DeviceHelper;
import app.util2.Logger;

public abstract class BannerBaseScreen extends LocationBaseScreen {

    /**
     * The steps run strictly in this order. Later steps such as bindClickListeners and
     * initBookingStatus come after setupRecyclerView, setupCarOptionList and both setupListeners
     * calls.
     */
    protected void initSteps() {
        Logger.getInstance().log("firstStep");
        setupRecyclerView();
        setupCarOptionList();
        setupListeners();
        updateDropOffVisibility();
        checkLocationServices();
        setupListeners2();
        bindClickListeners();
        initBookingStatus();
        checkPendingLocationUpdate();
        showPromoContent();
    }


    protected void showBannerIfAvailable() {
        try {
            if (AppSession.getInstance().getAppConfig() != null
                    && AppSession.getInstance().getAppConfig().getUserAppBannerItem() != null) {

                // The whole configuration is logged before the banners are read.
                AnalyticsTracker.getInstance().logCrashlyticsMessage(AppSession.getInstance().getAppConfig().toString());

                List<UserAppBannerItem> bannerList = AppSession.getInstance().getAppConfig().getUserAppBannerItem();

                if (bannerList != null) {
                    for (final UserAppBannerItem banner : bannerList) {

                        // Only the string "1" counts as displayed. A null flag throws here and is
                        // caught below, so no banner is shown.
                        if (banner.getIs_display().equals("1")) { // Show only if flagged
                            isBannerShowing = true;

                            // Set background color from hex
                            int pColor = Color.parseColor("#" + banner.getColor_background());

                            // Show banner view
                            userAppBannerText.setVisibility(View.VISIBLE);
                            userAppBannerText.setText(Html.fromHtml(banner.getTitle()));
                            userAppBannerText.setBackgroundColor(pColor);

                            // Set click action
                            userAppBannerText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Open web link
                                    if (banner.getButton_action().equals("web")) {
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getButton_action_data()));
                                        getHostActivity().startActivity(i);
                                    }

                                    // Initiate phone call
                                    if (banner.getButton_action().equals("tel")) {
                                        DeviceHelper.getInstance().dialPhone(getHostActivity(), banner.getButton_action_data());
                                    }
                                }
                            });

                            // Schedule the banner timeout after its display duration
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(
                                    bannerTimeoutRunnable,
                                    Long.parseLong(banner.getDisplay_duration_sec()) * 1000L
                            );

                            break; // Show only first matching banner
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only recorded and printed. A banner that failed partway can stay visible
            // without a timeout.
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();
        }
    }

}
