/*
 * Builds the catalog of the text file and stores it on ReadTextActivity. It then sends message 1
 * to the activity's handler, so the handler's thread can act on the loaded list.
 */
package unnamed;

import android.os.Message;

import com.cloud.classroom.ReadTextActivity;

public class LoadCatalogTask implements Runnable {
	final ReadTextActivity activity;

	public LoadCatalogTask(ReadTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ReadTextActivity.setCatalogList(activity, ReadTextActivity.getFileUtil(activity).getTxtCatalog());
		Message msg = new Message();
		msg.what = 1;
		ReadTextActivity.getHandler(activity).sendMessage(msg);
	}
}
