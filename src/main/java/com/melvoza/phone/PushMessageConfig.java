/*
 * Maps push-message model names to drawable resource ids, which serve as notification ids. The map
 * and the id list are filled once by the static initializer. Three sample push payloads in JSON
 * are also kept as constants.
 */
package com.melvoza.phone;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageConfig {

	/**
	 * Sample payload: title, description and custom_content.push_xueduoduo, which holds the model
	 * and its parameters (product fields here, a url for push_url).
	 */
	public static final String productJsonstr = "{ "
			+ "  \"title\" :\"Kids Stories Book1\", "
			+ "  \"description\" : \"幽默的童话故事\", " 
			+ "  \"custom_content\" : { \"push_xueduoduo\" : { \"productId\" : \"2136\", \"model\" : \"push_product\", \"productType\" : \"sound\", \"isSub\" : \"0\" } }" 
			+ "}";

	public static final String productsJsonstr = "{ "
			+ "  \"title\" :\"一年级语文\", "
			+ "  \"description\" : \"语文故事集合\", " 
			+ "  \"custom_content\" : { \"push_xueduoduo\" : { \"productId\" : \"74834\", \"model\" : \"push_product\", \"productType\" : \"sound\", \"isSub\" : \"1\" } }" 
			+ "}"; 
	
	public static final String urlJsonstr = "{ "
			+ "  \"title\" :\"书香园Url\", "
			+ "  \"description\" : \"URL链接\", " 
			+ "  \"custom_content\" : { \"push_xueduoduo\" : { \"paramName\" : \"新的URL\", \"model\" : \"push_url\", \"url\" : \"Http://www.baidu.com.cn\" } }" 
			+ "}"; 	
	
	/**
	 * Both collections are filled together by register, so the list holds ids in registration
	 * order.
	 */
	private static Map<String,Integer> modelIdMap = new HashMap<String, Integer>();
	private static List<Integer> notificationIdList = new ArrayList<Integer>();
	
	static{
		register(R.drawable.icon_task,"push_task");
		register(R.drawable.icon_record,"push_record");
		register(R.drawable.icon_notice,"push_notice");
		register(R.drawable.icon_notice_reply,"push_notice_reply");
		register(R.drawable.icon_circle,"push_circle");
		register(R.drawable.icon_product,"push_product");
		register(R.drawable.icon_native_url,"push_url");
		
	}
	
	/**
	 * An empty model is skipped. A duplicate model replaces the map entry, but its id is added to
	 * the list again.
	 */
	private static void register(int id,String model){
		if(TextUtils.isEmpty(model)){
			return;
		}
		notificationIdList.add(id);
		modelIdMap.put(model, id);
	}

	public static int getNotificationIdByModel(String model) {
		// The model must be registered: for an unknown model get returns null, and unboxing it
		// throws NullPointerException.
		return modelIdMap.get(model);
	}

	public static List<Integer> getNotificationIds() {
		// Returns the static list itself, so changes made by a caller affect every later caller.
		return notificationIdList;
	}
}
