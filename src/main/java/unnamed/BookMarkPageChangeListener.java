/*
 * On each page change, shows view l(activity) when the database holds a record for that page and
 * hides it otherwise; nothing changes while MuPDFActivity.i(activity) is true.
 */
package unnamed;

import android.view.View;

import com.artifex.mupdf.MuPDFActivity;
import com.artifex.mupdfdemo.OnPageChangeListener;
import com.cloud.classroom.db.ReadPdfBookMarkColumnDatabaseHelper;

public class BookMarkPageChangeListener implements OnPageChangeListener {
    final MuPDFActivity activity;
    public BookMarkPageChangeListener(MuPDFActivity activity) {
        this.activity = activity;
    }
    @Override
    public void OnPageChangeClick(int pageNumber) {
        if (!MuPDFActivity.i(activity)) {
            // The page is looked up as text, so page 7 is matched as the string "7".
            if (ReadPdfBookMarkColumnDatabaseHelper.hasRecord(activity, MuPDFActivity.j(activity),
                    MuPDFActivity.a(activity), MuPDFActivity.k(activity), pageNumber + "")) {
                MuPDFActivity.l(activity).setVisibility(View.VISIBLE);
            } else {
                MuPDFActivity.l(activity).setVisibility(View.GONE);
            }
        }
    }
}
