/*
 * Records a download row's checkbox state in the adapter's checkDownloadState, keyed by the row's
 * DownloadJob. It then notifies the adapter's checked-state listener, if one is set.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cloud.classroom.adapter.DownLoaderListAdapter;
import com.cloud.classroom.download.DownloadJob;

public class DownLoaderCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DownLoaderListAdapter adapter;
    private final DownloadJob downloadJob;

    public DownLoaderCheckedChangeListener(DownLoaderListAdapter adapter, DownloadJob job) {
        this.adapter = adapter;
        this.downloadJob = job;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is stored before the callback runs. The callback takes no arguments, so a
        // listener that reads checkDownloadState already sees this change.
        adapter.checkDownloadState.put(downloadJob, isChecked);
        if (DownLoaderListAdapter.getCheckedStateListener(adapter) != null) {
            DownLoaderListAdapter.getCheckedStateListener(adapter).OnDownCheckedStateClick();
        }
    }
}
