package com.renvivo.app.app.utils.image

import com.renvivo.app.R
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.dp
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle

private const val TAG = "PictureSelectorUtils"

/**
 * picture 通用样式 style
 */
fun getSelectorUIStyle(): PictureSelectorStyle {
    val titleBarStyle = TitleBarStyle().apply {
        // With the title bar hidden, the colours below take effect only if the bar is shown again.
        isHideTitleBar = true //是否隐藏系统标题栏
        isHideCancelButton = true //是否隐藏右侧取消按钮
        titleBackgroundColor = getColor(R.color.white) //标题栏背景色
        titleTextColor = getColor(R.color.ff333333) //标题栏文字颜色
        isHideLeftBack = true // 关闭系统默认左侧返回按钮
    }

    //设置相册选择器样式以及底部数量样式
    val selectMainStyle = SelectMainStyle()
    // Selected items show their order number, both in the grid and in preview.
    selectMainStyle.isSelectNumberStyle = true //数字选中风格
    selectMainStyle.isPreviewSelectNumberStyle = true
    selectMainStyle.selectNormalTextColor = getColor(R.color.dialogButtonNegative) //文字色
    selectMainStyle.selectTextColor = getColor(R.color.colorPrimary) //选中文字颜色
    selectMainStyle.setSelectBackground(R.drawable.ps_num_selector)//选中图标背景具体根据业务UI资源为准
    selectMainStyle.setSelectText(R.string.completed) //选择/完成 自定义按钮文字
    selectMainStyle.isAdapterItemIncludeEdge = true//宫格样式gridview item周围是否开启间距
    // The dp value is converted to pixels here.
    selectMainStyle.adapterItemSpacingSize = 4.dp //宫格样式gridview item间距大小

    // Both the complete-selection view and the bottom bar are hidden in this style.
    selectMainStyle.isHideCompleteSelectView =  true

    //底部操作栏
    val bottomBarStyle = BottomNavBarStyle().apply {
        isHideBottomNavBar = true
    }

    val selectorStyle = PictureSelectorStyle().apply {
        this.titleBarStyle = titleBarStyle //标题配置
        this.bottomBarStyle = bottomBarStyle
        this.selectMainStyle = selectMainStyle //选中图标配置
    }

    return selectorStyle
}

/**
 * picture 相册样式 style
 */
fun getAlbumStyle(): PictureSelectorStyle {
    // Only the selection style is set here. The title bar, bottom bar and complete view keep the
    // library defaults.
    val albumStyle = PictureSelectorStyle().apply {
        //设置相册选择器样式以及底部数量样式
        selectMainStyle = SelectMainStyle().apply {

            isSelectNumberStyle = true //数字选中风格
            isPreviewSelectNumberStyle = true
            selectNormalTextColor = getColor(R.color.dialogButtonNegative) //文字色
            selectTextColor = getColor(R.color.colorPrimary) //选中文字颜色
            setSelectBackground(R.drawable.ps_num_selector)//选中图标背景具体根据业务UI资源为准
            setSelectText(R.string.completed) //选择/完成 自定义按钮文字
            isAdapterItemIncludeEdge = true//宫格样式gridview item周围是否开启间距
            adapterItemSpacingSize = 4.dp //宫格样式gridview item间距大小
        }
    }
    return albumStyle
}
