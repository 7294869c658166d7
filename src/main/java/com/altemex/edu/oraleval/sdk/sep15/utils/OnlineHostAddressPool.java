package com.altemex.edu.oraleval.sdk.sep15.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 评测服务器地址. The addresses are settings, read on every call:
 * <ul>
 * <li>system property {@value #HOST_PROPERTY}: "host:port" of the private-protocol server, several
 * separated by commas (the first is CURRENT); default {@value #DEFAULT_HOSTS};</li>
 * <li>system property {@value #HTTP_HOST_PROPERTY}: "host[:port]" of the HTTP service
 * (POST /eval/opus), several separated by commas; default: the value of {@value #HOST_PROPERTY}.</li>
 * </ul>
 */
public class OnlineHostAddressPool {

	public static final String HOST_PROPERTY = "oraleval.host";
	public static final String HTTP_HOST_PROPERTY = "oraleval.http.host";
	public static final String DEFAULT_HOSTS = "127.0.0.1:8085";

	private static final Pattern IP = Pattern.compile("[0-9]+(\\.[0-9]+){3}");
	private static final Random RANDOM = new Random();

	public static class Address {
		public final String host;
		public final int port;

		Address(String host, int port) {
			this.host = host;
			this.port = port;
		}

		@Override
		public String toString() {
			return host + ":" + port;
		}
	}

	/** The private-protocol server to try first. */
	public static Address CURRENT() {
		return hosts().get(0);
	}

	/**
	 * A private-protocol server given by its IP address, so no name lookup is needed; CURRENT when
	 * every host is a name.
	 */
	public static Address RANDOM_IP() {
		List<Address> ips = new ArrayList<Address>();
		for (Address address : hosts()) {
			if (IP.matcher(address.host).matches()) {
				ips.add(address);
			}
		}
		if (ips.isEmpty()) {
			return CURRENT();
		}
		return ips.get(RANDOM.nextInt(ips.size()));
	}

	/** "host[:port]" of one of the HTTP servers. */
	public static String RANDOM_HTTP_IP() {
		String[] hosts = split(System.getProperty(HTTP_HOST_PROPERTY,
				System.getProperty(HOST_PROPERTY, DEFAULT_HOSTS)));
		return hosts[RANDOM.nextInt(hosts.length)];
	}

	private static List<Address> hosts() {
		List<Address> list = new ArrayList<Address>();
		for (String entry : split(System.getProperty(HOST_PROPERTY, DEFAULT_HOSTS))) {
			int colon = entry.lastIndexOf(':');
			if (colon > 0) {
				list.add(new Address(entry.substring(0, colon), Integer.parseInt(entry.substring(colon + 1))));
			} else {
				list.add(new Address(entry, 80));
			}
		}
		return list;
	}

	private static String[] split(String value) {
		List<String> parts = new ArrayList<String>();
		for (String part : value.split(",")) {
			if (part.trim().length() > 0) {
				parts.add(part.trim());
			}
		}
		if (parts.isEmpty()) {
			return split(DEFAULT_HOSTS);
		}
		return parts.toArray(new String[parts.size()]);
	}
}
