/*
 * Closes the menu held by the fragment on click; if BookPdfMoreInfoFragment.a(fragment) returns
 * null the click does nothing.
 */
package unnamed;

import android.view.View;

import com.artifex.mupdf.BookPdfMoreInfoFragment;

public class BookPdfMenuClickListener implements View.OnClickListener {
    final BookPdfMoreInfoFragment fragment;
    public BookPdfMenuClickListener(BookPdfMoreInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (BookPdfMoreInfoFragment.a(fragment) != null) {
            BookPdfMoreInfoFragment.a(fragment).closeMenu();
        }
    }
}
