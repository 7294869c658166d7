/*
 * Reports a delete click for one questionnaire topic to the listener returned by the topic
 * adapter's getDeleteListener, passing the bound topic bean.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.QuestionnaireTopicAdapter;
import com.cloud.classroom.bean.TopicBean;

public class QuestionnaireTopicDeleteListener implements OnClickListener {
	final QuestionnaireTopicAdapter adapter;
	private final TopicBean topicBean;

	public QuestionnaireTopicDeleteListener(QuestionnaireTopicAdapter adapter, TopicBean topicBean) {
		this.adapter = adapter;
		this.topicBean = topicBean;
	}

	@Override
	public void onClick(View v) {
		// If the delete listener is null, the click is ignored and the topic stays in place.
		if (QuestionnaireTopicAdapter.getDeleteListener(adapter) != null) {
			QuestionnaireTopicAdapter.getDeleteListener(adapter).OnQuestionnaireTopicDeleteClick(topicBean);
		}

	}

}
