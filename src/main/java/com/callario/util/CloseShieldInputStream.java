package com.callario.util;

import java.io.InputStream;

/**
 * Lets a callee close its view of the stream while the caller keeps the real stream open for
 * reset().
 */
public class CloseShieldInputStream extends ProxyInputStream {

	public CloseShieldInputStream(InputStream proxy) {
		super(proxy);
	}

	/**
	 * Replaces the underlying input stream with a {@link ClosedInputStream}
	 * sentinel. The original input stream will remain open, but this proxy will
	 * appear closed.
	 */
	@Override
	public void close() {
		in = new ClosedInputStream();
	}
}
