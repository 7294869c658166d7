/*
 * Stores on the activity the value that MuPDFActivity.a derives from a(activity), then sends
 * message 10 to the handler from b(activity).
 */
package unnamed;

import com.artifex.mupdf.MuPDFActivity;

public class MuPDFInitTask implements Runnable {
    final MuPDFActivity activity;

    public MuPDFInitTask(MuPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MuPDFActivity.a(activity, MuPDFActivity.a(
                activity, MuPDFActivity.a(activity)));
        MuPDFActivity.b(activity).sendEmptyMessage(10);
    }
}
