/*
 * Sets the indicator line for the opened state to 18 wide by 4 high, both passed through getDp.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.weight.viewpager.GradualLinePagerIndicator

/**
 * 开通状态的指示线配置。
 */
internal object IndicatorStyler : (GradualLinePagerIndicator) -> Unit {
    override fun invoke(indicator: GradualLinePagerIndicator) {
        indicator.lineWidth = getDp(18f)
        indicator.lineHeight = getDp(4f)
    }
}
