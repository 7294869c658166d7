/*
 * Toggles a bookmark on the page currently displayed. An existing record for that page is deleted,
 * otherwise one is inserted with an empty last value, and the image in t(activity) is switched in
 * each case.
 */
package unnamed;

import android.view.View;

import com.artifex.mupdf.MuPDFActivity;
import com.cloud.classroom.db.ReadPdfBookMarkColumnDatabaseHelper;

public class BookMarkToggleClickListener implements View.OnClickListener {
    final MuPDFActivity activity;
    public BookMarkToggleClickListener(MuPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The index is read once and reused for the lookup and the write, passed as a string such
        // as "0" for the first view.
        final int page = MuPDFActivity.h(activity).getDisplayedViewIndex();
        if (ReadPdfBookMarkColumnDatabaseHelper.hasRecord(activity, MuPDFActivity.j(activity),
                MuPDFActivity.a(activity), MuPDFActivity.k(activity), page + "")) {
            ReadPdfBookMarkColumnDatabaseHelper.delete(activity, MuPDFActivity.j(activity),
                    MuPDFActivity.a(activity), MuPDFActivity.k(activity), page + "");
            MuPDFActivity.t(activity).setImageResource(2130837545);
        } else {
            ReadPdfBookMarkColumnDatabaseHelper.insert(activity, MuPDFActivity.j(activity),
                    MuPDFActivity.k(activity), MuPDFActivity.a(activity), page + "", "");
            MuPDFActivity.t(activity).setImageResource(2130837542);
        }
    }
}
