/*
 * Reacts to a media player error. It refreshes the play icon, hides the loading view and stores
 * play state -1.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

public class PlayVideoErrorListener implements MediaPlayer.OnErrorListener {
    final PlayMicroVideoFragment fragment;
    public PlayVideoErrorListener(PlayMicroVideoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        PlayMicroVideoFragment.refreshPlayIcon(fragment);
        PlayMicroVideoFragment.getLoadingView(fragment).setVisibility(View.GONE);
        PlayMicroVideoFragment.setPlayState(fragment, -1);
        // Returning false reports the error as unhandled to MediaPlayer. MediaPlayer then goes on
        // to call the player's completion listener, if one is set.
        return false;
    }
}
