package unnamed;

import android.view.View;

import com.cloud.classroom.homework.fragments.NewTopicFragment;

/**
 * @description 发布问卷
 * @ClassName NewTopicQuestionnaireClick
 */
public class NewTopicQuestionnaireClick implements View.OnClickListener {

	final NewTopicFragment fragment;
	
	public NewTopicQuestionnaireClick(NewTopicFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The clicked view is ignored, and every click calls the same entry point.
	 */
	@Override
	public void onClick(View v) {
		fragment.publishQuestionnaireEntry();
	}

}
