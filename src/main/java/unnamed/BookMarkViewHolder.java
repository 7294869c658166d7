/*
 * Holds the title and page TextViews of one bookmark list row together with the adapter that owns
 * it. The public constructor delegates to the private one.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.adapter.BookMarkListAdapter;

public class BookMarkViewHolder {
    private BookMarkViewHolder(BookMarkListAdapter adapter) {
        this.adapter = adapter;
    }

    // The second parameter is not used.
    public BookMarkViewHolder(BookMarkListAdapter adapter, BookMarkViewHolder ignored) {
        this(adapter);
    }

    public TextView titleView;
    public TextView pageView;

    final BookMarkListAdapter adapter;
}
