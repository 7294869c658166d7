/*
 * Shows a short toast saying memory is insufficient, using the held activity as context; it should
 * run on the main thread, since a Toast needs a Looper thread.
 */
package unnamed;

import android.widget.Toast;

import com.cloud.classroom.application.BaseActivity;

public class LowMemoryToastRunnable implements Runnable {
    final BaseActivity activity;

    public LowMemoryToastRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "内存空间不足！", Toast.LENGTH_SHORT).show();
    }
}
