package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.HttpRequest;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 逻辑层基类
 *
 */
public class BaseController {
	protected DataInitConfig mConfig;
	protected HttpRequest mHttpRequest;
	protected RenvivoHandler mHandler;

	public BaseController() {
		super();
	}

	public void init(DataInitConfig config, RenvivoHandler handler) {
		this.mConfig = config;
		this.mHandler = handler;
		mHttpRequest = new HttpRequest(config, handler);
	}

	public BaseController(DataInitConfig config, RenvivoHandler handler) {
		super();
		this.mConfig = config;
		this.mHandler = handler;
		mHttpRequest = new HttpRequest(config, handler);
	}

	/**
	 * 根据key和value获取url
	 */
	public String getUrl(String key, String value) {
		return mConfig.getUrl(key, value);
	}

	public String getUrl(String key) {
		return mConfig.getUrl(key);
	}

	/**
	 * 发送http数据数据
	 * 
	 * @param url
	 *            目标地址
	 * @param content
	 *            post的数据
	 * @param command
	 *            指令，对应http返回时对应指令
	 */
	public void send(String url, String content, int command) {
		mHttpRequest.sendRequest(url, content, command);
	}

	/**
	 * 发送http数据数据
	 * 
	 * @param url
	 *            目标地址
	 * @param content
	 *            post的数据
	 * @param command
	 *            指令，对应http返回时对应指令
	 */
	public void send(String url, JSONObject content, int command) {
		mHttpRequest.sendRequest(url, content, command);
	}

	/**
	 * get数据
	 * 
	 * @param url
	 *            目标地址
	 * @param querymap
	 *            get的参数
	 * @param command
	 *            指令，对应http返回时对应指令
	 */
	public void send(String url, HashMap<String, ?> querymap, int command) {
		mHttpRequest.sendRequest(url, querymap, command);
	}

	/**
	 * 发送不带数据的请求
	 * 
	 * @param url
	 *            目标地址
	 * @param command
	 *            指令，对应http返回时对应指令
	 */
	public void send(String url, int command) {
		mHttpRequest.sendRequest(url, "", command);
	}

	/**
	 * 发送http数据数据
	 * 
	 * @param url
	 *            目标地址
	 * @param content
	 *            post的数据
	 * @param command
	 *            指令，对应http返回时对应指令
	 */
	public void send(String url, JSONObject content, Boolean needEncode,
			int command) {
		mHttpRequest.sendRequest(url, content, needEncode, command);
	}

	/**
	 * 发送http数据数据
	 * 
	 * @param url
	 *            目标地址
	 * @param querymap
	 *            发送的数据
	 * @param command
	 *            指令，对应http返回时对应指令
	 */
	public void send(String url, String querymap, Boolean needEncode,
			int command) {
		mHttpRequest.sendRequest(url, querymap, needEncode, command);
	}

	/**
	 * post数据
	 * 
	 * @param url
	 * @param content
	 * @param command
	 * @param taskId
	 *            未使用
	 */
	public void postForId(String url, JSONObject content, int command,
			int taskId) {
		mHttpRequest.sendRequest(url, content, false, command);
	}

	public void post(String url, JSONObject content, int command) {
		postForId(url, content, command, 0);
	}

	/**
	 * post数据，并指定任务的TaskID
	 * 
	 * @param url
	 * @param content
	 * @param command
	 * @param taskId
	 *            任务id
	 */
	public void postForId(String url, String content, int command, long taskId) {
		mHttpRequest.sendTaskRequest(url, content, false, command, taskId);
	}

	public void post(String url, String content, int command) {
		postForId(url, content, command, 0);
	}

	/**
	 * get数据，并指定任务的TaskID
	 * 
	 * @param url
	 * @param querymap
	 * @param command
	 * @param taskId
	 *            任务id
	 */

	public void getForId(String url, HashMap<String, ?> querymap,
			int command, long taskId) {
		mHttpRequest.sendTaskRequest(url, querymap, true, command, taskId);
	}

	public void get(String url, HashMap<String, ?> querymap, int command) {
		getForId(url, querymap, command, 0);
	}

	/**
	 * 发送请求
	 * 
	 * @param command
	 *            对应的指令
	 * @param params
	 *            请求所需要的参数
	 */
	public void contentRequest(int command, Object... params) {
	}

	public void contentRequestForId(int command, long taskId, Object... params) {
	}
}
