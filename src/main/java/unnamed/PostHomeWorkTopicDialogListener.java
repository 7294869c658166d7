/*
 * Listener for a topic confirmation dialog in the homework compose screen. The dialog is dismissed
 * on either button. Only a confirm passes the id of the topic captured at construction to the
 * fragment's confirmTopic.
 */
package unnamed;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;
import com.cloud.classroom.ui.CommonDialog;

public class PostHomeWorkTopicDialogListener implements
		CommonDialog.OnCommonDialog {
	final PostHomeWorkContentFragment fragment;
	private final TopicBean topicBean;
	
	public PostHomeWorkTopicDialogListener(PostHomeWorkContentFragment fragment, TopicBean topicBean){
		this.fragment = fragment;
		this.topicBean = topicBean;
	}

	@Override
	public void OnClick(boolean confirmOrCancel, CommonDialog dialog) {
		dialog.dismiss();
		// Cancel leaves the topic untouched.
		if (confirmOrCancel) {
			PostHomeWorkContentFragment.confirmTopic(fragment, topicBean.getId());
		}
    }
}
