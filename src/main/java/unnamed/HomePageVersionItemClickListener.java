/*
 * Handles a tap in the version list by highlighting the row and storing that version as the
 * selection. Unlike the grade and subject listeners, it reloads no other list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.product.fragment.HomePageClassifyFragment;

public class HomePageVersionItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageClassifyFragment fragment;
    public HomePageVersionItemClickListener(HomePageClassifyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HomePageClassifyFragment.getVersionAdapter(fragment).setChilderPosition(position);
        // The position indexes the fragment's version list directly. That list must match what the
        // adapter shows.
        HomePageClassifyFragment.setSelectedVersion(fragment, HomePageClassifyFragment.getVersionList(fragment).get(position));
    }
}
