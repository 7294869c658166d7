/*
 * Long-click handler for a parent row in a bind list. It reports only the parent's user id to the
 * adapter's item listener, not the whole ParentsInfo.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.BindListAdapter;
import com.cloud.classroom.bean.UserModule;

public class BindListParentsLongClickListener implements View.OnLongClickListener {
    final BindListAdapter adapter;
    private final UserModule.ParentsInfo parentsInfo;

    public BindListParentsLongClickListener(BindListAdapter adapter, UserModule.ParentsInfo info) {
        this.adapter = adapter;
        this.parentsInfo = info;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no item listener registered, the long press reaches no one, but it is still
        // consumed below.
        if (BindListAdapter.getBindUserListItemListener(adapter) != null) {
            BindListAdapter.getBindUserListItemListener(adapter).OnBindUserListItemClick(parentsInfo.getUserId());
        }
        return true;
    }
}
