/*
 * Shows a banner from the app data and sets up a support chat panel that opens a pre-filled
 * message, for the booking screens that extend this class. showAppBanner applies the first banner
 * marked for display to bannerView, sends taps to a browser intent or the phone dialer, and
 * schedules hideBannerRunnable on bannerHandler after the banner's duration. setupWhatsAppSupport
 * shows the support views. On each tap it fills placeholders in a message template from the user
 * id, and from either the current order or the typed address depending on pickupType, then passes
 * the text to WhatsAppHelper. Both methods use view fields and state inherited from the
 * superclass, which must already be set when they run.
 */
package app.booking;

import app.fleet.WhatsAppHelper;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syratro.syratro.model.UserAppBannerItem;

import java.util.List;

import app.helper.AnalyticsTracker;
import app.helper.AppHelper;
import app.resources2.AppState;
import app.resources2.PickupType;
import app.resources2.ResourceIds;
import app.resources2.StringIds;
import app.session.AppSession;
import route.DirectionRouteActivity;

/**
 * BaseBookingFragment
 *
 * Methods were extracted into this base class to declutter BookingFragment.
 */

public abstract class BaseBookingFragment extends DirectionRouteActivity {



    /**
     * Only the first banner whose is_display is "1" is used, because the loop breaks after
     * applying it. Any exception is recorded and printed, and the banner keeps whatever was
     * applied before the failure; for example, bannerShown may already be true.
     */
    protected void showAppBanner() {
		try {
			if(AppState.getInstance().getAppData() != null && AppState.getInstance().getAppData().getUserAppBannerItem() != null) {
				AnalyticsTracker.getInstance().log2(AppState.getInstance().getAppData().toString());
				final List<UserAppBannerItem> banners = AppState.getInstance().getAppData().getUserAppBannerItem();
				if (banners != null) {
					for (final UserAppBannerItem banner : banners) {
						if (banner.getIs_display().equals("1")) {
							bannerShown = true;
							// The stored colour has no leading '#', but Color.parseColor needs
							// one: "FF8800" becomes "#FF8800". An invalid value throws before
							// bannerView is made visible.
							final int backgroundColor = Color.parseColor("#" + banner.getColor_background());
							bannerView.setVisibility(View.VISIBLE);
							bannerView.setText(Html.fromHtml(banner.getTitle()));
							bannerView.setBackgroundColor(backgroundColor);
							bannerView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// The two action checks are separate ifs. Any action other
									// than "web" or "tel" makes the tap do nothing. For "web" the
									// data is parsed as a URI and opened with ACTION_VIEW, and for
									// "tel" it is passed to dialPhone.
									if (banner.getButton_action().equals("web")) {
										Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getButton_action_data()));
										activity.startActivity(i);
									}
									if (banner.getButton_action().equals("tel")) {
										// Call
										AppHelper.getInstance().dialPhone(getActivity(), banner.getButton_action_data());
									}
								}
							});

							// Clearing every pending callback first removes an earlier hide timer,
							// so a banner shown again is not cut short by an old schedule.
							bannerHandler.removeCallbacksAndMessages(null);
							// The duration is a string of seconds, so "5" gives a 5000 ms delay. A
							// non-numeric value throws NumberFormatException after the banner is
							// already visible, and the catch below handles it.
							bannerHandler.postDelayed(hideBannerRunnable, Long.parseLong(banner.getDisplay_duration_sec()) * 1000);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			AnalyticsTracker.getInstance().recordException2(e);
			e.printStackTrace();
		}
	}

    /**
     * The template is read again from resources on every tap, so placeholders are always replaced
     * in a fresh copy rather than in a message filled by an earlier tap.
     */
    protected void setupWhatsAppSupport() {
		whatsAppContainer.setVisibility(View.VISIBLE);
			whatsAppSupportLayout.setVisibility(View.VISIBLE);

			// The title and subtitle take the same colour resource.
			whatsAppTitle.setTextColor(ContextCompat.getColor(getActivity(), StringIds.whatsAppTextColor));
			whatsAppSubtitle.setTextColor(ContextCompat.getColor(getActivity(), StringIds.whatsAppTextColor));

			whatsAppSubtitle.setText(WhatsAppHelper.getInstance().buildHotlineMessage(getActivity()));

			whatsAppSupportLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsTracker.getInstance().log2("onClick whatsAppSupportLayout");

					String name = getResources().getString(ResourceIds.whatsAppMessage);
					try {
						// The user id is substituted first, then @@address_name@@, @@lat@@ and
						// @@lng@@ from the pickup or the first drop-off. An exception stops the
						// substitution where it happened, but the partly filled text is still sent
						// below.
						name = name.replace("@@uid@@", AppSession.getInstance().getUser().getId());

						if (pickupType != null) {
							if (pickupType == PickupType.PICK_UP) {

								if (getCurrentOrder() != null) {
									// An empty field becomes an empty string, so a missing value
									// still removes its placeholder instead of leaving it in the
									// text.
									name = name.replace("@@address_name@@", TextUtils.isEmpty(getCurrentOrder().getPickupAddress()) ? "" : getCurrentOrder().getPickupAddress());
									name = name.replace("@@lat@@", TextUtils.isEmpty(getCurrentOrder().getPickupLat()) ? "" : getCurrentOrder().getPickupLat());
									name = name.replace("@@lng@@", TextUtils.isEmpty(getCurrentOrder().getPickupLon()) ? "" : getCurrentOrder().getPickupLon());
								} else {
									// Without a current order, only the address name comes from
									// the typed input, so @@lat@@ and @@lng@@ stay in the message
									// unchanged.
									name = name.replace("@@address_name@@", TextUtils.isEmpty(pickupAddressInput.getText()) ? "" : pickupAddressInput.getText());
								}
							}

							if (pickupType == PickupType.DROP_OFF) {

								if (getCurrentOrder() != null) {
									name = name.replace("@@address_name@@", TextUtils.isEmpty(getCurrentOrder().getDropoff1Address()) ? "" : getCurrentOrder().getDropoff1Address());
									name = name.replace("@@lat@@", TextUtils.isEmpty(getCurrentOrder().getDropoff1Lat()) ? "" : getCurrentOrder().getDropoff1Lat());
									name = name.replace("@@lng@@", TextUtils.isEmpty(getCurrentOrder().getDropoff1Lon()) ? "" : getCurrentOrder().getDropoff1Lon());
								} else {
									name = name.replace("@@address_name@@", TextUtils.isEmpty(dropoffAddressInput.getText()) ? "" : dropoffAddressInput.getText());
								}
							}
						}
					} catch (Exception e) {
						AnalyticsTracker.getInstance().recordException2(e);
						e.printStackTrace();
					}
					// This call is outside the try, so the chat opens even when substitution
					// failed. With a null pickupType, only the user id is replaced.
					WhatsAppHelper.getInstance().openWhatsApp(getActivity(), WhatsAppHelper.getInstance().getCountryCode(), WhatsAppHelper.getInstance().getTechTeamPhone(), name);
				}
			});
	}
}
