/*
 * Removes a group chat, sending obj[0] as text under groupId; a null argument is sent as "null".
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 删除群聊
 */
public class DeleteChatGroupController extends BaseController{

    @Override
    public void contentRequest(int key, Object... obj) {
        HashMap<String,String> hashMap=new HashMap<String,String>();
        hashMap.put("groupId",obj[0]+"");
        send(getUrl("im_removegroup"),hashMap,key);
    }
    
}
