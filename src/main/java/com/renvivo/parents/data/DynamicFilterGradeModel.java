/*
 * Pairs a grade name with its class entries; the list starts empty rather than null.
 */
package com.renvivo.parents.data;

import java.util.ArrayList;

public class DynamicFilterGradeModel {

    public String gradeName;
    public ArrayList<DynamicFilterClassModel> classModels = new ArrayList<>();
}
