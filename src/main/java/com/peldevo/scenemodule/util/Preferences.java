/*
 * Reads and writes SharedPreferences in three places: the app's default file, any named private
 * file, and fixed files for the user id and location city. Every write uses apply(), which updates
 * memory at once and saves to disk in the background. A later read in the same process already
 * sees the new value.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences{

	/**
	 * apply() returns before the disk write finishes, so nothing reports a failure.
	 */
	public static void putStringToDefault(Context context, String key, String value){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
	}
	
	public static String getStringFromDefault(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}
	
	/**
	 * An instance method, unlike the rest, that clears every entry in the default file, whatever
	 * key is passed.
	 */
	public void clearData(Context context, String key, String defaultValue) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
	}
	
	
	/**
	 * A null context makes this a no-op.
	 */
	public static void putStringTo(String fileName,Context context, String key, String value){
		if(context == null){return;}
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
	
	/**
	 * A null context returns "", not defaultValue.
	 */
	public static String getStringFrom(String fileName,Context context, String key,String defaultValue){
		if(context == null){return "";}
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
	}
	
	public static void removeString(String fileName,Context context, String key){
		if(context == null){return;}
		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sh.edit();
		edit.remove(key);
		edit.apply();
	}
	
	/**
	 * Clears the whole named file; there is no null check, so a null context throws.
	 */
	public static void clearString(String fileName,Context context ){
		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sh.edit();
		edit.clear();
		edit.apply();
	}
	
	
	
	/**
	 * There is no null check here, so a null context throws.
	 */
	public static void putBooleanTo(String fileName,Context context, String key, boolean value){
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}
	
	/**
	 * A null context returns false regardless of defaultValue.
	 */
	public static boolean getBooleanFrom(String fileName,Context context, String key,boolean defaultValue){
		if(context != null){return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);}
		return false;
	}
	
	public static void removeBoolean(String fileName,Context context, String key){
		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sh.edit();
		edit.remove(key);
		edit.apply();
	}
	
	
	/**
	 * The long and int helpers below have no null checks, so a null context throws.
	 */
	public static void putLongTo(String fileName,Context context, String key, long value){
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
	}
	
	public static long getLongFrom(String fileName,Context context, String key,long defaultValue){
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defaultValue);
	}
	
	public static void removeLong(String fileName,Context context, String key){
		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sh.edit();
		edit.remove(key);
		edit.apply();
	}
	
	public static void putIntTo(String fileName,Context context, String key, int value){
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
	
	public static int getIntFrom(String fileName,Context context, String key,int defaultValue){
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defaultValue);
	}
	 
	public static void removeInt(String fileName,Context context, String key){
		SharedPreferences sh = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sh.edit();
		edit.remove(key);
		edit.apply();
	}
	

	
	
	/**
	 * Stores the id under "user_id" in the same file that getUserIDSp reads; a null context does
	 * nothing.
	 */
	public static void putUserIDSp(Context context,String id) {
		if(context == null){return;}
		SharedPreferences sh = context.getSharedPreferences("", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sh.edit();
		edit.putString("user_id", id);
		edit.apply();
	}

	

	/**
	 * Returns "" when the context is null or no id has been stored.
	 */
	public static String getUserIDSp(Context context) {
		if(context == null){return "";}
		return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("user_id", "");
	}

	/**
	 * Reads "location_city" from the "long_name" file, giving "" when absent or when the context
	 * is null. The value is written elsewhere, not by this class.
	 */
	public static String getLocationCity(Context context) {
		if(context == null){return "";}
		SharedPreferences sharedPreferences = context.getSharedPreferences("long_name", Context.MODE_PRIVATE);
		String location_city = sharedPreferences.getString("location_city", "");
		return location_city;
	}






}
