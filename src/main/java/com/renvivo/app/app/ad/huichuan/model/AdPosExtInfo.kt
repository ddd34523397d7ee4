package com.renvivo.app.app.ad.huichuan.model

/**
 * Extra information about an ad position; requests send none.
 */
class AdPosExtInfo
