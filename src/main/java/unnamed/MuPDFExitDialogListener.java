/*
 * Dialog button handler that finishes the PDF reader no matter which button or dialog triggered
 * it.
 */
package unnamed;

import android.content.DialogInterface;

import com.artifex.mupdf.MuPDFActivity;

public class MuPDFExitDialogListener implements DialogInterface.OnClickListener {
    final MuPDFActivity activity;

    public MuPDFExitDialogListener(MuPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
