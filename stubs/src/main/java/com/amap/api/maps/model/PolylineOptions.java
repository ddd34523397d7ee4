// Stand-in for the AMap line options.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * addAll copies points in, so later changes to the source are unseen.
 */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color = 0xFF000000;
    float width = 10f;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }
}
