/*
 * Handles a tap on one attachment: if the adapter reports its file as present, the listener is
 * asked to open it; otherwise a download is requested only for certain download states.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.MicroVideoAttachListAdapter;
import com.cloud.classroom.bean.ProductAttachInfoBean;

public class MicroVideoAttachClickListener implements View.OnClickListener {
	final MicroVideoAttachListAdapter adapter;
private final ProductAttachInfoBean attach;

	public MicroVideoAttachClickListener(MicroVideoAttachListAdapter adapter, ProductAttachInfoBean attach) {
		this.adapter = adapter;
		this.attach = attach;
	}

	@Override
	public void onClick(View view) {
		if (MicroVideoAttachListAdapter.getListener(this.adapter) != null) {
			// isFileExist is given the attach URL, while OnOpenFile receives the local path, name
			// and id. Otherwise only states 0, 3, 5 and 6 request a download, and 1, 2 or any
			// other value leave the tap with no effect.
			if (this.adapter.isFileExist(this.attach.getAttachUrl())) {
				MicroVideoAttachListAdapter.getListener(this.adapter).OnOpenFile(this.attach.getLocalFilePath(), this.attach.getAttachName(), this.attach.getId());
			} else if ((this.attach.getDownLoadState() != 2) && (this.attach.getDownLoadState() != 1) && ((this.attach.getDownLoadState() == 0) || (this.attach.getDownLoadState() == 3) || (this.attach.getDownLoadState() == 6) || (this.attach.getDownLoadState() == 5)))
				MicroVideoAttachListAdapter.getListener(this.adapter).OnDownLoadFile(this.attach);
		}
	}
}
