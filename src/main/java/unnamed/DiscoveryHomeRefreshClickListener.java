/*
 * Click listener that reloads the discovery home fragment's data through its static refreshData
 * accessor, passing it the held fragment.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.discovery.fragments.DiscoveryHomeFragment;

public class DiscoveryHomeRefreshClickListener implements View.OnClickListener {
    final DiscoveryHomeFragment fragment;

    public DiscoveryHomeRefreshClickListener(DiscoveryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DiscoveryHomeFragment.refreshData(fragment);
    }
}
