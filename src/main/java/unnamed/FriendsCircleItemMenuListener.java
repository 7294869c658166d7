/*
 * Handles a list dialog of actions on a piece of text. The dialog is always closed first. Row 0
 * then copies the text to the clipboard and shows a toast saying it was copied. Row 1 only shows a
 * toast saying it was added to the notepad. The clipboard copy uses activity2 as its context, and
 * the toasts use activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.activity.friendscircle.FriendsCircleBaseActivity;
import com.cloud.classroom.ui.CommonListDialog;
import com.cloud.classroom.utils.ClipBoardUtil;
import com.cloud.classroom.utils.CommonUtils;

@SuppressLint("NewApi")
public class FriendsCircleItemMenuListener implements AdapterView.OnItemClickListener {

	final FriendsCircleBaseActivity activity;
	private final CommonListDialog dialog;
	private final Activity activity2;
	private final String text;

	public FriendsCircleItemMenuListener(FriendsCircleBaseActivity activity,
			CommonListDialog dialog, Activity activity2, String text) {
		this.activity = activity;
		this.dialog = dialog;
		this.activity2 = activity2;
		this.text = text;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int which, long id) {
		dialog.dismiss();
		// Rows past 1 close the dialog and do nothing else.
		switch (which) {
		case 0:
			ClipBoardUtil.copy(activity2, text);
			CommonUtils.showShortToast(activity, "已复制到剪贴板");
			break;
		case 1:
			// No data is stored in this branch; the message is the only effect.
			CommonUtils.showShortToast(activity, "已添加到工具的记事本里");
			break;
		}
	}
}
