/*
 * Builds the query for the join-class check list and issues it as a GET request. Student name,
 * class id and the verified flag are added only when non-empty, while start and count are always
 * added.
 */
package com.renvivo.parents.controller;

import android.text.TextUtils;

import com.renvivo.parents.utils.Contants;

import java.util.HashMap;

public class CheckJoinClassListController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        // With fewer than five arguments, the array access throws and the catch below swallows it,
        // so no request is sent.
        try {
            HashMap<String, String> pars = new HashMap<String, String>();
            // "" + null yields the string "null", which is not empty, so a null argument is still
            // sent as "null".
            if (!TextUtils.isEmpty("" + args[0])) {
                pars.put("studentname", "" + args[0]);
            }
            if (!TextUtils.isEmpty("" + args[1])) {
                pars.put("classid", "" + args[1]);
            }
            if (!TextUtils.isEmpty("" + args[2])) {
                pars.put("verified", "" + args[2]);
            }
            pars.put("start", "" + args[3]);
            pars.put("count", "" + args[4]);
            get(getUrl(Contants.URL_CHECK_JOIN_CLASS_LIST), pars, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
