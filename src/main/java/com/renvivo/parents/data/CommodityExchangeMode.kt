/*
 * Fills an exchangeable item's mutable fields in place from a JSON object; defaults hold until
 * parseData runs.
 */
package com.renvivo.parents.data

import com.renvivo.parents.utils.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 兑换商品实体
 */
class CommodityExchangeMode {
    var name:String = ""
    var icon:String = ""
    var id:Int = 0
    /**
     * Prices stay strings, unlike the integer points and quantity.
     */
    var originalPrice = "0"
    var price = "0"
    var points:Int = 0
    var remainingQuantity:Int = 0
    @Throws(JSONException::class)
    fun parseData(jsonObj: JSONObject):CommodityExchangeMode{
        name = JsonUtils.getString(jsonObj,"name")
        icon = JsonUtils.getString(jsonObj,"icon")
        id = JsonUtils.getInt(jsonObj,"id")
        originalPrice = JsonUtils.getString(jsonObj,"originalPrice")
        price = JsonUtils.getString(jsonObj,"price")
        points = JsonUtils.getInt(jsonObj,"points")
        remainingQuantity = JsonUtils.getInt(jsonObj,"remainingQuantity")
        // Returning this lets callers write CommodityExchangeMode().parseData(json) as one
        // expression.
        return this
    }
}
