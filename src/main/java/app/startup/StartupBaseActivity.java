/*
 * Holds the splash screen's shared views, flags and helpers, which the subclasses drive.
 * initSplashViews sets up the first screen, its texts, the support hotline list and the retry
 * button. loadAppConfiguration fills the hotline list for the stored city, resets AppState data,
 * makes sure a city and language are set and then calls checkAppPolicyAndStart.
 * submitAddressRequest packs the stored last pickup and drop-off into the request for
 * requestAddressUpdate, and the hotline listener opens WhatsApp chats or phone calls. The abstract
 * methods are the hooks through which subclasses supply the network requests and the routing
 * steps.
 */
package app.startup;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.teldevik.syratro.R;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syratro.syratro.layout.FontTextView;
import com.syratro.syratro.layout.GhostButton;
import com.syratro.syratro.model.AddressItem;
import com.syratro.syratro.model.AddressLocationItem;
import com.syratro.syratro.model.AddressNameDetailItem;
import com.syratro.syratro.model.AddressNameItem;
import com.syratro.syratro.model.AppDataItem;
import com.syratro.syratro.model.CityLanguageItem;
import com.syratro.syratro.model.HotlineItem;
import com.syratro.syratro.model.LanguageItem;
import com.syratro.syratro.model.LanguageKeyValueItem;
import com.syratro.syratro.model.PushMessageItem;

import java.util.List;
import java.util.Random;

import app.adapter.HotlineAdapter;
import app.config.ServerConfig;
import app.config2.AppPreferences;
import app.dao.CityLanguageDao;
import app.dao.HotlineDao;
import app.dao.LanguageDao;
import app.dao.LanguageKeyValueDao;
import app.helper.AppHelper;
import app.resources2.AppState;
import app.fare.calc.WhatsAppHelper;
import app.ui.attrs.AppSession;
import app.ui.base.BottomPanelFragment;
import app.util2.DatabaseHelper;
import app.util2.DeviceHelper;
import app.util2.DrawableResolver;
import app.util2.Logger;

public abstract class StartupBaseActivity extends BottomPanelFragment {

    protected RelativeLayout rootLayout;
    protected ImageView backgroundImageView;
    protected RelativeLayout contentLayout3;
    protected ImageView logoImage;
    protected TextView titleText;
    protected View progressView;
    protected View offlineView;
    protected View errorPanel;
    protected TextView retryText;
    protected View connectView;
    protected GhostButton retryGhostButton;
    protected GhostButton supportGhostButton;
    protected GhostButton backgroundImage;
    protected RecyclerView hotlineList;
    protected LinearLayoutManager layoutManager;
    protected HotlineAdapter hotlineAdapter;
    protected FontTextView permissionText;
    protected FontTextView subtitleText;
    protected FontTextView titleLabel;
    protected FontTextView connectFailText;
    protected FontTextView errorText;
    protected GhostButton secondaryGhostButton;
    protected GhostButton primaryGhostButton;
    protected GhostButton permissionSkipButton;

    protected SignInButton googleSignInButton;
    protected LoginButton facebookLoginButton;
    protected GoogleSignInClient googleSignInClient;
    protected CallbackManager facebookCallbackManager;
    protected FirebaseAuth firebaseAuth;

    /**
     * True while the splash sequence runs. The flow sets it false on errors, update redirects and
     * missing Play Services, and the retry button sets it back to true.
     */
    protected boolean splashActive = true;
    /**
     * Set once a server error or connect-fail view has been shown.
     */
    protected boolean errorShown;
    protected boolean routeBlocked;
    /**
     * True after a successful register reply has been stored; cleared on session rejection or on
     * an exception while the splash is not in the foreground.
     */
    protected boolean userLoaded;
    protected boolean loginInProgress;
    /**
     * Cleared by the retry button when it restarts the policy check.
     */
    protected boolean retryPending;
    /**
     * Set only when isConfigUpToDate finds the stored config version matching the server's.
     */
    protected boolean configUpToDate;
    protected boolean timeoutElapsed;
    protected Intent pendingIntent;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread creating
     * this object; all of its callbacks are removed before the update screen opens.
     */
    protected Handler timeoutHandler = new Handler();
    /**
     * Holds the value BookingService.submitAddressName returned for the last address request. It
     * is appended, together with extraErrorInfo, to the support WhatsApp message, so both start as
     * empty strings rather than null.
     */
    protected String pendingRequest = "";
    protected String extraErrorInfo = "";
    protected PushMessageItem pendingPushMessage;

    /**
     * Picks one of the eight backgrounds uniformly. nextInt(8) returns 0 to 7, matching the array
     * length, so the bound must change whenever the array does.
     */
    private void setRandomBackground() {
        Random rand = new Random();
        int[] backgrounds = new int[]{
            R.drawable.splashscreen_background_1,
            R.drawable.splashscreen_background_2,
            R.drawable.splashscreen_background_3,
            R.drawable.splashscreen_background_4,
            R.drawable.splashscreen_background_5,
            R.drawable.splashscreen_background_6,
            R.drawable.splashscreen_background_7,
            R.drawable.splashscreen_background_8
        };

        int index = rand.nextInt(8);
        backgroundImageView.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), backgrounds[index]));
    }

    /**
     * Turns the stored last pickup and first drop-off AddressItems into AddressLocationItems
     * holding a name and coordinates, sending null for a missing slot. Both are wrapped in
     * AddressNameDetailItem inside AddressNameItem, mirroring the address_name pickup and drop-off
     * pair that handleRegisterResponse reads back. The names and email pass through unchanged.
     */
    protected void submitAddressRequest(final String firstName, final String lastName, final String email) {
        AddressItem address = AppPreferences.getInstance().getLastSearchLocation().getPickupAddressItem();
        AddressLocationItem pickup_addr = new AddressLocationItem();
        if (address != null) {
            pickup_addr.setName(address.getAddressName());
            pickup_addr.setLat(address.getLatitude());
            pickup_addr.setLng(address.getLongitude());
        } else {
            pickup_addr = null;
        }

        AddressItem address2 = AppPreferences.getInstance().getLastSearchLocation().getDropOff1AddressItem();
        AddressLocationItem dropoff1_addr = new AddressLocationItem();
        if (address2 != null) {
            dropoff1_addr.setName(address2.getAddressName());
            dropoff1_addr.setLat(address2.getLatitude());
            dropoff1_addr.setLng(address2.getLongitude());
        } else {
            dropoff1_addr = null;
        }

        AddressNameDetailItem addressNameDetailItem = new AddressNameDetailItem();
        addressNameDetailItem.setPickup_addr(pickup_addr);
        addressNameDetailItem.setDropoff1_addr(dropoff1_addr);

        final AddressNameItem addressNameItem = new AddressNameItem();
        addressNameItem.setAddress_name(addressNameDetailItem);

        requestAddressUpdate(addressNameItem, firstName, lastName, email);
    }

    /**
     * Uses the city drawable named image_bg_city_ plus the city id (city "4" resolves
     * image_bg_city_4), and the default image_bg_01 when there is no customer or no city.
     */
    protected void applyBackgroundImage(Configuration newConfig) {
        if (AppPreferences.getInstance().getCustomer() != null && !TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getCityId())) {
            String backgroundName = "image_bg_city_" + AppPreferences.getInstance().getCustomer().getCityId();
            int backgroundResource = DrawableResolver.getInstance().getDrawableResourceId(getHostActivity(), backgroundName);
            loadBackground(backgroundLayout, newConfig, backgroundResource);
        } else {
            loadBackground(backgroundLayout, newConfig, R.drawable.image_bg_01);
        }
    }

    /**
     * The token arrives asynchronously. A failed task is ignored, leaving any previously stored
     * token in place; a successful one is saved to AppPreferences.
     */
    protected void registerFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                String instanceId = task.getResult();
                Logger.getInstance().log("FCM token received");
                AppPreferences.getInstance().setFcmToken(instanceId);
            }
        });
    }

    /**
     * Marks the app as started and, for a stored city, fills the hotline list. call_team entries
     * take their description from the car_type language entry matching the item's ct value, and
     * tech_team entries get the tech image and the tech-team text. AppState data is replaced by a
     * fresh AppDataItem on every call.
     */
    protected void loadAppConfiguration() {
        AppSession.getInstance().setAppStarted(true);
        if (AppPreferences.getInstance().getCustomer() != null && null != AppPreferences.getInstance().getCustomer().getCityId()) {
            List<HotlineItem> list = HotlineDao.getInstance().findByCity(AppPreferences.getInstance().getCustomer().getCityId());
            for (HotlineItem item : list) {
                if (item.getTeam().equals("call_team")) {
                    LanguageKeyValueItem languageItem = LanguageKeyValueDao.getInstance().findKeyValue("car_type", "id", item.getCt());
                    if (languageItem != null) {
                        item.setLang_desc(languageItem.getLang_desc());
                    }
                }

                if (item.getTeam().equals("tech_team")) {
                    item.setImage("tech_image");
                    item.setLang_desc(getResources().getString(R.string.connection_error_tech_team));
                }
            }

            hotlineAdapter.setItems(list);
        }

        AppState.getInstance().setAppData(new AppDataItem());

        // The hotline block only rejects a null city, while this test also rejects an empty one,
        // so an empty city id runs both the hotline lookup and the fallback below.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getCityId())) {
            checkAppPolicyAndStart();
        } else {
            // No city yet: fall back to city "1" and its language, then load again
            CityLanguageItem item = CityLanguageDao.getInstance().findFirstByCityId("1");
            LanguageItem language = LanguageDao.getInstance().findById(item.getLanguage());
            AppPreferences.getInstance().setCityId("1");
            AppPreferences.getInstance().setLanguage(language.getId(), language.getAndroid_key());
            loadAppConfiguration();
        }
    }

    protected void copyUserConfigDatabase() {
        // The bundled user config database is copied from assets only when no file of that name
        // exists, so an existing database is never overwritten on later starts.
        boolean dbExist = DatabaseHelper.getInstance().databaseExists(getHostActivity().getApplicationContext(), "user_config_sqlite.sqlite");
        if (!dbExist) {
            DatabaseHelper.getInstance().copyDatabaseFromAssets(getHostActivity().getApplicationContext(), "user_config_sqlite.sqlite", "user_config_sqlite.sqlite");
        }
    }

    /**
     * Starts with every panel hidden, then picks a background, fills the permission and
     * connect-fail texts and attaches the hotline adapter before showing the content layout again.
     */
    protected void initSplashViews() {
        contentLayout3.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        offlineView.setVisibility(View.GONE);
        errorPanel.setVisibility(View.GONE);
        connectView.setVisibility(View.GONE);

        setRandomBackground();

        String customerID = "";
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getId()))
            customerID = AppPreferences.getInstance().getCustomer().getId();

        // show_id_text carries the customer id, or an empty id when none is stored, and is itself
        // inserted into the connect-fail description at @@customer_id@@.
        String show_id_text = getResources().getString(R.string.show_id_text).replace("@@customer_id@@", customerID);

        String perimssionDescription = getResources().getString(R.string.permission_description).replace("@@app_name@@", getResources().getString(R.string.app_name_release));
        permissionText.setText(perimssionDescription);

        String connectFailTextDescription = getResources().getString(R.string.connect_fail_phone_description).replace("@@customer_id@@", show_id_text);
        connectFailText.setText(connectFailTextDescription);

        layoutManager = new LinearLayoutManager(getHostActivity());
        hotlineList.setLayoutManager(layoutManager);
        // The adapter reports hotline taps to connectionErrorListener; loadAppConfiguration
        // supplies its items later.
        hotlineAdapter = new HotlineAdapter(getHostActivity(), connectionErrorListener, null);
        hotlineList.setAdapter(hotlineAdapter);

        contentLayout3.setVisibility(View.VISIBLE);

        // Retry has two modes. When the connect-fail view is visible, it resends the address
        // request with no names and shows the main screen, as routeWithCredentials does on
        // success. Otherwise it restores the splash look, marks the splash active and restarts
        // from the policy check.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectView.getVisibility() == View.VISIBLE) {
                    retryText.setVisibility(View.GONE);
                    contentLayout3.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                    offlineView.setVisibility(View.GONE);
                    errorPanel.setVisibility(View.GONE);
                    connectView.setVisibility(View.GONE);
                    submitAddressRequest(null, null, null);
                    showMainScreen();
                } else {
                    titleText.setVisibility(View.GONE);
                    retryText.setVisibility(View.GONE);
                    logoImage.setVisibility(View.VISIBLE);
                    errorPanel.setVisibility(View.GONE);
                    contentLayout3.setVisibility(View.VISIBLE);
                    splashActive = true;
                    retryPending = false;
                    // Uses the same city "1" fallback as loadAppConfiguration, but does not
                    // rebuild the hotline list here.
                    if (!TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getCityId())) {
                        checkAppPolicyAndStart();
                    } else {
                        CityLanguageItem item = CityLanguageDao.getInstance().findFirstByCityId("1");
                        LanguageItem language = LanguageDao.getInstance().findById(item.getLanguage());
                        AppPreferences.getInstance().setCityId("1");
                        AppPreferences.getInstance().setLanguage(language.getId(), language.getAndroid_key());
                        checkAppPolicyAndStart();
                    }
                }
            }
        });
    }

    /**
     * Handles taps on hotline rows: the tech-team handler sends device and account details over
     * WhatsApp, and the plain handler places a phone call.
     */
    private HotlineAdapter.HotlineListener connectionErrorListener = new HotlineAdapter.HotlineListener() {
        @Override
        public void onTechCall(String team, String phoneNumber) {
            // Placeholders are filled with the Android id, the device id, the city, the phone
            // number (empty when none) and the core IP when plain HTTP is configured, or the host
            // otherwise. pendingRequest and extraErrorInfo are appended after the template.
            String whatsAppText = getResources().getString(R.string.connection_error_tech_whatsapp_text)
                .replace("@@device_id@@", DeviceHelper.getInstance().getAndroidId(getHostActivity()))
                .replace("@@imei@@", AppHelper.getInstance().getDeviceId(getHostActivity()))
                .replace("@@city_id@@", AppPreferences.getInstance().getCustomer().getCityId())
                .replace("@@number@@", !TextUtils.isEmpty(AppPreferences.getInstance().getCustomer().getTel()) ? AppPreferences.getInstance().getCustomer().getTel() : "")
                .replace("@@ip@@", ServerConfig.getInstance().isUseHttp() ? ServerConfig.getInstance().getCoreIp() : ServerConfig.getInstance().getCoreHost())
                + pendingRequest
                + extraErrorInfo;

            WhatsAppHelper.getInstance().openChat(getHostActivity(), team, phoneNumber, whatsAppText);
        }

        @Override
        public void onCall(String phone) {
            // With CALL_PHONE granted, ACTION_CALL starts the call at once; without it,
            // ACTION_DIAL only opens the dialer with the number filled in, which needs no
            // permission.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                activity.startActivity(intent);
            }
        }
    };

    /**
     * Subclass hooks: requestAddressUpdate sends the address and user data, and
     * requestConfigUpdate fetches the config for a version id.
     */
    protected abstract void requestAddressUpdate(AddressNameItem request, String firstName, String lastName, String email);

    protected abstract void requestConfigUpdate(String id);

    /**
     * startLoginFlow, routeWithCredentials, showMainScreen, onLoginSucceeded and
     * checkAppPolicyAndStart are the routing steps that the splash flow calls on itself.
     */
    protected abstract void startLoginFlow();

    protected abstract void routeWithCredentials(String firstName, String lastName, String email);

    protected abstract void showMainScreen();

    protected abstract void onLoginSucceeded();

    protected abstract void checkAppPolicyAndStart();
}
