/*
 * Plays one audio recording in a small overlay with play and pause buttons, a 0–1000 seek bar and
 * elapsed and total time labels. A path that starts with SDFileManager.rootPath is played
 * directly. Any other path is downloaded on the first play press through downloadAudioFile, which
 * reuses a cached copy when one exists. The PlaySoundRecord player is created lazily and reports
 * back through the RecordPlayListener callbacks. While the player reports state 2, Handler message
 * 0 repaints the progress every 300 ms. The host activity must implement
 * OnPlayAudioRecordListener, and the player is stopped and dropped on destroy and on detach.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.audiorecord.PlaySoundRecord.RecordPlayListener;
import com.cloud.classroom.download.AsyncHttpClient;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.SDFileManager;

import unnamed.PlayAudioDownloadResponseHandler;

/**
 * using PlaySoundRecord to play local audio record or remote audio record
 */
public class PlayAudioRecordFragment extends BaseFragment implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, RecordPlayListener, Handler.Callback {
    /**
     * Bundle keys under which newInstance stores the description and the path or URL, and under
     * which onCreate reads them back.
     */
    public static final String AudioFileDes = "AudioFileDes";
    public static final String AudioFileUrl = "AudioFileUrl";

    /**
     * Local path or remote URL taken from the arguments; downloadAudioFile and handleMessage also
     * derive the cache file and folder from this value.
     */
    private String audioUrl = "";
    private SeekBar seekBar;
    /**
     * True while the user drags the seek bar, so updateProgress leaves the bar and labels alone
     * instead of overwriting the drag.
     */
    private boolean tracking = false;
    private TextView currentTimeView;
    private TextView durationView;
    private ImageView closeButton;
    /**
     * Stays null until the first play press or until a cached file is ready, and is null again
     * after onDestroy or onDetach, which makes the next press build a new player.
     */
    private PlaySoundRecord player;
    private ImageView pauseButton;
    private ImageView playButton;
    private OnPlayAudioRecordListener listener;
    /**
     * Set in onCreate; it decides whether a first press downloads the file or plays the path
     * directly.
     */
    private boolean isRemote = false;
    /**
     * Bound to this fragment's handleMessage: message 0 is the progress tick and message 1 builds
     * a player on the cached file.
     */
    private Handler handler = new Handler(this);

    /**
     * Maps the player position to the 0–1000 bar, e.g. 30000 ms of 120000 ms gives 0.25 × 1000 =
     * 250, and updates both labels. Returns 0 without touching the UI when there is no player or a
     * drag is in progress.
     */
    private int updateProgress() {
        int position = 0;
        if (player != null && !tracking) {
            position = player.getCurrentduration();
            int duration = player.getDuration();
            if (seekBar != null) {
                // A duration of 0 means the length is not known yet, so the bar is left as it is
                // rather than set from a division by zero.
                if (duration > 0) {
                    int progress = (int) (((float) position * 1.0f / (float) duration) * 1000);
                    seekBar.setProgress(progress);
                }
            }
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.INVISIBLE);
            currentTimeView.setText(CommonUtils.stringFormatterTime(position));
            durationView.setText(CommonUtils.stringFormatterTime(duration));
        }
        return position;
    }

    // accessors used by the download handler in the unnamed package
    public static String getAudioUrl(PlayAudioRecordFragment fragment) {
        return fragment.audioUrl;
    }

    public static void setPlayer(PlayAudioRecordFragment fragment, PlaySoundRecord player) {
        fragment.player = player;
    }

    public static PlaySoundRecord getPlayer(PlayAudioRecordFragment fragment) {
        return fragment.player;
    }

    public static Handler getHandler(PlayAudioRecordFragment fragment) {
        return fragment.handler;
    }

    /**
     * Puts both strings into the arguments Bundle so they survive re-creation of the fragment;
     * onCreate reads the URL back.
     */
    public static PlayAudioRecordFragment newInstance(String AudioFileUrl, String AudioFileDes) {
        LogUtil.v("\u4e0b\u8f7d\u97f3\u9891\u8bd5\u542c:---" + AudioFileUrl + "---" + AudioFileDes);
        PlayAudioRecordFragment fragment = new PlayAudioRecordFragment();
        Bundle args = new Bundle();
        args.putString(PlayAudioRecordFragment.AudioFileDes, AudioFileDes);
        args.putString(PlayAudioRecordFragment.AudioFileUrl, AudioFileUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If the cache already holds a file for audioUrl, it plays that file at once. Otherwise it
     * shows a progress dialog and gives the download to PlayAudioDownloadResponseHandler, along
     * with this fragment, the target folder, the file name and the full path. An empty url only
     * shows a toast.
     */
    public void downloadAudioFile(String url) {
        if (url.equals("")) {
            CommonUtils.showShortToast(getActivity(), "\u6ca1\u6709\u53ef\u7528\u5f55\u97f3\u4e0b\u8f7d\u5730\u5740");
        } else {
            String fileName = CommonUtils.getUrlContrainFileName(url);
            String filePath = CommonUtils.getLocalCacheFilePath(audioUrl, "listen");
            String folderPath = CommonUtils.getLocalCacheFolderPath(audioUrl, "listen");
            if (CommonUtils.isFileExist(filePath)) {
                player = new PlaySoundRecord(getActivity());
                player.setListener(PlayAudioRecordFragment.this);
                player.setRecordPath(filePath);
                player.initPlay();
                // Starts the 300 ms progress loop, which goes on rescheduling itself only while
                // the player reports state 2.
                handler.sendEmptyMessage(0);
            } else {
                super.showProgressDialog("\u52a0\u8f7d\u97f3\u9891\u6587\u4ef6\u4e2d...");
                AsyncHttpClient httpClient = new AsyncHttpClient();
                PlayAudioDownloadResponseHandler downloadHandler = new PlayAudioDownloadResponseHandler(PlayAudioRecordFragment.this, folderPath, fileName, filePath);
                httpClient.download(url, downloadHandler);
            }
        }
    }

    @Override
    public void fragmentInVisiable() {
    }

    @Override
    public void fragmentVisiable() {
    }

    /**
     * Nothing in this class posts message 1; getHandler exposes the handler outside it. Message 1
     * builds a player on the cache path and simulates a play press, so onClick's state branches
     * decide what happens next. Message 0 refreshes the UI and reposts itself every 300 ms, but
     * only while the state is 2, so pausing or finishing ends the loop. Returning false lets
     * Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            String filePath = CommonUtils.getLocalCacheFilePath(audioUrl, "listen");
            player = new PlaySoundRecord(getActivity());
            player.setListener(PlayAudioRecordFragment.this);
            player.setRecordPath(filePath);
            playButton.performClick();
        }
        if (msg.what == 0) {
            if (player != null && player.getState() == 2) {
                updateProgress();
                handler.sendEmptyMessageDelayed(0, 300);
            }
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast requires the host activity to implement OnPlayAudioRecordListener; a
            // failure is rethrown with a message naming the activity.
            listener = (OnPlayAudioRecordListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement OnPlayAudioRecordListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_overlay:
                if (listener != null) {
                    listener.onPlayAudioRecordClose(true);
                }
                break;
            case R.id.play:
            case R.id.pause:
                // Each press on play or pause first sends this pause action to a service, before
                // this fragment's own player changes state.
                Intent pauseShiWaiIntent = new Intent("com.cloud.classroom.audiorecord.shiwai.action.PAUSE");
                getActivity().startService(pauseShiWaiIntent);
                // With no player, a remote path is downloaded (or taken from the cache) and a
                // local path is played directly. With an existing player, state 2 pauses and stops
                // the tick, state 3 resumes and restarts it, and state 0 re-initializes playback.
                // Any other state leaves the press with no effect on the player.
                if (player == null) {
                    if (isRemote) {
                        downloadAudioFile(audioUrl);
                    } else {
                        player = new PlaySoundRecord(getActivity());
                        player.setListener(PlayAudioRecordFragment.this);
                        player.setRecordPath(audioUrl);
                        player.initPlay();
                        handler.sendEmptyMessage(0);
                    }
                } else if (player != null && player.getState() == 2) {
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.INVISIBLE);
                    player.pause();
                    handler.removeMessages(0);
                } else if (player != null && player.getState() == 3) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                    player.play();
                    handler.sendEmptyMessage(0);
                } else if (player != null && player.getState() == 0) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                    player.initPlay();
                    handler.sendEmptyMessage(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pins the bar at 1000 and copies the total time into the elapsed label, so the end is shown
     * exactly whatever the last tick displayed.
     */
    @Override
    public void onCompletion(String recordPath) {
        pauseButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        seekBar.setProgress(1000);
        currentTimeView.setText(durationView.getText().toString());
        CommonUtils.showShortToast(getActivity(), "\u64ad\u653e\u5b8c\u6bd5...");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            audioUrl = args.getString(PlayAudioRecordFragment.AudioFileUrl);
            args.getString(PlayAudioRecordFragment.AudioFileDes);
            // Only paths under SDFileManager.rootPath count as local; every other path, other
            // local locations included, is treated as a URL to download.
            if (audioUrl.startsWith(SDFileManager.rootPath)) {
                isRemote = false;
            } else {
                isRemote = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.listen_audio_record_gallery_fragment, container, false);
        closeButton = (ImageView) rootView.findViewById(R.id.close_overlay);
        seekBar = (SeekBar) rootView.findViewById(R.id.progress);
        // Progress uses a 0–1000 scale here, and updateProgress and onProgressChanged use the same
        // scale.
        seekBar.setMax(1000);
        currentTimeView = (TextView) rootView.findViewById(R.id.current_time);
        durationView = (TextView) rootView.findViewById(R.id.duration);
        pauseButton = (ImageView) rootView.findViewById(R.id.pause);
        playButton = (ImageView) rootView.findViewById(R.id.play);
        closeButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Seeking stays disabled until onPrepared reports that the player is ready.
        seekBar.setEnabled(false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    @Override
    public void onDetach() {
        // onDestroy and onDetach both stop and release the player; the null check turns whichever
        // call comes second into a no-op.
        super.onDetach();
        handler.removeMessages(0);
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    @Override
    public void onError(String recordPath, String result) {
        pauseButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        CommonUtils.showShortToast(getActivity(), result);
    }

    @Override
    public void onMediaPause(String recordPath) {
    }

    @Override
    public void onMediaPlay(String recordPath) {
    }

    /**
     * Starts the progress loop and enables seeking; the state and time arguments are not used.
     */
    @Override
    public void onPrepared(String recordPath, int state, int time) {
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        CommonUtils.showShortToast(getActivity(), "\u52a0\u8f7d\u5b8c\u6210...");
        handler.sendEmptyMessage(0);
        seekBar.setEnabled(true);
    }

    /**
     * Only changes made by the user seek: progress 250 on a 120000 ms track gives 120000 × 250 /
     * 1000 = 30000 ms. The long arithmetic keeps durations past about 35.8 minutes from
     * overflowing int. During a drag updateProgress returns early because tracking is true.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (player != null) {
                long duration = player.getDuration();
                long newposition = (duration * progress) / 1000;
                player.seekTo((int) newposition);
            }
            updateProgress();
        }
    }

    @Override
    public void onReceiver(Intent intent) {
    }

    /**
     * Restarts the tick 300 ms after a seek; it stops again on the next message unless the player
     * reports state 2.
     */
    @Override
    public void onSeekComplete(String recordPath) {
        handler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onStartPrepared(String recordPath) {
        CommonUtils.showShortToast(getActivity(), "\u5f00\u59cb\u52a0\u8f7d...");
    }

    /**
     * Stops the tick so the timer does not move the thumb under the user's finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeMessages(0);
        tracking = true;
    }

    /**
     * The tick is not restarted here; onSeekComplete restarts it after the seek the drag caused.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
    }

    @Override
    public void releaseResources() {
    }

    /**
     * The host activity implements this, as onAttach checks; the close button calls it with true.
     */
    public interface OnPlayAudioRecordListener {
        public void onPlayAudioRecordClose(boolean success);
    }
}
