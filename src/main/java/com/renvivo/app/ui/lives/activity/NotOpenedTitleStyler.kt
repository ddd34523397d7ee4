/*
 * Gives every title in the not-opened state a stroke width of 2, whatever its index.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.base.ext.view.setStrokeWidth
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 未开通状态的标题样式。
 */
internal object NotOpenedTitleStyler : (SimplePagerTitleView, Int) -> Unit {
    override fun invoke(tv: SimplePagerTitleView, index: Int) {
        tv.setStrokeWidth(2f)
    }
}
