/*
 * Click handler for the group tabs on the class homework check screen. It resets every tab to the
 * unselected colour and background, then highlights the clicked tab. It stores the group held in
 * that tab's tag as the selection and reloads the students' homework state.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.homework.fragments.TeacherCheckClassHomeWorkFrament;

import java.util.List;

    public class GroupTabClickListener implements OnClickListener {
        final TeacherCheckClassHomeWorkFrament fragment;
        
        public GroupTabClickListener(TeacherCheckClassHomeWorkFrament fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            // Resetting all tabs first leaves only the clicked tab highlighted. The clicked view
            // must be a TextView whose tag is a GroupAndClassBean, or the casts below throw.
            for (TextView t : (List<TextView>) TeacherCheckClassHomeWorkFrament.getGroupViews(fragment)) {
                t.setTextColor(Color.parseColor("#616767"));
                t.setBackgroundResource(R.drawable.tab_state_background);
            }
            ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) v).setBackgroundResource(R.drawable.tab_state_checked_background);

            TeacherCheckClassHomeWorkFrament.setSelectedGroup(fragment, (GroupAndClassBean) v.getTag());

            fragment.getStudentHomeWorkState();
        }
    }
