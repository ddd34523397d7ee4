/*
 * Serializable holder for one student's payment state on a fee item in a class.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

public class FeesClassPaymentModel implements Serializable {
    public String classid;
    public String studentid;
    public String tuitionid;
    public String tuitionname;
    public String paystate;
    public String amount;
    public String studentname;

    public int viewType=0;
}
