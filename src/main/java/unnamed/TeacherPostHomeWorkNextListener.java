/*
 * Moves the two-step post-homework flow forward. At step 0, and only once the condition fragment
 * exists, it switches to step 1. The left title text becomes 返回 and the right text 发布, the
 * condition pane is hidden and the content pane is shown. At step 1 it posts the homework with the
 * argument "0". The save listener reverses this switch.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.TeacherPostHomeWorkActivity;

public class TeacherPostHomeWorkNextListener implements View.OnClickListener {

    final TeacherPostHomeWorkActivity activity;

    public TeacherPostHomeWorkNextListener(TeacherPostHomeWorkActivity teacherPostHomeWorkActivity) {
        activity = teacherPostHomeWorkActivity;
    }

    @Override
    public void onClick(View view) {
        switch (TeacherPostHomeWorkActivity.getStep(activity)) {
            case 0:
                // While the condition fragment is null, the click is ignored and the step stays at
                // 0.
                if (TeacherPostHomeWorkActivity.getConditionFragment(activity) != null) {
                    TeacherPostHomeWorkActivity.setStep(activity, 1);
                    activity.mTitleBar.setTitleLeftTextWithArrow("返回");
                    activity.setTitleRightText("发布");
                    // 8 is View.GONE and 0 is View.VISIBLE, so only one of the two panes shows at
                    // a time.
                    TeacherPostHomeWorkActivity.getConditionContainer(activity).setVisibility(8);
                    TeacherPostHomeWorkActivity.getContentContainer(activity).setVisibility(0);
                    return;
                }
                return;
            case 1:
                activity.postHomeWork("0");
                return;
            default:
                return;
        }
    }
}
