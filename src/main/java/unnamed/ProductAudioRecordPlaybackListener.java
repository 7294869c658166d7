/*
 * Mirrors events from the audio playback service on an audio recording fragment's controls: the
 * play button icon, the rotating image, the seek bar, the elapsed/total time text and the loading
 * dialog. Every callback that carries a URL or audio bean first checks it against the fragment's
 * current URL and returns if it does not match, so events for other audio leave the screen alone.
 * A new track shows a loading dialog, and the prepared, progress, pause, stop and error callbacks
 * dismiss it. The only state kept here is the last reported duration, which completion uses to
 * fill the time text.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.product.fragment.ProductAudioRecordFragment;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Play mp3
 * 
 */
public class ProductAudioRecordPlaybackListener implements OnPlaybackStateChangeListener
{
    final ProductAudioRecordFragment fragment;

    /**
     * Set by each progress update and used by onCompletion to show the full length as both elapsed
     * and total time, because the completion callback carries no duration. It stays 0 until the
     * first progress update arrives.
     */
    private int lastDuration;

    public ProductAudioRecordPlaybackListener(ProductAudioRecordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPlayNewMP3(MP3FileBean audioBean)
    {

        // The URL check uses the bean's play URL, since this callback has no separate URL
        // argument.
        if (!ProductAudioRecordFragment.isCurrentUrl(fragment, audioBean.getMp3PlayUrl()))
            return;

        // Switches the panels for the new track and clears its content text while loading; the
        // dialog stays up until a later callback for the same URL dismisses it.
        fragment.showProgressDialog("开始加载...");
        ProductAudioRecordFragment.setCurrentChapter(fragment, audioBean.getTextBookChapterBean());
        ProductAudioRecordFragment.getExpandButton(fragment).setImageResource(2130837530);
        ProductAudioRecordFragment.getExpandedPanel(fragment).setVisibility(View.VISIBLE);
        ProductAudioRecordFragment.getMainPanel(fragment).setVisibility(View.GONE);
        ProductAudioRecordFragment.getContentText(fragment).setText("");
    }

    @Override
    public void onPlayProgressUpdate(String url, int currentPosition, int duration)
    {
        if (!ProductAudioRecordFragment.isCurrentUrl(fragment, url))
        {
            return;
        }

        fragment.dismissProgressDialog();
        ProductAudioRecordFragment.setPlaying(fragment, true);
        // The bar runs from 0 to 1000: position 30000 of 120000 gives 1000 * 0.25 = 250. The
        // duration > 0 test avoids dividing by a zero duration before the length is known.
        if (ProductAudioRecordFragment.getSeekBar(fragment) != null && duration > 0)
        {
            ProductAudioRecordFragment.getSeekBar(fragment).setProgress((int) (1000 * (currentPosition * 1f / duration)));
        }
        ProductAudioRecordFragment.getSeekBar(fragment).setEnabled(true);
        // Marks the player as seekable; onError clears this again.
        ProductAudioRecordFragment.setSeekable(fragment, true);
        ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(2130837877);
        // Keeps the duration so that onCompletion can show it.
        lastDuration = duration;
        // Shows "elapsed/total", both formatted by the same time formatter.
        ProductAudioRecordFragment.getProgressTimeText(fragment).setText(
                CommonUtils.stringFormatterTime(currentPosition) + "/" + CommonUtils.stringFormatterTime(duration));
    }

    @Override
    public void onStartPrepared(MP3FileBean audioBean, String url)
    {

        if (!ProductAudioRecordFragment.isCurrentUrl(fragment, url))
        {
            return;
        }
    }

    @Override
    public void onMP3Paused(MP3FileBean audioBean, String url)
    {
        if (!ProductAudioRecordFragment.isCurrentUrl(fragment, url))
        {
            return;
        }

        // A pause stops the rotating image, clears the playing flag and swaps the play button
        // icon.
        fragment.dismissProgressDialog();
        ProductAudioRecordFragment.stopRotation(fragment);
        ProductAudioRecordFragment.setPlaying(fragment, false);
        ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(2130837878);
    }

    @Override
    public void onError(MP3FileBean audio, String url, String errorString)
    {
        if (!ProductAudioRecordFragment.isCurrentUrl(fragment, url))
        {
            return;
        }

        // Besides the pause handling, an error turns off seeking and shows the error text in a
        // short toast.
        fragment.dismissProgressDialog();
        ProductAudioRecordFragment.stopRotation(fragment);
        ProductAudioRecordFragment.setPlaying(fragment, false);
        ProductAudioRecordFragment.setSeekable(fragment, false);
        ProductAudioRecordFragment.getSeekBar(fragment).setEnabled(false);
        ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(2130837878);
        CommonUtils.showShortToast(fragment.getActivity(), errorString);
    }

    @Override
    public void onCompletion(MP3FileBean mp3Name, String url)
    {
        if (!ProductAudioRecordFragment.isCurrentUrl(fragment, url))
        {
            return;
        }
        // The completion callback gives no position, so the bar is set to its full 1000 and both
        // halves of the time text show lastDuration; a 120000 duration is shown on both sides.
        ProductAudioRecordFragment.stopRotation(fragment);
        ProductAudioRecordFragment.setPlaying(fragment, false);
        ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(2130837878);
        ProductAudioRecordFragment.getSeekBar(fragment).setProgress(1000);
        ProductAudioRecordFragment.getProgressTimeText(fragment).setText(CommonUtils.stringFormatterTime(lastDuration)
                + "/" + CommonUtils.stringFormatterTime(lastDuration));

    }

    @Override
    public void onMP3Played(MP3FileBean mp3Name, String url)
    {
        if (!ProductAudioRecordFragment.isCurrentUrl(fragment, url))
        {
            return;
        }
        // Playing again restarts the rotating image that pause, stop and error halt.
        ProductAudioRecordFragment.startRotation(fragment);
        ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(2130837877);
    }

    @Override
    public void onMP3Stopped(MP3FileBean mp3Name, String url)
    {

        if (!ProductAudioRecordFragment.isCurrentUrl(fragment, url))
        {
            return;
        }

        fragment.dismissProgressDialog();
        ProductAudioRecordFragment.stopRotation(fragment);
        ProductAudioRecordFragment.setPlaying(fragment, false);
        ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(2130837878);
    }

    @Override
    public void onChangePlayAudioList(MP3FileBean audioBean, ArrayList<TextBookChapterBean> chapterBeans)
    {
        // Compares the product id of the new audio with the fragment's product. A match takes the
        // new chapter and sets play state 0; any other product sets play state 1 and keeps the
        // chapter.
        if (audioBean.getProductResourceBean().getProductId().equals(ProductAudioRecordFragment.getProductResource(fragment).getProductId()))
        {
            ProductAudioRecordFragment.setCurrentChapter(fragment, audioBean.getTextBookChapterBean());
            ProductAudioRecordFragment.setPlayState(fragment, 0);
        }
        else
        {
            ProductAudioRecordFragment.setPlayState(fragment, 1);
        }
    }

    @Override
    public void onSeekComplete(MP3FileBean mCurrentAudio, String url)
    {
        if (!ProductAudioRecordFragment.isCurrentUrl(fragment, url))
        {
            return;
        }

        // After a seek finishes, the rotating image starts again.
        ProductAudioRecordFragment.startRotation(fragment);

    }

    @Override
    public void onPlayModeChanged(int playMode)
    {
        // Mode 0 and mode 1 each show a toast naming the loop mode and change the mode button
        // icon; any other value changes nothing.
        if (playMode == 0)
        {
            CommonUtils.showShortToast(fragment.getActivity(), "单曲循环");
            ProductAudioRecordFragment.getPlayModeButton(fragment).setImageResource(2130837525);
        }
        else if (playMode == 1)
        {
            CommonUtils.showShortToast(fragment.getActivity(), "列表循环");
            ProductAudioRecordFragment.getPlayModeButton(fragment).setImageResource(2130837524);
        }
    }

    @Override
    public void onPrepared(MP3FileBean audioBean, String url)
    {
        if (!ProductAudioRecordFragment.isCurrentUrl(fragment, url))
        {
            return;
        }

        // Once the audio is prepared the play button icon changes, the image starts rotating and
        // the seek bar is enabled.
        fragment.dismissProgressDialog();
        ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(2130837877);
        ProductAudioRecordFragment.startRotation(fragment);
        fragment.dismissProgressDialog();
        ProductAudioRecordFragment.getSeekBar(fragment).setEnabled(true);
    }
}
