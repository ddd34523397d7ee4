/*
 * Supplies custom info windows for AMap markers whose attached object is SchoolBusInfoData,
 * showing the bus name and a phone icon. The icon carries the data as its tag and this adapter as
 * its click listener. onClick reads the tag back and starts a view intent for a tel: URI with the
 * stored number. getInfoWindow returns null for markers carrying any other object, and
 * getInfoContents returns null for every marker.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.renvivo.parents.R;
import com.renvivo.parents.data.SchoolBusInfoData;

public class SchoolBusInfoWindowAdapter implements AMap.InfoWindowAdapter, View.OnClickListener {

    private Context mContext;

    public SchoolBusInfoWindowAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Object obj = marker.getObject();
        if (obj instanceof SchoolBusInfoData) {
            SchoolBusInfoData data = (SchoolBusInfoData) obj;
            View view = LayoutInflater.from(mContext).inflate(R.layout.map_marker_info, null);
            TextView markerName = view.findViewById(R.id.marker_name);
            ImageView markertel = view.findViewById(R.id.marker_tel);
            markerName.setText(data.name);
            markertel.setTag(data);
            markertel.setOnClickListener(this);
            return view;
        } else {
            return null;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The cast depends on getInfoWindow having put a SchoolBusInfoData tag on the only view
        // that gets this listener. The ACTION_VIEW intent hands the tel: URI to whichever activity
        // handles phone numbers.
        SchoolBusInfoData data= (SchoolBusInfoData) v.getTag();
        Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + data.tel));
        mContext.startActivity(dialIntent);
    }
}
