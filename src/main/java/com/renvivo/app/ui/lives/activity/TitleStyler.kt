/*
 * Gives every title in the opened state a stroke width of 2, ignoring the index, the same as the
 * not-opened style.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.base.ext.view.setStrokeWidth
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 开通状态的标题样式。
 */
internal object TitleStyler : (SimplePagerTitleView, Int) -> Unit {
    override fun invoke(tv: SimplePagerTitleView, index: Int) {
        tv.setStrokeWidth(2f)
    }
}
