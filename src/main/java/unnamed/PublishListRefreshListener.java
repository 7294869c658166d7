/*
 * Pull-to-refresh handler for the teacher's published homework list. Pulling down writes the
 * current date and time into the header's last-updated label. It then empties the task list, gives
 * the adapter the emptied list and requests tasks again. Pulling up requests tasks without
 * clearing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.homework.fragments.TeacherPublishHomeWorkListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

    public class PublishListRefreshListener implements OnRefreshListener2<ListView> {
        
        final TeacherPublishHomeWorkListFragment fragment;
        
        public PublishListRefreshListener(TeacherPublishHomeWorkListFragment fragment) {
            this.fragment = fragment;
        }
        
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // 更新显示的label
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // The item click handler indexes this same list with position minus one, so the list
            // must match the rows the adapter shows.
            TeacherPublishHomeWorkListFragment.getTaskList(fragment).clear();
            TeacherPublishHomeWorkListFragment.getTaskAdapter(fragment).setDataList(TeacherPublishHomeWorkListFragment.getTaskList(fragment));
            fragment.getPublishTaskList();
        }
        
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            fragment.getPublishTaskList();
        }
    }
