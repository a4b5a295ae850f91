/*
 * Google Maps fragment that lays a transparent full-size overlay over the map so touches can be
 * observed without blocking them. For each touch, ACTION_DOWN and ACTION_UP events call
 * touchListener.onMapTouch, and then the event passes through to the map so its gestures still
 * work. newInstance builds the fragment with GoogleMapOptions stored in its arguments.
 */
package app.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TouchMapFragment extends MapFragment {

    /**
     * When null, touches only pass through to the map and no callback runs.
     */
    private MapTouchListener touchListener;


    /**
     * Arguments are set on the new, unattached fragment, as setArguments requires.
     */
    public static TouchMapFragment newInstance(GoogleMapOptions options) {
        TouchMapFragment fragment = new TouchMapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MapOptions",options);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface MapTouchListener {
        void onMapTouch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Casts the map's root to ViewGroup; the overlay is added last, so it sits on top and
        // receives touches first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Transparent overlay on top of the map to observe touches
        View transparency = new TouchOverlay(getActivity());
        transparency.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) view).addView(transparency, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public class TouchOverlay extends FrameLayout {

        public TouchOverlay(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only down and up are reported, so a single tap calls onMapTouch twice and moves
            // between them are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (touchListener != null) {
                        touchListener.onMapTouch();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchListener!= null) {
                        touchListener.onMapTouch();
                    }
                    break;
            }
            // The overlay has no children and is not clickable, so this returns false and the
            // parent passes the event on to the map view beneath.
            return super.dispatchTouchEvent(event);
        }
    }



}
