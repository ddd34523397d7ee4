package com.renvivo.parents.data;

import java.io.Serializable;

/**
 * 首页的一个功能入口: index 为功能编号, isDot 为未读数, 跳网页 (webUrl) 或小程序 (appletName/appletPath).
 */
public class MenuEntity implements Serializable {
	public int index;
	public String name = "";
	public String favicon = "";
	public int isDot = 0;
	public String webUrl = "";
	public String appletName = "";
	public String appletPath = "";
	public boolean isSkipNative = false;
}
