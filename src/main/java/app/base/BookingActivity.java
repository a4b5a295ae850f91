/*
 * Base screen that shows a welcome layout, a list of tech-support hotlines for the customer's city
 * and error or retry panels, and leaves login, request sending and main-screen loading to
 * subclasses. setupView binds the views and creates the hotline adapter. loadAppData then fills
 * that adapter from the local hotline table and either opens the main screen or, when no city is
 * set, falls back to city "1" and its first language. Tapping a hotline opens WhatsApp with a
 * diagnostic report built from the last request's error fields, or it places or dials a call.
 * submitBooking turns the session booking's addresses into a request for requestAddressBooking.
 */
package app.base;

import app.adapter.HotlineAdapter;
import app.base2.BottomSheetView;
import app.fleet.WhatsAppHelper;
import app.helper.AppHelper;
import app.helper.DrawableResolver;
import app.helper.FileHelper;
import app.helper.Logger;
import app.dao.CityLanguageDao;
import app.localdb.HotlineDao;
import app.dao.LanguageDao;
import app.resources2.AppState;
import app.resources2.DrawableIds;
import app.resources2.ErrorType;
import app.resources2.ResourceIds;
import app.session.AppSession;
import app.config.ServerConfig;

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
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syratro.syratro.activity.other.outdatedOS.OutdatedOSActivity;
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
import com.syratro.syratro.model.PushMessageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

abstract public class BookingActivity extends BottomSheetView {
    protected ImageView backgroundImage;

    protected RelativeLayout headerLayout, contentLayout3;
    protected ImageView backIcon, errorIcon;


    protected GhostButton upperButton, middleButton, primaryButton2, secondaryButton2, lowerButton;
    protected FontTextView welcomeText, subtitleText, hintText, footerText, footerHintText;
    protected TextView titleText, statusText, actionText;
    protected LoginButton facebookLoginButton;
    protected SignInButton googleSignInButton;

    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected HotlineAdapter hotlineAdapter;

    protected FirebaseAuth firebaseAuth;
    protected GoogleSignInClient googleSignInClient;
    protected CallbackManager facebookCallbackManager;

    protected PushMessageItem pushMessage;
    protected View loadingPanel, retryPanel, errorPanel, emptyPanel;
    /**
     * Details of the last failed request. onTechCall puts them into the support report, and a
     * non-empty apiErrorCode also appends extraErrorInfo and extraErrorDetail.
     */
    protected String serverIp, requestTime, apiErrorCode;
    protected Intent pendingIntent;
    protected Handler handler = new Handler();
    protected boolean isPendingLogin, isLoginInProgress, isRetrying, isSignedOut, isNetworkReady, isVisibleContent;
    /**
     * These start empty so the report gets no extra text until a request sets them; BookingHandler
     * writes extraErrorInfo from the booking submission.
     */
    protected String extraErrorInfo = "", extraErrorDetail = "";
    /**
     * The retry branch of the action text click sets this back to true.
     */
    protected boolean isFirstLoad=true;
    /**
     * Chooses which report template onTechCall uses; null or any other value keeps the generic
     * network_error_report text.
     */
    protected ErrorType networkError;
    /**
     * setupView gives this to the hotline adapter, so row taps for tech and phone calls arrive
     * here.
     */
    private HotlineAdapter.HotlineListener adapterCallback = new HotlineAdapter.HotlineListener() {
        @Override
        public void onTechCall(String number, String countryCode) {
            String notice =  getResources().getString(ResourceIds.network_error_report);
            if (networkError == ErrorType.NO_NETWORK)
                notice = getResources().getString(ResourceIds.network_error_report_no_network);
            else if (networkError == ErrorType.NO_INTERNET)
                notice = getResources().getString(ResourceIds.network_error_report_no_internet);
            else if (networkError == ErrorType.CONNECT_FAILED)
                notice = getResources().getString(ResourceIds.network_error_report_connect_failed);
            else if (networkError == ErrorType.CONNECT_TIMEOUT)
                notice = getResources().getString(ResourceIds.network_error_report_connect_timeout);
            else if (networkError == ErrorType.SERVER_ERROR_CODE)
                notice = getResources().getString(ResourceIds.network_error_report_server_error_code);
            else if (networkError == ErrorType.ABNORMAL_DATA)
                notice = getResources().getString(ResourceIds.network_error_report_abnormal_data);
            else if (networkError == ErrorType.IP_BANNED)
                notice = getResources().getString(ResourceIds.network_error_report_ip_banned);

            // Each @@name@@ placeholder is replaced by a value, or by an empty string where the
            // session or last request has none; device_id and imei both receive the same device
            // id.
            notice = notice.replace("@@time@@", !TextUtils.isEmpty(requestTime)?requestTime:"");
            notice = notice.replace("@@customer_id@@", !TextUtils.isEmpty(AppSession.getInstance().getCustomer().getId())?AppSession.getInstance().getCustomer().getId():"");
            notice = notice.replace("@@device_id@@", AppHelper.getInstance().getDeviceId(getHostActivity()));
            notice = notice.replace("@@imei@@", AppHelper.getInstance().getDeviceId(getHostActivity()));
            notice = notice.replace("@@city_id@@", AppSession.getInstance().getCustomer().getCityId());
            notice = notice.replace("@@number@@", !TextUtils.isEmpty(AppSession.getInstance().getCustomer().getTel())?AppSession.getInstance().getCustomer().getTel():"");

            // The core IP is always reported. The last server IP is appended after a space only
            // when it is set and differs, e.g. core A with server B gives "A B", while A with A
            // gives "A".
            String ip = ServerConfig.getInstance().getCoreIp();
            if (!TextUtils.isEmpty(serverIp)){
                if (!serverIp.equals(ServerConfig.getInstance().getCoreIp()))
                    ip += " " + serverIp;
            }
            notice = notice.replace("@@server_ip@@", ip);
            notice = notice.replace("@@ip@@", ip);
            notice = notice.replace("@@api_error_code@@", !TextUtils.isEmpty(apiErrorCode)?apiErrorCode:"");

            // The extra error text is appended as is after the template, and only when an API
            // error code was recorded.
            if (!TextUtils.isEmpty(apiErrorCode)){
                notice = notice + extraErrorInfo + extraErrorDetail;
            }
            WhatsAppHelper.getInstance().openWhatsApp(getHostActivity(), number, countryCode, notice);
        }

        @Override
        public void onCall(String number) {
            // With CALL_PHONE granted, the call is placed at once. Otherwise ACTION_DIAL only
            // opens the dialer with the number filled in, which needs no permission.
            if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
                getHostActivity().startActivity(callIntent);
            }else{
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
                getHostActivity().startActivity(dialIntent);
            }
        }
    };

    private void showRandomBackground(){
        final int[] bgs = new int[] {DrawableIds.bg_random_1, DrawableIds.bg_random_2, DrawableIds.bg_random_3, DrawableIds.bg_random_4, DrawableIds.bg_random_5, DrawableIds.bg_random_6, DrawableIds.bg_random_7, DrawableIds.bg_random_8};
        Random r = new Random();
        // nextInt(8) returns 0 to 7, one index per array entry, so the bound must change if the
        // array size changes.
        backgroundImage.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), bgs[r.nextInt(8)]));
    }

    protected abstract void submitLogin(String password, String type, String brand);
    protected abstract void showLoginPrompt();
    protected abstract void loadMainScreen();

    protected abstract void sendRequest(String requestId, String signature, String content);
    protected abstract void requestWithToken(String requestId);
    /**
     * Asks Firebase Messaging for the current registration token and stores it in the session when
     * the task completes. On failure it returns without logging, and the session keeps whatever
     * token it had.
     */
    protected void registerFcmToken(){
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }

                // Get new FCM registration token
                String token = task.getResult();
                Logger.getInstance().log( "FCM token " + token);
                AppSession.getInstance().setFcmToken(token);
            }
        });
    }
    protected abstract void requestAddressBooking(AddressNameItem addr_name, String key, String signature, String iv);
    /**
     * Marks the app started, loads the city's hotlines, then routes to the main screen.
     * hotlineAdapter is created in setupView, so setupView must run first whenever the customer
     * has a city.
     */
    protected void loadAppData(){
        AppSession.getInstance().setAppStarted(true);
        if (AppSession.getInstance().getCustomer() != null && AppSession.getInstance().getCustomer().getCityId() != null){
            List<HotlineItem> hotlines = HotlineDao.getInstance().listHotlinesByCity(AppSession.getInstance().getCustomer().getCityId());
            List<HotlineItem> contacts = new ArrayList<HotlineItem>();
            // Only hotlines whose team is "tech_team" are listed, and each is given the tech image
            // and the localized support description.
            for(HotlineItem h : hotlines){
                if (h.getTeam().equals("tech_team")){
                    h.setImage("tech_image");
                    h.setLang_desc(getResources().getString(ResourceIds.tech_support_desc));
                    contacts.add(h);
                }
            }
            hotlineAdapter.setItems(contacts);
        }

        // Replaces the app data with a new empty item on every call, which also lets the location
        // callbacks' non-null app data check pass.
        AppState.getInstance().setAppData(new AppDataItem());
        // When the OS is unsupported, this screen finishes and OutdatedOSActivity opens, unless
        // AppState already reports ready.
        if(!AppHelper.getInstance().isSupported() && !AppState.getInstance().isReady()){
            Intent outdatedOs = new Intent(getHostActivity(), OutdatedOSActivity.class);
            getHostActivity().startActivity(outdatedOs);
            getHostActivity().finish();
            return;
        }

        if (!TextUtils.isEmpty(AppSession.getInstance().getCustomer().getCityId())){

            loadMainScreen();
        }else{
            // Fallback to city "1": looks up its first language, stores the city and language in
            // the session and runs loadAppData again. The second pass opens the main screen only
            // if the customer's city id is now non-empty.
            CityLanguageItem cityLang = CityLanguageDao.getInstance().findFirstByCityId("1");
            LanguageItem lang = LanguageDao.getInstance().findById(cityLang.getLanguage());
            AppSession.getInstance().setCityId("1");
            AppSession.getInstance().setLanguage(lang.getId(), lang.getAndroid_key());
            loadAppData();
        }
    }

    /**
     * Copies the bundled database from assets only when none exists yet, so later launches keep
     * the copy on the device.
     */
    protected void copyUserConfigDatabase(){
        if (!FileHelper.getInstance().databaseExists(getHostActivity().getApplicationContext(), "user_config_sqlite.sqlite")){
            FileHelper.getInstance().copyAssetToDatabase(getHostActivity().getApplicationContext(), "user_config_sqlite.sqlite", "user_config_sqlite.sqlite");
        }
    }

    /**
     * Must run after the view fields are bound, since it uses all of them. It hides every panel,
     * picks a background, fills the footer and welcome text, and creates the hotline list.
     */
    protected void setupView(){
        applyWindowInsets(headerLayout, true, true, true, true);
        contentLayout3.setVisibility(View.GONE);

        retryPanel.setVisibility(View.GONE);
        errorPanel.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.GONE);

        showRandomBackground();

        String greeting = "", accountDesc = "";
        // With no customer id, an empty string is used, so the footer shows the template with the
        // id left blank.
        greeting = !TextUtils.isEmpty(AppSession.getInstance().getCustomer().getId())?AppSession.getInstance().getCustomer().getId() : "";
        accountDesc = getResources().getString(ResourceIds.account_customer_id).replace("@@customer_id@@", greeting);
        footerText.setText(accountDesc);

        String title = getResources().getString(ResourceIds.welcome_title).replace("@@app_name@@", getResources().getString(ResourceIds.app_name));;
        welcomeText.setText(title);
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        hotlineAdapter = new HotlineAdapter(getHostActivity(), adapterCallback, null);
        recyclerView.setAdapter(hotlineAdapter);
        contentLayout3.setVisibility(View.VISIBLE);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the loading panel is visible, a tap hides every panel, submits the booking
                // again with null key, signature and iv, then refreshes the view.
                if (loadingPanel.getVisibility() == View.VISIBLE){
                    actionText.setVisibility(View.GONE);
                    contentLayout3.setVisibility(View.VISIBLE);

                    retryPanel.setVisibility(View.GONE);
                    errorPanel.setVisibility(View.GONE);
                    emptyPanel.setVisibility(View.GONE);
                    loadingPanel.setVisibility(View.GONE);
                    submitBooking(null, null, null);
                    refreshView();
                }else {
                    // Otherwise the tap retries the main screen: it resets isFirstLoad and
                    // isVisibleContent and loads the main screen. It falls back to city "1" as
                    // loadAppData does, but without running loadAppData again.
                    statusText.setVisibility(View.GONE);
                    actionText.setVisibility(View.GONE);

                    backIcon.setVisibility(View.VISIBLE);
                    emptyPanel.setVisibility(View.GONE);
                    contentLayout3.setVisibility(View.VISIBLE);
                    isFirstLoad = true;
                    isVisibleContent = false;
                    if (!TextUtils.isEmpty(AppSession.getInstance().getCustomer().getCityId())) {
                        loadMainScreen();
                    } else {
                        CityLanguageItem cityLang = CityLanguageDao.getInstance().findFirstByCityId("1");
                        LanguageItem lang = LanguageDao.getInstance().findById(cityLang.getLanguage());
                        AppSession.getInstance().setCityId("1");
                        AppSession.getInstance().setLanguage(lang.getId(), lang.getAndroid_key());
                        loadMainScreen();
                    }
                }
            }
        });
    }
    protected abstract void refreshView();
    /**
     * Builds the booking request from the session. Pickup and first drop-off each become a name
     * plus coordinates, or stay null when unset, and key, signature and iv pass unchanged to
     * requestAddressBooking.
     */
    protected void submitBooking(final String key, final String signature, final String iv){
        AddressItem p = AppSession.getInstance().getBooking().getPickupAddressItem();
        AddressLocationItem pickup_addr = null;
        if (p!=null){
            pickup_addr = new AddressLocationItem();
            pickup_addr.setName(p.getAddressName());
            pickup_addr.setLat(p.getLatitude());
            pickup_addr.setLng(p.getLongitude());
        }
        AddressItem d1 = AppSession.getInstance().getBooking().getDropOff1AddressItem();
        AddressLocationItem dropoff1_addr = null;
        if (d1!=null){
            dropoff1_addr = new AddressLocationItem();
            dropoff1_addr.setName(d1.getAddressName());
            dropoff1_addr.setLat(d1.getLatitude());
            dropoff1_addr.setLng(d1.getLongitude());
        }
        AddressNameDetailItem detail = new AddressNameDetailItem();
        detail.setPickup_addr(pickup_addr);
        detail.setDropoff1_addr(dropoff1_addr);
        AddressNameItem addr_name = new AddressNameItem();
        addr_name.setAddress_name(detail);
        requestAddressBooking(addr_name, key, signature, iv);
    }

    protected abstract void showContent();

    /**
     * With a city set, the background drawable is found by name, e.g. city "12" resolves
     * "image_bg_city_12". With no customer or no city, the default background is used.
     */
    protected void applyConfigBackground(Configuration config){
        if (AppSession.getInstance().getCustomer() != null && !TextUtils.isEmpty(AppSession.getInstance().getCustomer().getCityId())){
            String bgImage = "image_bg_city_" + AppSession.getInstance().getCustomer().getCityId();
            int drawableId = DrawableResolver.getInstance().getDrawableId(getHostActivity(), bgImage);
            loadBackground(backgroundLayout, config, drawableId);
        }else{
            loadBackground(backgroundLayout, config, DrawableIds.bg_default);
        }
    }
}
