/*
 * Wraps another AnimatorListener around the open animation. The group's openImageIcon is made
 * visible when the animation starts and set to GONE when it ends. Every callback is also forwarded
 * to the wrapped listener when one was given.
 */
package unnamed;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

import com.cloud.classroom.ui.BookAnimalViewGroup;

public class BookAnimalOpenAnimatorListener implements Animator.AnimatorListener {

	final BookAnimalViewGroup group;
	/**
	 * May be null, in which case only the visibility changes take place.
	 */
	private final AnimatorListener listener;

	public BookAnimalOpenAnimatorListener(BookAnimalViewGroup group,AnimatorListener listener){
		this.group = group;
		this.listener = listener;
	}
	@Override
	public void onAnimationCancel(Animator animator) {
		if(listener != null){
			listener.onAnimationCancel(animator);
		}
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// GONE rather than INVISIBLE, so the icon also gives up its layout space. Because cancel
		// is followed by end, a cancelled animation hides it as well.
		group.openImageIcon.setVisibility(View.GONE);  
		if(listener != null){
			listener.onAnimationEnd(animator);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animator) { 
		if(listener != null){
			listener.onAnimationRepeat(animator);
		}
	}

	@Override
	public void onAnimationStart(Animator animator) {
		group.openImageIcon.setVisibility(View.VISIBLE);
		if(listener != null){
			listener.onAnimationStart(animator);
		}
	}

}
