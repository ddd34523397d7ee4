/*
 * Fieldless marker object; its type alone tells receivers anything.
 */
package com.renvivo.parents.event;

public class WxLoginVerifyCodeEvent {
    public WxLoginVerifyCodeEvent(){

    }
}
