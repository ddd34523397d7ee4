/*
 * Serializable record of one fee item in one class, with paid and total student counts as strings.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

public class FeesStateModel implements Serializable {
    public String tuitionid;
    public String tuitionname;
    public String classname;
    public String classid;
    public String paystudentnum;
    public String studentnum;

}
