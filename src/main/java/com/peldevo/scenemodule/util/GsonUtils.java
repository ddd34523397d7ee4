/*
 * Thin wrappers over Gson that build a fresh Gson per call and return null when Gson throws
 * JsonSyntaxException. jsonToList parses an array element by element into a typed list.
 */
package com.peldevo.scenemodule.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {
	
	public static String toJson(Object json){
		try{return new Gson().toJson(json);
		}catch(JsonSyntaxException e){return null;}
	}
	
	/**
	 * Use this overload for generic targets such as a TypeToken list type; the Class overload
	 * below suits plain classes.
	 */
	public static <T> T fromJson(String json,Type type){
		try{return new Gson().fromJson(json, type);
		}catch(JsonSyntaxException e){return null;}
	}
	
	public static <T> T fromJson(String json,Class<T> type){
		try{return new Gson().fromJson(json, type);
		}catch(JsonSyntaxException e){return null;}
	}


	public static <T> String mapToJson(Map<String,T> map){
		try{return new Gson().toJson(map);
		}catch(JsonSyntaxException e){return null;}
	}


	/**
	 * Each element is converted with cls, so the list holds real T objects rather than Gson's
	 * default maps. On any failure the list returned holds the elements parsed so far, possibly
	 * none, and is never null.
	 */
	public static <T> List<T> jsonToList(String json, Class<T> cls){
		List<T> list = new ArrayList<>();
		try {
			Gson gson = new Gson();
			JsonArray array = new JsonParser().parse(json).getAsJsonArray();
			for(final JsonElement elem : array){
				list.add(gson.fromJson(elem, cls));
			}
		}catch (Exception e){e.printStackTrace();}
		return list;
	}
}
