/*
 * Reset button handler for the published homework list. It empties the task list, rebinds the
 * adapter to it and asks the fragment to load the tasks again. These are the same steps as a
 * pull-down refresh, without the label update.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.homework.fragments.TeacherPublishHomeWorkListFragment;

    public class PublishListResetClickListener implements OnClickListener {
        
        final TeacherPublishHomeWorkListFragment fragment;
        
        public PublishListResetClickListener(TeacherPublishHomeWorkListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            TeacherPublishHomeWorkListFragment.getTaskList(fragment).clear();
            TeacherPublishHomeWorkListFragment.getTaskAdapter(fragment).setDataList(TeacherPublishHomeWorkListFragment.getTaskList(fragment));
            fragment.getPublishTaskList();
        }
    }
