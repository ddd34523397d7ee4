/*
 * Plain data holder with string id, type and extension fields.
 */
package com.renvivo.parents.im.bean;

public class ConversationBean {

    public String id;
    public String type;
    public String ext;


}
