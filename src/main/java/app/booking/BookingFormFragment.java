/*
 * Prepares the booking form when the screen starts. It clears the pending booking, loads city and
 * minimum-price configuration, hides the form's optional views, and runs the setup steps in a
 * fixed order. It then restores the last searched locations into getCurrentOrder() and the address
 * inputs, and requests a route only when both ends are known. Finally it shows a dialog if the
 * server's current time is past a date stored in AppState. It builds on the banner and
 * support-chat setup inherited from BaseBookingFragment.
 */
package app.booking;

import app.helper.DateUtils;
import app.helper.HtmlTextHelper;
import app.helper.Logger;
import app.localdb.CityDao;
import app.localdb.ConfigKeyValueDao;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.session.AppSession;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.syratro.syratro.model.LastSearchLocationItem;
import com.syratro.syratro.fragment.dialog.AlertDialogFragment;

import java.util.Date;

/**
 * BookingFormFragment
 *
 * Methods were extracted into this base class to declutter BookingFragment.
 */

public abstract class BookingFormFragment extends BaseBookingFragment {


    /**
     * The views are hidden before the setup calls and the restore block, so that the later steps
     * can turn the labels and clear buttons back on as the restored data requires.
     */
    protected void initBooking() {
		AppSession.getInstance().setPendingBooking(null);
		// A new autocomplete session token is created for each form setup, so queries from this
		// form are grouped under a fresh session.
		sessionToken = AutocompleteSessionToken.newInstance();

		cityConfig = CityDao.getInstance().getCityById(AppSession.getInstance().getUser().getCityId());

		// Both minimum prices are stored as config strings and parsed as doubles. A non-numeric
		// value throws NumberFormatException, which this method does not catch.
		redMinPrice = Double.parseDouble(ConfigKeyValueDao.getInstance().findConfigItem("red_taxi_min_company_price", "1", "-1", "-1").getConfig_value());

		greenMinPrice = Double.parseDouble(ConfigKeyValueDao.getInstance().findConfigItem("green_taxi_min_company_price", "2", "-1", "-1").getConfig_value());

		// Only the exact code "zh-HK" selects the Chinese image. Every other language code gets
		// the English one.
		if (AppSession.getInstance().getUser().getLanguageCode().equals("zh-HK")) {
			taxiTypeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), DrawableIds.taxiTypeZh));
		} else {
			taxiTypeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), DrawableIds.taxiTypeEn));
		}


		carOptionsRow.setVisibility(View.GONE);
		bottomPanel.setVisibility(View.GONE);
		pickupClearButton.setVisibility(View.GONE);
		dropoffClearButton.setVisibility(View.GONE);
		pickupLabel.setVisibility(View.GONE);
		dropoffLabel.setVisibility(View.GONE);
		pickupTimeLabel.setVisibility(View.GONE);
		remarkLabel.setVisibility(View.GONE);
		previewPanel.setVisibility(View.GONE);

		setupInputs();

		setupAutocomplete();

		setupDrawer();

		setupWhatsAppSupport();

		showAppBanner();

		setupBookingDefaults();

		setupMap();

		// Pickup and first drop-off are restored separately. Each item that is present fills the
		// order's address, latitude and longitude (as strings) and the matching input, with HTML
		// entities unescaped.
		LastSearchLocationItem lastSearchLocationItem = AppSession.getInstance().getLastSearchLocation();
		if (lastSearchLocationItem != null) {
			Logger.getInstance().log("lastSearchLocationItem " + lastSearchLocationItem);
			if (lastSearchLocationItem.getPickupAddressItem() != null) {
				getCurrentOrder().setPickupAddress(HtmlTextHelper.getInstance().unescapeHtmlEntities(lastSearchLocationItem.getPickupAddressItem().getAddressName()));
				getCurrentOrder().setPickupLat(String.valueOf(lastSearchLocationItem.getPickupAddressItem().getLatitude()));
				getCurrentOrder().setPickupLon(String.valueOf(lastSearchLocationItem.getPickupAddressItem().getLongitude()));
				pickupAddressInput.setText(HtmlTextHelper.getInstance().unescapeHtmlEntities(lastSearchLocationItem.getPickupAddressItem().getAddressName()));
				if (!TextUtils.isEmpty(getCurrentOrder().getPickupAddress())) {
					// The cursor moves to the end only when a non-empty address was set.
					pickupAddressInput.setSelection(pickupAddressInput.length());
				}
				// When both items exist, the drop-off block runs last and its visibility settings
				// win: the pickup clear button ends up hidden and the drop-off clear button shown.
				pickupLabel.setVisibility(View.VISIBLE);
				dropoffLabel.setVisibility(View.VISIBLE);
				pickupClearButton.setVisibility(View.VISIBLE);
				dropoffClearButton.setVisibility(View.GONE);
			}
			if (lastSearchLocationItem.getDropOff1AddressItem() != null) {
				getCurrentOrder().setDropoff1Address(HtmlTextHelper.getInstance().unescapeHtmlEntities(lastSearchLocationItem.getDropOff1AddressItem().getAddressName()));
				getCurrentOrder().setDropoff1Lat(String.valueOf(lastSearchLocationItem.getDropOff1AddressItem().getLatitude()));
				getCurrentOrder().setDropoff1Lon(String.valueOf(lastSearchLocationItem.getDropOff1AddressItem().getLongitude()));
				dropoffAddressInput.setText(HtmlTextHelper.getInstance().unescapeHtmlEntities(lastSearchLocationItem.getDropOff1AddressItem().getAddressName()));
				if (!TextUtils.isEmpty(getCurrentOrder().getDropoff1Address())) {
					dropoffAddressInput.setSelection(dropoffAddressInput.length());
				}

				pickupLabel.setVisibility(View.VISIBLE);
				dropoffLabel.setVisibility(View.VISIBLE);
				pickupClearButton.setVisibility(View.GONE);
				dropoffClearButton.setVisibility(View.VISIBLE);
			}
			// A route is checked only when both ends were restored. A single restored end just
			// fills its own field.
			if (lastSearchLocationItem.getPickupAddressItem() != null && lastSearchLocationItem.getDropOff1AddressItem() != null) {
				checkLocationAndRoute();
			}
		}

		Date sunsetDate = AppState.getInstance().getDate();
		Logger.getInstance().log("sunsetDate " + sunsetDate);
		// The dialog appears only when a date is stored and the server's current time is after it.
		// With no stored date, nothing is shown.
		if (sunsetDate != null && DateUtils.getInstance().isAfter(DateUtils.getInstance().getServerNow(), sunsetDate)) {
			String message = getResources().getString(ResourceIds.sunsetMessage);
			String dateString;
			// The @@time@@ placeholder gets a Chinese date format for "zh-HK" users and a
			// month-name format for everyone else.
			if (AppSession.getInstance().getUser().getLanguageCode().equals("zh-HK")) {
				dateString = message.replace("@@time@@", DateFormats.CHINESE_DATE_FORMAT.format(sunsetDate));
			} else {
				dateString = message.replace("@@time@@", DateFormats.MONTH_NAME_DATE_FORMAT.format(sunsetDate));
			}
			AlertDialogFragment dialog = new AlertDialogFragment();
			dialog.setup(getString(ResourceIds.sunsetTitle), dateString, 0, null, getString(ResourceIds.buttonOk), null, false, false);
			dialog.show(getFragmentManager(), AlertDialogFragment.class.getSimpleName());
		}
	}
}
