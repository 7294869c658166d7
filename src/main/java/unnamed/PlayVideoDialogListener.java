/*
 * Answers the dialog shown before a video loads. Confirming starts loading the given path, and
 * declining closes the hosting activity.
 */
package unnamed;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;
import com.cloud.classroom.ui.CommonDialog;

public class PlayVideoDialogListener implements CommonDialog.OnCommonDialog{
    final PlayMicroVideoFragment fragment;
    private final String videoPath;
    public PlayVideoDialogListener(PlayMicroVideoFragment fragment, String videoPath) {
        this.fragment = fragment;
        this.videoPath = videoPath;
    }
    @Override
    public void OnClick(boolean isOkey, CommonDialog dialog) {
        // On confirm, the loading text is shown and the path handed to the video view. The view
        // takes focus, and the play state is set to 1 while loading continues.
        if (isOkey) {
            PlayMicroVideoFragment.getLoadingView(fragment).setLoadingState("正在努力为您加载视频...");
            PlayMicroVideoFragment.getVideoView(fragment).setVideoPath(videoPath);
            PlayMicroVideoFragment.getVideoView(fragment).requestFocus();
            PlayMicroVideoFragment.setPlayState(fragment, 1);
        } else {
            // Declining ends the whole activity, not just this fragment.
            fragment.getActivity().finish();
        }
    }
}
