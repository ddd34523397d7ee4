/*
 * Serializable pair of start and end time strings, with no logic.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

public class CameraTime implements Serializable {

    public String starttime;
    public String endtime;
}
