package com.renvivo.parents.controller;

public class CommentTemplateController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        super.contentRequest(requestCode, args);
        // Only request code 1015 sends a request; any other code does nothing.
        if (requestCode == 1015) {
            send(getUrl("openreview_getreviewtemplate"), requestCode);
        }
    }

}
