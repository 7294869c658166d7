package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.homework.fragments.TeacherPublishHomeWorkListFragment;

    public class PublishTaskLongClickListener implements OnItemLongClickListener {
        
        final TeacherPublishHomeWorkListFragment fragment;
        
        
        public PublishTaskLongClickListener(TeacherPublishHomeWorkListFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Position includes the pull-to-refresh header row, so the list index is position
            // minus one.
            PublishTaskBean task = TeacherPublishHomeWorkListFragment.getTaskList(fragment).get(position - 1);   //减去下拉刷新header

            // "0" is a sent task, deleted after asking how many students did it; "1" is a draft,
            // deleted after a confirm prompt; other values do nothing.
            if (task.getIsDraft().equals("0")) {  // 已发送
                fragment.deleteNoDraftPublishTask(task);
            } else if (task.getIsDraft().equals("1")) { // 未发送 草稿
                fragment.deletePublishTask(task.getTaskId(), "是否删除?"); 
            }

            // Returning true consumes the long press, so no normal item click follows.
            return true;
        }
    }
