/*
 * Requests one day of teacher attendance, sending the day and the leader flag from the first two
 * arguments as string parameters.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class CheckOnWorkListForTecController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        HashMap<String, String> pars = new HashMap<String, String>();
        pars.put("attendday", "" + args[0]);
        pars.put("isleader", "" + args[1]);
        send(getUrl("teacherattend"), pars, requestCode);
    }

}
