/*
 * Timer task that posts an empty message to the given handler on every run, so the periodic work
 * runs on the handler's thread.
 */
package unnamed;

import android.os.Handler;

import com.cloud.classroom.ui.TxtReadView;

import java.util.TimerTask;

public class HandlerTimerTask extends TimerTask{
	Handler handler;
	final TxtReadView txtReadView;
	
	public HandlerTimerTask(TxtReadView txtReadView,Handler handler){
		this.txtReadView = txtReadView;
		this.handler = handler;
	}


	@Override
	public void run() {
		handler.sendMessage(handler.obtainMessage());
	}
}
