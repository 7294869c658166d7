/*
 * Handles the popup menu shown for an attachment in the published homework list, which has a
 * single action: row 0 passes the attachment to the application's setClickBoard.
 */
package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.homework.fragments.TeacherPublishHomeWorkListFragment;
import com.cloud.classroom.ui.PopuMenuWindow.OnPopuMenuListItemClickListener;

    public class AttachPreviewMenuListener implements OnPopuMenuListItemClickListener {
        
        private final AttachBean attach;
        final TeacherPublishHomeWorkListFragment fragment;
        
        
        public AttachPreviewMenuListener(TeacherPublishHomeWorkListFragment fragment, AttachBean attach) {
            this.fragment = fragment;
            this.attach = attach;
        }
        @Override
        public void onItemClick(PopupWindow popupWindow, int postion) {
            // Dismissal comes before the switch, so the popup also closes for positions other than
            // 0, which match no case and do nothing.
            popupWindow.dismiss();
            switch (postion) {
                case 0:
                    ClassRoomApplication.getInstance().setClickBoard(attach);
                    break;
            }
        }
    }
