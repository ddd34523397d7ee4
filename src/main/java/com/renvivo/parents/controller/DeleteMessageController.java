/*
 * Deletes one message, sending obj[0] as text in the id parameter of a map.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class DeleteMessageController extends BaseController{

    @Override
    public void contentRequest(int key, Object... obj) {
        HashMap<String,String> hashMap=new HashMap<String,String>();
        hashMap.put("id",obj[0]+"");
        send(getUrl("deleteonemessage"),hashMap,key);
    }
    
}
