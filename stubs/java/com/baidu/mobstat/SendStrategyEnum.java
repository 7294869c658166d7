/*
 * Stand-in for the Baidu Mobile Statistics SDK's send strategy (com.baidu.mobstat), which no
 * registry serves.
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
	APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
