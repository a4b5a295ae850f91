/*
 * Embeds a Google Map in an order-detail fragment and sends map changes through Handler-posted
 * tasks. initMap posts a setup task to mainHandler2. That task adds a TouchMapFragment into
 * R.id.google_map_fragment and requests the map asynchronously. The ready callback stores
 * googleMap, sets mapReady, configures gestures and layers, centers on the current city and
 * applies the style. Before that callback runs, googleMap is null, so the marker and camera tasks
 * read it when they run and do nothing if it is still null. moveCamera and updateLocation also
 * return early without a host or map, while addMarker posts anyway and relies on the task's own
 * check.
 */
package app.orderdetail;

import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import app.ui.base.TouchMapFragment;
import app.util2.CameraBoundsHelper;

public abstract class BaseMapFragment extends BaseDetailFragment {
    /**
     * When run, removes everything drawn on the map. It reads googleMap at run time, so it does
     * nothing before the map is ready.
     */
    private Runnable clearMapTask = new Runnable() {
        @Override
        public void run() {
            GoogleMap googleMap = BaseMapFragment.this.googleMap;
            if (googleMap != null) {
                googleMap.clear();
            }
        }
    };
    /**
     * Set by initMap to the setup task it posts to mainHandler2.
     */
    protected Runnable initMapTask;
    /**
     * Created inside initMap with the no-argument Handler constructor, so initMap must be called
     * on a thread that has a Looper.
     */
    protected Handler mainHandler2;

    /**
     * Builds a task that places a marker at latitude d and longitude d2, using drawable resource i
     * as its icon. The map is looked up when the task runs, not when the task is built.
     */
    private Runnable createAddMarkerTask(final int i, final double d, final double d2) {
        return new Runnable() {
            @Override
            public void run() {
                GoogleMap googleMap = BaseMapFragment.this.googleMap;
                if (googleMap != null) {
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(d, d2)).icon(BitmapDescriptorFactory.fromResource(i)));
                }
            }
        };
    }

    /**
     * Captures the update now but applies it only when the posted task runs, and only if a map
     * exists at that moment.
     */
    private Runnable createMoveCameraTask(final CameraUpdate cameraUpdate) {
        return new Runnable() {
            @Override
            public void run() {
                GoogleMap googleMap = BaseMapFragment.this.googleMap;
                if (googleMap != null) {
                    googleMap.moveCamera(cameraUpdate);
                }
            }
        };
    }

    @Override
    protected void moveCamera(CameraUpdate cameraUpdate) {
        // All three must be non-null or the update is dropped, not queued for later. The move goes
        // through routeHandler rather than being applied inline.
        if (getHostActivity() != null && this.googleMap != null && cameraUpdate != null) {
            this.routeHandler.post(createMoveCameraTask(cameraUpdate));
        }
    }

    @Override
    protected void updateLocation(Location location, Location location2, int i) {
        if (getHostActivity() != null && this.googleMap != null) {
            // CameraBoundsHelper builds an update that fits both locations into the map fragment's
            // view, with i passed through unchanged. A null result is then dropped by moveCamera's
            // own check.
            moveCamera(CameraBoundsHelper.getInstance().createBoundsUpdate(getHostActivity(), location, location2, this.mapFragment.getView(), i));
        }
    }

    @Override
    protected void addMarker(int i, double d, double d2) {
        // There is no early guard here. A marker requested before the map is ready is lost,
        // because the task skips it when googleMap is null.
        this.markerHandler.post(createAddMarkerTask(i, d, d2));
    }

    protected void applyMapStyle() {
        try {
            this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getHostActivity(), R.raw.google_map_style));
        } catch (Exception e) {
            e.printStackTrace();
            // If the style cannot be loaded or applied, the return also skips the watermark
            // adjustment below.
            return;
        }
        try {
            // A missing tag, a null view or layout params of another type all throw, and the catch
            // below swallows them.
            View findViewWithTag = this.mapFragment.getView().findViewWithTag("GoogleWatermark");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewWithTag.getLayoutParams();
            // Pins the watermark view to the bottom.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            findViewWithTag.setLayoutParams(layoutParams);
            // The bottom margin is the dimension resource, already in pixels.
            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.bottom_sheet_map_watermark_bottom));
        } catch (Exception e2) {
            // moving the watermark is best-effort
        }
    }

    protected void initMap() {
        // Setup is wrapped in a Runnable and posted, so it runs after the current message
        // finishes, not during the initMap call.
        this.initMapTask = new Runnable() {
            @Override
            public void run() {
                try {
                    GoogleMapOptions googleMapOptions = new GoogleMapOptions();
                    // Ties the map's lifecycle to the hosting fragment's view lifecycle.
                    googleMapOptions.useViewLifecycleInFragment(true);
                    BaseMapFragment.this.mapFragment = TouchMapFragment.newInstance(googleMapOptions);
                    FragmentTransaction beginTransaction = BaseMapFragment.this.getFragmentManager().beginTransaction();
                    beginTransaction.add(R.id.google_map_fragment, BaseMapFragment.this.mapFragment);
                    beginTransaction.commit();
                    // The callback arrives later on the main thread, outside the surrounding try,
                    // so exceptions inside it are not caught here.
                    BaseMapFragment.this.mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            BaseMapFragment.this.googleMap = googleMap;
                            BaseMapFragment.this.mapReady = true;
                            // The my-location layer is on only when both fine and coarse location
                            // are granted.
                            if (ContextCompat.checkSelfPermission(BaseMapFragment.this.getHostActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(BaseMapFragment.this.getHostActivity(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                                BaseMapFragment.this.googleMap.setMyLocationEnabled(true);
                            } else {
                                BaseMapFragment.this.googleMap.setMyLocationEnabled(false);
                            }
                            // The location button, rotation, map toolbar, tilt, indoor maps and 3D
                            // buildings are all switched off. The map stays flat, north-up and
                            // free of extra controls.
                            BaseMapFragment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                            BaseMapFragment.this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
                            BaseMapFragment.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
                            BaseMapFragment.this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
                            BaseMapFragment.this.googleMap.setIndoorEnabled(false);
                            BaseMapFragment.this.googleMap.setBuildingsEnabled(false);
                            if (BaseMapFragment.this.currentCity != null) {
                                // The center and zoom come from strings. For example, "25.03",
                                // "121.56" and "12" give a LatLngZoom at level 12.
                                // Integer.parseInt means a fractional zoom such as "12.5" throws.
                                BaseMapFragment.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(BaseMapFragment.this.currentCity.getCity_center_lat()), Double.parseDouble(BaseMapFragment.this.currentCity.getCity_center_long())), Integer.parseInt(BaseMapFragment.this.currentCity.getCity_zoom_level())));
                            }
                            // Every camera movement makes mapOverlayIcon visible. Nothing in this
                            // class hides it again.
                            BaseMapFragment.this.googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                                @Override
                                public void onCameraMove() {
                                    BaseMapFragment.this.mapOverlayIcon.setVisibility(View.VISIBLE);
                                }
                            });
                            // The style is applied last, after the camera is placed and the
                            // listener is installed.
                            BaseMapFragment.this.applyMapStyle();
                        }
                    });
                } catch (Exception e) {
                    // If building or committing the map fragment fails, the error is only printed
                    // and googleMap stays null, so later map tasks do nothing.
                    e.printStackTrace();
                }
            }
        };
        this.mainHandler2 = new Handler();
        this.mainHandler2.post(this.initMapTask);
    }
}
