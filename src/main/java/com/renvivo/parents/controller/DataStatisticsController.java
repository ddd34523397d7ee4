/*
 * Posts the report string from obj[0] to the data_report URL under API_SERVER. Any exception,
 * including a failed cast, is only printed.
 */
package com.renvivo.parents.controller;

/**
 * 数据统计接口
 */
public class DataStatisticsController extends BaseControllerNew {

	@Override
	public void contentRequest(int key, Object... obj) {
		try {
			String url = getUrl("API_SERVER", "data_report");
		    String str = (String)obj[0];
			post(url, str, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
