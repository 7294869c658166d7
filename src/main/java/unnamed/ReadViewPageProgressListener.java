/*
 * Shows the download progress of a reading page image as a percentage in a text view. The progress
 * layout is hidden once the computed value reaches 100.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.adapter.ReadViewPageAdapter;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ReadViewPageProgressListener implements ImageLoadingProgressListener {

	final ReadViewPageAdapter adapter;
	private final RelativeLayout layout;
	private final TextView textView;

	public ReadViewPageProgressListener(ReadViewPageAdapter adapter, RelativeLayout layout, TextView textView) {
		this.adapter = adapter;
		this.layout = layout;
		this.textView = textView;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current,
			int total) {
			// -1 stands for an unknown total. With total 0, the text reads "-1%" and the layout
			// stays visible.
			int value = -1;
			if (total != 0) {
				// Multiplying by 1.0f forces float division. For example, current 512 of total
				// 2048 gives 0.25 * 100 = 25, and the int cast truncates any fraction.
				value = (int) (current / (total * 1.0f) * 100);
			}

			// Only an exact 100 hides the layout. A value such as 99 stays visible with its
			// percentage text.
			if (value == 100) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
				String progress = value + "%";
				textView.setText(progress);
			}			
	}
	
	
	
}
