/*
 * Turns a user's drag on a seek bar into a seek in a video fragment's player, treating the bar's
 * progress as thousandths of the video's duration. A drag seeks the video and shows the new
 * position in the fragment's time text when that view exists. Touch start and stop set and clear
 * the fragment's user-seeking flag, and releasing the bar also refreshes the play icon.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

/**
 * seekBar监听
 * 
 */
public class PlayMicroVideoSeekBarListener implements OnSeekBarChangeListener
{
    final PlayMicroVideoFragment fragment;

    public PlayMicroVideoSeekBarListener(PlayMicroVideoFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser)
    {

        // Only drags by the user seek; progress that code sets on the bar is ignored, so moving
        // the bar during playback does not trigger a seek.
        if (fromUser)
        {

            // Progress 250 on a 200000 duration gives 200000 * 250 / 1000 = 50000. The long cast
            // keeps duration times progress from overflowing int when durations are long.
            long pos = (long) PlayMicroVideoFragment.getVideoView(fragment).getDuration() * p / 1000L;

            PlayMicroVideoFragment.getVideoView(fragment).seekTo((int) pos);

            // The time text view may be null, so it is checked before the position is shown.
            if (PlayMicroVideoFragment.getTimeText(fragment) != null)
            {
                PlayMicroVideoFragment.getTimeText(fragment).setText(
                        PlayMicroVideoFragment.formatTimeOf(fragment, (int) pos));
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
        PlayMicroVideoFragment.setUserSeeking(fragment, true);
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
        PlayMicroVideoFragment.setUserSeeking(fragment, false);
        PlayMicroVideoFragment.getCurrentProgress(fragment);
        PlayMicroVideoFragment.refreshPlayIcon(fragment);
    }
}
