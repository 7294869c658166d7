package com.altemex.edu.oraleval.sdk.sep15.utils;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;

/**
 * Carries an SDKError out of a step that cannot return one.
 */
public class SDKErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	private final SDKError error;

	public SDKErrorException(SDKError error) {
		super(String.valueOf(error), error.exp);
		this.error = error;
	}

	public SDKError sdkError() {
		return error;
	}
}
