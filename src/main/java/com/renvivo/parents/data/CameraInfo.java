/*
 * Serializable pair of camera username and password strings, with no logic.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

public class CameraInfo implements Serializable {

    public String username;
    public String password;
}
