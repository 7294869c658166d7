/*
 * Handles the answer of a confirmation dialog for one download job: the dialog is always
 * dismissed, and only a positive answer asks the fragment to delete the job given at construction.
 */
package unnamed;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.fragments.DownLoadFileFrament;
import com.cloud.classroom.ui.CommonDialog;

/**
 * DownLoadFileFrament删除监听器
 */
public class DeleteDownloadJobDialogListener implements CommonDialog.OnCommonDialog {

	final DownLoadFileFrament fragment;
	private final DownloadJob job;
	
	public DeleteDownloadJobDialogListener(DownLoadFileFrament fragment, DownloadJob job) {
		this.fragment=fragment;
		this.job = job;
	}

	@Override
	public void OnClick(boolean flag, CommonDialog dialog) {
		dialog.dismiss();
		if(flag){
			fragment.deleteDownLoadJob(job);
		}
	}
}
