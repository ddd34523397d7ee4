package com.renvivo.app.app.ad.huichuan

/**
 * What HuiChuan may read on the device; the host overrides it through HuiChuan.setController.
 * oaid holds an OAID the host hands in.
 */
abstract class CustomController {

    open val isCanUseOaid: Boolean = true

    open val isCanUseAppList: Boolean = true

    open var oaid: String? = null
}
