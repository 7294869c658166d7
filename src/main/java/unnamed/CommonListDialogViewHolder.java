/*
 * Holder for one row of a common list dialog. It carries the row's TextView and the adapter that
 * created the holder.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.adapter.CommonListDialogAdapter;

public class CommonListDialogViewHolder {
    private CommonListDialogViewHolder(CommonListDialogAdapter adapter) {
        this.adapter = adapter;
    }

    // The second parameter is not used.
    public CommonListDialogViewHolder(CommonListDialogAdapter adapter, CommonListDialogViewHolder ignored) {
        // Only the adapter is set here. textView stays null until the caller assigns it.
        this(adapter);
    }

    public TextView textView;

    final CommonListDialogAdapter adapter;
}
