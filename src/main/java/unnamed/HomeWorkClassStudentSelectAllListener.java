/*
 * Checks or unchecks every student in the grid depending on the integer tag stored on the tapped
 * view, then has the adapter notify its data change and tells the selection listener that the
 * selection changed.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter;

public class HomeWorkClassStudentSelectAllListener implements View.OnClickListener {
	final HomeWorkClassStudentGridAdapter adapter;

	public HomeWorkClassStudentSelectAllListener(HomeWorkClassStudentGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
    {
        // The tag must be a non-null Integer; a missing or differently typed tag throws here.
        // Example: tag 0 runs the first branch with true, tag -1 the second with false, and any
        // other value changes nothing and calls no listener.
        int flag = (Integer)v.getTag();
        if (flag == 0) {
			HomeWorkClassStudentGridAdapter.setAdapterAllChecked(this.adapter, true);
            // Notified before the listener runs, so the grid refresh is requested whether or not a
            // listener exists.
            this.adapter.notifyDataSetChanged();
            if (HomeWorkClassStudentGridAdapter.getOnSelectStudentHomeWorkInfoListener(this.adapter) != null) {
                HomeWorkClassStudentGridAdapter.getOnSelectStudentHomeWorkInfoListener(this.adapter).onSelectStudentHomeWorkInfo();
            }
        }
        if (flag == -1) {
			HomeWorkClassStudentGridAdapter.setAdapterAllChecked(this.adapter, false);
            this.adapter.notifyDataSetChanged();
            if (HomeWorkClassStudentGridAdapter.getOnSelectStudentHomeWorkInfoListener(this.adapter) != null) {
                HomeWorkClassStudentGridAdapter.getOnSelectStudentHomeWorkInfoListener(this.adapter).onSelectStudentHomeWorkInfo();
            }
        }
    }
}
