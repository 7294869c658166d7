/*
 * Passes a long press on a cell of AttachBeanSmallGridLayout to the layout's listener, along with
 * the ImageView fixed at construction and the pressed view's id as the index.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.ui.AttachBeanSmallGridLayout;

public class AttachBeanSmallGridLongClickListener implements View.OnLongClickListener {

	final AttachBeanSmallGridLayout layout;
    /**
     * This image is captured once and handed to the listener, not the pressed view v.
     */
    private final ImageView imageView;  

	public AttachBeanSmallGridLongClickListener(AttachBeanSmallGridLayout layout,ImageView imageView){
		this.layout = layout;
		this.imageView = imageView;
	}
	@Override
	public boolean onLongClick(View v) { 
			Integer index = Integer.valueOf(v.getId());
			if (AttachBeanSmallGridLayout.getListener(this.layout) != null)
				AttachBeanSmallGridLayout.getListener(this.layout).OnAttachItemLongClick(imageView, index.intValue());
		// Returns true even when no listener is set, so the long press is always consumed and no
		// ordinary click follows it.
		return true;
	}

}
