/*
 * Named group whose string list starts empty rather than null.
 */
package com.renvivo.parents.im.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupBean {

    public String name;
    public List<String> data = new ArrayList<>();

}
