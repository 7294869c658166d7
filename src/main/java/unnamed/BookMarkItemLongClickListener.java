/*
 * A long press on a bookmark row asks the fragment to show its delete dialog for the bookmark at
 * that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.artifex.mupdf.BookPdfMoreInfoFragment;
import com.cloud.classroom.bean.BookMarkBean;

public class BookMarkItemLongClickListener implements AdapterView.OnItemLongClickListener {

        final BookPdfMoreInfoFragment fragment;

        public BookMarkItemLongClickListener(BookPdfMoreInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Unlike the click path there is no listener check, and the position indexes the
            // fragment's bookmark list directly, so that list must hold an entry at that position
            // or get throws.
            final BookMarkBean bean = BookPdfMoreInfoFragment.getBookMarks(fragment).get(position);
            fragment.deleteRecordDialog(bean);
            // Consumes the long press, so no item click follows it.
            return true;
        }
    }
