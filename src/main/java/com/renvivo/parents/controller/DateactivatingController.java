/*
 * Picks the endpoint by message key, and in both cases sends obj[0] cast to a JSONObject. The
 * activating key uses the plain send, and the date-activating key passes the extra flag false. Any
 * other key sends nothing.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.Contants;

import org.json.JSONObject;

public class DateactivatingController extends BaseController{

    @Override
    public void contentRequest(int key, Object... obj) {
        super.contentRequest(key, obj);
        if (key==RenvivoMessage.GET_OPENPOINTS_ACTIVATING_V4){
            JSONObject jsonObject = (JSONObject) obj[0];
            send(getUrl(Contants.URL_OPENPOINTS_ACTIVATING_V4),jsonObject,key);
        }else if (key==RenvivoMessage.GET_OPENPOINTS_DATEACTIVATING_V4){
            JSONObject jsonObject = (JSONObject) obj[0];
            send(getUrl(Contants.URL_OPENPOINTS_DATEACTIVATING_V4),jsonObject,false,key);
        }

    }

}
