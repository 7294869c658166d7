/*
 * Passes a tapped bookmark row to the fragment's listener, taking the BookMarkBean from the
 * fragment's bookmark list at the row position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.artifex.mupdf.BookPdfMoreInfoFragment;
import com.cloud.classroom.bean.BookMarkBean;

public class BookMarkItemClickListener implements AdapterView.OnItemClickListener {

        final BookPdfMoreInfoFragment fragment;

        public BookMarkItemClickListener(BookPdfMoreInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Without a listener the tap is ignored and the bookmark list is not read.
            if (BookPdfMoreInfoFragment.getListener(fragment) == null) {
                return;
            }
            // The fragment's bookmark list is the one the shown adapter was built from.
            final BookMarkBean bean = BookPdfMoreInfoFragment.getBookMarks(fragment).get(position);
            BookPdfMoreInfoFragment.getListener(fragment).OnBookMarkBean(bean);
        }
    }
