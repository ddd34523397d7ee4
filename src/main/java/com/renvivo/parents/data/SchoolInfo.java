/*
 * Serializable bag of public string fields for school details. Only school_local_timezone has a
 * default, "+8". The rest start as null.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

public class SchoolInfo implements Serializable {
    public String addressfull;
    public String bigimage;
    public String contract;
    public String descript;
    public String email;
    public String fax;
    public String fullname;
    public String qq;
    public String signdate;
    public String tel;
    public String website;
    public String zipcode;
    public String school_local_timezone = "+8";
}
