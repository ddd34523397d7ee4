/*
 * Runs base handling first, then sends the string in params[0] to the product list path under the
 * API_SERVER base.
 */
package com.renvivo.parents.controller

//获取产品列表
class GetProductListController : BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		super.contentRequest(requestType, *params)

		val json = params[0] as String

		send(getUrl("API_SERVER", "point_product_list"), json,false, requestType)
	}
}
