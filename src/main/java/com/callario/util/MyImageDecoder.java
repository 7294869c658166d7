/*
 * Decodes images for the image loader at a reduced sample size chosen from a target size. decode
 * probes size and EXIF rotation through a close shield, rewinds the stream and hands it to
 * decodeStream. decodeStream picks inSampleSize through computeSampleSize and decodes as RGB_565,
 * and the result is then rotated or flipped as the EXIF data says.
 */
package com.callario.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.IOException;
import java.io.InputStream;

public class MyImageDecoder extends BaseImageDecoder {

	public MyImageDecoder(boolean loggingEnabled) {
		super(loggingEnabled);
	}

	/**
	 * The lower bound keeps the pixel count under maxNumOfPixels, the upper bound keeps the
	 * shorter side at least minSideLength, and -1 disables a limit; for 4000 x 3000 with 500 and
	 * 250000, lower is ceil(sqrt(48)) = 7 and upper is min(8, 6) = 6, so 7 is returned.
	 */
	private int calculateRawSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Rounds the raw factor up to a power of two when it is 8 or less and to a multiple of 8 above
	 * that, so 7 becomes 8 and 10 becomes 16.
	 */
	public int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = calculateRawSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	@Override
	public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
		InputStream imageStream = getImageStream(imageDecodingInfo);
		ImageFileInfo imageInfo;
		BitmapFactory.Options decodingOptions;
		try {
			// The mark limit covers everything buffered so reset can rewind after the probe; the
			// shield keeps a close on the wrapper from closing imageStream.
			imageStream.mark(1 + imageStream.available());
			imageInfo = defineImageSizeAndRotation(
					new CloseShieldInputStream(imageStream), imageDecodingInfo);
			decodingOptions = prepareDecodingOptions(
					imageInfo.imageSize, imageDecodingInfo);
			imageStream.reset();
			imageStream.mark(1 + imageStream.available());
			imageStream.reset();
		} catch (IOException e) {
			// On failure the stream is closed before the exception propagates.
			IoUtils.closeSilently(imageStream);
			throw e;
		}
		Bitmap b = decodeStream(imageStream, imageInfo.imageSize,
				decodingOptions);
		if (b == null) {
			L.e("Image can't be decoded [%s]", imageDecodingInfo.getImageKey());
		} else {
			b = considerExactScaleAndOrientatiton(b,
					imageDecodingInfo, imageInfo.exif.rotation,
					imageInfo.exif.flipHorizontal);
		}
		return b;
	}

	protected Bitmap decodeStream(InputStream stream,
			ImageSize targetImageDecodingInfo, BitmapFactory.Options decodeOptions) {
		Bitmap bitmap = null;
		DisplayMetrics metrics = CommonUtils.mDisplayMetrics;
		// A missing or zero-sized target falls back to a quarter of the display width and height.
		if (targetImageDecodingInfo == null
				|| targetImageDecodingInfo.getWidth() == 0
				|| targetImageDecodingInfo.getHeight() == 0) {
			targetImageDecodingInfo = new ImageSize(
					CommonUtils.displayMetricsWidth / 4,
					CommonUtils.displayMetricsHeight / 4);
		}
		try {
			int options = Math.min(decodeOptions.outWidth,
					decodeOptions.outHeight);
			int min = Math.min(targetImageDecodingInfo.getWidth(),
					targetImageDecodingInfo.getHeight());
			// inSampleSize is recomputed only when the image's shorter side exceeds the target's
			// shorter side, using that side and the target area as the limits.
			if (options > min) {
				decodeOptions.inSampleSize = computeSampleSize(decodeOptions,
						min, targetImageDecodingInfo.getWidth()
								* targetImageDecodingInfo.getHeight());
			}

			decodeOptions.inTargetDensity = metrics.densityDpi;
			decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			decodeOptions.inPurgeable = true;
			decodeOptions.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Any exception leaves the bitmap null, and the stream is closed in every case.
			IoUtils.closeSilently(stream);
		}
		return bitmap;
	}
}
