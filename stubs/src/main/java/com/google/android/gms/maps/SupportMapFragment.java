// Stand-in for the Google map fragment (its map is drawn by Google Play services, which can't run here): its view draws
// its map's lines fitted to it, as given, and shows a marker's info window; getMapAsync hands the map over on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapFrame view = new MapFrame(inflater.getContext());
        map = new GoogleMap(view);
        view.map = map;
        for (OnMapReadyCallback callback : waiting) getMapAsync(callback);
        waiting.clear();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) waiting.add(callback);
        else new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    static class MapFrame extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        GoogleMap map;

        MapFrame(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setStyle(Paint.Style.STROKE);
        }

        /**
         * Draws only the polylines, stretched to fill the view with latitude and longitude scaled
         * linearly; unlike the real map it shows no tiles or markers, ignores the camera and uses
         * no Mercator projection.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
            for (Polyline line : map.polylines) {
                for (LatLng p : line.getPoints()) {
                    minLat = Math.min(minLat, p.latitude);
                    maxLat = Math.max(maxLat, p.latitude);
                    minLng = Math.min(minLng, p.longitude);
                    maxLng = Math.max(maxLng, p.longitude);
                }
            }
            double spanLat = Math.max(maxLat - minLat, 1e-9), spanLng = Math.max(maxLng - minLng, 1e-9);
            for (Polyline line : map.polylines) {
                List<LatLng> points = line.getPoints();
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                for (int i = 1; i < points.size(); i++) {
                    LatLng a = points.get(i - 1), b = points.get(i);
                    canvas.drawLine((float) ((a.longitude - minLng) / spanLng * getWidth()), (float) ((maxLat - a.latitude) / spanLat * getHeight()),
                            (float) ((b.longitude - minLng) / spanLng * getWidth()), (float) ((maxLat - b.latitude) / spanLat * getHeight()), paint);
                }
            }
        }
    }
}
