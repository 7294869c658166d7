/*
 * Keeps a reference to the sign-in adapter. Clicks on its view have no effect.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.SignInAdapter;

public class SignInClickListener implements OnClickListener {

	final SignInAdapter adapter;

	public SignInClickListener(SignInAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
