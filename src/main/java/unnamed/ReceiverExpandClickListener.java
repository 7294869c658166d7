/*
 * Toggles the expanded flag of the bound tree node on click. It then rebuilds the receiver
 * adapter's visible nodes from the roots and redraws the list.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.ReceieverListAdapter;
import com.cloud.classroom.utils.TreeElement;

public class ReceiverExpandClickListener implements OnClickListener {
	final ReceieverListAdapter adapter;
	private final TreeElement element;

	public ReceiverExpandClickListener(ReceieverListAdapter adapter, TreeElement element) {
		this.adapter = adapter;
		this.element = element;
	}

	@Override
	public void onClick(View v) {
		// Leaf nodes ignore the click entirely, so neither a rebuild nor a redraw happens for
		// them.
		if (element.isHasChild()) {
			if (element.isExpanded()) {
				element.setExpanded(false);
			} else {
				element.setExpanded(true);
			}
			// The visible list is cleared first and then refilled from the root nodes.
			ReceieverListAdapter.getVisibleNodes(adapter).clear();
			ReceieverListAdapter.expandVisibleNodes(adapter, ReceieverListAdapter.getRootNodes(adapter));
			adapter.notifyDataSetChanged();
		}
	}

}
