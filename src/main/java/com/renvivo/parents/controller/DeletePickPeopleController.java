/*
 * Deletes a pickup person card. imageid is set from obj[0] only when an argument is given;
 * otherwise an empty map is sent.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 删除授权接送人卡
 */
public class DeletePickPeopleController extends BaseController{

    @Override
    public void contentRequest(int key, Object... obj) {
        super.contentRequest(key,obj);
        HashMap<String, String> params =  new HashMap<String,String>();
        if (obj.length>0){
            params.put("imageid", obj[0] + "");
        }
        send(getUrl("deletestudentpickimage"),params,key);
    }

}
