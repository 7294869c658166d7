/*
 * Animator listener that makes a view visible when the animation starts. At the end, it keeps the
 * view visible or removes it from layout, as set by the flag given at construction.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public class VisibilityAnimatorListener implements Animator.AnimatorListener{
	private final boolean visible;
	private final View view;
	
	public VisibilityAnimatorListener(View view, boolean visible){
		this.view = view;
		this.visible = visible;
	}

	@Override
	public void onAnimationCancel(Animator animation) {	
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// onAnimationEnd also fires after a cancel, so the final visibility is applied either way.
		if (visible){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {	
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.setVisibility(View.VISIBLE);	
	}	
}
