/*
 * Process-wide holder of mutable state shared between screens: app data, pending, detail and fleet
 * orders, several flags, a Handler, a Volley request queue and two URL strings. One instance is
 * created lazily through a holder class and reached with getInstance; nearly everything else is a
 * plain getter or setter. redirectToSplashIfNeeded treats null app data as "not ready" and sends
 * certain screens back to the splash screen.
 */
package app.resources2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.syratro.syratro.AndroidApplication;
import com.syratro.syratro.activity.complain.ComplainActivity;
import com.syratro.syratro.activity.main.MainActivity;
import com.syratro.syratro.activity.phoneVerify.PhoneVerifyActivity;
import com.syratro.syratro.activity.splashScreen.SplashScreenActivity;
import com.syratro.syratro.model.AppDataItem;
import com.syratro.syratro.model.FleetOrderItem;
import com.syratro.syratro.model.OrderItem;
import com.syratro.syratro.model.PushMessageItem;

import app.helper.AnalyticsTracker;
import bundle.BundleFactory;

import java.util.Date;

public class AppState {
    private AppDataItem appData;
    private FleetOrderItem fleetOrder;
    private Handler handler;
    private boolean loading;
    private String pendingText;
    private com.android.volley.RequestQueue requestQueue;
    private boolean ready;
    private String text;
    private Date date;
    private OrderItem pendingOrder;
    private OrderItem detailOrder;
    private boolean handled;
    private String webUrl;
    private String offersUrl;
    private boolean foreground;

    /**
     * The nested class is initialized on the first getInstance call, so the instance is built
     * then, once, under the JVM's class-initialization locking.
     */
    private static abstract class SingletonHolder {
        public static final AppState instance = new AppState();
    }

    public static AppState getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * For PhoneVerifyActivity, MainActivity or ComplainActivity with no app data, it starts the
     * splash screen with CLEAR_TOP and NEW_TASK, finishes the caller and returns false. A false
     * result therefore means the calling activity is already finishing. Any other activity, or app
     * data that is set, returns true with no side effect.
     */
    public boolean redirectToSplashIfNeeded(Activity activity, PushMessageItem message) {
        if (((activity instanceof PhoneVerifyActivity) || (activity instanceof MainActivity) || (activity instanceof ComplainActivity)) && getAppData() == null) {
            Intent intent = new Intent(activity, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (message != null) {
                // BundleFactory turns the push message into extras so the splash screen receives
                // it; with no message the intent carries no extras.
                intent.putExtras(BundleFactory.getInstance().toBundle(message));
            }
            activity.startActivity(intent);
            activity.finish();
            return false;
        }
        return true;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public AppDataItem getAppData() {
        return this.appData;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Not stored: it is read from the application instance on each call.
     */
    public Context getContext() {
        return AndroidApplication.getInstance().getApplicationContext();
    }

    public void setAppData(AppDataItem appData) {
        this.appData = appData;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public OrderItem getDetailOrder() {
        return this.detailOrder;
    }

    public void setDetailOrder(OrderItem detailOrder) {
        // Only a non-null order is logged, through its toString; passing null clears the field
        // without a log entry.
        if (detailOrder != null) {
            AnalyticsTracker.getInstance().log2("setDetailOrder " + detailOrder.toString());
        }
        this.detailOrder = detailOrder;
    }

    public boolean isHandled() {
        return this.handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public FleetOrderItem getFleetOrder() {
        return this.fleetOrder;
    }

    public void setFleetOrder(FleetOrderItem fleetOrder) {
        this.fleetOrder = fleetOrder;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    public void setPendingOrder(OrderItem pendingOrder) {
        this.pendingOrder = pendingOrder;
    }

    public OrderItem getPendingOrder() {
        return this.pendingOrder;
    }

    /**
     * The announcement page the splash received at login; null when there is none.
     */
    public String getWebUrl() {
        return this.webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * The riders' offer link the splash received at login (uber_offers_url); null when there is
     * none. The rider popup's button opens it.
     */
    public String getOffersUrl() {
        return this.offersUrl;
    }

    public void setOffersUrl(String offersUrl) {
        this.offersUrl = offersUrl;
    }

    public boolean isForeground() {
        return this.foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date time) {
        this.date = time;
    }

    public String getPendingText() {
        return this.pendingText;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return this.ready;
    }

    public com.android.volley.RequestQueue getRequestQueue() {
        return this.requestQueue;
    }

    public void setRequestQueue(com.android.volley.RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }
}
