/*
 * Forwards a click to the adapter's listener, passing the text book item captured at construction.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.TextBookExpandListAdapter;
import com.cloud.classroom.bean.TextBookExtraInfoBean;

public class TextBookQualityMoreClickListener implements View.OnClickListener {
    final TextBookExpandListAdapter adapter;
    private final TextBookExtraInfoBean item;

    public TextBookQualityMoreClickListener(TextBookExpandListAdapter adapter, TextBookExtraInfoBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up at click time, so one set after the view was bound is still
        // used; with none set, the click is ignored.
        if (TextBookExpandListAdapter.getListener(adapter) != null) {
            TextBookExpandListAdapter.getListener(adapter)
                    .OnTextBookExpandQualityMoreClick(item);
        }
    }
}
