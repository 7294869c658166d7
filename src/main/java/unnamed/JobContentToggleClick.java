package unnamed;

import android.view.View;

import com.cloud.classroom.homework.fragments.JobContentFragment;

/**
 * @description 展开/收起作业内容
 * @ClassName JobContentToggleClick
 */
public class JobContentToggleClick implements View.OnClickListener {

	final JobContentFragment fragment;
	
	public JobContentToggleClick(JobContentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Switches between VISIBLE and GONE and swaps the button image to match. If the layout is
		// INVISIBLE, neither branch runs.
		if(JobContentFragment.getContentLayout(fragment).getVisibility() == View.VISIBLE){
			JobContentFragment.getContentLayout(fragment).setVisibility(View.GONE);
			JobContentFragment.getToggleButton(fragment).setImageResource(2130837510);
		}else if(JobContentFragment.getContentLayout(fragment).getVisibility() == View.GONE){
			JobContentFragment.getContentLayout(fragment).setVisibility(View.VISIBLE);
			JobContentFragment.getToggleButton(fragment).setImageResource(2130837513);
		}
	}

}
