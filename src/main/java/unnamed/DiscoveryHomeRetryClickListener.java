/*
 * Retry button listener that calls the same static refreshData on the held discovery home
 * fragment, so a retry is an ordinary full refresh.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.discovery.fragments.DiscoveryHomeFragment;

public class DiscoveryHomeRetryClickListener implements View.OnClickListener {
    final DiscoveryHomeFragment fragment;

    public DiscoveryHomeRetryClickListener(DiscoveryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DiscoveryHomeFragment.refreshData(fragment);
    }
}
