/*
 * Answers a confirm dialog for one bookmark. The dialog is always dismissed, and only a positive
 * answer deletes the bookmark from the database and calls showBookMark on the fragment.
 */
package unnamed;

import com.artifex.mupdf.BookPdfMoreInfoFragment;
import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.db.ReadPdfBookMarkColumnDatabaseHelper;
import com.cloud.classroom.ui.CommonDialog;

public class BookMarkDeleteDialogListener implements CommonDialog.OnCommonDialog {
    final BookPdfMoreInfoFragment fragment;
    private final BookMarkBean bean;
    public BookMarkDeleteDialogListener(BookPdfMoreInfoFragment fragment, BookMarkBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void OnClick(boolean b, CommonDialog commonDialog) {
        commonDialog.dismiss();
        if (b) {
            // The row is keyed by d, e and f of the fragment plus the bean's bookmark, and it is
            // deleted before showBookMark runs so the list shown afterwards reflects the removal.
            ReadPdfBookMarkColumnDatabaseHelper.delete(fragment.getActivity(), BookPdfMoreInfoFragment.d(fragment),
                    BookPdfMoreInfoFragment.e(fragment), BookPdfMoreInfoFragment.f(fragment), bean.getBookMark());
            fragment.showBookMark();
        }
    }
}
