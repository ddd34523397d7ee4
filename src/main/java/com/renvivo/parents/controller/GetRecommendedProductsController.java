/*
 * Asks point_product_hotList, looked up with the extra key API_SERVER, for a fixed page of
 * products, after the base call.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推荐产品
 */
public class GetRecommendedProductsController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        super.contentRequest(requestCode, args);
        //商品推荐
        JSONObject params = new JSONObject();
        try {
            // The query is fixed at page 1 with size 4 and isHot 1, sent as numbers rather than
            // strings; args is never read.
            params.put("pageSize", 4);
            params.put("isHot", 1);
            params.put("pageNum", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(getUrl("API_SERVER","point_product_hotList"), params, false, requestCode);
    }
}
