/*
 * Deletes a user's message list, sending obj[0] as text in the userid parameter.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class DeleteMessageListController extends BaseController{

    @Override
    public void contentRequest(int key, Object... obj) {
        HashMap<String,String> hashMap=new HashMap<String,String>();
        hashMap.put("userid",obj[0]+"");
        send(getUrl("deletemessagelist"),hashMap,key);
    }
    
}
