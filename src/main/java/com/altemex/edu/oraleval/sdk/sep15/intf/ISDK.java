package com.altemex.edu.oraleval.sdk.sep15.intf;

import android.os.Handler;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory.StartConfig;

/**
 * What the handlers see of a session: its thread, config, callback and identity.
 */
public interface ISDK extends IOralEvalSDK {

	/** A handler on the session's thread that passes every message to processor. */
	Handler newHandler(String name, MessageProcessor processor);

	IOralEvalSDK.ICallback cb();

	StartConfig getCfg();

	/** Ends the session's thread. */
	void quit();

	/** Waits until the session's thread has ended. */
	void join();

	/** The handler for posting work onto the session's thread. */
	Handler getWorkingHandler();

	String getAppKey();

	/** Server set with OralEvalSDKFactory.initServerAndPort, or null. */
	String getServer();

	int getPort();

	String getDeviceID();

	String getDeviceInfo();
}
