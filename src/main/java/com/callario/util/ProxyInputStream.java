package com.callario.util;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Passes every call on to the wrapped stream ({@code in}); subclasses override what they change.
 */
public abstract class ProxyInputStream extends FilterInputStream {

	public ProxyInputStream(InputStream proxy) {
		super(proxy);
	}
}
