/*
 * Handles a choice in the share popup list for one piece of text. The dialog is dismissed first,
 * then the first entry copies the text to the clipboard and shows a confirmation toast.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseFragment;
import com.cloud.classroom.ui.CommonListDialog;
import com.cloud.classroom.utils.ClipBoardUtil;
import com.cloud.classroom.utils.CommonUtils;

public class ShareMenuItemClickListener implements AdapterView.OnItemClickListener {
	final FriendsCircleBaseFragment fragment;
	private final CommonListDialog dialog;
	private final Activity activity;
	private final String content;

	public ShareMenuItemClickListener(FriendsCircleBaseFragment fragment, CommonListDialog dialog, Activity activity, String content) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.dialog.dismiss();
		switch (position) {
			// 复制到剪贴板
			case 0:
				ClipBoardUtil.copy(this.activity, this.content);
				CommonUtils.showShortToast(this.fragment.getActivity(), "已复制到剪贴板");
				break;
			// The second entry only shows a toast saying the text was added to a notepad; any
			// other position does nothing beyond closing the dialog.
			case 1:
				CommonUtils.showShortToast(this.fragment.getActivity(), "已添加到工具的记事本里");
				break;
			default:
				break;
		}
	}

}
