package unnamed;

import android.view.View;

import com.cloud.classroom.homework.fragments.NewTopicFragment;

/**
 * @description 后退
 * @ClassName NewTopicBackClick
 */
public class NewTopicBackClick implements View.OnClickListener {

	final NewTopicFragment fragment;
	
	public NewTopicBackClick(NewTopicFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Goes through onBackPressed, so the activity's normal back handling runs instead of a direct
	 * finish.
	 */
	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}

}
