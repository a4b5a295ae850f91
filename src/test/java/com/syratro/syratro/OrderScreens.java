package com.syratro.syratro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.activity.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.ResourceIdsPrimary;
import stubserver.BackendState;
import stubserver.StandInServer;

/**
 * Shared steps of the order, meet-up and complaint tests: a rider whose phone the server has
 * verified signs in from the app's start and reaches MainActivity; orders placed on the server
 * as the fleet booking flow leaves them; taps on list rows and dialog buttons.
 */
final class OrderScreens {

    private OrderScreens() {
    }

    /** The Google account the sign-in stand-in uses, verified on the server before sign-in. */
    static BackendState.User rider(AppDriver driver) {
        long sub = UUID.nameUUIDFromBytes("rider@example.com".getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & Long.MAX_VALUE;
        BackendState.User user = driver.server.state.userByIdentity("8", "google:" + sub);
        user.tel = "91234567";
        user.telVerified = "1";
        return user;
    }

    /** An order from Central to Tsim Sha Tsui, as the fleet create path keeps it (status 11). */
    static JSONObject placeOrder(AppDriver driver, BackendState.User user) throws Exception {
        JSONObject route = new JSONObject().put("distance", 2500).put("duration", 600)
                .put("pickup_address", "Central Pier 7").put("dropoff1_address", "Tsim Sha Tsui")
                .put("polyline", "c|_gCwcxwTce@oUgc@_l@").put("direction_id", 7001);
        JSONObject fare = new JSONObject().put("fare_id", 7001).put("amount_min", 60).put("amount_max", 80)
                .put("route", route)
                .put("services", new JSONArray().put(new JSONObject().put("id", 6101).put("co_id", 15).put("cg", 1).put("seat", "4")
                        .put("name1", "Red taxi").put("ct_list", "1").put("pay_mode", 1).put("amount_total", 70).put("select", 1)));
        return driver.server.state.placeOrder(user, new JSONObject()
                .put("pickup_address", "Central Pier 7").put("pickup_lat", "22.2869").put("pickup_lon", "114.1614")
                .put("dropoff1_address", "Tsim Sha Tsui").put("dropoff1_lat", "22.2988").put("dropoff1_lon", "114.1722")
                .put("ct", "1").put("car_type", "1").put("opt", "40").put("city_id", "1").put("pay_mode", "1")
                .put("date_pickup", "2030-01-01 10:00:00").put("direction_id", "7001").put("remark", "")
                .put("json_fare", fare));
    }

    /** A rider's order, moved to the status (null: as placed), opened from the history after sign-in. */
    static Activity openOrder(AppDriver driver, String status) throws Exception {
        BackendState.User user = rider(driver);
        driver.server.state.orderReadsPerStep = 1000;
        JSONObject order = placeOrder(driver, user);
        if (status != null) {
            driver.server.state.moveOrder(order, status);
        }
        MainActivity main = signIn(driver);
        openMenu(driver, main, 1);
        waitForText(driver, main, "Order #");
        return openDetail(driver, main, 0);
    }

    /** From the launcher through sign-in to MainActivity, with notifications allowed. */
    static MainActivity signIn(AppDriver driver) {
        driver.allowNotifications();
        driver.signInWithGoogle();
        Intent next = driver.waitForStarted(60000);
        MainActivity main = (MainActivity) driver.start(next);
        driver.settle(500);
        return main;
    }

    /** Lets the app run until the condition holds (see AppDriver.settleUntil); returns it. */
    static boolean waitFor(AppDriver driver, long millis, java.util.function.BooleanSupplier condition) {
        return driver.settleUntil(condition, millis);
    }

    /** Lets the app run until the screen shows the text (at most 60 s of app time). */
    static String waitForText(AppDriver driver, Activity screen, String text) {
        waitFor(driver, 60000, () -> text(screen).contains(text));
        return text(screen);
    }

    /** Taps a row of the side menu (0 fleet, 1 history, 2 feedback), as the user would. */
    static void openMenu(AppDriver driver, MainActivity main, int position) {
        row(main.findViewById(ResourceIdsPrimary.menu_list), position).itemView.performClick();
        driver.settle(300);
    }

    /** The list's row at the position, after laying the list out on a phone-sized screen. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Opens the order of the history card at the position and returns the detail screen. */
    static Activity openDetail(AppDriver driver, MainActivity main, int position) {
        RecyclerView list = main.findViewById(ResourceIdsPrimary.recycler_view);
        row(list, position).itemView.findViewById(ResourceIdsPrimary.headerLayout).performClick();
        return startShowing(driver, driver.waitForStarted(2000), "Order #");
    }

    /** Starts the screen the intent names and waits until it shows the text. */
    static Activity startShowing(AppDriver driver, Intent intent, String text) {
        Activity screen = driver.start(intent);
        waitForText(driver, screen, text);
        return screen;
    }

    /** Taps a button of the dialog on top. */
    static void clickInDialog(AppDriver driver, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        driver.settle(1000);
    }

    /** The requests the server got on a path (ending), in order. */
    static java.util.List<StandInServer.Request> requests(AppDriver driver, String pathEnd) {
        java.util.List<StandInServer.Request> out = new java.util.ArrayList<>();
        for (StandInServer.Request request : driver.server.state.requests) {
            if (request.path.endsWith(pathEnd)) {
                out.add(request);
            }
        }
        return out;
    }

    static String text(Activity activity) {
        return String.join(" | ", AppDriver.visibleText(activity));
    }

    /** The visible text of one view and its children, joined like text(activity). */
    static String text(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(view, out);
        return String.join(" | ", out);
    }

    private static void collect(View view, java.util.List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().trim().length() > 0) {
            out.add(((android.widget.TextView) view).getText().toString().trim());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
