/*
 * Plain holder of a title and its content, with public fields.
 */
package com.renvivo.parents.data;

/**
 * 关于我们信息
 */
public class AboutUsModel {

    public String title;
    public String content;
}
