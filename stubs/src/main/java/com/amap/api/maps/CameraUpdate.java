// Stand-in for the AMap camera move: a target point (null keeps the current one) and a zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraUpdate then(CameraUpdate next) {
        return new CameraUpdate(next.target != null ? next.target : target, next.zoom);
    }
}
