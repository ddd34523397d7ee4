package com.renvivo.app.ui.lives.activity

/**
 * name and iconRes are resource ids. type picks the click target in VideoManagerActivity, from 0
 * to 4.
 */
data class ManagerBean(val name:Int,val type:Int,val iconRes:Int)


/**
 *   0 订单管理
    1 签约管理
    2 家校开放
    3 硬件采购
    4 钱包
 *
 */
