/*
 * Maps a popup-menu row to an action on one attachment of the teacher homework fragment. What each
 * row means depends on whether the attachment can be deleted. When it is deletable, row 0 removes
 * it, row 1 passes it to the application's setClickBoard, and row 2 opens the rename screen.
 * Otherwise only row 0 acts, and it passes the attachment to setClickBoard.
 */
package unnamed;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.cloud.classroom.activity.homework.EditFileNameActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.ui.PopuMenuWindow.OnPopuMenuListItemClickListener;

    public class AttachMenuItemClickListener implements OnPopuMenuListItemClickListener {
        private final boolean deletable;
        private final AttachBean attach;
        final TeacherHomeWorkFragment fragment;
        
        public AttachMenuItemClickListener(TeacherHomeWorkFragment fragment, boolean deletable,
                AttachBean attach) {
            this.fragment = fragment;
            this.deletable = deletable;
            this.attach = attach;
        }
        @Override
        public void onItemClick(PopupWindow popupWindow, int postion) {
            // The popup is dismissed before the switch, so it closes whichever row was picked,
            // including rows that do nothing.
            popupWindow.dismiss();
            switch (postion) {
                case 0:
                    if (deletable) {
                        fragment.removeAttachment(attach);
                    } else {
                        ClassRoomApplication.getInstance().setClickBoard(attach);
                    }
                    break;
                case 1:
                    if (deletable) {
                        ClassRoomApplication.getInstance().setClickBoard(attach);
                    }
                    break;
                case 2:
                    if (deletable) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AttachBean", attach);
                        // Request code 0x2d is 45 in decimal, and the attachment goes in the
                        // bundle under the key "AttachBean".
                        TeacherHomeWorkFragment.forwardActivityForResult(fragment, EditFileNameActivity.class, bundle, 0x2d);
                    }
                    break;
            }

        }
    }
