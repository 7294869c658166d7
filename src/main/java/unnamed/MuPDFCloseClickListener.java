/*
 * Finishes the PDF reader when the view is clicked; the clicked view itself is not examined.
 */
package unnamed;

import android.view.View;

import com.artifex.mupdf.MuPDFActivity;

public class MuPDFCloseClickListener implements View.OnClickListener {
    final MuPDFActivity activity;

    public MuPDFCloseClickListener(MuPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
