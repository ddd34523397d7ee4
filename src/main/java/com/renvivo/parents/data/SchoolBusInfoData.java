/*
 * Plain holder of two public strings, a name and a tel.
 */
package com.renvivo.parents.data;

public class SchoolBusInfoData {
    public String name;
    public String tel;
}
