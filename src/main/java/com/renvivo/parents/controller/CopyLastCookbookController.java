/*
 * Sends the copy-last-week food request, with obj[0], which must be a String, as the finddate
 * parameter.
 */
package com.renvivo.parents.controller;

public class CopyLastCookbookController extends BaseController{

    @Override
    public void contentRequest(int key, Object... obj) {
        String str="finddate="+(String) obj[0];
        send(getUrl("opennewfood_copylastweekfood"), str, key);
    }

}
