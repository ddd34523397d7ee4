/*
 * Routes WeChat bind requests by type. Bind and unbind post the String in obj[0] to their own
 * endpoints, and the bind-status check sends the map in obj[0]; any other type gets only the base
 * handling.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import java.util.HashMap;

public class WXbindController extends BaseController {

    @Override
    public void contentRequest(int type, Object... obj) {
        super.contentRequest(type, obj);
        // Both posting branches send with isBatch false.
        Boolean isBatch = false;
        String url;
        if(type==RenvivoMessage.WX_BIND) {
            String wxBingInfo = (String) obj[0];
             url = getUrl("openweixinlogin_bindaccount");
            super.send(url,wxBingInfo,isBatch,type);
        }else if(type==RenvivoMessage.WX_UNBIND) {
            String wxBingInfo = (String) obj[0];
             url = getUrl("openweixinlogin_unbind");
            super.send(url,wxBingInfo,isBatch,type);
        }else if(type==RenvivoMessage.OPENWEIXINLOGIN_ISBIND) {
           HashMap<String, String> hashMap = (HashMap<String, String>) obj[0];
            url= getUrl("openweixinlogin_isbind");
            super.send(url,hashMap,type);
        }
    }

}
