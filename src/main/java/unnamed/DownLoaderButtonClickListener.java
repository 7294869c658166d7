/*
 * Starts or stops one download job from its list button. The download state read from the job's
 * file bean decides which action to take, and the button text is changed to match.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.cloud.classroom.adapter.DownLoaderListAdapter;
import com.cloud.classroom.download.DownloadJob;

public class DownLoaderButtonClickListener implements View.OnClickListener {
    final DownLoaderListAdapter adapter;
    private final DownloadJob downloadJob;

    public DownLoaderButtonClickListener(DownLoaderListAdapter adapter, DownloadJob job) {
        this.adapter = adapter;
        this.downloadJob = job;
    }

    @Override
    public void onClick(View v) {
        // State 2 sets the first label and stops the job. States 3, 6, 0 and 5 set the second
        // label and start the job. Any other state leaves both the button and the job untouched. v
        // must be a Button, since it is cast to one.
        if (downloadJob.getFileBean().getDownLoadState() == 2) {
            ((Button) v).setText("暂停");
            downloadJob.stopDownLoad();
        } else if (downloadJob.getFileBean().getDownLoadState() == 3
                || downloadJob.getFileBean().getDownLoadState() == 6
                || downloadJob.getFileBean().getDownLoadState() == 0
                || downloadJob.getFileBean().getDownLoadState() == 5) {
            ((Button) v).setText("下载");
            downloadJob.startDownLoad();
        }
    }
}
