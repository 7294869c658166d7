/*
 * Opens a published homework task when its row is tapped. A sent task, with isDraft "0", opens the
 * class homework state screen under request code 23. A draft, with "1", reopens the posting screen
 * under request code 29. Any other value does nothing. Either way, the task goes in the bundle
 * under the key "PublishTaskBean".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.activity.homework.TeacherCheckClassHomeWorkStateActivity;
import com.cloud.classroom.activity.homework.TeacherPostHomeWorkActivity;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.homework.fragments.TeacherPublishHomeWorkListFragment;

    public class PublishTaskItemClickListener implements OnItemClickListener {

        final TeacherPublishHomeWorkListFragment fragment;
        
        public PublishTaskItemClickListener(TeacherPublishHomeWorkListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row 0 is the list header, so position 1 maps to task index 0 and position 5 to index
            // 4.
            PublishTaskBean task = TeacherPublishHomeWorkListFragment.getTaskList(fragment).get(position - 1); //减去下拉刷新header

            // equals is called on the value getIsDraft returns, so that value must not be null.
            if (task.getIsDraft().equals("0")) { // 发送 
                Bundle bundle = new Bundle();
                bundle.putSerializable("PublishTaskBean", task);
                TeacherPublishHomeWorkListFragment.startPageForResult(fragment, TeacherCheckClassHomeWorkStateActivity.class, bundle, 23);
            } else if (task.getIsDraft().equals("1")) {  //未发送 草稿
                Bundle bundleDraft = new Bundle();
                bundleDraft.putSerializable("PublishTaskBean", task);
                TeacherPublishHomeWorkListFragment.startPageForResult(fragment, TeacherPostHomeWorkActivity.class, bundleDraft, 29);
            }
            
        }
    }
