package com.renvivo.parents.data;

import java.io.Serializable;

/****
 * 
 * 宫格类
 * 
 */
public class Suduku implements Serializable {

	public String name;// 名字
	public int imgId = 0;// id
	public int index;// 排序
	public String isshow;// 是否显示
	/**
	 * 是否显示小红点
	 */
	public int isDot=0;
	
}
