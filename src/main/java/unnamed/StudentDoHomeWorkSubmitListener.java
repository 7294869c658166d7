/*
 * Handles the submit click on the student homework screen by branching on the status string of the
 * homework detail. Status "0" or "2" hands the commit to the student fragment. Status "3" opens
 * the share screen with the detail bean. Any other status does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.utils.CommonUtils;

public class StudentDoHomeWorkSubmitListener implements View.OnClickListener {

    final StudentDoHomeWorkActivity activity;

    public StudentDoHomeWorkSubmitListener(StudentDoHomeWorkActivity studentDoHomeWorkActivity) {
        activity = studentDoHomeWorkActivity;
    }

    @Override
    public void onClick(View view) {
        // Clicks that CommonUtils reports as fast double clicks are dropped, which keeps a quick
        // double tap from committing twice. Clicks arriving while the detail is still null are
        // dropped as well.
        if (!CommonUtils.isFastDoubleClick() && StudentDoHomeWorkActivity.getHomeWorkDetail(activity) != null) {
            if (StudentDoHomeWorkActivity.getHomeWorkDetail(activity).getStatus().equals("0") || StudentDoHomeWorkActivity.getHomeWorkDetail(activity).getStatus().equals("2")) {
                // If the fragment is still null, the commit is skipped without any message.
                if (StudentDoHomeWorkActivity.getStudentFragment(activity) != null) {
                    StudentDoHomeWorkActivity.getStudentFragment(activity).onStudentCommitHomeWork();
                }
            } else if (StudentDoHomeWorkActivity.getHomeWorkDetail(activity).getStatus().equals("3")) {
                // The detail travels under the key "HomeWorkDetailBean", the same key the teacher
                // edit handler uses when it opens ShareInnerActivity.
                Bundle bundle = new Bundle();
                bundle.putSerializable("HomeWorkDetailBean", StudentDoHomeWorkActivity.getHomeWorkDetail(activity));
                StudentDoHomeWorkActivity.launchActivity(activity, ShareInnerActivity.class, bundle);
            }
        }
    }
}
