package com.renvivo.parents.data;

/**
 * Fields have no defaults: the Strings start null and type starts at 0.
 */
public class VideoIntroductionModel {

    public String txt;//内容
    public String imgUrl;//图片链接地址 如果内容是文字，则该图片链接为空
    public int type;//类型：文字或图片
}
