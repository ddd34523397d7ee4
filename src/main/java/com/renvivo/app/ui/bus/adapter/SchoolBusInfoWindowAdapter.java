/*
 * Builds a custom info window for map markers. It shows the marker title as a name and keeps the
 * snippet as a phone number on a call view; tapping that view opens the dialer for that number.
 * One inflated view is reused for all markers, so each call rebinds its text, tag and listener.
 */
package com.renvivo.app.ui.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvivo.app.R;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class SchoolBusInfoWindowAdapter implements TencentMap.InfoWindowAdapter, View.OnClickListener {

    private Context mContext;
    private View infoWindow;
    private TextView tvName;
    private View tvCall;

    public SchoolBusInfoWindowAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        String title = marker.getTitle();
        String snippet = marker.getSnippet();
        // Inflated once with a null parent and then reused for later markers.
        if (infoWindow == null)
            infoWindow = LayoutInflater.from(mContext).inflate(R.layout.map_marker_info, null);
        tvName = infoWindow.findViewById(R.id.tvName);
        tvCall = infoWindow.findViewById(R.id.tvCall);
        // Hidden only when both values are null; a single null value becomes an empty string.
        if (title != null || snippet != null) {
            tvName.setText(title == null ? "" : title);
            tvCall.setTag(snippet == null ? "" : snippet);
            infoWindow.setVisibility(View.VISIBLE);
        } else {
            infoWindow.setVisibility(View.GONE);
        }
        tvCall.setOnClickListener(this);
        return infoWindow;
    }

    @Override
    public void onClick(View v) {
        // Reads the snippet stored as the tag in getInfoWindow; an empty tag gives a bare "tel:"
        // URI.
        String tel = (String) v.getTag();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + tel));
        mContext.startActivity(intent);
        ViewClickHookAop.trackViewOnClick(v);
    }
}
