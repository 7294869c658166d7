/*
 * Ties one option's input field to its TopicOptionBean: after every change the field's whole text
 * is written into the option, so the option always holds the latest input without a separate save
 * step.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.classroom.adapter.QuestionnaireTopicOptionAdapter;
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;

/**
 * 选项输入框的内容随输入写回到选项里。
 */
public class OptionTextWatcher implements TextWatcher {

	final QuestionnaireTopicOptionAdapter adapter;
	private final TopicOptionBean option;

	public OptionTextWatcher(QuestionnaireTopicOptionAdapter adapter, TopicOptionBean option) {
		this.adapter = adapter;
		// Each watcher writes only to the option it was given here.
		this.option = option;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The full text replaces the content on every change, and an emptied field stores an empty
		// string.
		option.setContent(s.toString());
	}
}
