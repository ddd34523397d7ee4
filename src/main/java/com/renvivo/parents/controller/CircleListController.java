/*
 * Picks the endpoint by request code and sends no parameters. The circle list code fetches the
 * circle list, and every other code fetches the pushed topic list.
 */
package com.renvivo.parents.controller;
import com.renvivo.parents.http.RenvivoMessage;

public class CircleListController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        super.contentRequest(requestCode, args);
        if (requestCode == RenvivoMessage.CIRCLE_LIST) {//圈子列表
            send(getUrl("v1_circle_circlelist"), requestCode);
        } else {//话题列表
            send(getUrl("v1_thread_pushlist"), requestCode);
        }
    }
}
