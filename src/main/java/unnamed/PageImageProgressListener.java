/*
 * Shows the download percentage for a page image and hides the text and bar once the value is
 * exactly 100.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.adapter.ViewPageImageAdapter;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class PageImageProgressListener implements ImageLoadingProgressListener {
    final ViewPageImageAdapter adapter;
    private final TextView progressText;
    private final ProgressBar progressBar;

    public PageImageProgressListener(ViewPageImageAdapter adapter, TextView progressText, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressText = progressText;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Stays -1 when total is 0, so the text then reads -1%.
        int percent = -1;

        if (total != 0) {

            // Float division truncated toward zero: 512 of 2048 gives 25, and 1023 of 1024 gives
            // 99, which keeps the indicator visible.
            percent = (int) ((current / (total * 1.0f)) * 100);
        }
        if (percent == 100) {
            progressText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            progressText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(percent + "%");
        }
    }
}
