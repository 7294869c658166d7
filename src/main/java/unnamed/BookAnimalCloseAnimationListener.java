/*
 * When an animation ends, loads the image at the stored URL into the group's closeImageIcon
 * through UrlImageViewHelper; the other three callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.ui.BookAnimalViewGroup;

public class BookAnimalCloseAnimationListener implements Animator.AnimatorListener {

	final BookAnimalViewGroup group;
	private final String imageUrl;

	public BookAnimalCloseAnimationListener(BookAnimalViewGroup group,String imageUrl){
		this.group = group;
		this.imageUrl = imageUrl;
	}
	@Override
	public void onAnimationCancel(Animator animator) {
		
	}

	@Override
	public void onAnimationEnd(Animator animator) {
    	// The drawable resource id and the final argument are passed to UrlImageViewHelper
    	// unchanged. Because Animator calls onAnimationEnd after onAnimationCancel, a cancelled
    	// animation still loads the image.
    	UrlImageViewHelper.setUrlDrawable(group.closeImageIcon, imageUrl, 2130837587, 3);
	}

	@Override
	public void onAnimationRepeat(Animator animator) { 
	}

	@Override
	public void onAnimationStart(Animator animator) { 
	}

}
