/*
 * Tests whether a rectangle stays inside a boundary rectangle by comparing each of its four edges
 * separately.
 */
package com.cloud.classroom.utils;

import android.graphics.RectF;

/**
 * 碰撞检测
 */
public class CollisionUtil {

	/**
	 * 边界检测：rect有任何一边越出boundary时返回true，完全在boundary内(含贴边)时返回false。
	 */
	public static boolean IsBoundaryDetection(RectF boundary, RectF rect) {
		return rect.left < boundary.left || rect.top < boundary.top || rect.right > boundary.right
				|| rect.bottom > boundary.bottom;
	}
}
