/*
 * Integer error codes for HuiChuan ads. The 10001–10003 range covers request problems (bad
 * parameters, load failure, timeout). The 100–105 range covers problems with the returned ad
 * material, such as missing fields or unreachable image URLs.
 */
package com.renvivo.app.app.ad.huichuan

object ErrorType {

    /**
     * 参数错误
     */
    const val ERROR_TYPE_PARAMS = 10001

    /**
     * 加载错误
     */
    const val ERROR_TYPE_LOAD = 10002

    /**
     * 请求超时
     */
    const val ERROR_TYPE_REQUEST_TIMEOUT = 10003

    /**
     * 各类原因导致的返回素材字段不完整
     */
    const val ERROR_TYPE_RENDER_INCOMPLETE_FIELD = 100

    /**
     * 字段标识不合法
     */
    const val ERROR_TYPE_RENDER_ILLEGAL_FIELD_VALUE = 101

    /**
     * 图片、icon类型物料url无法访问
     */
    const val ERROR_TYPE_RENDER_URL_CANNOT_ACCESS = 102

    /**
     * 物料标识宽度和高度不一致
     */
    const val ERROR_TYPE_RENDER_INCONSISTENT_WIDTH = 103

    /**
     * 实际返回的物料样式与请求的样式不一致
     */
    const val ERROR_TYPE_RENDER_STYLE_INCONSISTENT_WITH_REQUEST = 104

    /**
     * 其他物料错误类型
     */
    const val ERROR_TYPE_RENDER_OTHER_REASONS = 105
}
