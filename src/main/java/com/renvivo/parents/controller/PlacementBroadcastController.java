/*
 * Routes four placement broadcast request codes to their endpoints. The list request needs no
 * params. The config info and rename requests send a HashMap from params[0], and the commit
 * request sends a string from params[0]. Any other code makes no request.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import java.util.HashMap;

/**
 * <pre>
 *     desc   : placement broadcast 请求
 * </pre>
 */
public class PlacementBroadcastController extends BaseController {

    @Override
    public void contentRequest(int reqCode, Object... params) {
        super.contentRequest(reqCode, params);
        if (reqCode == RenvivoMessage.PLACEMENT_BROADCAST_LIST) {
            send(getUrl("get_placement_broadcast_list"), reqCode);
        } else if (reqCode == RenvivoMessage.PLACEMENT_BROADCAST_CONFIG_INFO) {
            // Unchecked cast: a params[0] that is not a HashMap throws a ClassCastException here,
            // and the method does not catch it.
            HashMap<String, Object> map = (HashMap<String, Object>) params[0];
            send(getUrl("get_placement_broadcast_config_info"), map, reqCode);
        } else if (reqCode == RenvivoMessage.PLACEMENT_BROADCAST_CONFIG_INFO_COMMIT) {
            String object = (String) params[0];
            send(getUrl("placement_broadcast_config_info_commit"), object, false, reqCode);
        } else if (reqCode == RenvivoMessage.PLACEMENT_BROADCAST_NAME) {
            HashMap<String, Object> map = (HashMap<String, Object>) params[0];
            send(getUrl("change_placement_broadcast_name"), map, reqCode);
        }
    }
}
