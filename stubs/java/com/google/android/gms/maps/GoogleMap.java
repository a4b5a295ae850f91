// Stand-in for Google Maps SDK GoogleMap: keeps the markers, polylines, circles, camera, style and settings the app sets, and has its map view draw them.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;

    private static final int MAP_TYPE_NORMAL = 1;
    // OnCameraMoveStartedListener reasons, as the SDK numbers them.
    static final int REASON_GESTURE = 1;
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Context context;
    private final MapSurface surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();

    // What the app has put on the map, in the order added; read by MapSurface to draw it.
    final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    final Map<Polyline, PolylineOptions> polylines = new LinkedHashMap<>();
    final Map<Circle, CircleOptions> circles = new LinkedHashMap<>();

    CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2.0f);
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;
    boolean indoorEnabled = true;
    boolean buildingsEnabled = true;
    MapStyleOptions mapStyle;

    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(Context context, MapSurface surface) {
        this.context = context;
        this.surface = surface;
    }

    public final Marker addMarker(MarkerOptions options) {
        final Marker[] holder = new Marker[1];
        Marker marker = new Marker(options, surface::invalidate, () -> {
            markers.remove(holder[0]);
            surface.invalidate();
        });
        holder[0] = marker;
        markers.put(marker, options);
        surface.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        final Polyline[] holder = new Polyline[1];
        Polyline polyline = new Polyline(() -> {
            polylines.remove(holder[0]);
            surface.invalidate();
        });
        holder[0] = polyline;
        // The SDK copies the options, so later changes to them do not move the line.
        PolylineOptions copy = new PolylineOptions().addAll(new ArrayList<>(options.getPoints()))
                .color(options.getColor()).width(options.getWidth());
        polylines.put(polyline, copy);
        surface.invalidate();
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        final Circle[] holder = new Circle[1];
        Circle circle = new Circle(() -> {
            circles.remove(holder[0]);
            surface.invalidate();
        });
        holder[0] = circle;
        circles.put(circle, options);
        surface.invalidate();
        return circle;
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        surface.invalidate();
    }

    public final void moveCamera(CameraUpdate update) {
        changeCamera(update.position, REASON_DEVELOPER_ANIMATION);
        postIdle(0, null);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        changeCamera(update.position, REASON_DEVELOPER_ANIMATION);
        postIdle(Math.max(0, durationMs), callback);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMapType(int type) {
        mapType = type;
        surface.invalidate();
    }

    public final void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public final void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    /** Keeps the style and answers whether its JSON parses, as the SDK does. */
    public final boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        if (style == null) {
            return true;
        }
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        surface.invalidate();
    }

    /** The my-location layer's fix: the platform LocationManager's newest last known location, while the layer is on. */
    public final Location getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider absent or not permitted: no fix from it
            }
        }
        return best;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    // Camera changes from code (moveCamera/animateCamera) and from drags on MapSurface; reason 0 = a move that continues a started one.
    void changeCamera(CameraPosition position, int reason) {
        if (reason != 0 && cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(reason);
        }
        camera = position;
        surface.invalidate();
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    void postIdle(long delayMs, final CancelableCallback callback) {
        handler.postDelayed(() -> {
            if (callback != null) {
                callback.onFinish();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        }, delayMs);
    }
}
