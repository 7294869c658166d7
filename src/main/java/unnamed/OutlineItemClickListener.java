/*
 * Passes a tapped catalogue row to the fragment's listener as an OutlineItem, taken from the
 * fragment's catalogue adapter at the row position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.artifex.mupdf.BookPdfMoreInfoFragment;
import com.artifex.mupdfdemo.OutlineItem;

public class OutlineItemClickListener implements AdapterView.OnItemClickListener {

        final BookPdfMoreInfoFragment fragment;

        public OutlineItemClickListener(BookPdfMoreInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no listener attached the tap is ignored.
            if (BookPdfMoreInfoFragment.getListener(fragment) == null) {
                return;
            }
            // The item comes from the same adapter that supplies the rows, so the position lines
            // up with the row that was tapped.
            OutlineItem item = BookPdfMoreInfoFragment.getCatalogAdapter(fragment).getItem(position);
            BookPdfMoreInfoFragment.getListener(fragment).OnOutlineItem(item);
        }
    }
