/*
 * Wraps android.util.Log so that each call is dropped unless DataInitConfig.isDeBug() returns
 * true. Each tag is built by getTag, which adds LOG_TITLE before a string, a class's simple name
 * or the argument's class name.
 */
package com.renvivo.parents.utils;

import android.util.Log;

/**
 * 类描述：系统log日志类
 */
public class Loger {
	public static final String LOG_TITLE = "LOGER : ";

	/**
	 * 获取tag，如果tag为字符串则直接返回，如果是类则返回类名
	 * 
	 * @param tag
	 * @return
	 */
	public static String getTag(Object tag) {
		// Examples: "Net" gives "LOGER : Net", Loger.class gives "LOGER : Loger", and a
		// StringBuilder instance gives "LOGER : StringBuilder". tag must not be null, since the
		// last branch calls getClass on it.
		if (tag instanceof String) {
			tag = LOG_TITLE + (String) tag;
		} else if (tag instanceof Class<?>) {
			Class<?> c = (Class<?>) tag;
			tag = LOG_TITLE + c.getSimpleName();
		}else{
			tag = LOG_TITLE + tag.getClass().getSimpleName();
		}
		return (String) tag;
	}

	public static void e(Object tag, String msg) {
		if(DataInitConfig.isDeBug()){
			Log.e(getTag(tag), msg);
		}
	}

	/**
	 * A null exception logs the text "null"; otherwise the message is null and the exception's
	 * stack trace is logged. The other Exception-only overloads follow the same rule.
	 */
	public static void e(Object tag, Exception msg) {
		if(DataInitConfig.isDeBug()){
			if(msg == null){
				Log.e(getTag(tag),String.valueOf(msg) );
			}else{
				Log.e(getTag(tag),null, msg);
			}
			
		}
	}
	
	/**
	 * With a null exception only msg is logged, as in the other message-and-exception overloads.
	 */
	public static void e(Object tag, String msg , Exception e) {
		if(DataInitConfig.isDeBug()){
			if(e == null){
				Log.e(getTag(tag),msg );
			}else{
				Log.e(getTag(tag), msg, e);
			}
		}
	}

	public static void i(Object tag, String msg) {
		if(DataInitConfig.isDeBug()){
			Log.i(getTag(tag), msg);
		}
	}
	public static void i(Object tag, Exception msg) {
		if(DataInitConfig.isDeBug()){
			if(msg == null){
				Log.i(getTag(tag),String.valueOf(msg) );
			}else{
				Log.i(getTag(tag),null, msg);
			}
		}
	}
	public static void d(Object tag, String msg , Exception e) {
		if(DataInitConfig.isDeBug()){
			if(e == null){
				Log.d(getTag(tag), msg);
			}else{
				Log.d(getTag(tag), msg, e);
			}
		}
	}
	
	public static void w(Object tag, String msg) {
		if(DataInitConfig.isDeBug()){
			Log.w(getTag(tag), msg);
		}
	}
	
	public static void w(Object tag, Exception msg) {
		if(DataInitConfig.isDeBug()){
			if(msg == null){
				Log.w(getTag(tag),String.valueOf(msg) );
			}else{
				Log.w(getTag(tag),null, msg);
			}
		}
	}
	
	public static void w(Object tag, String msg , Exception e) {
		if(DataInitConfig.isDeBug()){
			if(e == null){
				Log.w(getTag(tag), msg);
			}else{
				Log.w(getTag(tag), msg, e);
			}
		}
	}
	
	public static void v(Object tag, String msg) {
		if(DataInitConfig.isDeBug()){
			Log.v(getTag(tag), msg);
		}
	}
	
	public static void v(Object tag, Exception msg) {
		if(DataInitConfig.isDeBug()){
			if(msg == null){
				Log.v(getTag(tag),String.valueOf(msg) );
			}else{
				Log.v(getTag(tag),null, msg);
			}
		}
	}
	
	public static void v(Object tag, String msg , Exception e) {
		if(DataInitConfig.isDeBug()){
			if(e == null){
				Log.v(getTag(tag), msg);
			}else{
				Log.v(getTag(tag), msg, e);
			}
		}
	}
}
