/*
 * On a long press of a download row, looks up that row's job and asks the fragment to show its
 * delete dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.fragments.DownLoadFileFrament;

/**
 * DownLoadFileFrament列表长按
 */
public class DownloadFileItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final DownLoadFileFrament fragment;
	
	public DownloadFileItemLongClickListener(DownLoadFileFrament fragment){
		this.fragment=fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View arg1,
			int position, long arg3) {
		DownloadJob job = DownLoadFileFrament.getAdapter(fragment).getItem(position);
		DownLoadFileFrament.showDeleteDialogFor(fragment, job);
		// Returning true consumes the long press, so Android does not also deliver a normal item
		// click for the same touch.
		return true;
	}

}
