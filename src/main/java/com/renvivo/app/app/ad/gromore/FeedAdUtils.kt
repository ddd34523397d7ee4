package com.renvivo.app.app.ad.gromore

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.renvivo.app.R

/**
 * Builds the view of a self-rendered GroMore feed ad: title, text, image and call to action in the
 * feed ad layout, with the whole view registered for the ad's clicks.
 */
object FeedAdUtils {
    fun getFeedAdFromFeedInfo(
        ad: TTFeedAd?,
        activity: Activity?,
        listener: TTNativeAd.AdInteractionListener,
    ): View? {
        if (ad == null || activity == null) return null
        val view = LayoutInflater.from(activity).inflate(R.layout.native_ad_item, null) as ViewGroup
        view.findViewById<TextView>(R.id.native_ad_title).text = ad.title
        view.findViewById<TextView>(R.id.native_ad_desc).text = ad.description
        val cta = view.findViewById<TextView>(R.id.native_ad_install_btn)
        ad.buttonText?.let { cta.text = it }
        val imageArea = view.findViewById<ViewGroup>(R.id.native_ad_image)
        ad.imageUrl?.let {
            val image = android.widget.ImageView(activity)
            imageArea.addView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            Glide.with(activity).load(it).into(image)
        }
        ad.registerViewForInteraction(view, mutableListOf<View>(view), mutableListOf<View>(cta), listener)
        return view
    }
}
