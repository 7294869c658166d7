/*
 * Wraps one cached value with its creation time. CacheManager serializes it to disk and reads it
 * back, and isExpire() reports whether the value may still be used.
 */
package com.cloud.classroom.http;

import java.io.Serializable;

/**
 * 缓存对象
 *
 */
public class CacheRule implements Serializable {
	/**
	 * Lifetime of an entry: 86,400,000 ms, one day.
	 */
	public long expireTime = 1000 * 60 * 60 *24;
	/**
	 * This initial value is replaced by the current time in the constructor.
	 */
	public long cacheTime = 1000 * 60 * 60 *24;
	private Object data;

	public CacheRule(Object data) {
		cacheTime = getCurrentTime();
		this.data = data;
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	public Object getData() {
		return data;
	}


	/**
	 * Returns true while the entry is fresh, that is, while now does not exceed cacheTime plus one
	 * day.
	 */
	public boolean isExpire() {
		return getCurrentTime() <= (expireTime + cacheTime);
	}

	public void setData(Object data) {
		this.data = data;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("expireTime:").append(expireTime).append(" cacheTime:")
				.append(cacheTime).append(" curTime:").append(getCurrentTime())
				.append(" isExpire:").append(isExpire()).append(" data:")
				.append((null == data ? "null" : data.toString()));
		return sb.toString();
	}

}
