/*
 * Long-click handler for a student row in a bind list. It sends the student's user id to the same
 * OnBindUserListItemClick callback that parent rows use, so the receiver gets an id only.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.BindListAdapter;
import com.cloud.classroom.bean.UserModule;

public class BindListStudentsLongClickListener implements View.OnLongClickListener {
    final BindListAdapter adapter;
    private final UserModule.StudentsInfo studentsInfo;

    public BindListStudentsLongClickListener(BindListAdapter adapter, UserModule.StudentsInfo info) {
        this.adapter = adapter;
        this.studentsInfo = info;
    }

    @Override
    public boolean onLongClick(View v) {
        if (BindListAdapter.getBindUserListItemListener(adapter) != null) {
            BindListAdapter.getBindUserListItemListener(adapter).OnBindUserListItemClick(studentsInfo.getUserId());
        }
        // Returning true marks the long press as handled, so releasing the finger does not also
        // fire a click on the row.
        return true;
    }
}
