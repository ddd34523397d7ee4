/*
 * Posts a string body built by the caller, passed as the first argument, to the bluetooth health
 * record endpoint with the flag set to false.
 */
package com.renvivo.parents.controller;

public class CommitTemperatureController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        super.contentRequest(requestCode, args);
        String data = (String)args[0];
        send(getUrl("appv2_openuserhealth_addbluetooth"), data, false, requestCode);

    }
}
