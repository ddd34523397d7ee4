/*
 * Posts home-contact settings as one flat JSON object whose keys are each model's field and whose
 * values are its isOpen string.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.HomeContactBehaveModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class SetHomeContactSettingController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        try {

            ArrayList<HomeContactBehaveModel> list = (ArrayList<HomeContactBehaveModel>) param[0];

            JSONObject pairs = new JSONObject();


            for (int i = 0; i < list.size(); i++) {
                HomeContactBehaveModel item = list.get(i);
                String type = item.getField();
                String open = item.getIsOpen();
                // A repeated field keeps the last value, a null isOpen leaves that key out, and an
                // empty list posts an empty object.
                pairs.put(type, open);
            }

            post(getUrl("home_contact_setbehave"), pairs, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
