/*
 * Applies a raw-resource style to the Google map and, while the info message bar is visible, pins
 * the map's watermark view to the bottom edge just above that bar.
 */
package app.map2;

import android.view.View;
import android.widget.RelativeLayout;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.model.MapStyleOptions;

import app.booking2.MapFragmentBase;

import app.util2.DisplayHelper;

public abstract class MapStyleFragment extends MapFragmentBase {
    // Applies the custom map style and moves the Google watermark above the info message bar
    protected void applyMapStyle() {
        try{
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getHostActivity(), R.raw.google_map_style));
            // When the bar is hidden, the watermark keeps its default placement.
            if(infoMessageLayout.getVisibility() == View.VISIBLE) {
                View mapView = mapFragment.getView() ;
                View googleWatermark = mapView.findViewWithTag("GoogleWatermark");

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) googleWatermark.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                googleWatermark.setLayoutParams(layoutParams);

                // The left margin is one scaled small gap, and the bottom margin is the bar height
                // plus that gap, so a 120 px bar with a 12 px gap gives 132 px.
                layoutParams.setMargins(
                           (int) DisplayHelper.getInstance().scaleByDensity(getHostActivity(), getResources().getDimension(R.dimen.general_extra_small_size)),
                           0,
                           0,
                           infoMessageLayout.getHeight()+ (int) DisplayHelper.getInstance().scaleByDensity(getHostActivity(), getResources().getDimension(R.dimen.general_extra_small_size))
                        );
            }
        }catch(Exception e){
         e.printStackTrace();
        }
    }
}
