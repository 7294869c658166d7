/*
 * Click handler for the correction board's "pass" button. It reads the trimmed score and, when a
 * fragment listener is set, reports the pass with an empty first argument and a null third one.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.homework.fragments.TeacherCorrectHomeWorkBottomBoardControl;

    public class PassHomeWorkClickListener implements OnClickListener {
        final TeacherCorrectHomeWorkBottomBoardControl control;
        
        public PassHomeWorkClickListener(TeacherCorrectHomeWorkBottomBoardControl control) {
            this.control = control;
        }

        @Override
        public void onClick(View v) {
            // The score is read even when no listener is set; an empty box yields an empty string,
            // not null.
            String scoreStr = TeacherCorrectHomeWorkBottomBoardControl.getScoreInput(control).getText().toString().trim();

            if (TeacherCorrectHomeWorkBottomBoardControl.getFragmentListener(control) != null) {
                TeacherCorrectHomeWorkBottomBoardControl.getFragmentListener(control).onTeacherPassHomeWork("", scoreStr, null);
            }
        }
    }
