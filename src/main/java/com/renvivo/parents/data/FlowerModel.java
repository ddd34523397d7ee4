/*
 * Plain holder of current and total counts, a name and a rule text.
 */
package com.renvivo.parents.data;

public class FlowerModel {

	public String currntCount;

	public String totalCount;
	
	public String name;
	
	public String rule;
	
}
