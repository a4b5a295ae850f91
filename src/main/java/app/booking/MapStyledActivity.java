/*
 * Loads a raw-resource style into the map and pins the map's watermark view to the bottom of its
 * RelativeLayout parent. The watermark view is found by tag in the map fragment's view tree.
 * RouteMapActivity calls this from onMapReady, after googleMap is set.
 */
package app.booking;

import android.view.View;
import android.widget.RelativeLayout;

import com.teldevik.syratro.R;
import com.google.android.gms.maps.model.MapStyleOptions;


public abstract class MapStyledActivity extends AddressInputActivity {
    protected void applyMapStyle() {
        // A missing tagged view or a non-RelativeLayout parent throws here. The style applied on
        // the line before then stays in place, and the error is only printed.
        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getHostActivity(), R.raw.google_map_style));

            //google watermark
            View mapFragmentView = mapFragment.getView();
            View googleWatermarkImageView = mapFragmentView.findViewWithTag("GoogleWatermark");
            RelativeLayout.LayoutParams rl1 = (RelativeLayout.LayoutParams) googleWatermarkImageView.getLayoutParams();
            rl1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            googleWatermarkImageView.setLayoutParams(rl1);
            // Left and bottom margins use the same dimension, already in pixels; top and right stay 0.
            rl1.setMargins((int) getResources().getDimension(R.dimen.general_extra_small_size), 0, 0, (int) getResources().getDimension(R.dimen.general_extra_small_size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
