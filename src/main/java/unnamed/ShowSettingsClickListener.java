/*
 * Shows the seek bar popup of the text reader, anchored on the catalog button, with 100 passed as
 * the second argument to its show method.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.ReadTextActivity;

public class ShowSettingsClickListener implements OnClickListener {
	final ReadTextActivity activity;

	public ShowSettingsClickListener(ReadTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ReadTextActivity.getSeekBarPopup(activity).show(ReadTextActivity.getCatalogButton(activity), 100);
	}
}
