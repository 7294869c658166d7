/*
 * Wraps a platform ActivityOptions so that a launch animation can be built through one of three
 * static factories. The result is then turned into a Bundle for starting an activity, or another
 * instance is merged into it. The constructor is private, so each instance comes from a factory
 * and holds the options that factory built.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

public class ActivityAnimationOptions {
	private final ActivityOptions options;
	
	private ActivityAnimationOptions(ActivityOptions options){
		this.options=options;
	}
	
	public static ActivityAnimationOptions makeCustomAnimation(Context context, int enterResId, int exitResId){
		return new ActivityAnimationOptions(ActivityOptions.makeCustomAnimation( context,  enterResId,  exitResId));
	}
	
	public static ActivityAnimationOptions makeScaleUpAnimation(View source, int startX, int startY, int width, int height) {
		return new ActivityAnimationOptions(ActivityOptions.makeScaleUpAnimation( source,  startX,  startY,  width,  height));

	}
	
	public static  ActivityAnimationOptions makeThumbnailScaleUpAnimation(View source, Bitmap thumbnail,  int startX, int startY) {
		return new ActivityAnimationOptions(ActivityOptions.makeThumbnailScaleUpAnimation( source,  thumbnail,  startX,  startY));
	}

	public Bundle toBundle() {
		return options.toBundle();
	}

	/**
	 * Merges the other instance's wrapped options into this one through ActivityOptions.update.
	 * The argument's private field can be read here because both objects are of the same class.
	 */
	public void updateFrom(ActivityAnimationOptions options) {
		this.options.update(options.options);
	}
}
