/*
 * Handles a click whose meaning depends on the step of the post-homework flow. At step 0 it saves
 * the homework. At step 1 it goes back to step 0 and restores the 作业列表 and 下一步 labels. It also
 * shows the condition pane again and hides the content pane, which undoes the switch made by the
 * next listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.TeacherPostHomeWorkActivity;

public class TeacherPostHomeWorkSaveListener implements View.OnClickListener {

    final TeacherPostHomeWorkActivity activity;

    public TeacherPostHomeWorkSaveListener(TeacherPostHomeWorkActivity teacherPostHomeWorkActivity) {
        activity = teacherPostHomeWorkActivity;
    }

    @Override
    public void onClick(View view) {
        // A step other than 0 or 1 leaves the click with no effect.
        switch (TeacherPostHomeWorkActivity.getStep(activity)) {
            case 0:
                activity.saveHomeWork();
                return;
            case 1:
                // The step is reset before the views change, so a later click on either listener
                // reads step 0.
                TeacherPostHomeWorkActivity.setStep(activity, 0);
                activity.mTitleBar.setTitleLeftTextWithArrow("作业列表");
                activity.setTitleRightText("下一步");
                TeacherPostHomeWorkActivity.getConditionContainer(activity).setVisibility(0);
                TeacherPostHomeWorkActivity.getContentContainer(activity).setVisibility(8);
                return;
            default:
                return;
        }
    }
}
