/*
 * Deletes the image on the current pager page and records its path as deleted. It then finishes
 * with a result when no images remain, or rebuilds the adapter and moves to a nearby page.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.adapter.ViewPageImageAdapter;
import com.cloud.classroom.bean.AttachBean;

public class ImageDeleteClickListener implements View.OnClickListener {
    final BrowseImageFileActivity activity;
    public ImageDeleteClickListener(BrowseImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int currentPage = BrowseImageFileActivity.getViewPager(activity).getCurrentItem();
        // The path is copied to the deleted list before removal, because remove shifts every later
        // item down one index.
        BrowseImageFileActivity.getDeletedFilePaths(activity).add(BrowseImageFileActivity.getFilePaths(activity).get(currentPage));
        BrowseImageFileActivity.getFilePaths(activity).remove(currentPage);
        if (BrowseImageFileActivity.getFilePaths(activity).size() == 0) {
            BrowseImageFileActivity.finishWithResult(activity);
        } else {
            // A new adapter is built over the shortened list rather than the old one being reused.
            BrowseImageFileActivity.setAdapter(activity, new ViewPageImageAdapter(activity, BrowseImageFileActivity.getFilePaths(activity)));
            BrowseImageFileActivity.getViewPager(activity).setAdapter(BrowseImageFileActivity.getAdapter(activity));
            // After removal, currentPage holds the item that was next, e.g. deleting index 1
            // of 4 stays at index 1.
            if (BrowseImageFileActivity.getFilePaths(activity).size() > currentPage) {
                BrowseImageFileActivity.getViewPager(activity).setCurrentItem(currentPage);
            } else if (currentPage - 1 > 0) {
                BrowseImageFileActivity.getViewPager(activity).setCurrentItem(currentPage - 1);
            } else {
                BrowseImageFileActivity.getViewPager(activity).setCurrentItem(0);
            }
            // The indicator is 1-based, so index 0 of 3 shows "1/3".
            BrowseImageFileActivity.getPageIndicator(activity).setText(BrowseImageFileActivity.getViewPager(activity).getCurrentItem() + 1 + "/" + BrowseImageFileActivity.getFilePaths(activity).size());
        }
    }
}
