/*
 * Runs a book open/close flip transition in an overlay built from two white-backed ImageViews.
 * setOpenImageView sets the open icon over a given screen rectangle and loads an image into it. It
 * then scales the icon toward a target size, moves it toward screen center, and flips it on the Y
 * axis. setCloseImageView snapshots a view into the close icon and animates it onto the rectangle
 * remembered from the last open call. openRect must therefore be set by setOpenImageView before
 * setCloseImageView runs, and screen rectangles are placed through left and top margins, with the
 * status bar height taken off the top.
 */
package com.cloud.classroom.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.shiwai.phone.R;

import unnamed.BookAnimalCloseAnimationListener;
import unnamed.BookAnimalCloseAnimatorListener;
import unnamed.BookAnimalOpenAnimatorListener;
import unnamed.BookAnimalOpenUpdateListener;

public class BookAnimalViewGroup extends FrameLayout {

	public ImageView closeImageIcon;
	public ImageView openImageIcon;
	/**
	 * Screen bounds of the view handed to setCloseImageView.
	 */
	private Rect closeRect;
	/**
	 * Set by setOpenImageView and read by setCloseImageView as the rectangle the close animation
	 * ends on.
	 */
	private Rect openRect;
	private int statusBarHeight = 0;
	public FrameLayout closeImageView;
	public FrameLayout openImageView;
	
	/**
	 * Filled once by initOpenImageIcon from the screen size and status bar height.
	 */
	private float openTargetWidth = 0;
	private float openTargetHeight = 0;
	private float screenWidth = 0;
	private float screenHeight = 0;

	public BookAnimalViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The screen size has to be read before initOpenImageIcon, which derives the target size
		// from it.
		screenHeight = CommonUtils.getDisplayMetricsHeight(getContext());
		screenWidth = CommonUtils.getDisplayMetricsWidth(getContext());
		initOpenImageIcon();
		// The close icon is added second, so FrameLayout draws it above the open icon.
		initCloseImageIcon();

	}

	public BookAnimalViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenHeight = CommonUtils.getDisplayMetricsHeight(getContext());
		screenWidth = CommonUtils.getDisplayMetricsWidth(getContext());
		initOpenImageIcon();
		initCloseImageIcon();
	}

	public BookAnimalViewGroup(Context context) {
		super(context);
		screenHeight = CommonUtils.getDisplayMetricsHeight(getContext());
		screenWidth = CommonUtils.getDisplayMetricsWidth(getContext());
		initOpenImageIcon();
		initCloseImageIcon();
	}

	private void initCloseImageIcon() {
		closeImageIcon = new ImageView(getContext());
		// Zero-sized until one of the set methods sizes it from a rectangle.
		LayoutParams layoutParams = new LayoutParams(0, 0);
		closeImageIcon.setLayoutParams(layoutParams);
		closeImageIcon.setContentDescription("图片");
		closeImageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		closeImageIcon.setBackgroundColor(Color.parseColor("#ffffff"));
		addView(closeImageIcon);
	}

	/**
	 * 打开动画效果
	 * 
	 */
	private void playOpenAnimation(Rect closeRect, float widthScaleX,
			float heightScaleY, Animator.AnimatorListener listener) {
		// Moves the rectangle's center to screen center, e.g. a screen width of 1080 with centerX
		// 200 gives 540 - 200 = 340.
		float translationX = screenWidth / 2 - closeRect.centerX();
		float translationY = screenHeight / 2 - closeRect.centerY();

		ObjectAnimator scaleX = ObjectAnimator.ofFloat(openImageIcon, "scaleX",
				1, widthScaleX);
		scaleX.setDuration(400);
		scaleX.setInterpolator(new AccelerateInterpolator());

		ObjectAnimator scaleY = ObjectAnimator.ofFloat(openImageIcon, "scaleY",
				1, heightScaleY);
		scaleY.setDuration(400);
		scaleY.setInterpolator(new AccelerateInterpolator());

		ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(openImageIcon,
				"translationX", 0, translationX);
		translationXAnim.setDuration(400);
		translationXAnim.setInterpolator(new AccelerateInterpolator());

		ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(openImageIcon,
				"translationY", 0, translationY);
		translationYAnim.setDuration(400);
		translationYAnim.setInterpolator(new AccelerateInterpolator());

		// -0 equals 0, so the flip runs from -180 to 0 over the first half of the 400 ms and holds
		// at 0 for the second half.
		ObjectAnimator rotationY = ObjectAnimator.ofFloat(openImageIcon,
				"rotationY", -180, -0, 0);
		rotationY.setInterpolator(new AccelerateInterpolator());
		rotationY.setDuration(400);

		// The update listener on the rotation and the end listener on the vertical move are each
		// built with this view, and the caller's listener goes to the latter.
		rotationY.addUpdateListener(new BookAnimalOpenUpdateListener(this));
		translationYAnim
				.addListener(new BookAnimalOpenAnimatorListener(this, listener));

		// The calls are not chained with before or after, so scale, translation and rotation all
		// start together and each lasts 400 ms.
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(scaleX).with(scaleY);
		animatorSet.play(translationXAnim).with(translationYAnim);
		animatorSet.play(rotationY);
		animatorSet.start();
	}

	private void initOpenImageIcon() {
		statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
		// E.g. a screen of 1080 x 1920 with a 60 px status bar gives a height of 1860 / 13 * 11 ≈
		// 1573.8 and a width of 648.
		openTargetHeight = ((screenHeight - statusBarHeight) / 13.0f) * 11.0f;
		openTargetWidth = screenWidth / 5.0f * 3.0f;

		openImageIcon = new ImageView(getContext());
		LayoutParams layoutParams = new LayoutParams(0, 0);
		openImageIcon.setLayoutParams(layoutParams);
		openImageIcon.setContentDescription("图片");
		openImageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		openImageIcon.setBackgroundColor(Color.parseColor("#ffffff"));
		addView(openImageIcon);
	}

	/**
	 * 动物页面设置某一个关闭动画动图的ImageView，开始关闭动画效果
	 * 
	 * @param imageView
	 */
	public void setCloseImageView(final FrameLayout imageView,
			String closeImageUrl, Animator.AnimatorListener listener) {
		int[] location = new int[2];
		// Screen coordinates, matching the rectangle given to setOpenImageView.
		imageView.getLocationOnScreen(location);
		Rect imageViewRect = new Rect(location[0], location[1], location[0]
				+ imageView.getWidth(), location[1] + imageView.getHeight());
		this.closeRect = imageViewRect;
		LayoutParams layoutParams = (LayoutParams) closeImageIcon
				.getLayoutParams();
		layoutParams.width = this.closeRect.width();
		layoutParams.height = this.closeRect.height();
		// Screen top becomes a margin in this layout by subtracting the status bar height.
		layoutParams.topMargin = this.closeRect.top - statusBarHeight;
		layoutParams.leftMargin = this.closeRect.left;
		closeImageIcon.setLayoutParams(layoutParams);
	
		// Bitmap snapshot of the given view taken from its drawing cache.
		Bitmap bitmap = imageView.getDrawingCache();
		closeImageIcon.setImageBitmap(bitmap);

		// Scales the close icon to the open rectangle's size; float division by a zero width or
		// height gives an infinite scale.
		float heightScaleY = (this.openRect.height() * 1.0f)
				/ (this.closeRect.height() * 1.0f);
		float widthScaleX = (this.openRect.width() * 1.0f)
				/ (this.closeRect.width() * 1.0f);

		// Shifts the center onto the open rectangle's center, e.g. centers at x 540 and 200 give
		// 340.
		float translationX = this.openRect.centerX() - imageViewRect.centerX();
		float translationY = this.openRect.centerY() - imageViewRect.centerY();

		ObjectAnimator scaleX = ObjectAnimator.ofFloat(closeImageIcon,
				"scaleX", 1, widthScaleX);
		scaleX.setDuration(400);
		scaleX.setInterpolator(new AccelerateInterpolator());

		ObjectAnimator scaleY = ObjectAnimator.ofFloat(closeImageIcon,
				"scaleY", 1, heightScaleY);
		scaleY.setDuration(400);
		scaleY.setInterpolator(new AccelerateInterpolator());

		ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(
				closeImageIcon, "translationX", 0, translationX);
		// The move takes 500 ms against 400 ms for scaling, so it ends 100 ms after the size
		// settles.
		translationXAnim.setDuration(500);

		translationXAnim.setInterpolator(new AccelerateInterpolator());

		ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(
				closeImageIcon, "translationY", 0, translationY);
		translationYAnim.setDuration(500);

		translationYAnim.setInterpolator(new AccelerateInterpolator());

		ObjectAnimator rotationY = ObjectAnimator.ofFloat(closeImageIcon,
				"rotationY", -180, 0);
		rotationY.setInterpolator(new AccelerateInterpolator());
		// Delayed 200 ms and lasting 200 ms, the flip ends at 400 ms with the scaling; the
		// listener built with closeImageUrl is attached to the flip.
		rotationY.setStartDelay(200);
		rotationY.setDuration(200);
		rotationY.addListener(new BookAnimalCloseAnimationListener(this, closeImageUrl));

		// All five animators start together, and the set ends when the 500 ms moves end, which is
		// when the wrapper around the caller's listener hears the end.
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(scaleX).with(scaleY).with(translationXAnim)
				.with(rotationY).with(translationYAnim);
		animatorSet.addListener(new BookAnimalCloseAnimatorListener(this, listener));
	
		animatorSet.start();
	}

	/**
	 * 动物页面设置某一个打开动画动图的ImageView，开始打开动画效果
	 * 
	 * @param imageViewRect
	 * @param imageUrl
	 */
	public void setOpenImageView(final Rect imageViewRect, String imageUrl,
		Animator.AnimatorListener listener) {
		// Kept so that a later close animation can return to this rectangle.
		this.openRect = imageViewRect;
		LayoutParams layoutParams = (LayoutParams) openImageIcon
				.getLayoutParams();
		layoutParams.width = imageViewRect.width();
		layoutParams.height = imageViewRect.height();
		layoutParams.topMargin = imageViewRect.top - statusBarHeight;
		layoutParams.leftMargin = imageViewRect.left;
		// Target over current size, e.g. a target width of 648 over a 216 px rectangle gives 3.0.
		float heightScaleY = (this.openTargetHeight * 1.0f)
				/ imageViewRect.height() * 1.0f;
		float widthScaleX = (this.openTargetWidth * 1.0f)
				/ imageViewRect.width() * 1.0f;
		openImageIcon.setLayoutParams(layoutParams);
		// animaloonclick_bg is the placeholder for the load.
		UrlImageViewHelper.setUrlDrawable(openImageIcon, imageUrl,
				R.drawable.animaloonclick_bg, 3);
	
		playOpenAnimation(imageViewRect, widthScaleX, heightScaleY, listener);
	}
	
	/**
	 * Callback that takes a view and its product resource.
	 */
	public interface OnOpenBookAnimalListener
	{
		public void onOpenAnimal(View view,ProductResourceBean productResourceBean);
	}
}
