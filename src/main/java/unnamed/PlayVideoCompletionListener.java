/*
 * When the micro-video player reaches the end of a clip, this records the new play state,
 * refreshes the play icon and tells any registered play listener.
 */
package unnamed;

import android.media.MediaPlayer;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

public class PlayVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayMicroVideoFragment fragment;
    public PlayVideoCompletionListener(PlayMicroVideoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The state value 5 is stored before the icon is refreshed, so refreshPlayIcon runs after
        // the state has changed.
        PlayMicroVideoFragment.setPlayState(fragment, 5);
        PlayMicroVideoFragment.refreshPlayIcon(fragment);
        if (PlayMicroVideoFragment.getPlayListener(fragment) != null) {
            PlayMicroVideoFragment.getPlayListener(fragment).onPlayFinish();
        }
    }
}
