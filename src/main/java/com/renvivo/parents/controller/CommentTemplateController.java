/*
 * Fetches the review template list only for the matching request code. Any other code sends
 * nothing after the base contentRequest runs.
 */
package com.renvivo.parents.controller;
import com.renvivo.parents.http.RenvivoMessage;

public class CommentTemplateController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        super.contentRequest(requestCode, args);
        if (requestCode == RenvivoMessage.GET_COMMENT_TEMPLATE_LIST) {
            send(getUrl("openreview_getreviewtemplate"), requestCode);
        }
    }

}
