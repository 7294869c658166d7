/*
 * Closes the text reading screen by finishing ReadTextActivity when the view it is attached to is
 * tapped.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.ReadTextActivity;

public class CloseClickListener implements OnClickListener {
	final ReadTextActivity activity;

	public CloseClickListener(ReadTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
