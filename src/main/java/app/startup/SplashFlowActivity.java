/*
 * Runs the splash start-up decision chain on top of the shared splash state.
 * checkAppPolicyAndStart either opens the policy screen or calls startLoginFlow, which registers
 * the push token and hands the stored access token to routeWithCredentials. That method either
 * falls back to the login page or sends the saved pickup and drop-off addresses to the server and
 * shows the main screen. handleRegisterResponse parses a server reply, clears the session on
 * rejection, shows errors, or stores the user profile, time offset, favourites, last search and
 * banner in AppPreferences and AppState. It then checks the required app version and the config
 * version before calling onLoginSucceeded.
 */
package app.startup;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.teldevik.syratro.R;
import com.syratro.syratro.activity.appPolicy.AppPolicyActivity;
import com.syratro.syratro.activity.other.appUpdate.AppUpdateActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AddressLocationItem;
import com.syratro.syratro.model.InfoMessageItem;
import com.syratro.syratro.model.LastSearchLocationItem;
import com.syratro.syratro.model.RegisterCustomer;
import com.syratro.syratro.model.ResponseStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.bundles.BundleFactory;
import app.config2.AppPreferences;
import app.resources2.AppState;
import app.ui.attrs.AppSession;
import app.ui.attrs.GsonHolder;
import app.util2.AnalyticsTracker;
import app.util2.DateHelper;
import app.util2.DeviceHelper;
import app.util2.Logger;

import org.json.JSONObject;

public abstract class SplashFlowActivity extends SplashTimerBase {
    @Override
    public void checkAppPolicyAndStart() {
        // A confirmed policy lets start-up continue here; otherwise the policy screen is started
        // and the splash host is finished, so nothing else runs in this instance.
        if (AppPreferences.getInstance().isPolicyConfirmed()) {
            startLoginFlow();
        } else {
            Intent intent = new Intent(getHostActivity(), AppPolicyActivity.class);
            // CLEAR_TOP closes activities above an already running policy screen in the task
            // instead of stacking another copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            getHostActivity().startActivity(intent);
            getHostActivity().finish();
        }
    }

    @Override
    protected void routeWithCredentials(String firstName, String lastName, String email) {
        // startLoginFlow passes the stored access token in the email slot and no names, so this
        // branch fires when no token is stored; the saved last order is dropped before the login
        // page is shown.
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(email)) {
            AppPreferences.getInstance().setLastOrder(null);
            showLoginPage();
            return;
        }

        // Second gate: without a first name, a stored customer access token is required. For
        // example, (null, null, "abc") passes the first check but still lands here if the stored
        // customer token is empty.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getAccessToken()) && TextUtils.isEmpty(firstName)) {
            AppPreferences.getInstance().setLastOrder(null);
            showLoginPage();
            return;
        }

        // Resets the splash to its plain content state before sending the request; the main screen
        // is shown right after submitting, without waiting for the server reply.
        retryText.setVisibility(View.GONE);
        contentLayout3.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        offlineView.setVisibility(View.GONE);
        errorPanel.setVisibility(View.GONE);
        connectView.setVisibility(View.GONE);
        submitAddressRequest(firstName, lastName, email);
        showMainScreen();
    }

    @Override
    public void startLoginFlow() {
        contentLayout3.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        offlineView.setVisibility(View.GONE);
        errorPanel.setVisibility(View.GONE);
        connectView.setVisibility(View.GONE);

        // Push token registration is asynchronous, so routing continues without waiting for the
        // token to be stored.
        if (DeviceHelper.getInstance().isPlayServicesAvailable()) {
            registerFcmToken();
            routeWithCredentials(null, null, AppPreferences.getInstance().getCustomer().getAccessToken());
        } else {
            // Without Play Services, the splash stops being active and checkGooglePlayServices
            // takes over; no login routing happens.
            splashActive = false;
            checkGooglePlayServices();
        }
    }

    /**
     * Keeps the first item for each address name and drops later items with an equal name,
     * preserving input order. Comparison uses equals, so names are case-sensitive, and a null name
     * on an incoming item throws.
     */
    private List<AddressItem> removeDuplicateAddresses(List<AddressItem> channels) {
        List<AddressItem> uniqueChannels = new ArrayList<>();
        for (AddressItem item : channels) {
            boolean foundDuplicate = false;
            for (AddressItem uc : uniqueChannels) {
                if (item.getAddress_name().equals(uc.getAddress_name())) {
                    foundDuplicate = true;
                }
            }

            if (!foundDuplicate) {
                uniqueChannels.add(item);
            }
        }

        return uniqueChannels;
    }

    /**
     * True when the server's minimum customer app version is at most the built-in limit 147. For
     * example, "150" gives 150 > 147, so the result is false and the update screen follows, while
     * "147" gives true. A non-numeric value throws NumberFormatException, which the catch in
     * handleRegisterResponse handles.
     */
    protected boolean isVersionSupported(RegisterCustomer login) {
        int serverSupportVersion = Integer.parseInt(login.getData().getUser_item().getAndroid_version_cust());
        if (serverSupportVersion > 147) return false;
        return true;
    }

    /**
     * On an empty stored config version or any mismatch, this starts requestConfigUpdate with the
     * server's version and returns false, so the caller does not finish login. configUpToDate is
     * set only when the versions match.
     */
    protected boolean isConfigUpToDate(RegisterCustomer login) {
        String configVersion = login.getData().getUser_item().getConfig_version();
        if (TextUtils.isEmpty(AppPreferences.getInstance().getConfigVersion())
            || !configVersion.equals(AppPreferences.getInstance().getConfigVersion())) {

            Logger.getInstance().log(AppPreferences.getInstance().getConfigVersion() + " != " + configVersion);

            requestConfigUpdate(configVersion);
            return false;
        }

        configUpToDate = true;
        return true;
    }

    /**
     * Parses one server reply twice: first as ResponseStatus for the status code, then as
     * RegisterCustomer for the user data. Codes 712 and 713 reset the session, other non-200 codes
     * show an error, and 200 stores the profile and moves on to the version and config checks. Any
     * exception during handling lands in the outer catch.
     */
    protected void handleRegisterResponse(JSONObject response, String data) {
        ResponseStatus status = GsonHolder.gson.fromJson(response.toString(), ResponseStatus.class);
        try {
            // Session rejected: clear the stored credentials and start login again
            if (status.getStatus_code().equals("712") || status.getStatus_code().equals("713")) {
                AppPreferences.getInstance().setAccessToken(null);
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                if (firebaseAuth != null) {
                    firebaseAuth.signOut();
                }
                userLoaded = false;
                startLoginFlow();
                return;
            }

            // Error path: connectFailText gets the server message, plus the customer id when the
            // reply carries one; failures while building that text are ignored so the error view
            // still appears.
            if (!status.getStatus_code().equals("200")) {
                String errorMessage;
                try {
                    String message = status.getMessage();
                    RegisterCustomer login = GsonHolder.gson.fromJson(response.toString(), RegisterCustomer.class);

                    if (login == null || TextUtils.isEmpty(login.getData().getUser_id()))
                        errorMessage = message;
                    else {
                        String show_id_text = getResources().getString(R.string.show_id_text).replace("@@customer_id@@", login.getData().getUser_id());
                        errorMessage = message + " " + show_id_text;
                    }

                    connectFailText.setText(errorMessage);
                } catch (Exception ex) {
                }

                // errorText shows the message with its code in parentheses; for example, message
                // "Try later" with code "500" gives "Try later(500)".
                errorMessage = status.getMessage() + "(" + status.getStatus_code() + ")";
                errorText.setText(errorMessage);
                errorText.setVisibility(View.VISIBLE);
                showConnectFailView();
                errorShown = true;
                splashActive = false;
                return;
            }

            RegisterCustomer login = GsonHolder.gson.fromJson(response.toString(), RegisterCustomer.class);

            // A user status of "-1" is handled as a failure even though the reply code was 200,
            // showing the connect-fail view without setting an error text.
            if (login.getData().getUser_item().getStatus().equals("-1")) {
                showConnectFailView();
                errorShown = true;
                splashActive = false;
                return;
            }

            // Offset is the server-reported system time minus DateHelper's server time, in
            // milliseconds. For example, a reply time of 12:00:05 against 12:00:00 stores 5000.
            Calendar serverTime = Calendar.getInstance();
            serverTime.setTime(DateHelper.getInstance().getServerTime());

            Calendar tempServerCalendar = Calendar.getInstance();
            tempServerCalendar.setTime(login.getData().getUser_item().getSystem_time());
            long offset = tempServerCalendar.getTimeInMillis() - serverTime.getTimeInMillis();
            AppState.getInstance().getAppData().setTimeGapOffset(offset);

            if (login.getData().getUser_app_banner() != null)
                AppState.getInstance().getAppData().setUserAppBannerItem(login.getData().getUser_app_banner());

            List<AddressItem> favouriteAddresses = login.getData().getUser_item().getUser_favourite_address();
            // Newest (highest id) first, so the newest of duplicate names is kept
            Collections.sort(favouriteAddresses, new Comparator<AddressItem>() {
                @Override
                public int compare(AddressItem a1, AddressItem a2) {
                    // Sorts descending by id: ids 3, 7, 5 become 7, 5, 3.
                    return a2.getId() - a1.getId();
                }
            });

            // Example: Home(3), Home(7), Work(5) sort to Home(7), Work(5), Home(3), and the dedupe
            // keeps Home(7) and Work(5).
            favouriteAddresses = removeDuplicateAddresses(favouriteAddresses);

            Logger.getInstance().log("setAddressFavouriteList " + favouriteAddresses);

            // The user id, phone verification, city, phone, auth list, new access token and
            // deduplicated favourites are saved before the version check, so they are stored even
            // when the update screen follows.
            AppPreferences.getInstance().setId(login.getData().getUser_item().getUser_id());
            AppPreferences.getInstance().setMobileVerified(login.getData().getUser_item().getTel_verified());
            AppPreferences.getInstance().setCityId(login.getData().getUser_item().getCity_id());
            AppPreferences.getInstance().setTel(login.getData().getUser_item().getTel());
            AppPreferences.getInstance().setUserAuthList(login.getData().getUser_item().getUser_auth());
            AppPreferences.getInstance().setAccessToken(login.getData().getUser_item().getAccess_token());
            AppPreferences.getInstance().setAddressFavouriteList(favouriteAddresses);

            // Rebuilds the last search from the server's address_name. Each slot takes the item
            // from the stored last search and overwrites its name and coordinates, but only when
            // the name is non-empty and neither coordinate is -1; otherwise the slot is cleared.
            if (login.getData().getUser_item().getAddress_name() != null) {
                LastSearchLocationItem lastSearchLocation = new LastSearchLocationItem();

                AddressLocationItem pickup = login.getData().getUser_item().getAddress_name().getPickup_addr();
                try {
                    if (pickup != null && !TextUtils.isEmpty(pickup.getName()) && pickup.getLat() != -1 && pickup.getLng() != -1) {
                        AddressItem pickupAddrss = AppPreferences.getInstance().getLastSearchLocation().getPickupAddressItem();
                        pickupAddrss.setPickup_address(pickup.getName());
                        pickupAddrss.setAddressName(pickup.getName());
                        pickupAddrss.setLatitude(pickup.getLat());
                        pickupAddrss.setLongitude(pickup.getLng());
                        pickupAddrss.setLat(pickup.getLat());
                        pickupAddrss.setLng(pickup.getLng());
                        lastSearchLocation.setPickupAddressItem(pickupAddrss);
                    } else {
                        lastSearchLocation.setPickupAddressItem(null);
                    }
                } catch (Exception e) {
                    lastSearchLocation.setPickupAddressItem(null);
                    e.printStackTrace();
                }

                AddressLocationItem dropoff1 = login.getData().getUser_item().getAddress_name().getDropoff1_addr();
                try {
                    if (dropoff1 != null && !TextUtils.isEmpty(dropoff1.getName()) && dropoff1.getLat() != -1 && dropoff1.getLng() != -1) {
                        AddressItem dropoff1Address = AppPreferences.getInstance().getLastSearchLocation().getDropOff1AddressItem();
                        dropoff1Address.setDropoff1_address(dropoff1.getName());
                        dropoff1Address.setAddressName(dropoff1.getName());
                        dropoff1Address.setLatitude(dropoff1.getLat());
                        dropoff1Address.setLongitude(dropoff1.getLng());
                        dropoff1Address.setLat(dropoff1.getLat());
                        dropoff1Address.setLng(dropoff1.getLng());
                        lastSearchLocation.setDropOff1AddressItem(dropoff1Address);
                    } else {
                        lastSearchLocation.setDropOff1AddressItem(null);
                    }
                } catch (Exception e) {
                    lastSearchLocation.setDropOff1AddressItem(null);
                    e.printStackTrace();
                }

                // The newly built object replaces the whole stored last search, so a slot cleared
                // here also erases the saved one.
                AppPreferences.getInstance().setLastSearchLocation(lastSearchLocation);
            }

            AnalyticsTracker.getInstance().setUserId2(login.getData().getUser_item().getUser_id());

            // The banner is saved only when is_display equals "1"; any other value, an empty value
            // or a missing banner clears the saved info message.
            if (login.getData().getUser_item().getUser_app_banner() != null && !TextUtils.isEmpty(login.getData().getUser_item().getUser_app_banner().getIs_display()) && login.getData().getUser_item().getUser_app_banner().getIs_display().equals("1")) {
                InfoMessageItem userAppBanner = new InfoMessageItem();
                userAppBanner.setButton_action(login.getData().getUser_item().getUser_app_banner().getButton_action());
                userAppBanner.setButton_action_data(login.getData().getUser_item().getUser_app_banner().getButton_action_data());
                userAppBanner.setIs_button(login.getData().getUser_item().getUser_app_banner().getIs_button());
                userAppBanner.setTitle(login.getData().getUser_item().getUser_app_banner().getTitle());
                AppPreferences.getInstance().setInfoMessage(userAppBanner);
            } else
                AppPreferences.getInstance().setInfoMessage(null);

            // Marked as loaded before the checks. When the app is too old, pending timeout
            // callbacks are cancelled and the update screen replaces the splash, carrying the
            // required version in its extras.
            userLoaded = true;
            if (!isVersionSupported(login)) {
                timeoutHandler.removeCallbacksAndMessages(null);
                splashActive = false;

                String android_version_cust = login.getData().getUser_item().getAndroid_version_cust();

                Intent intent = new Intent(getHostActivity(), AppUpdateActivity.class);
                intent.putExtras(BundleFactory.getInstance().versionBundle(android_version_cust));
                getHostActivity().startActivity(intent);
                getHostActivity().finish();
            } else if (!isConfigUpToDate(login)) {
            } else {
                onLoginSucceeded();
            }
        } catch (Exception e) {
            // Unexpected errors are reported. When the host is not a SplashScreenActivity in the
            // foreground, the flags are reset without touching the UI.
            AnalyticsTracker.getInstance().recordException2(e);
            e.printStackTrace();

            if (!(getHostActivity() instanceof SplashScreenActivity)
                || !((SplashScreenActivity)getHostActivity()).isForeground()) {
                splashActive = false;
                userLoaded = false;
                return;
            }

            // Otherwise, the server API error title shows the status code, or an empty code when
            // none was parsed.
            String errorMessage = getResources().getString(R.string.server_api_error_title).replace("@@api_error_code@@", (!TextUtils.isEmpty(status.getStatus_code())) ? status.getStatus_code() : "");
            errorText.setText(errorMessage);
            errorText.setVisibility(View.VISIBLE);
            showConnectFailView();
            errorShown = true;
        }
    }
}
