/*
 * Passes a click on a cell of AttachBeanSmallGridLayout to that layout's item listener, using the
 * clicked view's id as the item index.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.AttachBeanSmallGridLayout;

public class AttachBeanSmallGridClickListener implements View.OnClickListener {

	final AttachBeanSmallGridLayout layout;
	public AttachBeanSmallGridClickListener(AttachBeanSmallGridLayout layout){
		this.layout = layout;
	}
	@Override
	public void onClick(View v) {
		// The view id is read as the index, so each cell's id must equal its position for the
		// right item to be reported.
		Integer index = Integer.valueOf(v.getId());
		if (AttachBeanSmallGridLayout.getListener(this.layout) != null)
			AttachBeanSmallGridLayout.getListener(this.layout).OnAttachItemClick(index.intValue());
	}

}
