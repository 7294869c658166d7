/*
 * Finishes ReadTextActivity from any dialog button this listener is attached to, whatever button
 * index is passed as which.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.cloud.classroom.ReadTextActivity;

/**
 * 点击对话框按钮后关闭页面
 * 
 */
public class FinishDialogClickListener implements OnClickListener {
	final ReadTextActivity activity;

	public FinishDialogClickListener(ReadTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
