// Stand-in renderer for the Google Maps SDK: draws what the stand-in GoogleMap keeps (Web Mercator around the camera) and pans it on drags.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

final class MapSurface extends View {

    private static final int LAND = 0xffede9e0;
    private static final int TILE_LINE = 0xffd9d4c7;

    final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float lastX;
    private float lastY;
    private boolean dragging;

    MapSurface(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        map = new GoogleMap(context, this);
        setClickable(true);
    }

    private double worldSize() {
        return 256.0 * density * Math.pow(2.0, map.camera.zoom);
    }

    private static double mercatorX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng point) {
        double size = worldSize();
        LatLng target = map.camera.target;
        float x = (float) ((mercatorX(point.longitude) - mercatorX(target.longitude)) * size) + getWidth() / 2f;
        float y = (float) ((mercatorY(point.latitude) - mercatorY(target.latitude)) * size) + getHeight() / 2f;
        return new PointF(x, y);
    }

    private float metresToPixels(double metres, double latitude) {
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2.0, map.camera.zoom) / density;
        return (float) (metres / metresPerPixel);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.mapType != GoogleMap.MAP_TYPE_NONE) {
            canvas.drawColor(LAND);
            drawTileLines(canvas);
        }
        for (CircleOptions circle : new ArrayList<>(map.circles.values())) {
            if (circle.getCenter() == null) {
                continue;
            }
            PointF c = toScreen(circle.getCenter());
            float r = metresToPixels(circle.getRadius(), circle.getCenter().latitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            if (circle.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(c.x, c.y, r, paint);
            }
        }
        for (PolylineOptions line : new ArrayList<>(map.polylines.values())) {
            List<LatLng> points = line.getPoints();
            if (points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
        }
        List<MarkerOptions> markers = new ArrayList<>(map.markers.values());
        markers.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (MarkerOptions marker : markers) {
            if (marker.getPosition() != null) {
                drawMarker(canvas, marker);
            }
        }
        if (map.myLocationEnabled) {
            Location location = map.getMyLocation();
            if (location != null) {
                PointF p = toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xffffffff);
                canvas.drawCircle(p.x, p.y, 9 * density, paint);
                paint.setColor(0xff4285f4);
                canvas.drawCircle(p.x, p.y, 7 * density, paint);
            }
        }
    }

    private void drawTileLines(Canvas canvas) {
        double size = worldSize();
        double tile = 256.0 * density;
        LatLng target = map.camera.target;
        double originX = getWidth() / 2.0 - mercatorX(target.longitude) * size;
        double originY = getHeight() / 2.0 - mercatorY(target.latitude) * size;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(TILE_LINE);
        double startX = originX - Math.ceil(originX / tile) * tile;
        for (double x = startX; x < getWidth(); x += tile) {
            canvas.drawLine((float) x, 0, (float) x, getHeight(), paint);
        }
        double startY = originY - Math.ceil(originY / tile) * tile;
        for (double y = startY; y < getHeight(); y += tile) {
            canvas.drawLine(0, (float) y, getWidth(), (float) y, paint);
        }
    }

    private void drawMarker(Canvas canvas, MarkerOptions marker) {
        PointF p = toScreen(marker.getPosition());
        Drawable icon = marker.getIcon() != null ? marker.getIcon().loadDrawable(getContext()) : null;
        int w = icon != null && icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density);
        int h = icon != null && icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (36 * density);
        canvas.save();
        canvas.rotate(marker.getRotation(), p.x, p.y);
        float left = p.x - marker.getAnchorU() * w;
        float top = p.y - marker.getAnchorV() * h;
        if (icon != null) {
            icon.setBounds((int) left, (int) top, (int) left + w, (int) top + h);
            icon.draw(canvas);
        } else {
            // The SDK's default red pin.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffea4335);
            canvas.drawCircle(left + w / 2f, top + w / 2f, w / 2f, paint);
            Path tail = new Path();
            tail.moveTo(left + w * 0.15f, top + w * 0.7f);
            tail.lineTo(left + w / 2f, top + h);
            tail.lineTo(left + w * 0.85f, top + w * 0.7f);
            tail.close();
            canvas.drawPath(tail, paint);
            paint.setColor(0xffa50e0e);
            canvas.drawCircle(left + w / 2f, top + w / 2f, w / 6f, paint);
        }
        canvas.restore();
    }

    // A drag pans the camera like a map gesture: move started (gesture), moves, then idle when the finger lifts.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (dx != 0 || dy != 0) {
                    double size = worldSize();
                    LatLng target = map.camera.target;
                    double x = mercatorX(target.longitude) - dx / size;
                    double y = mercatorY(target.latitude) - dy / size;
                    double lng = x * 360.0 - 180.0;
                    double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
                    map.changeCamera(CameraPosition.fromLatLngZoom(new LatLng(lat, lng), map.camera.zoom), dragging ? 0 : GoogleMap.REASON_GESTURE);
                    dragging = true;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.postIdle(0, null);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
