/*
 * Requests the review list using the parameter map passed as the first argument, after the base
 * contentRequest runs.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class ContactRecordListController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        super.contentRequest(requestCode, args);
        send(getUrl("openreview_getreviewlist"), (HashMap) args[0], requestCode);
    }
}
