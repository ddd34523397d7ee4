/*
 * Deletes one item from a personal space list. obj[0] and obj[1] become the type and id of a JSON
 * object. That object's text is URL-encoded as UTF-8 and sent as the whole parameter string, with
 * the flag false.
 */
package com.renvivo.parents.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

// 个人空间内容列表删除一条信息
public class DeleteContentController extends BaseController {

    @Override
    public void contentRequest(int key, Object... obj) {  // obj 参数（type,id）两个
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type",obj[0]+"");
            jsonObject.put("id",obj[1]+"");
            String str = URLEncoder.encode(jsonObject.toString(), "UTF-8"); // 字符传递类型，默认utf-8
            send(getUrl("delcontent"),str,false,key);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
