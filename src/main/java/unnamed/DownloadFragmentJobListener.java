/*
 * Turns download job callbacks into delayed messages on the fragment's handler. Start, stop,
 * success, finish and failure share one pattern: any pending message with what 1 is removed and a
 * new one is posted one second later, so a burst of events collapses into one message sent a
 * second after the last. Progress callbacks instead post message 2 carrying the job's URL, gated
 * by the fragment's refresh flag.
 */
package unnamed;

import android.os.Message;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.download.DownloadJobListener;
import com.cloud.classroom.fragments.DownLoadFileFrament;

/**
 * DownLoadFileFrament监听器
 */
public class DownloadFragmentJobListener implements DownloadJobListener {

	final DownLoadFileFrament fragment;
	
	public DownloadFragmentJobListener(DownLoadFileFrament fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onFailure(DownloadJob job, String strMsg) {
		// Removing before posting keeps this listener from stacking message 1; e.g. events at 0 ms
		// and 400 ms give a single delivery near 1400 ms.
		DownLoadFileFrament.getHandler(fragment).removeMessages(1);
		Message msg=new Message();
		msg.what=1;
		DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg, 1000);
	}

	@Override
	public void onFinish(DownloadJob job) {
		DownLoadFileFrament.getHandler(fragment).removeMessages(1);
		Message msg=new Message();
		msg.what=1;
		DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg, 1000);
	}

	@Override
	public void onLoading(DownloadJob job, long count, long current, long speed) {
		// The flag is cleared before posting, so later progress callbacks post nothing while it
		// stays false; no earlier message 2 is removed.
		if (DownLoadFileFrament.getRefreshEnabled(fragment)) {
			DownLoadFileFrament.setRefreshEnabled(fragment, false);
			Message msg=new Message();
			msg.what=2;
			msg.obj=job.getDownLoadFileUrl();
			DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg, 1000);
		}
	}

	@Override
	public void onStart(DownloadJob job) {
		DownLoadFileFrament.getHandler(fragment).removeMessages(1);
		Message msg=new Message();
		msg.what=1;
		DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg, 1000);
	}

	@Override
	public void onStop(DownloadJob job) {
		DownLoadFileFrament.getHandler(fragment).removeMessages(1);
		Message msg=new Message();
		msg.what=1;
		DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg, 1000);
	}

	@Override
	public void onSuccess(DownloadJob job) {
		DownLoadFileFrament.getHandler(fragment).removeMessages(1);
		Message msg=new Message();
		msg.what=1;
		DownLoadFileFrament.getHandler(fragment).sendMessageDelayed(msg, 1000);
	}

}
