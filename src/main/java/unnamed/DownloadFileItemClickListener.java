/*
 * Opens a downloaded file when its row in the download list is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.fragments.DownLoadFileFrament;
import com.cloud.classroom.util.fileutil.IntentBuilder;

import java.io.File;

/**
 * DownLoadFileFrament列表点击
 */
public class DownloadFileItemClickListener implements AdapterView.OnItemClickListener {

	final DownLoadFileFrament fragment;
	
	public DownloadFileItemClickListener(DownLoadFileFrament fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position,
			long arg3) {
		// The row position indexes the fragment's adapter; the job supplies the saved file path,
		// the file bean's description as title and its source id.
		DownloadJob job = DownLoadFileFrament.getAdapter(fragment).getItem(position);
		String filename=job.getDownLoadFilesPath();
		String title = job.getFileBean().getsFileDes();
		String mContentID = job.getFileBean().getSourceId();
		File fp=new File(filename);
		// Rows whose file does not exist on disk are ignored, with no message to the user.
		if(fp.exists()){
			IntentBuilder.viewFile(fragment.getActivity(), filename, title, mContentID, true);
		}
	}
}
