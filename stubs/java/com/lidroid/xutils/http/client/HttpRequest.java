// Small replacement for xUtils' com.lidroid.xutils.http.client.HttpRequest (xUtils is not served by
// any registry): only its HttpMethod enum, with the method the app uses.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		POST
	}
}
