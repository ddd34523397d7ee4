/*
 * Hides a user notification by id, sent as a query parameter through get; any exception, such as
 * one from an empty params array, is printed and skipped.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import java.util.HashMap;

    public class NewNoticeDeleteController extends BaseController {

        @Override
        public void contentRequest(int requestCode, Object... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            try {
                map.put("id", params[0] + "");
                get(getUrl(Contants.URL_HIDDENUSERHOTIFY), map,requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
}
