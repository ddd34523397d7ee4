/*
 * Plain holder pairing a parent's name and avatar URL with a child's. It has no constructor or
 * parser, so all four fields start null and are filled only through the setters.
 */
package com.renvivo.parents.data;

public class VideoGetRoomUserListModel {
    private String parent_name;
    private String parent_avatar_url;
    private String child_name;
    private String child_avatar_url;

    /**
     * Getters return null until the matching setter runs.
     */
    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getParent_avatar_url() {
        return parent_avatar_url;
    }

    public void setParent_avatar_url(String parent_avatar_url) {
        this.parent_avatar_url = parent_avatar_url;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_avatar_url() {
        return child_avatar_url;
    }

    public void setChild_avatar_url(String child_avatar_url) {
        this.child_avatar_url = child_avatar_url;
    }
}
