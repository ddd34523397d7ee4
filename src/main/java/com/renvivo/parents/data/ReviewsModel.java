/*
 * Serializable holder with public string fields for id, content, name, date and avatar.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

public class ReviewsModel implements Serializable {
    public String id;
    public String content;
    public String name;
    public String date;
    public String avatar;
}
