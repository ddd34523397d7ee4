package com.renvivo.app.app.ad.huichuan.model

/**
 * Extra information the server sends with a slot's ads; nothing reads its fields.
 */
class AdExtInfo
