/*
 * Plain holder for a birthday, a temperature and the current date text.
 */
package com.renvivo.parents.data;

public class GrowingHeadData {

	public String birthday;
	public String temperature;
	public String nowdate;

}
