/*
 * Runs once the media player has prepared the video. It hides the loading view, stores play state
 * 2 and enables seeking.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

public class PlayVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayMicroVideoFragment fragment;
    public PlayVideoPreparedListener(PlayMicroVideoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        PlayMicroVideoFragment.getLoadingView(fragment).setVisibility(View.GONE);
        PlayMicroVideoFragment.setPlayState(fragment, 2);
        PlayMicroVideoFragment.getSeekBar(fragment).setEnabled(true);
        // The toggle call comes last, after the loading view, state and seek bar have all been
        // updated.
        PlayMicroVideoFragment.togglePlaybackFrom(fragment);
    }
}
