package com.altemex.edu.oraleval.sdk.sep15.intf;

import android.os.Message;

/**
 * Handles the messages of a handler made by ISDK.newHandler, on the session's thread.
 */
public interface MessageProcessor {

	void handleMessage(Message msg);
}
