/*
 * Drives the splash flow from login through handling the server's registration response.
 * loadMainScreen picks the language screen, the terms screen or showLoginPrompt. If Play services
 * are available, showLoginPrompt goes on to submitLogin using the stored access token; otherwise
 * it runs the Play services check instead. handleRegisterResponse parses the reply and either
 * signs the user out, shows an error, or stores the user's data in the shared AppSession and
 * AppState singletons. After storing the data it goes either to the app update screen or to the
 * config version check. The flags isFirstLoad, isSignedOut, isNetworkReady and isPendingLogin are
 * shared with showContent and decide whether the splash flow may move on.
 */
package app.base;

import app.session.AppSession;
import app.bundle.BundleFactory;
import app.helper.AnalyticsTracker;
import app.helper.AppHelper;
import app.helper.DateUtils;
import app.helper.Logger;
import app.resources2.AppState;
import app.resources2.DateFormats;
import app.resources2.ErrorType;
import app.resources2.ResourceIds;
import app.resources2.StringIds;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.syratro.syratro.activity.appInterface.AppInterfaceActivity;
import com.syratro.syratro.activity.other.appUpdate.AppUpdateActivity;
import com.syratro.syratro.activity.other.termsConditions.TermsConditionsActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AddressLocationItem;
import com.syratro.syratro.model.LastSearchLocationItem;
import com.syratro.syratro.model.RegisterCustomer;
import com.syratro.syratro.model.ResponseStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public abstract class SplashBaseActivity extends DelayedLoadBase {

    /**
     * Keeps the first item seen for each address_name and drops later items with the same name,
     * keeping the input order. Because the caller sorts by descending id first, the highest id
     * wins for each name. For example, ids 3 "Home", 7 "Home", 5 "Work" sort to 7, 5, 3, and the
     * result is [7 Home, 5 Work]. An empty input gives an empty list.
     */
    private List uniqueByName(List favouriteAddressList) {
        List uniqueList = new ArrayList<>();
        for (Iterator<AddressItem> it = favouriteAddressList.iterator(); it.hasNext();) {
            AddressItem addressItem = it.next();
            boolean duplicated = false;
            for (Iterator<AddressItem> uniqueIt = uniqueList.iterator(); uniqueIt.hasNext();) {
                AddressItem uniqueAddress = uniqueIt.next();
                // The inner loop does not stop at the first match, so every kept item is compared
                // each time. A null address_name on an incoming item would throw here.
                if (addressItem.getAddress_name().equals(uniqueAddress.getAddress_name())) {
                    duplicated = true;
                }
            }
            if (!duplicated) {
                uniqueList.add(addressItem);
            }
        }
        return uniqueList;
    }



    @Override
    protected void submitLogin(String facebookUserId, String email, String idToken) {
        // With no Facebook id and no token there is nothing to submit, so the current order is
        // cleared and the loading state is shown.
        if (TextUtils.isEmpty(facebookUserId) && TextUtils.isEmpty(idToken)) {
            AppSession.getInstance().setCurrentOrder(null);
            showLoadingState();
        } else if (TextUtils.isEmpty(AppSession.getInstance().getAccessToken()) && TextUtils.isEmpty(facebookUserId)) {
            AppSession.getInstance().setCurrentOrder(null);
            showLoadingState();
        } else {
            // Only this branch submits. The content layout is shown and every other panel is
            // hidden before submitBooking and refreshView run.
            actionText.setVisibility(View.GONE);
            contentLayout3.setVisibility(View.VISIBLE);
            retryPanel.setVisibility(View.GONE);
            errorPanel.setVisibility(View.GONE);
            emptyPanel.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.GONE);
            submitBooking(facebookUserId, email, idToken);
            refreshView();
        }
    }

    @Override
    public void showLoginPrompt() {
        contentLayout3.setVisibility(View.VISIBLE);
        retryPanel.setVisibility(View.GONE);
        errorPanel.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.GONE);
        // The FCM token is registered before the login is submitted. The stored access token is
        // passed as idToken, so with no stored token submitLogin takes its first branch and shows
        // the loading state.
        if ( AppHelper.getInstance().isGooglePlayAvailable()) {
            registerFcmToken();
            submitLogin(null, null, AppSession.getInstance().getAccessToken());
        } else {
            // isFirstLoad is cleared so that showContent cannot open the next screen. The Play
            // services check then always ends on the error panel.
            isFirstLoad = false;
            checkPlayServices();
        }

    }

    @Override
    public void loadMainScreen() {
        // Language index 0 sends the user to the language screen first. Otherwise, an empty terms
        // status sends them to the terms screen. In both cases the intent uses CLEAR_TOP with
        // BROUGHT_TO_FRONT and the splash activity is finished. Only when both are set does the
        // flow stay here and prompt for login.
        if (AppSession.getInstance().getLanguageIndex() == 0) {
            Intent intent = new Intent(getActivity(), AppInterfaceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            getActivity().startActivity(intent);
            getActivity().finish();
        } else if (TextUtils.isEmpty(AppSession.getInstance().getTermsStatus())) {
            Intent intent = new Intent(getActivity(), TermsConditionsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            getActivity().startActivity(intent);
            getActivity().finish();
        } else {
            showLoginPrompt();
        }

    }

    protected boolean isAndroidVersionOk(RegisterCustomer registerCustomer) {
        final int versionCode = 192;
        // The server value is parsed as a whole number and compared with the local constant 192.
        // For example, "190" passes and "200" fails. A non-numeric or null value throws, and
        // inside handleRegisterResponse that lands in its catch block.
        int apiVersion = Integer.parseInt(registerCustomer.getData().getUser_item().getAndroid_version_cust());
        return apiVersion <= versionCode;
    }

    protected boolean isConfigVersionMatch(RegisterCustomer registerCustomer) {
        boolean isConfigMatch;

        String configVersionFromLogin = registerCustomer.getData().getUser_item().getConfig_version();

        // An empty local config version, or one that differs from the login reply, counts as a
        // mismatch. In that case the versions are logged, a config request is started with the
        // server's version, and false is returned, so the caller does not call showContent.
        if (TextUtils.isEmpty(AppSession.getInstance().getConfigVersion()) || !configVersionFromLogin.equals(AppSession.getInstance().getConfigVersion())) {
            Logger.getInstance().log(AppSession.getInstance().getConfigVersion() + " != " + configVersionFromLogin);
            requestWithToken(configVersionFromLogin);
            isConfigMatch = false;
        } else {
            // On a match the network-ready flag is set here, which is one of the three flags
            // showContent requires.
            isNetworkReady = true;
            isConfigMatch = true;
        }
        return isConfigMatch;
    }

    protected void handleRegisterResponse(JSONObject jsonObject, String urlToLog) {
        String responseString = jsonObject.toString();
        Gson gson = DateFormats.GSON;
        // The reply is parsed twice with the shared Gson from DateFormats: first as a bare status,
        // and later, on code "200", as a full RegisterCustomer.
        ResponseStatus responseStatus = gson.fromJson(responseString, ResponseStatus.class);
        try {
            // Codes "712" and "713" both clear the access token and sign out of Facebook, if a
            // Facebook token exists, and of Firebase, if it is set.
            if (responseStatus.getStatus_code().equals("712") ||
                    responseStatus.getStatus_code().equals("713")) {
                AppSession.getInstance().setAccessToken(null);
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                }
                if (firebaseAuth != null) {
                    firebaseAuth.signOut();
                }
                // isSignedOut is false here and true only after a successful registration, when
                // showContent can proceed.
                isSignedOut = false;


                if (responseStatus.getStatus_code().equals("712")) {
                    titleText.setText(getString(ResourceIds.login_expired));
                    titleText.setTextColor(ContextCompat.getColor(getActivity(), StringIds.error_text));
                }
                // The access token was just cleared, so if Play services are available
                // showLoginPrompt resubmits with a null token. submitLogin then takes its first
                // branch and shows the loading state.
                showLoginPrompt();
            } else {
                Date now = DateUtils.getInstance().getServerNow();
                // The request time is the server's current time converted to local time. It fills
                // the "@@time@@" placeholder in the error texts below.
                requestTime = DateFormats.DATE_MINUTE_ENGLISH_FORMAT.format(DateUtils.getInstance().utcToLocal(now));
                apiErrorCode = responseStatus.getStatus_code();
                if (responseStatus.getStatus_code().equals("1621")) {
                    networkError = ErrorType.IP_BANNED;
                    // Each placeholder is filled in turn, and a missing request time, customer id
                    // or phone number becomes an empty string. Only this ban message also carries
                    // the server's message text.
                    String errorMessage = getResources().getString(ResourceIds.error_ip_banned)
                            .replace("@@time@@", (!TextUtils.isEmpty(requestTime)) ? requestTime : "")
                            .replace("@@customer_id@@", (!TextUtils.isEmpty(AppSession.getInstance().getCustomer().getId())) ? AppSession.getInstance().getCustomer().getId() : "")
                            .replace("@@api_error_code@@", responseStatus.getStatus_code())
                            .replace("@@number@@", (!TextUtils.isEmpty(AppSession.getInstance().getCustomer().getTel())) ? AppSession.getInstance().getCustomer().getTel() : "")
                            .replace("@@api_error_message@@", responseStatus.getMessage());
                    footerHintText.setText(errorMessage);
                    footerHintText.setVisibility(View.VISIBLE);
                    showErrorView();
                    isPendingLogin = true;
                    isFirstLoad = false;
                } else if (!responseStatus.getStatus_code().equals("200")) {
                    networkError = ErrorType.SERVER_ERROR_CODE;
                    // This message covers every code other than "200" and "1621", using the same
                    // placeholders except the server message.
                    String errorMessage = getResources().getString(ResourceIds.error_server_code)
                            .replace("@@time@@", (!TextUtils.isEmpty(requestTime)) ? requestTime : "")
                            .replace("@@customer_id@@", (!TextUtils.isEmpty(AppSession.getInstance().getCustomer().getId())) ? AppSession.getInstance().getCustomer().getId() : "")
                            .replace("@@api_error_code@@", responseStatus.getStatus_code())
                            .replace("@@number@@", (!TextUtils.isEmpty(AppSession.getInstance().getCustomer().getTel())) ? AppSession.getInstance().getCustomer().getTel() : "");
                    footerHintText.setText(errorMessage);
                    footerHintText.setVisibility(View.VISIBLE);
                    showErrorView();
                    // isPendingLogin is set and isFirstLoad cleared, so showContent neither opens
                    // the next screen nor shows its retry footer.
                    isPendingLogin = true;
                    isFirstLoad = false;
                } else {
                    RegisterCustomer registerCustomer = gson.fromJson(responseString, RegisterCustomer.class);
                    // A user status of "-1" shows the error view without setting a footer message
                    // or an error type.
                    if (registerCustomer.getData().getUser_item().getStatus().equals("-1")) {
                        showErrorView();
                        isPendingLogin = true;
                        isFirstLoad = false;
                    } else {
                        Calendar now2 = Calendar.getInstance();
                        now2.setTime(DateUtils.getInstance().getServerNow());
                        Calendar systemTime = Calendar.getInstance();
                        Date date = registerCustomer.getData().getUser_item().getSystem_time();
                        systemTime.setTime(date);
                        // The offset is the server's system_time minus the app's own server clock,
                        // in milliseconds. For example, 10:00:05 against 10:00:00 stores 5000.
                        long timeGapOffset = (systemTime.getTimeInMillis() - now2.getTimeInMillis());
                        AppState.getInstance().getAppData().setTimeGapOffset(timeGapOffset);
                        // The banner is only overwritten when present. The announcement link, the
                        // sunset date and the offer link are always reset, becoming null when absent.
                        if (registerCustomer.getData().getUser_app_banner() != null) {
                            AppState.getInstance().getAppData().setUserAppBannerItem(registerCustomer.getData().getUser_app_banner());
                        }
                        if (registerCustomer.getData().getUser_item().getAnnouncement_link() != null) {
                            AppState.getInstance().setWebUrl(registerCustomer.getData().getUser_item().getAnnouncement_link());
                        } else {
                            AppState.getInstance().setWebUrl(null);
                        }

                        if (registerCustomer.getData().getUser_item().getDate_sunset() != null) {
                            AppState.getInstance().setDate(registerCustomer.getData().getUser_item().getDate_sunset());
                        } else {
                            AppState.getInstance().setDate(null);
                        }
                        AppState.getInstance().setOffersUrl(registerCustomer.getData().getUser_item().getUber_offers_url());
                        List favouriteAddressList = registerCustomer.getData().getUser_item().getUser_favourite_address();
                        // newest (highest id) first
                        Collections.sort(favouriteAddressList, new Comparator<AddressItem>() {
                            @Override
                            public int compare(AddressItem a1, AddressItem a2) {
                                // Ids 4, 9 and 2 order as 9, 4, 2. The list from the reply is
                                // sorted in place.
                                return a2.getId() - a1.getId();
                            }
                        });
                        // After sorting, removing duplicate names keeps the newest favourite for
                        // each name.
                        List uniqueFavouriteAddressList = uniqueByName(favouriteAddressList);
                        AppSession.getInstance().setUserId(registerCustomer.getData().getUser_item().getUser_id());
                        AppSession.getInstance().setTelVerified(registerCustomer.getData().getUser_item().getTel_verified());
                        AppSession.getInstance().setCityId(registerCustomer.getData().getUser_item().getCity_id());
                        AppSession.getInstance().setTel(registerCustomer.getData().getUser_item().getTel());
                        AppSession.getInstance().setUserAuth(registerCustomer.getData().getUser_item().getUser_auth());
                        AppSession.getInstance().setAccessToken(registerCustomer.getData().getUser_item().getAccess_token());
                        AppSession.getInstance().setFavouriteAddresses(uniqueFavouriteAddressList);
                        // The last search location is replaced only when the reply has an
                        // address_name object. Otherwise the stored one is left unchanged.
                        if (registerCustomer.getData().getUser_item().getAddress_name() != null) {
                            LastSearchLocationItem lastSearchLocationItem = new LastSearchLocationItem();
                            AddressLocationItem addressLocationItemPickup = registerCustomer.getData().getUser_item().getAddress_name().getPickup_addr();
                            try {
                                // A leg is used only if it has a non-empty name and neither
                                // coordinate equals -1. The session's existing pickup item is
                                // changed in place and then placed into the new last search item.
                                if (addressLocationItemPickup != null
                                        && !TextUtils.isEmpty(addressLocationItemPickup.getName())
                                        && addressLocationItemPickup.getLat() != -1
                                        && addressLocationItemPickup.getLng() != -1) {
                                    AddressItem pickupAddressItem = AppSession.getInstance().getAddressSelection().getPickupAddressItem();
                                    pickupAddressItem.setPickup_address(addressLocationItemPickup.getName());
                                    pickupAddressItem.setAddressName(addressLocationItemPickup.getName());
                                    pickupAddressItem.setLatitude(addressLocationItemPickup.getLat());
                                    pickupAddressItem.setLongitude(addressLocationItemPickup.getLng());
                                    pickupAddressItem.setLat(addressLocationItemPickup.getLat());
                                    pickupAddressItem.setLng(addressLocationItemPickup.getLng());
                                    lastSearchLocationItem.setPickupAddressItem(pickupAddressItem);
                                } else {
                                    lastSearchLocationItem.setPickupAddressItem(null);
                                }
                            } catch (Exception e) {
                                // Any exception while copying this leg leaves only the pickup
                                // unset, and the drop-off leg is still tried.
                                lastSearchLocationItem.setPickupAddressItem(null);
                                e.printStackTrace();
                            }

                            AddressLocationItem addressLocationItemDropoff1 = registerCustomer.getData().getUser_item().getAddress_name().getDropoff1_addr();
                            try {
                                if (addressLocationItemDropoff1 != null
                                        && !TextUtils.isEmpty(addressLocationItemDropoff1.getName())
                                        && addressLocationItemDropoff1.getLat() != -1
                                        && addressLocationItemDropoff1.getLng() != -1) {
                                    // This reuses the session's existing drop-off item, following
                                    // the same rules as the pickup.
                                    AddressItem dropoffAddressItem = AppSession.getInstance().getAddressSelection().getDropOff1AddressItem();
                                    dropoffAddressItem.setDropoff1_address(addressLocationItemDropoff1.getName());
                                    dropoffAddressItem.setAddressName(addressLocationItemDropoff1.getName());
                                    dropoffAddressItem.setLatitude(addressLocationItemDropoff1.getLat());
                                    dropoffAddressItem.setLongitude(addressLocationItemDropoff1.getLng());
                                    dropoffAddressItem.setLat(addressLocationItemDropoff1.getLat());
                                    dropoffAddressItem.setLng(addressLocationItemDropoff1.getLng());
                                    lastSearchLocationItem.setDropOff1AddressItem(dropoffAddressItem);
                                } else {
                                    lastSearchLocationItem.setDropOff1AddressItem(null);
                                }
                            } catch (Exception e) {
                                lastSearchLocationItem.setDropOff1AddressItem(null);
                                e.printStackTrace();
                            }
                            // Stored even when both legs ended up null.
                            AppSession.getInstance().setLastSearchLocation(lastSearchLocationItem);
                        }
                        AnalyticsTracker.getInstance().setUserId2(registerCustomer.getData().getUser_item().getUser_id());
                        // This flag marks a successful registration for showContent. It is set
                        // before the version checks, so an update redirect leaves it true.
                        isSignedOut = true;
                        if (!isAndroidVersionOk(registerCustomer)) {
                            // Pending callbacks are cleared and isFirstLoad is reset so that the
                            // splash flow does not go on while the update screen opens. The splash
                            // activity is then finished.
                            handler.removeCallbacksAndMessages(null);
                            isFirstLoad = false;
                            String url = registerCustomer.getData().getUser_item().getAndroid_version_cust();
                            Intent intent = new Intent(getActivity(), AppUpdateActivity.class);
                            intent.putExtras(BundleFactory.getInstance().buildVersionBundle(url));
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        } else {
                            // showContent runs here only when the config version already matches.
                            // On a mismatch, the config request started in isConfigVersionMatch is
                            // left to continue the flow.
                            if (isConfigVersionMatch(registerCustomer)) {
                                showContent();
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception thrown inside the try, including a parse failure or a missing field,
            // is recorded and marked as abnormal data.
            AnalyticsTracker.getInstance().recordException2(exception);
            exception.printStackTrace();
            networkError = ErrorType.ABNORMAL_DATA;
            // The error message is shown only while an active SplashScreenActivity hosts this
            // screen. A missing status code becomes an empty string in the message.
            if (getActivity() instanceof SplashScreenActivity && ((SplashScreenActivity) getActivity()).isActive()) {
                String errorMessage = getResources().getString(ResourceIds.error_abnormal_data)
                        .replace("@@time@@", (!TextUtils.isEmpty(requestTime)) ? requestTime : "")
                        .replace("@@customer_id@@", (!TextUtils.isEmpty(AppSession.getInstance().getCustomer().getId())) ? AppSession.getInstance().getCustomer().getId() : "")
                        .replace("@@api_error_code@@", (!TextUtils.isEmpty(responseStatus.getStatus_code())) ? responseStatus.getStatus_code() : "")
                        .replace("@@number@@", (!TextUtils.isEmpty(AppSession.getInstance().getCustomer().getTel())) ? AppSession.getInstance().getCustomer().getTel() : "");
                footerHintText.setText(errorMessage);
                footerHintText.setVisibility(View.VISIBLE);
                showErrorView();
                isPendingLogin = true;
            } else {
                // When the screen is not active, both flags are cleared so that showContent cannot
                // move on later.
                isFirstLoad = false;
                isSignedOut = false;
            }
        }

    }
}
