/*
 * Bitmap helpers: they render a drawable resource to a bitmap, decode a file downsampled by a
 * power-of-two factor, and compress a bitmap to a file whose extension picks the format. Decoding
 * makes two passes over the file: the first reads only the image size, and the second decodes at
 * the sample size chosen from it.
 */
package com.cloud.classroom.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、缩放与保存
 */
public class PictureUtils {

	/**
	 * 把drawable资源画成Bitmap，尺寸为drawable按屏幕密度缩放后的固有尺寸。
	 */
	public static Bitmap zoomDrawableToBitmap(Activity activity, int resId) {
		Drawable drawable = activity.getResources().getDrawable(resId);
		// A BitmapDrawable already holds a bitmap, so that bitmap is returned as it is instead of
		// being redrawn.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables such as plain colors report an intrinsic size of -1; clamping to 1 keeps
		// createBitmap from being given a non-positive size.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 按2的幂采样读入图片，取宽、高仍不小于maxWidth、maxHeight的最大采样率。
	 * 例如4000x3000的图片限800x640时采样率为4，得到1000x750。文件无法解码时返回null。
	 */
	public static Bitmap getBitmapFromFile(String filePath, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in. The guard below
		// leaves sampleSize at 1 when the size is unknown or a limit is not positive.
		BitmapFactory.decodeFile(filePath, options);
		int sampleSize = 1;
		if (options.outWidth > 0 && options.outHeight > 0 && maxWidth > 0 && maxHeight > 0) {
			// Both dimensions must still meet their limits after the next halving. For example, a
			// 1000x1000 image limited to 800x800 stays at 1, because halving would give 500.
			while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 把Bitmap写入文件，父目录不存在时先创建。以.png结尾的路径存为PNG，其余存为质量90的JPEG。
	 * 写入失败时返回false。
	 */
	public static boolean bitmapToFile(Bitmap bitmap, String filePath) {
		File file = new File(filePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// The extension check ignores case, so ".PNG" also selects PNG; the quality value 90 has
		// no effect on PNG output.
		Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// compress itself returns false when encoding fails, and the stream is closed in
			// finally on every path.
			return bitmap.compress(format, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
