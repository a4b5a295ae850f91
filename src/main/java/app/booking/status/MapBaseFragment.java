/*
 * Creates the Google map and routes marker and camera changes through handler runnables. initMap
 * posts a task that adds a TouchMapFragment to the google_map_fragment container and asks for the
 * map asynchronously. The ready callback stores googleMap, sets location and gesture options and
 * applies the raw style. Until that callback runs googleMap is null, so moveCamera returns early
 * and marker runnables do nothing, because each runnable checks googleMap when it runs rather than
 * when it is posted.
 */
package app.booking.status;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import app.ui.base.TouchMapFragment;

public abstract class MapBaseFragment extends BookingRouteFragment{

    /**
     * Created in initMap; null before the first call.
     */
    protected Handler mapHandler;

    protected Runnable initMapRunnable;

    private Runnable clearMapRunnable = new Runnable() {
        @Override
        public void run() {
            if (googleMap != null) {
                googleMap.clear();
            }
        }
    };

    /**
     * The arguments are captured when the task is posted; the map check happens only when the
     * handler runs the task.
     */
    private Runnable createMarkerRunnable(final int icon, final double lat, final double lng) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lat, lng))
                            .icon(BitmapDescriptorFactory.fromResource(icon)));
                }
            }
        };
    }

    private Runnable createCameraRunnable(final CameraUpdate cameraUpdate) {
        return new Runnable() {
            @Override
            public void run() {
                if (googleMap != null) {
                    googleMap.moveCamera(cameraUpdate);
                }
            }
        };
    }

    /**
     * Needs googleMap to be set, and is called from onMapReady below. If the style fails to load,
     * it returns before the watermark step.
     */
    protected void applyMapStyle(){
        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getHostActivity(), R.raw.google_map_style));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Pin the Google watermark to the bottom of the map, above the bottom sheet
        try {
            // The watermark is found by view tag. A missing view or non-RelativeLayout params
            // throws, the exception is swallowed, and the default placement stays.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mapHolder.getView().findViewWithTag("GoogleWatermark").getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mapHolder.getView().findViewWithTag("GoogleWatermark").setLayoutParams(layoutParams);
            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.bottom_sheet_map_watermark_bottom));
        }catch (Exception e){

        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so fragment creation waits until the
     * current message finishes; each call adds another map fragment and replaces mapHandler.
     */
    protected void initMap() {

        initMapRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    GoogleMapOptions mapOptions = new GoogleMapOptions();
                    // Ties the map view to the fragment's view lifecycle instead of the fragment's
                    // own lifecycle.
                    mapOptions.useViewLifecycleInFragment(true);
                    mapHolder = TouchMapFragment.newInstance(mapOptions);
                    FragmentTransaction fragmentTransaction =
                            getFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.google_map_fragment, mapHolder);
                    fragmentTransaction.commit();

                    mapHolder.getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap map) {
                            googleMap = map;
                            isLoading = true;

                            // Either permission is sufficient. setMyLocationEnabled(true) throws a
                            // SecurityException without location permission.
                            if ((ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                                googleMap.setMyLocationEnabled(true);
                            } else {
                                googleMap.setMyLocationEnabled(false);
                            }

                            // With these settings the user cannot rotate or tilt, and the location
                            // button, map toolbar, indoor maps and 3D buildings are off.
                            googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                            googleMap.getUiSettings().setRotateGesturesEnabled(false);

                            googleMap.getUiSettings().setMapToolbarEnabled(false);

                            googleMap.getUiSettings().setTiltGesturesEnabled(false);

                            googleMap.setIndoorEnabled(false);

                            googleMap.setBuildingsEnabled(false);

                            // Each camera-move callback makes the route location button visible;
                            // nothing in this file hides it again.
                            googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                                @Override
                                public void onCameraMove() {
                                    routeLocationButton.setVisibility(View.VISIBLE);
                                }
                            });

                            applyMapStyle();

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        };

        mapHandler = new Handler();
        mapHandler.post(initMapRunnable);

    }

    @Override
    protected void addMarker(int icon, double latitude, double longitude) {
        // Posts unconditionally; the runnable skips the marker if the map is still not ready when
        // it runs.
        mainHandler.post(createMarkerRunnable(icon, latitude, longitude));
    }

    @Override
    protected void moveCamera(CameraUpdate cameraUpdate) {
        // Checked before posting so no work is queued for a detached fragment or a missing map;
        // the runnable checks googleMap again when it runs.
        if (getHostActivity() == null || googleMap == null || cameraUpdate == null) {
            return;
        }

        routeHandler.post(createCameraRunnable(cameraUpdate));
    }
}
