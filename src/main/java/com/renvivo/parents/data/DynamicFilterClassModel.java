/*
 * Public holder for one class entry's name and id strings.
 */
package com.renvivo.parents.data;

public class DynamicFilterClassModel {
    public String className;
    public String classId;
}
