package com.renvivo.app.app.utils

import android.content.Context
import android.location.LocationManager
import com.blankj.utilcode.util.Utils

object LocationUtils {
    /** Whether location (GPS or network) is on; bluetooth scanning needs it. */
    fun isGpsEnabled(): Boolean {
        val manager = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
