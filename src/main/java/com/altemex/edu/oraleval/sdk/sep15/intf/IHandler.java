package com.altemex.edu.oraleval.sdk.sep15.intf;

import java.util.HashMap;

/**
 * One part of a session (voice source, an engine, the arbitrator), driven by its events.
 */
public interface IHandler<E> {

	void quit();

	void trigger(E ev, HashMap<String, Object> args);
}
