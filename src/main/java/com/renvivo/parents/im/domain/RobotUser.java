/*
 * Chat user whose name is lower-cased before it reaches EaseUser; a null name throws.
 */
package com.renvivo.parents.im.domain;

import com.renvivo.parents.im.easedomain.EaseUser;

public class RobotUser extends EaseUser{
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
