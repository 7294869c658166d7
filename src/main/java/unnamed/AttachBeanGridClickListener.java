/*
 * Passes a click on a cell of AttachBeanGridLayout to that layout's item listener, using the
 * clicked view's id as the item index.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.AttachBeanGridLayout;

public class AttachBeanGridClickListener implements View.OnClickListener {

	final AttachBeanGridLayout layout;
	public AttachBeanGridClickListener(AttachBeanGridLayout layout){
		this.layout = layout;
	}
	@Override
	public void onClick(View v) {
		// The view id is read as the item index, so each cell's id must equal its position for the
		// right item to be reported.
		Integer index = Integer.valueOf(v.getId());
		if (AttachBeanGridLayout.getListener(this.layout) != null)
			AttachBeanGridLayout.getListener(this.layout).OnAttachItemClick(index.intValue());
	}

}
