/*
 * Serializable pairing of a fee item's id and display name.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

public class FeesTypeModel implements Serializable {
    public String tuitionid;
    public String tuitionname;

}
