/*
 * Serializable holder of settings strings. serviceswitch starts as a fixed run of '0' characters,
 * and the other fields start as null.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

public class ServerInfo implements Serializable {
    public String infoexpirydays;
    public String babyonlinedays;
    public String serviceswitch = "00000000000000000000000000000000";
    public String chargeswitch;
    public String items;

}
