/*
 * Runnable that deletes the file at the path given at construction, so the deletion can be handed
 * to a thread or executor rather than run inline.
 */
package unnamed;

import com.cloud.classroom.fragments.DownLoadFileFrament;
import com.cloud.classroom.utils.CommonUtils;

/**
 * DownLoadFileFrament删除文件
 */
public class DeleteFileRunnable implements Runnable {

	final DownLoadFileFrament fragment;
	private final String path;
	
	public DeleteFileRunnable(DownLoadFileFrament fragment, String path) {
		this.fragment=fragment;
		this.path = path;
	}

	@Override
	public void run() {
		CommonUtils.deleteFile(path);
	}
}
