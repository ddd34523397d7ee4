/*
 * Sets the indicator line for the not-opened state to 40 wide by 4 high through getDp, wider than
 * the opened style's 18.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.weight.viewpager.GradualLinePagerIndicator

/**
 * 未开通状态的指示线配置。
 */
internal object NotOpenedIndicatorStyler : (GradualLinePagerIndicator) -> Unit {
    override fun invoke(indicator: GradualLinePagerIndicator) {
        indicator.lineWidth = getDp(40f)
        indicator.lineHeight = getDp(4f)
    }
}
