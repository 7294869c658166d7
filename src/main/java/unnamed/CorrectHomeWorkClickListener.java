/*
 * Click handler for the correction board's "correct" button: it reads the trimmed score text and
 * reports it to the board's fragment listener, if one is set.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.homework.fragments.TeacherCorrectHomeWorkBottomBoardControl;

    public class CorrectHomeWorkClickListener implements OnClickListener {
        final TeacherCorrectHomeWorkBottomBoardControl control;
        
        public CorrectHomeWorkClickListener(TeacherCorrectHomeWorkBottomBoardControl control) {
            this.control = control;
        }

        @Override
        public void onClick(View v) {
            String scoreStr = TeacherCorrectHomeWorkBottomBoardControl.getScoreInput(control).getText().toString().trim();
            
            // With no listener registered the click is ignored. The first argument is always an
            // empty string and the third always null, so only the score carries data.
            if (TeacherCorrectHomeWorkBottomBoardControl.getFragmentListener(control) != null) {
                TeacherCorrectHomeWorkBottomBoardControl.getFragmentListener(control).onTeacherCorrectingHomeWork("", scoreStr, null);
            }
            
        }
    }
