/*
 * When clicked, removes the bound option by calling deleteTopicOption on the option adapter
 * directly.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.QuestionnaireTopicOptionAdapter;
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;

public class QuestionnaireTopicOptionDeleteListener implements OnClickListener {
	final QuestionnaireTopicOptionAdapter adapter;
	private final TopicOptionBean optionBean;

	public QuestionnaireTopicOptionDeleteListener(QuestionnaireTopicOptionAdapter adapter, TopicOptionBean optionBean) {
		this.adapter = adapter;
		this.optionBean = optionBean;
	}

	@Override
	public void onClick(View v) {
		// There is no listener indirection and no null check here, so a null adapter throws
		// NullPointerException on the click.
		adapter.deleteTopicOption(optionBean);
	}

}
