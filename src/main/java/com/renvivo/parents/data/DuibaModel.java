/*
 * Holds a single public url string; the class has no behavior.
 */
package com.renvivo.parents.data;

public class DuibaModel {

    public String url;
}
