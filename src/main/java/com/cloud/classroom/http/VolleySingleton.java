/*
 * Holds one Volley RequestQueue for the whole app, built lazily on first access from the
 * application context rather than from any Activity.
 */
package com.cloud.classroom.http;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cloud.classroom.application.ClassRoomApplication;

/**
 * 全应用共用一个Volley请求队列，第一次使用时用Application的Context创建。
 */
public class VolleySingleton {

	private static VolleySingleton volleySingleton;

	private RequestQueue requestQueue;

	private VolleySingleton() {
		requestQueue = Volley.newRequestQueue(ClassRoomApplication.getInstance().getApplicationContext());
	}

	/**
	 * Synchronized so that two threads making the first call at the same time cannot each build
	 * their own queue.
	 */
	public static synchronized VolleySingleton getVolleySingleton() {
		if (volleySingleton == null) {
			volleySingleton = new VolleySingleton();
		}
		return volleySingleton;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
