/*
 * Refresh button handler that asks the speech chapter fragment to fetch its chapter list again
 * through getChapterList.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.speechevalution.fragments.SpeechChapterListFragment;

public class SpeechChapterRefreshClickListener implements View.OnClickListener {

	final SpeechChapterListFragment fragment;
	
	public SpeechChapterRefreshClickListener(SpeechChapterListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.getChapterList();
	}

}
