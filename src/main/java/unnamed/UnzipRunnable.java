/*
 * Unzips a file into the folder that holds it, on whatever thread runs this. It then sends the
 * handler one message carrying both paths, with what set to 1 on success or -1 on failure.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.ZIP;

public class UnzipRunnable implements Runnable {
	private final String filePath;
	private final Handler handler;

	public UnzipRunnable(String filePath, Handler handler) {		
		this.filePath = filePath;
		this.handler = handler;
	}

	@Override
	public void run() {
		String zipFile = CommonUtils.getUrlContrainFileName(filePath);
		// Removing "/" plus the name gives the parent folder, e.g. "/sd/a/b.zip" becomes "/sd/a"
		// when the extracted name is "b.zip".
		String zipFolderPath = filePath.replace("/" + zipFile, "");
		Message msg = new Message();
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putString("zipFilePath", filePath);
		bundle.putString("zipFolderPath", zipFolderPath);
		try {
			ZIP.UnZipFolder(filePath, zipFolderPath);
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception is caught here, so the handler still gets exactly one reply.
			msg.what = -1;
		}

		msg.setData(bundle);
		handler.sendMessage(msg);
	}	
}
