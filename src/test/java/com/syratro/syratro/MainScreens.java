package com.syratro.syratro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syratro.syratro.activity.main.MainActivity;
import com.teldevik.syratro.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.BackendState;
import stubserver.StandInServer;

/** The main screen as a rider reaches it from the app's start, and what a rider does there. */
final class MainScreens {

    static final String TEL = "91234567";

    private MainScreens() {
    }

    /**
     * The device's Google account signs in for the first time to an account the backend already
     * has, phone verified (as after an earlier install), and the app goes on to the main screen.
     */
    static MainActivity mainScreen(AppDriver driver, String email) {
        rider(driver, email);
        driver.allowNotifications();
        driver.signInWithGoogle();
        Intent next = driver.waitForStarted(30000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = (MainActivity) driver.start(next);
        driver.settle(500);
        if (main.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // main's first fix is taken and reported before the rider goes on
            driver.settleUntil(() -> !sent(driver, "/gps/update_user").isEmpty(), 30000);
        }
        return main;
    }

    /** The backend's account of the device's Google account (added to the device), phone verified. */
    static BackendState.User rider(AppDriver driver, String email) {
        shadowOf(AccountManager.get(driver.app())).addAccount(new Account(email, "com.google"));
        long sub = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE;
        BackendState.User user = driver.server.state.userByIdentity("8", "google:" + sub);
        user.tel = TEL;
        user.telVerified = "1";
        return user;
    }

    /** Runs the app until the condition holds; fails when it does not within a long app time. */
    static void waitFor(AppDriver driver, java.util.function.BooleanSupplier condition) {
        org.junit.Assert.assertTrue(driver.settleUntil(condition, 30000));
    }

    /** Location allowed and the device's GPS at the point (a fix for every listener). */
    static void locate(AppDriver driver, double lat, double lng) {
        shadowOf(driver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) driver.app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(manager).simulateLocation(fix);
    }

    /** The requests the app sent to a path, oldest first. */
    static List<StandInServer.Request> sent(AppDriver driver, String pathEnd) {
        List<StandInServer.Request> out = new ArrayList<>();
        for (StandInServer.Request request : driver.server.state.requests) {
            if (request.path.endsWith(pathEnd)) {
                out.add(request);
            }
        }
        return out;
    }

    static void openDrawer(AppDriver driver, MainActivity main) {
        driver.click(main, R.id.menu_button);
        driver.frames(main, 800);
    }

    /** The drawer's menu titles, top to bottom. */
    static List<String> menuTitles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.menu_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.menu_title)).getText().toString());
        }
        return out;
    }

    /** Opens the drawer and taps the menu row with the title. */
    static void tapMenu(AppDriver driver, MainActivity main, String title) {
        openDrawer(driver, main);
        RecyclerView list = main.findViewById(R.id.menu_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.menu_title)).getText().toString().equals(title)) {
                row.findViewById(R.id.menu_item_layout).performClick();
                driver.frames(main, 800);
                return;
            }
        }
        throw new IllegalStateException("no menu row " + title + " in " + menuTitles(main));
    }

    /** The first view under root of the named class (e.g. the map's surface). */
    static View find(View root, String simpleClassName) {
        if (root.getClass().getSimpleName().equals(simpleClassName)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), simpleClassName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
