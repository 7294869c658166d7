/*
 * Maps between three encodings of a homework type: the int constants 0 to 3, string identifiers
 * such as "oral", and Chinese display names. A static block fills typeNames from int to identifier
 * once, when the class loads. getHomeWorkType(int) reads that map, while getHomeWorkType(String)
 * and getHomeWorkName use explicit comparisons. A new type must therefore be added in the map and
 * in both comparison methods.
 */
package com.cloud.classroom.activity.homework;

import com.cloud.classroom.utils.CommonUtils;

import java.util.HashMap;

/***********************************************************
 ** 功能描述: 作业中心使用的类型定义
 ************************************************************/
public class HomeWorkConfig {
	/**
	 * Filled only by the static block below; looking up an int not put there returns null.
	 */
	private static HashMap<Integer, String> typeNames = new HashMap<Integer, String>();
	/**
	 * 口头作业
	 */
	public static final int HOMEWORK_VERBAL = 0;
	/**
	 * 书面作业
	 */
	public static final int HOMEWORK_WRITTEN = 1;
	/**
	 * 客观题作业
	 */
	public static final int HOMEWORK_OBJECTIVE = 2;
	/**
	 * 评测作业
	 */
	public static final int HOMEWORK_EVALUATING = 3;

	/**
	 * 口头作业
	 */
	public static final String ORAL = "oral";
	/**
	 * 书面作业
	 */
	public static final String WRITTEN = "written";
	/**
	 * 客观题作业
	 */
	public static final String OBJECTIVE = "objective";
	/**
	 * 评测作业
	 */
	public static final String EVALUATING = "evaluation";

	static {
		putTypeName(HOMEWORK_VERBAL, ORAL);
		putTypeName(HOMEWORK_WRITTEN, WRITTEN);
		putTypeName(HOMEWORK_OBJECTIVE, OBJECTIVE);
		putTypeName(HOMEWORK_EVALUATING, EVALUATING);
	}

	private static void putTypeName(int key, String name) {
		typeNames.put(key, name);
	}

	/**
	 * Turns an int type into its Chinese display name.
	 */
	public static String getHomeWorkName(int homeworkType) {
		String homeworkTypeName = "";
		switch (homeworkType) {
		case HOMEWORK_VERBAL:
			homeworkTypeName = "口头作业";
			break;
		case HOMEWORK_WRITTEN:
			homeworkTypeName = "书面作业";
			break;
		case HOMEWORK_OBJECTIVE:
			homeworkTypeName = "客观题作业";
			break;
		case HOMEWORK_EVALUATING:
			homeworkTypeName = "评测作业";
			break;
		// An unknown type, for example 7, keeps the initial empty string rather than returning
		// null.
		default:
			break;
		}
		return homeworkTypeName;
	}

	/**
	 * 获取作业类型值
	 */
	public static int getHomeWorkType(String homeworkTypeId) {
		homeworkTypeId = CommonUtils.nullToString(homeworkTypeId);
		// The comparisons are case-sensitive: any identifier other than the four constants, such
		// as "Oral", yields -1.
		int homeworkType = -1;
		if (homeworkTypeId.equals(ORAL)) {
			homeworkType = HOMEWORK_VERBAL;
		} else if (homeworkTypeId.equals(WRITTEN)) {
			homeworkType = HOMEWORK_WRITTEN;
		} else if (homeworkTypeId.equals(OBJECTIVE)) {
			homeworkType = HOMEWORK_OBJECTIVE;
		} else if (homeworkTypeId.equals(EVALUATING)) {
			homeworkType = HOMEWORK_EVALUATING;
		}
		return homeworkType;
	}

	/**
	 * 获取作业类型标识
	 */
	public static String getHomeWorkType(int homeworkType) {
		// Returns null for any int outside 0 to 3, unlike getHomeWorkName, which returns an empty
		// string.
		return typeNames.get(homeworkType);
	}
}
