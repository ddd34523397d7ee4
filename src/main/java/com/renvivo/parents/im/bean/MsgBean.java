/*
 * Flat message record with every field, flags and times included, kept as strings.
 */
package com.renvivo.parents.im.bean;

public class MsgBean {

    public String msgid;
    public String conversation;
    public String msgdirection;
    public String msgtime;
    public String msgbody;
    public String servertime;
    public String isdelivered;
    public String isread;
    public String islistened;
    public String isacked;
    public String status;
    public String msgtype;
    public String bodytype;
}
