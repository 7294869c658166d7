/*
 * Plays the ebook's audio from the local cache when the view is clicked, but only while
 * MuPDFActivity.p(activity) is true. If q(activity) is still null, a short toast says the audio
 * file is being read.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.cloud.classroom.utils.CommonUtils;

public class AudioPlayClickListener implements View.OnClickListener {
    final MuPDFActivity activity;
    public AudioPlayClickListener(MuPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MuPDFActivity.p(activity)) {
            if (MuPDFActivity.q(activity) != null) {
                String path = CommonUtils.getLocalCacheFilePath(MuPDFActivity.q(activity).getAttachUrl(),
                        MuPDFActivity.q(activity).getProductId() + "", "ebook");
                // A cache file that does not exist makes the click do nothing, and no message is
                // shown.
                if (CommonUtils.isFileExist(path)) {
                    Log.v("pdftest", "点击播放按钮，播放音频");
                    MuPDFActivity.b(activity, path);
                }
            } else {
                Toast.makeText(activity, "正在读取音频文件", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
