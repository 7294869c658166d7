/*
 * Checks the text of u(activity) as the document password. On success MuPDFActivity.a continues
 * with the saved bundle; on failure requestPassword is called again with the same bundle.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.artifex.mupdf.MuPDFActivity;

public class MuPDFPasswordDialogListener implements android.content.DialogInterface.OnClickListener {
    final MuPDFActivity activity;
    private final Bundle bundle;

    public MuPDFPasswordDialogListener(MuPDFActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (MuPDFActivity.c(activity).authenticatePassword(MuPDFActivity.u(activity).getText().toString()))
            MuPDFActivity.a(activity, bundle);
        else
            activity.requestPassword(bundle);
    }
}
