/*
 * Error value for the callback and the handlers: a category, an errno and an optional cause, all
 * final and set once.
 */
package com.altemex.edu.oraleval.sdk.sep15;

/**
 * 评测错误: 类别, 错误号 (网络 -1..-9, 设备 -100x, 服务器返回的码) 和原因.
 */
public class SDKError {

	public enum Category {
		Network, Device, Server, Unknown_word
	}

	public final Category category;
	public final int errno;
	public final Exception exp;

	public SDKError(Category category, int errno, Exception exp) {
		this.category = category;
		this.errno = errno;
		this.exp = exp;
	}

	@Override
	public String toString() {
		// The cause is left out when null, e.g. "SDKError[Network -8]".
		return "SDKError[" + category + " " + errno + (exp != null ? " " + exp : "") + "]";
	}
}
