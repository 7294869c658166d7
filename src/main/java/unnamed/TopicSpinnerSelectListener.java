/*
 * Moves focus into the option rows of the new-topic form as the spinner selection changes.
 * Selecting an item lets the option list's children take focus and focuses the option_message
 * field in the selected item's view. Clearing the selection gives focus back to the list first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;

import com.cloud.classroom.R;
import com.cloud.classroom.homework.fragments.NewTopicFragment;

public class TopicSpinnerSelectListener implements OnItemSelectedListener {
	final NewTopicFragment fragment;
	
	public TopicSpinnerSelectListener(NewTopicFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// FOCUS_AFTER_DESCENDANTS must be set before requestFocus, or the list would keep focus
		// itself.
		NewTopicFragment.getOptionListView(fragment).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    	EditText editText = (EditText)view.findViewById(R.id.option_message);
    	editText.requestFocus();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// FOCUS_BEFORE_DESCENDANTS makes the list take focus ahead of its rows when nothing is
		// selected.
		NewTopicFragment.getOptionListView(fragment).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
	}
}
