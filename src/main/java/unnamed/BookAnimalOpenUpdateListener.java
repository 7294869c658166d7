/*
 * Watches the open animation's frames and swaps the group's openImageIcon to another drawable once
 * play time passes 250 ms, at most once per listener instance.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.cloud.classroom.ui.BookAnimalViewGroup;
import com.cloud.classroom.utils.LogUtil;

public class BookAnimalOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final BookAnimalViewGroup group;
	/**
	 * Starts true and is cleared after the swap, so swapping again needs a new instance.
	 */
	boolean imageSwapPending;
	public BookAnimalOpenUpdateListener(BookAnimalViewGroup group){
		this.group = group;
		imageSwapPending = true;
	}
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
	    long currentPlayTime = animation.getCurrentPlayTime(); 
	    LogUtil.v("currentPlayTime:"+currentPlayTime);
        // For example, with frames at 240 ms and 260 ms, only the 260 ms frame swaps the image.
        if (currentPlayTime > 250 && imageSwapPending) {
            group.openImageIcon.setImageResource(2130838091);
            imageSwapPending = false;
        }
	}

}
