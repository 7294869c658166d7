/*
 * When a receiver checkbox changes, applies the new state to the matching tree node, its children
 * and its parent. It then rebuilds the adapter's visible node list from the root nodes and
 * refreshes the list.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.cloud.classroom.adapter.ReceieverListAdapter;
import com.cloud.classroom.utils.TreeElement;

public class ReceiverCheckChangeListener implements
		OnCheckedChangeListener {
	final ReceieverListAdapter adapter;
	private final TreeElement element;

	public ReceiverCheckChangeListener(ReceieverListAdapter adapter, TreeElement element) {
		this.adapter = adapter;
		this.element = element;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The node is looked up again from the root nodes rather than using element directly. If
		// findElement returns null, the next line throws.
		TreeElement curEle = ReceieverListAdapter.findElement(adapter,
				ReceieverListAdapter.getRootNodes(adapter), element);
		curEle.setChecked(isChecked);
		// 当前节点的子节点选中
		if (curEle.isHasChild()) {
			// Children are updated only for nodes that have any.
			ReceieverListAdapter.setElementChecked(adapter, curEle, isChecked);
		}
		// 当前节点的父节点选中状态
		if (curEle.isHasParent()) {
			adapter.treeParentNodeChecked(
					curEle.getParent(), isChecked);
		}
		// The visible list is cleared and rebuilt from the roots before notifyDataSetChanged, so
		// the redrawn rows reflect the new checked states.
		ReceieverListAdapter.getVisibleNodes(adapter).clear();
		ReceieverListAdapter.expandVisibleNodes(adapter, ReceieverListAdapter.getRootNodes(adapter));
		adapter.notifyDataSetChanged();

	}

}
