/*
 * Turns a server payment response into a PayInfoModel holding the values a payment step needs.
 * parserModel reads the first object of a JSON array with flat keys. parserModel2 reads a single
 * object whose payParams is itself a JSON string, except for channel 21, where payParams is kept
 * raw in sign. Both return a model even for empty or malformed input; fields never reached stay
 * null.
 */
package com.renvivo.parents.data;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支付数据
 */
public class PayInfoModel {
    public String paytype;//paytype 1-支付宝 2-微信支付
    public String alipayurl;//alipayurl 支付宝支付所需链接参数 paytype=1时，alipayurl不为空，为必传项
    //支付成功后回调成功的页面 paysuccessurl 网校通配置
    public String paysucessurl;
    public String payfailedurl;//支付失败跳转页面url
    public String partnerid;//商户号
    public String prepayid;//预支付交易会话ID
    public String noncestr;//随机字符串
    public String sign;//签名
    public String timestamp;//时间戳
    public String order_number;//订单号


    /**
     * 解析支付信息
     */
    public static PayInfoModel parserModel(String jsonstr) {
        PayInfoModel payInfoModel = new PayInfoModel();
        // jsonstr must be non-null. An empty string returns a model with every field null.
        if (jsonstr.isEmpty()) {
            return payInfoModel;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonstr);
            if (jsonArray.length() == 0) {
                return payInfoModel;
            }
            JSONObject json = jsonArray.getJSONObject(0);
            // Only the first array element is read. A missing or JSON-null key gives the default:
            // "1" for paytype and "" for the rest.
            payInfoModel.paytype = json.has("paytype") && !json.isNull("paytype") ? json.getString("paytype") : "1";
            payInfoModel.alipayurl = json.has("alipayurl") && !json.isNull("alipayurl") ? json.getString("alipayurl") : "";
            payInfoModel.paysucessurl = json.has("paysuccessurl") && !json.isNull("paysuccessurl") ? json.getString("paysuccessurl") : "";
            payInfoModel.payfailedurl = json.has("payfailedurl") && !json.isNull("payfailedurl") ? json.getString("payfailedurl") : "";
            payInfoModel.partnerid = json.has("partnerid") && !json.isNull("partnerid") ? json.getString("partnerid") : "";
            payInfoModel.prepayid = json.has("prepayid") && !json.isNull("prepayid") ? json.getString("prepayid") : "";
            payInfoModel.noncestr = json.has("noncestr") && !json.isNull("noncestr") ? json.getString("noncestr") : "";
            payInfoModel.sign = json.has("sign") && !json.isNull("sign") ? json.getString("sign") : "";
            payInfoModel.timestamp = json.has("timestamp") && !json.isNull("timestamp") ? json.getString("timestamp") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payInfoModel;
    }

    /**
     * 解析支付信息
     */
    public static PayInfoModel parserModel2(String jsonstr) {
        PayInfoModel payInfoModel = new PayInfoModel();
        if (jsonstr.isEmpty()) {
            return payInfoModel;
        }
        try {
            JSONObject json = new JSONObject(jsonstr);
            //0-默认值（无任何支付通道） 1-微信appId（服务端使用） 2-微信小程序Appid（服务端使用） 3-支付宝  4-其他第三方 21-苹果支付
            payInfoModel.paytype = json.has("payChannel") && !json.isNull("payChannel") ? String.valueOf(json.getInt("payChannel")) : "1";
            payInfoModel.paysucessurl = json.has("successfulUrl") && !json.isNull("successfulUrl") ? json.getString("successfulUrl") : "";
            payInfoModel.payfailedurl = json.has("failedUrl") && !json.isNull("failedUrl") ? json.getString("failedUrl") : "";

            if ("21".equals(payInfoModel.paytype)) {//21-苹果支付
                // For channel 21 the whole payParams string goes into sign unparsed.
                payInfoModel.sign = json.has("payParams") && !json.isNull("payParams") ? json.getString("payParams") : "";
            } else {
                String payParams = json.has("payParams") && !json.isNull("payParams") ? json.getString("payParams") : "";//以上参数payParams 以json字符串形式返回
                // When payParams is empty, the nested parse is skipped and noncestr, partnerid,
                // prepayid, sign and timestamp stay null rather than "".
                if (!TextUtils.isEmpty(payParams)) {
                    JSONObject payParamsJson = new JSONObject(payParams);
                    payInfoModel.noncestr = payParamsJson.has("noncestr") && !payParamsJson.isNull("noncestr") ? payParamsJson.getString("noncestr") : "";
                    payInfoModel.partnerid = payParamsJson.has("partnerid") && !payParamsJson.isNull("partnerid") ? payParamsJson.getString("partnerid") : "";
                    payInfoModel.prepayid = payParamsJson.has("prepayid") && !payParamsJson.isNull("prepayid") ? payParamsJson.getString("prepayid") : "";
                    payInfoModel.sign = payParamsJson.has("sign") && !payParamsJson.isNull("sign") ? payParamsJson.getString("sign") : "";
                    payInfoModel.timestamp = payParamsJson.has("timestamp") && !payParamsJson.isNull("timestamp") ? payParamsJson.getString("timestamp") : "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payInfoModel;
    }
}
