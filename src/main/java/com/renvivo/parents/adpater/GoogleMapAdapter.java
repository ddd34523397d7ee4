/*
 * Supplies marker info windows for a Google Map, filling a custom layout with the marker's title.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class GoogleMapAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;
    public GoogleMapAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null here makes the map keep its default window frame and ask getInfoContents
        // for the content inside it.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getInfoWinNormal(marker);
    }


    /**
     * 获取普通的Marker窗口
     */
    private View getInfoWinNormal(Marker marker) {
        // A new view is inflated each time the map requests a window's contents.
        View view = LayoutInflater.from(context).inflate(R.layout.map_marker_info_googlemap, null);
        TextView tv_name = (TextView) view.findViewById(R.id.marker_name);
        ImageView image = (ImageView) view.findViewById(R.id.marker_tel);
        tv_name.setText(marker.getTitle());
        return view;
    }
}
