/*
 * Polls a scroller's vertical position. Each message compares the current scrollY with the last
 * one seen; if it moved, the new value is stored and another check is scheduled 5 ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.ui.MyScroller;

public class ScrollPositionHandler extends Handler{
	final MyScroller scroller;
	
	public ScrollPositionHandler(MyScroller scroller){
		this.scroller = scroller;
	}
	
	@Override
    public void handleMessage(Message msg) {
        int top = scroller.getScrollY();
        // keep polling while the scroll position still changes
        if(MyScroller.getLastScrollY(scroller) != top){
        	MyScroller.setLastScrollY(scroller, top);
            MyScroller.getScrollHandler(scroller).sendMessageDelayed(MyScroller.getScrollHandler(scroller).obtainMessage(), 5);
        }
        // The listener is told on every message, including the last one where the position has
        // stopped moving, so it sees the resting value.
        if(MyScroller.getOnScrollListener(scroller)!=null){
        	MyScroller.getOnScrollListener(scroller).onScroll(top);
        }
    }
}
