/*
 * Runs an Alipay SDK payment for a server-signed order string and reduces the outcome to one
 * boolean for the caller. The first lambda given to launch calls payV2. The second reads its
 * result map. Only status 9000 leads on: it shows loading, waits three seconds on the UI thread,
 * and then asks the server whether the order is paid, and that answer decides the final value.
 * Every other path, including the third lambda and a failed server request, reports false.
 */
package com.renvivo.app.app.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.ThreadUtils

object AliPayHelper {

    /**
     *  发起支付
     * @param orderId 服务端的订单id
     * @param sign  服务端给的签名
     * @param onLoadingListener 显示loading
     * @param listener 结果回调
     */
    fun pay(
        activity: Activity,
        orderId: String,
        sign: String,
        onLoadingListener: (() -> Unit)? = null,
        listener: (Boolean) -> Unit
    ) {
        appViewModel.launch(
            { PayTask(activity).payV2(sign, true) },
            {
                ALog.dToFile("payHelper", "result: $it")
                val resultStatus = it["resultStatus"]
                val result = it["result"]
                val memo = it["memo"]
                // Only the exact string 9000 counts as success. A missing key gives null here, so
                // it falls through to false.
                if (resultStatus == "9000") {
                    //即使支付宝返回的状态是成功  但是还是需要去自己的服务端再次请求判断是否支付成功
                    onLoadingListener?.invoke()
                    // The delay is 3 * 1000 = 3000 ms. The listener is called only after the
                    // server request completes, never straight from the SDK status.
                    ThreadUtils.runOnUiThreadDelayed({
                        appViewModel.request(
                            { apiService.isPay(orderId) },
                            { isPay ->
                                listener(isPay.isPay)
                            },
                            {
                                listener(false)
                            }, false
                        )
                    }, 3 * 1000)
                } else {
                    listener(false)
                }
            },
            {
                // The third lambda of launch reports false without reading its argument.
                listener(false)
            })
    }

}
