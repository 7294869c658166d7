/*
 * On click, shows the popup from r(activity) with s(activity) and the argument 100.
 */
package unnamed;

import android.view.View;

import com.artifex.mupdf.MuPDFActivity;

public class PopupShowClickListener implements View.OnClickListener {
    final MuPDFActivity activity;
    public PopupShowClickListener(MuPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MuPDFActivity.r(activity).show(MuPDFActivity.s(activity), 100);
    }
}
