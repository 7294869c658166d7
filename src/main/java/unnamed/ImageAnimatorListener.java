/*
 * Animator listener that shows the image when an animation starts. When it ends, it requests a
 * layout and swaps in a fixed drawable. Cancel and repeat do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.R;

public class ImageAnimatorListener implements Animator.AnimatorListener{
	private final ImageView imageView;
	
	public ImageAnimatorListener(ImageView imageView){
		this.imageView = imageView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		imageView.requestLayout();
		// onAnimationEnd also follows a cancel under the Animator contract, so the swap happens
		// after a cancel too.
		imageView.setImageResource(R.drawable.learn_expair);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		imageView.setVisibility(View.VISIBLE);		
	}	
}
