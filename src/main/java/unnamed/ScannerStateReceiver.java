/*
 * Broadcast receiver bound to one file-grid fragment. On a media-scanner-finished, media-mounted
 * or media-unmounted broadcast, it asks the fragment to reload its current file category.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cloud.classroom.fragments.FileExplorerGridFromCourseFragment;

/**
 * Reloads the file grid when the media scanner finishes or storage is mounted or removed.
 */
public class ScannerStateReceiver extends BroadcastReceiver {
    final FileExplorerGridFromCourseFragment fragment;

    public ScannerStateReceiver(FileExplorerGridFromCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action, including a null one, is ignored, because equals is called on the
        // constant and not on the action.
        if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)
                || Intent.ACTION_MEDIA_MOUNTED.equals(action)
                || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            fragment.notifyFileChanged(FileExplorerGridFromCourseFragment.getFileCategoryType(fragment));
        }
    }
}
