// Stand-in for the Google map's camera move: a target point and a zoom (null keeps the current one).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    public final LatLng target;
    public final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraUpdate then(CameraUpdate next) {
        return new CameraUpdate(next.target != null ? next.target : target, next.zoom != null ? next.zoom : zoom);
    }
}
