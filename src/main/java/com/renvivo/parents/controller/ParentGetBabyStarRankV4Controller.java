/*
 * After the base class handles the call, sends a request with no parameters to the URL stored
 * under Contants.URL_OPENPOINTS_HOMESTUDENT_V4.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

public class ParentGetBabyStarRankV4Controller extends BaseController {
    @Override
    public void contentRequest(int reqCode, Object... params) {
        super.contentRequest(reqCode, params);
        send(getUrl(Contants.URL_OPENPOINTS_HOMESTUDENT_V4), reqCode);
    }
}
