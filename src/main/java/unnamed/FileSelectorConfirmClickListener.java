/*
 * Returns the selected file paths to the caller: the fragment's list goes into the result bundle
 * under the key "result", the result code is RESULT_OK, and the screen finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.FileSelectorExplorerActivity;

import java.util.ArrayList;

public class FileSelectorConfirmClickListener implements View.OnClickListener {
    final FileSelectorExplorerActivity activity;
    public FileSelectorConfirmClickListener(FileSelectorExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty selection still returns RESULT_OK along with whatever list the fragment gives.
        ArrayList<String> selectPaths = FileSelectorExplorerActivity.getFileExplorerFragment(activity).getSelectFilePathList();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("result", selectPaths);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
