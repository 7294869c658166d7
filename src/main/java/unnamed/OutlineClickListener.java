/*
 * On click, makes n(activity) visible. The first time, it builds a BookPdfMoreInfoFragment from
 * the document outline and adds it to R.id.fragment_content; later clicks reuse that fragment and
 * call showBookMark.
 */
package unnamed;

import android.app.FragmentTransaction;
import android.view.View;

import com.artifex.mupdf.BookPdfMoreInfoFragment;
import com.artifex.mupdf.MuPDFActivity;
import com.artifex.mupdfdemo.OutlineItem;
import com.cloud.classroom.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OutlineClickListener implements View.OnClickListener {
    final MuPDFActivity activity;
    public OutlineClickListener(MuPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MuPDFActivity.n(activity).setVisibility(View.VISIBLE);
        // A null o(activity) means the fragment has not been created yet; once it is stored, this
        // branch is skipped.
        if (MuPDFActivity.o(activity) == null) {
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            if (MuPDFActivity.c(activity).hasOutline()) {
                OutlineItem[] outline = MuPDFActivity.c(activity).getOutline();
                if (outline != null) {
                    // Arrays.asList gives a fixed-size view, so the items are copied into a new
                    // ArrayList that is passed to newInstance.
                    List<OutlineItem> items = Arrays.asList(outline);
                    ArrayList<OutlineItem> result = new ArrayList<>();
                    result.addAll(items);
                    MuPDFActivity.a(activity, BookPdfMoreInfoFragment.newInstance(result,
                            MuPDFActivity.j(activity), MuPDFActivity.a(activity), MuPDFActivity.k(activity)));
                } else {
                    // A null outline, like a document with no outline, gets an empty list, so the
                    // fragment is still created.
                    MuPDFActivity.a(activity, BookPdfMoreInfoFragment.newInstance(new ArrayList<>(),
                            MuPDFActivity.j(activity), MuPDFActivity.a(activity), MuPDFActivity.k(activity)));
                }
            } else {
                MuPDFActivity.a(activity, BookPdfMoreInfoFragment.newInstance(new ArrayList<>(),
                        MuPDFActivity.j(activity), MuPDFActivity.a(activity), MuPDFActivity.k(activity)));
            }
            // The fragment is stored through MuPDFActivity.a before this point, so o(activity)
            // returns it here; commit schedules the add rather than running it at once.
            transaction.add(R.id.fragment_content, MuPDFActivity.o(activity));
            transaction.commit();
        } else {
            MuPDFActivity.o(activity).showBookMark();
        }
    }
}
