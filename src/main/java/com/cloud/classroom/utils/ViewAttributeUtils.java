/*
 * Places and sizes views inside a FrameLayout from rectangles on the design canvas. Most helpers
 * convert their rectangle through ScreenResolutionUtils.getTargetRect, so that class must already
 * hold the display size. They then apply the result as FrameLayout.LayoutParams with a width, a
 * height and top-left margins. Text helpers take font size and line spacing from the scaled
 * height, and image helpers decode a drawable synchronously at the target size.
 */
package com.cloud.classroom.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

// 子View尺寸设置
public class ViewAttributeUtils {

	/**
	 * 设置FrameLayout的子布局控件属性
	 * 
	 * @param deaginReact
	 *            r
	 * @param view
	 *            v
	 * @return View
	 */
	@SuppressWarnings({ "deprecation" })
	public static View setChildFrameLayoutSpirit(RectF deaginReact, View view) {
		Rect rect = ScreenResolutionUtils.getTargetRect(deaginReact);
		FrameLayout.LayoutParams params;
		// Only a scaled width or height of exactly -1 chooses wrap-content width with match-parent
		// height; every other value, 0 included, is used as pixels.
		if (rect.width() == -1 || rect.height() == -1) {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		} else {
			params = new FrameLayout.LayoutParams(rect.width(), rect.height());
		}
		// The margins put the view's top-left corner at the scaled design position inside the
		// parent FrameLayout.
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		view.setLayoutParams(params);

		return view;
	}

	/**
	 * 设置EditText
	 * 
	 * @param deaginReact
	 *            r
	 * @param hint
	 *            要替换的文本
	 * @param numberRows
	 *            行数
	 * @param editText
	 *            EditText
	 * @return EditText
	 */
	@SuppressWarnings("deprecation")
	public static EditText setEditTextSpirit(RectF deaginReact, String hint, int numberRows, EditText editText) {

		Rect rect = ScreenResolutionUtils.getTargetRect(deaginReact);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		editText.setLayoutParams(params);
		// The argument named hint is set as the text content, not as a hint.
		editText.setText(hint); // 设置控件的内容
		// Font size is 74% of the box height shared among the rows, in raw pixels: a 100 px box
		// with 2 rows gives 37 px. numberRows must be positive for a finite size.
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rect.height() * 0.74f / (numberRows * 1.0f));

		if (numberRows > 1) {
			// Another 10% of the height is split across the numberRows - 1 gaps, so the 100 px,
			// 2-row box gets 10 px of extra spacing; the guard avoids dividing by zero for a
			// single row.
			editText.setLineSpacing(rect.height() * 0.10f / ((numberRows - 1) * 1.0f), 1.0f);
		}
		return editText;
	}

	/**
	 * 设置FrameLayout
	 * 
	 * @param rect
	 *            r
	 * @param description
	 *            描述
	 * @param view
	 *            控件
	 * @return 控件
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	public static View setFrameLayoutSpirit(RectF rect, String description, View view) {

		Rect rt = ScreenResolutionUtils.getTargetRect(rect);
		// On a 1920×1200 display the scaled size is replaced by the full screen. Elsewhere the
		// scaled width and height are used, and the rectangle's left and top are ignored because
		// the view is centred.
		if (ScreenResolutionUtils.getDisplayMetricsWidth() == 1920
				&& ScreenResolutionUtils.getDisplayMetricsHeight() == 1200) {
			rt = new Rect(0, 0, 1920, 1200);
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rt.width(), rt.height());
		view.setLayoutParams(params);
		// Gravity is set after setLayoutParams, but on the same params object, so it applies at
		// the next layout.
		params.gravity = Gravity.CENTER;

		return view;
	}

	/**
	 * 设置ImageView
	 * 
	 * @param rt
	 *            rtangle
	 * @param description
	 *            描述
	 * @param resId
	 *            资源标志
	 * @param imageView
	 *            ImageView控件
	 * @return ImageView控件
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	public static ImageView setImageActualSpirit(Rect rt, String description, int resId, ImageView imageView) {

		// rt is taken as screen pixels and is not scaled, unlike in setImageSpirit.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rt.width(), rt.height());
		params.leftMargin = rt.left;
		params.topMargin = rt.top;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		imageView.setLayoutParams(params);
		imageView.setContentDescription(description);

		// A resId of -1 sets only the layout and the description, leaving the current image as it
		// is.
		if (resId != -1) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Wraps the resource id in the loader's drawable scheme so ImageLoader can decode it
			// like a URI.
			String imgUri = ImageDownloader.Scheme.DRAWABLE.wrap(resId + "");
			ImageSize imageSize = new ImageSize(rt.width(), rt.height());
			DisplayImageOptions options = UrlImageViewHelper.getDisplayImageOptions();

			// loadImageSync blocks the calling thread and decodes for the target size, which
			// FIT_XY then stretches to the exact bounds.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUri, imageSize, options);
			imageView.setImageBitmap(bitmap);
		}
		return imageView;
	}

	/**
	 * 设置ImageView
	 * 
	 * @param rect
	 *            r
	 * @param description
	 *            描述
	 * @param resId
	 *            资源标志
	 * @param imageView
	 *            ImageView控件
	 * @return ImageView控件
	 */
	@SuppressWarnings("deprecation")
	public static ImageView setImageSpirit(RectF rect, String description, int resId, ImageView imageView) {

		Rect rt = ScreenResolutionUtils.getTargetRect(rect);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rt.width(), rt.height());
		params.leftMargin = rt.left;
		params.topMargin = rt.top;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		imageView.setLayoutParams(params);
		imageView.setContentDescription(description);

		if (resId != -1) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			String imgUri = ImageDownloader.Scheme.DRAWABLE.wrap(resId + "");

			// Scales the same rect again, which gives the same size as rt.
			Rect rtt = ScreenResolutionUtils.getTargetRect(rect);
			ImageSize imageSize = new ImageSize(rtt.width(), rtt.height());
			DisplayImageOptions options = UrlImageViewHelper.getDisplayImageOptions();

			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUri, imageSize, options);
			imageView.setImageBitmap(bitmap);
		}
		return imageView;
	}

	/**
	 * 设置TextView
	 * 
	 * @param rect
	 *            r
	 * @param text
	 *            要替换的文本
	 * @param textView
	 *            TextView控件
	 * @param color
	 *            文字颜色值
	 * @return TextView控件
	 */
	@SuppressWarnings("deprecation")
	public static TextView setTextSpirit(RectF rect, String text, TextView textView, int color) {

		Rect rt = ScreenResolutionUtils.getTargetRect(rect);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rt.width(), rt.height());
		params.leftMargin = rt.left;
		params.topMargin = rt.top;
		// These repeat the size already passed to the constructor.
		params.height = rt.height();
		params.width = rt.width();
		textView.setLayoutParams(params);
		// Sizing for one line: the text is 80% of the box height, for example 40 px for a 50 px
		// box.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rt.height() * 0.8f);
		textView.setText(text);
		textView.setTextColor(color);
		// Requests a new layout pass so the new params and text size take effect.
		textView.requestLayout();
		return textView;
	}

	/**
	 * 设置TextView
	 * 
	 * @param rect
	 *            r
	 * @param hint
	 *            提示信息
	 * @param textView
	 *            TextView控件
	 * @param color
	 *            文字颜色值
	 * @param numberRows
	 *            行数
	 * @return TextView控件
	 */
	@SuppressWarnings("deprecation")
	public static TextView setTextSpirit(RectF rect, String hint, TextView textView, int color, int numberRows) {

		Rect rt = ScreenResolutionUtils.getTargetRect(rect);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rt.width(), rt.height());
		params.leftMargin = rt.left;
		params.topMargin = rt.top;
		params.height = rt.height();
		params.width = rt.width();
		textView.setLayoutParams(params);

		// Same formula as setEditTextSpirit: 74% of the height split over numberRows, plus 10% of
		// the height over the gaps when there is more than one row.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rt.height() * 0.74f / (numberRows * 1.0f));

		if (numberRows > 1) {
			textView.setLineSpacing(rt.height() * 0.10f / ((numberRows - 1) * 1.0f), 1.0f);
		}

		textView.setText(hint);
		textView.setTextColor(color);
		textView.requestLayout();
		return textView;
	}

}
