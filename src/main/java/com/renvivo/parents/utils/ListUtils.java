/*
 * Removes duplicate FilterPeopleModel entries by the string form of getId, keeping the first of
 * each and the original order in a new list.
 */
package com.renvivo.parents.utils;

import com.renvivo.parents.data.FilterPeopleModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ListUtils {

    public static ArrayList<FilterPeopleModel> removeDuplicateOutputField(ArrayList<FilterPeopleModel> ids) {
        Set set = new HashSet();
        ArrayList<FilterPeopleModel> news = new ArrayList<>();
        for (FilterPeopleModel id : ids) {
            // add returns false for an id already seen, so ids 3, 5, 3 keep the first 3 and 5.
            if(set.add(String.valueOf(id.getId()))) {
                news.add(id);
            }
        }
        return  news;
    }
}
