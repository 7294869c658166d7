/*
 * When clicked, marks the bound option as correct by calling setTopicOptionCorrect on the option
 * adapter directly, not through an outer listener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.QuestionnaireTopicOptionAdapter;
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;

public class QuestionnaireTopicOptionCorrectListener implements
		OnClickListener {
	final QuestionnaireTopicOptionAdapter adapter;
	private final TopicOptionBean optionBean;

	public QuestionnaireTopicOptionCorrectListener(QuestionnaireTopicOptionAdapter adapter, TopicOptionBean optionBean) {
		this.adapter = adapter;
		this.optionBean = optionBean;
	}

	@Override
	public void onClick(View v) {
		// The adapter is dereferenced with no null check, so it must be non-null when the listener
		// is built.
		adapter.setTopicOptionCorrect(optionBean);

	}

}
