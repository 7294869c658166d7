/*
 * Refresh button handler for the class schedule grid: it empties the fragment's course list, then
 * asks the fragment to load the schedule again.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.ClassScheduleGridFragment;

    public class ClassScheduleRefreshClickListener implements View.OnClickListener {
        
        final ClassScheduleGridFragment fragment;
        
        public ClassScheduleRefreshClickListener(ClassScheduleGridFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            // Clearing comes first, so the reload starts from an empty course list.
            ClassScheduleGridFragment.getCourseList(fragment).clear();
            fragment.getClassShedule();
        }
    }
