/*
 * Holds a start and an end index. When run, it passes them to ReadTextActivity.loadCatalogFor, so
 * that catalog load happens on whatever thread or handler runs the task.
 */
package unnamed;

import com.cloud.classroom.ReadTextActivity;

public class PageJumpTask implements Runnable {
	final ReadTextActivity activity;
	private final int startIndex;
	private final int endIndex;

	public PageJumpTask(ReadTextActivity activity, int startIndex, int endIndex) {
		this.activity = activity;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	@Override
	public void run() {
		ReadTextActivity.loadCatalogFor(activity, startIndex, endIndex);
	}
}
