/*
 * Records the position of the option row last touched by storing it in the option adapter whenever
 * a touch on that row ends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.cloud.classroom.adapter.QuestionnaireTopicOptionAdapter;

public class QuestionnaireTopicOptionTouchListener implements
		OnTouchListener {
	final QuestionnaireTopicOptionAdapter adapter;
	private final int position;

	public QuestionnaireTopicOptionTouchListener(QuestionnaireTopicOptionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP sets the focus position. Down and move events are ignored.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			QuestionnaireTopicOptionAdapter.setFocusPosition(adapter, position);
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}
