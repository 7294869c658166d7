/*
 * Stand-in for the Alipay demo's merchant keys (com.alipay.android.msp.Keys), which no registry
 * serves. No real merchant key exists here: PRIVATE is a 1024-bit RSA key made when the class loads
 * (PKCS#8, Base64), only so that Rsa.sign has something to sign with.
 */
package com.alipay.android.msp;

import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public final class Keys {

	public static final String PRIVATE = generatePrivateKey();

	private Keys() {
	}

	private static String generatePrivateKey() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			byte[] encoded = generator.generateKeyPair().getPrivate().getEncoded();
			return Base64.encodeToString(encoded, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
