/*
 * Sends the class attendance query built from five positional arguments: class id, start day, end
 * day, weekday and student id. Each is turned into a string by concatenation, so a null argument
 * becomes "null".
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class CheckOnWorkListController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        HashMap<String, String> pars = new HashMap<String, String>();
        pars.put("classid", "" + args[0]);
        pars.put("startday", "" + args[1]);
        pars.put("endday", "" + args[2]);
        pars.put("weekday", "" + args[3]);
        pars.put("studentid", "" + args[4]);
        send(getUrl("check_on_work_list"), pars, requestCode);
    }

}
