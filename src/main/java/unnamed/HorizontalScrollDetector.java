/*
 * Gesture callback that treats a scroll step as handled only when its vertical distance is larger
 * than its horizontal one.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cloud.classroom.ui.MyScrollView;

public class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener{
	final MyScrollView scrollView;
	
	public HorizontalScrollDetector(MyScrollView scrollView){
		this.scrollView = scrollView;
	}
	 
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {    
        // E.g. dx 3, dy 10 returns true; dx 10, dy 3 or a tie returns false.
        return Math.abs(distanceY)>Math.abs(distanceX);
    }
}
