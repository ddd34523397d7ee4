/*
 * Sends analytics events to Umeng's MobclickAgent with the application context: plain events,
 * labelled events, single-attribute events, counted events and a numeric event with an object map.
 */
package com.renvivo.parents.utils;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计事件.
 */
public class UMengUtils {

	public static void pushEvent(String eventId) {
		MobclickAgent.onEvent(Utils.getApp(), eventId);
	}

	public static void pushEvent(String eventId, String label) {
		MobclickAgent.onEvent(Utils.getApp(), eventId, label);
	}

	public static void pushEvent(String eventId, String key, String value) {
		Map<String, String> map = new HashMap<>();
		map.put(key, value);
		MobclickAgent.onEvent(Utils.getApp(), eventId, map);
	}

	/** 计数事件, value 为 -1 时不带数值. */
	public static void pushEvent(String eventId, int value) {
		// Any negative value sends the event without a number, not only -1.
		if (value < 0) {
			MobclickAgent.onEvent(Utils.getApp(), eventId);
		} else {
			MobclickAgent.onEventValue(Utils.getApp(), eventId, new HashMap<>(), value);
		}
	}

	/** 计数事件: 只有 key 一个属性, value 为 -1 时不带数值. */
	public static void pushEvent(String eventId, String key, int value) {
		Map<String, String> map = new HashMap<>();
		// The map holds key as both the attribute's name and its value; the int is sent as the
		// count, never as an attribute.
		map.put(key, key);
		if (value < 0) {
			MobclickAgent.onEvent(Utils.getApp(), eventId, map);
		} else {
			MobclickAgent.onEventValue(Utils.getApp(), eventId, map, value);
		}
	}

	/** 数值事件 (耗时、速率), size 为文件大小. */
	public static void pushTimeEvent(String eventId, String key, double value, double size) {
		Map<String, Object> map = new HashMap<>();
		map.put(key, value);
		// The fixed name "size" is written after key, so a key of "size" is overwritten by the
		// file size.
		map.put("size", size);
		MobclickAgent.onEventObject(Utils.getApp(), eventId, map);
	}
}
