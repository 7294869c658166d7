/*
 * Holds the string values used for user roles, plus a nested class that holds a user-source value.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

public class UserBeanFactory implements Serializable
{

	private static final long serialVersionUID = 2130771976L;

	public static String Teacher = "teacher";

	public static String Student = "student";

	public static String UnKonwUser = "unKnow";

	public static String Parent = "parent";

	/**
	 * An inner, non-static class; its constant is read as
	 * UserBeanFactory.UserSourceFactory.TianYi.
	 */
	public class UserSourceFactory implements Serializable
	{

		private static final long serialVersionUID = -7704238891397968262L;

		public static final String TianYi = "tianyi";

	}

}
