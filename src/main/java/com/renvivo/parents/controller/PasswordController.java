/*
 * Wraps the password reset flow for parents and teachers: request an SMS or voice code, check it,
 * then reset the password. Each step sends a map to its own configured URL. The teacher half
 * mirrors the parent half and differs only in the URL keys. Requests go through the config and
 * handler passed to the constructor, which hands both to the base class.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.HashMap;

/**
 * 忘记密码界面实现
 */
public class PasswordController extends BaseController {
    public PasswordController(DataInitConfig config, RenvivoHandler handler) {
        super(config, handler);
    }

    /**
     * 检验短信验证码，如果成功说明有权限修改密码，后台返回一个随机数用于重置密码
     */
    public void CheckRandCode(int reqCode, HashMap<String, Object> map) {
        send(getUrl("check_rand_code"), map, reqCode);
    }

    /**
     * 重置密码
     */
    public void resetPassword(int reqCode, HashMap<String, Object> map) {
        send(getUrl("reset_passwprd"), map, reqCode);
    }

    /**
     * 发送短信验证码
     */
    public void sendRand(int reqCode, String phone, String phone_code, String captcha) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha", captcha);
        // Removes every plus sign from the dialing code, so +86 is sent as 86; a null phone_code
        // throws here before any request is sent.
        map.put("country_code", phone_code.replace("+", ""));
        send(mConfig.getUrl("send_rand_code"), map, reqCode);
    }

    /**
     * 发送语音验证码
     */
    public void sendRandVoice(int reqCode, String phone, String phone_code, String captcha) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha", captcha);
        // Builds the same three fields as sendRand; only the endpoint key differs.
        map.put("country_code", phone_code.replace("+", ""));
        send(mConfig.getUrl("send_rand_voice_code"), map, reqCode);
    }

    // ------------------------------老师部分------------------------------------
    /**
     * 检验短信验证码，如果成功说明有权限修改密码，后台返回一个随机数用于重置密码
     */
    public void CheckRandCodeTeacher(int reqCode, HashMap<String, Object> map) {
        send(getUrl("check_rand_code_teacher"), map, reqCode);
    }

    /**
     * 重置密码
     */
    public void resetPasswordTeacher(int reqCode, HashMap<String, Object> map) {
        send(getUrl("reset_passwprd_teacher"), map, reqCode);
    }

    /**
     * 发送短信验证码
     */
    public void sendRandTeacher(int reqCode, String phone, String phone_code, String captcha) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha", captcha);
        // HashMap accepts null values, so a null phone or captcha is stored and sent as is; only
        // phone_code must be non-null.
        map.put("country_code", phone_code.replace("+", ""));
        send(mConfig.getUrl("send_rand_code_teacher"), map, reqCode);
    }

    //  语音短信
    public void sendRandTeacherVoice(int reqCode, String phone, String phone_code, String captcha) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha", captcha);
        map.put("country_code", phone_code.replace("+", ""));
        // Voice code endpoint for teachers; the field handling matches sendRandTeacher exactly.
        send(mConfig.getUrl("send_rand_code_voice_teacher"), map, reqCode);
    }
}
