// Stand-in for the AMap line on the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

/**
 * Reads points, color and width live from its options.
 */
public class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public int getColor() {
        return options.color;
    }

    public float getWidth() {
        return options.width;
    }

    public void remove() {
        map.remove(this);
    }
}
