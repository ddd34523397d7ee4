/*
 * Deletes a post by posting a JSON body whose id comes from obj[0]. If any exception is thrown
 * before post, it is printed and nothing is sent.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

// 删除动态帖子
public class DeletePostController extends BaseController {

    @Override
    public void contentRequest(int key, Object... obj) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id",obj[0]+"");
            post(getUrl("del_post"),jsonObject,key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
