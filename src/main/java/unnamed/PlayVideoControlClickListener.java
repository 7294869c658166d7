/*
 * Toggles the video controls overlay when the player surface is tapped, using messages 0 and 1 on
 * the fragment's handler with a 500 ms delay.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

public class PlayVideoControlClickListener implements View.OnClickListener {
    final PlayMicroVideoFragment fragment;
    public PlayVideoControlClickListener(PlayMicroVideoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Hidden controls: message 0 is sent once immediately, the controls are shown, and message
        // 0 is queued again for 500 ms later.
        if (PlayMicroVideoFragment.getControlsView(fragment).getVisibility() == View.GONE) {
            PlayMicroVideoFragment.getHandler(fragment).sendEmptyMessage(0);
            PlayMicroVideoFragment.getControlsView(fragment).setVisibility(View.VISIBLE);
            PlayMicroVideoFragment.getHandler(fragment).sendEmptyMessageDelayed(0, 500);
        } else if (PlayMicroVideoFragment.getControlsView(fragment).getVisibility() == View.VISIBLE) {
            PlayMicroVideoFragment.getHandler(fragment).removeMessages(0);
            PlayMicroVideoFragment.getHandler(fragment).sendEmptyMessageDelayed(1, 500);
        }
    }
}
