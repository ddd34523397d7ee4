/*
 * Helpers for ad views. One picks a random button color from a fixed palette. Another fires a
 * one-shot callback when a view first overlaps the app screen area. Two more parse a width*height
 * string into a ratio or an orientation. Both parsers share the same rules, so a string one
 * rejects with null is rejected by the other too.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.ScreenUtils

import kotlin.random.Random

object ViewUtils {
    private val colors by lazy {
        arrayOf(
            "#64B5F6",  // Light Blue
            "#42A5F5",  // Medium Blue
            "#FFB74D",  // Light Orange
            "#FFAB40",  // Medium Orange
            "#A5D6A7",  // Light Green
            "#81C784",  // Medium Green
            "#D1C4E9",  // Light Purple
            "#B39DDB",  // Medium Purple
            "#FF6F61",  // Light Red
            "#FF8A80",  // Medium Red
            "#F48FB1",  // Light Pink
            "#F1B2B2"   // Medium Pink
        )
    }

    fun getBtnColor(): Int {
        val randomIndex = Random.nextInt(colors.size)
        return Color.parseColor(colors[randomIndex])
    }

    /**
     * The check runs before every frame until the view's on-screen rectangle overlaps the screen.
     * At that point the listener removes itself and calls onViewVisible once. Returning true lets
     * each frame draw.
     */
    fun setViewShown(view: View, onViewVisible: () -> Unit = {}) {
        var isVisibleCalled = false
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (isViewVisible(view) && !isVisibleCalled) {
                    ALog.dToFile("HuiChuan", "Ad view is visible on the screen")
                    isVisibleCalled = true
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    onViewVisible()
                }
                return true
            }
        })
    }

    /**
     * Any overlap counts, even a sliver, so a view mostly scrolled off the screen is still
     * reported as visible.
     */
    fun isViewVisible(view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        val viewRect = Rect(x, y, x + view.width, y + view.height)
        val screenRect = Rect(0, 0, ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight())
        return Rect.intersects(viewRect, screenRect)
    }

    fun getVideoRadio(radio: String?): String? {
        if (radio.isNullOrEmpty()) {
            return null
        }

        // Parts past the second are ignored, so "16*9*2" gives "16:9", while "16x9" or "a*9" gives
        // null.
        val res = radio.split("*")
        if (res.size < 2) {
            return null
        }

        val width = res[0].toIntOrNull()
        val height = res[1].toIntOrNull()
        if ((width == null) || (height == null)) {
            return null
        }

        return "$width:$height"
    }

    fun isVerticalVideo(radio: String?): Boolean? {
        if (radio.isNullOrEmpty()) {
            return null
        }

        val res = radio.split("*")
        if (res.size < 2) {
            return null
        }

        val width = res[0].toIntOrNull()
        val height = res[1].toIntOrNull()
        if ((width == null) || (height == null)) {
            return null
        }

        // For example, "720*1280" gives true, and a square "1*1" gives false.
        return height > width
    }
}
