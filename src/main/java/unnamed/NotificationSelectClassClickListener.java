/*
 * Handles taps on class tabs in the receiver picker. Every tab is reset to the normal text colour
 * and background, then the tapped one is highlighted, so exactly one tab looks selected. The
 * tapped view must be a TextView whose tag is a GroupAndClassBean, whose users then replace the
 * student adapter's list.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.notification.fragments.NotificationSelectReceieveFragment;

public class NotificationSelectClassClickListener implements View.OnClickListener {
	
	private final NotificationSelectReceieveFragment fragment;
	
	public NotificationSelectClassClickListener(NotificationSelectReceieveFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
			
		for (TextView view : NotificationSelectReceieveFragment.getClassTabViews(fragment)) {
			view.setTextColor(Color.parseColor("#616767"));
		}
		for (TextView view : NotificationSelectReceieveFragment.getClassTabViews(fragment)) {
			view.setBackgroundResource(R.drawable.item_class_normal);
		}
		((TextView) arg0).setTextColor(Color.parseColor("#ffffff"));
		((TextView) arg0).setBackgroundResource(R.drawable.item_class_selected);

		GroupAndClassBean group = (GroupAndClassBean) arg0.getTag();
		fragment.onSelectStudentHomeWorkInfo();
		NotificationSelectReceieveFragment.getStudentAdapter(fragment).setStudentBeanList(group.getUserBeanList());
	}

}
