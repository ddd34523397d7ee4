package com.renvivo.parents.data;

/**
 * Date entry for the cook-book list; time is kept as text and is never parsed here.
 */
public class CookBookTimeModel {
    public String time; //yyyy-MM-dd
    public boolean isSelectDate;

    /* 1= 是否选中时间， 选中时间，点击照片出现编辑图标，
     * 未选中时间，点击照片不做任何操作，
     * 选中时间照片右下角图标功能为编辑功能，
     * 未选中时间照片右下角图标显示「跳转日期」，
     * 点击无任何动作 isSelectDate false 显示Gone*/
}
