/*
 * Pull-to-refresh handler for the scroll view on the class homework check screen. Pulling down
 * writes the current date and time into the header's last-updated label. It then reloads the
 * students' homework state, the same reload a group tab tap triggers. Pulling up does nothing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.cloud.classroom.homework.fragments.TeacherCheckClassHomeWorkFrament;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

    public class TeacherCheckClassRefreshListener implements OnRefreshListener2<ScrollView> {
        final TeacherCheckClassHomeWorkFrament fragment;
        
        public TeacherCheckClassRefreshListener(TeacherCheckClassHomeWorkFrament fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // The formatting uses the application context, and the flags ask for both the date and
            // the time in abbreviated form.
            String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // 更新显示的label
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            
            fragment.getStudentHomeWorkState();
        }
        
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            
        }
    }
