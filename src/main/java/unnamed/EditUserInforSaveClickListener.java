/*
 * Saves edits by asking the hosted fragment to run editUserInfor and then setting the title bar's
 * right text to "保存"; when there is no fragment the click is ignored.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.EditUserInforActivity;

public class EditUserInforSaveClickListener implements View.OnClickListener {
    final EditUserInforActivity activity;
    public EditUserInforSaveClickListener(EditUserInforActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (EditUserInforActivity.getFragment(activity) != null) {
            EditUserInforActivity.getFragment(activity).editUserInfor();
            activity.mTitleBar.setRightText("保存");
        }
    }
}
