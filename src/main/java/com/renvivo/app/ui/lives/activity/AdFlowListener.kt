/*
 * Ad callbacks for the activity. A loaded ad replaces whatever is in the ad layout, and a closed
 * ad empties the layout and hides it.
 */
package com.renvivo.app.ui.lives.activity

import android.view.View
import androidx.core.view.isVisible
import com.renvivo.app.app.ad.interfaces.InformationFlowListener

class AdFlowListener(private val activity: BabyOnlineActivity) : InformationFlowListener {

    override fun onAdLoaded(adViews: List<View>?) {
        // Only the first view is shown. A null or empty list leaves the current ad in place.
        if (!adViews.isNullOrEmpty()) {
            activity.mBind.adLayout.removeAllViews()
            activity.mBind.adLayout.addView(adViews[0])
            // The flag is only ever set to true here and is never cleared.
            if (!activity.isAdCountAdd) {
                activity.isAdCountAdd = true
            }
        }
    }

    override fun onAdClosed(closeView: View?) {
        activity.mBind.adLayout.removeAllViews()
        activity.mBind.adLayout.isVisible = false
    }
}
