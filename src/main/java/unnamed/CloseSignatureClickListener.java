/*
 * Tapping the attached view finishes SaveUserSignatureActivity, closing the signature screen; this
 * listener triggers no commit.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.SaveUserSignatureActivity;

public class CloseSignatureClickListener implements OnClickListener {
	final SaveUserSignatureActivity activity;

	public CloseSignatureClickListener(SaveUserSignatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
