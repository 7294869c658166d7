/*
 * On tap, calls SaveUserSignatureActivity.triggerCommit with the owning activity; this listener
 * keeps no state of its own.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.SaveUserSignatureActivity;

public class SaveSignatureClickListener implements OnClickListener {
	final SaveUserSignatureActivity activity;

	public SaveSignatureClickListener(SaveUserSignatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SaveUserSignatureActivity.triggerCommit(activity);
	}

}
