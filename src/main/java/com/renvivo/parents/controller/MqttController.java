/*
 * Posts the caller's string body to a fixed absolute turnstile endpoint; any exception, including
 * a bad cast, is printed and dropped.
 */
package com.renvivo.parents.controller;

/**
 * Mqtt服务
 */
public class MqttController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... params) {
        try {
            String url="https://dev.school-app.example/turnstile/open";
            post(url, (String) params[0], requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
