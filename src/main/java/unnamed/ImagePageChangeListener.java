/*
 * Keeps the page indicator in step with the pager by showing each selected position 1-based over
 * the current file count, so position 2 of 5 shows "3/5". The scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.cloud.classroom.BrowseImageFileActivity;

public class ImagePageChangeListener implements OnPageChangeListener {
    final BrowseImageFileActivity activity;
    public ImagePageChangeListener(BrowseImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        BrowseImageFileActivity.getPageIndicator(activity).setText((position + 1) + "/" + BrowseImageFileActivity.getFilePaths(activity).size());
    }
}
