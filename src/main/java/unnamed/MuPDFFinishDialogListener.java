/*
 * Finishes the PDF reader on a dialog click; the which argument is ignored, so every button this
 * is attached to closes the reader.
 */
package unnamed;

import android.content.DialogInterface;

import com.artifex.mupdf.MuPDFActivity;

public class MuPDFFinishDialogListener implements DialogInterface.OnClickListener {
    final MuPDFActivity activity;

    public MuPDFFinishDialogListener(MuPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
