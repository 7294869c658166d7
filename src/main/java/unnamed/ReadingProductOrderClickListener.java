/*
 * On tap, asks ReadingBookActivity to load the book for the product id of the activity's current
 * product resource.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.ReadingBookActivity;

public class ReadingProductOrderClickListener implements OnClickListener {
	final ReadingBookActivity activity;

	public ReadingProductOrderClickListener(ReadingBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ReadingBookActivity.loadBookOf(activity, ReadingBookActivity.getProductResource(activity).getProductId());
	}

}
