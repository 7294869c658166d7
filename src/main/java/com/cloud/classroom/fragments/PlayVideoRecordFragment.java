/*
 * Shows one video in a VideoView with a thumbnail, a play/pause button, a 0–1000 seek bar, time
 * labels and an overlay that closes the screen. Local paths under external storage get a thumbnail
 * and load at once. For remote paths, and for any play press while fileExists is false,
 * UserVideoPlayProgressDataEntry is first asked for the user's saved position and finish flag, and
 * onCetFinish then loads the video. An int state field drives togglePlay: startVideo sets 1,
 * starting sets 3, and pausing sets 4, while the listener classes in the unnamed package can set
 * other values through the static accessors. Message 0 refreshes progress every 500 ms while state
 * is 3, and onPause sends the position back through saveUserVideoPlayDataEntry.
 */
package com.cloud.classroom.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.UserVideoPlayProgressDataEntry;
import com.cloud.classroom.entry.UserVideoPlayProgressDataEntry.UserVideoPlayProgressListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

import unnamed.PlayVideoCloseClickListener;
import unnamed.PlayVideoControlToggleClickListener;
import unnamed.PlayVideoRecordPreparedListener;
import unnamed.PlayVideoRecordCompletionListener;
import unnamed.PlayVideoRecordErrorListener;
import unnamed.PlayVideoSeekBarListener;

public class PlayVideoRecordFragment extends BaseFragment implements
        View.OnClickListener, Handler.Callback, UserVideoPlayProgressListener {

    // save video player state
    private int state = 0;
    // current video play path
    private String videoPath = "";
    // file path exist
    private Boolean fileExists = false;
    // play/pause button
    private ImageView playButton;
    // bottom time indicator
    private TextView durationView;
    private TextView currentTimeView;
    // video player
    private VideoView videoView;
    // play progress
    private SeekBar seekBar;
    // bottom panel
    private View controlPanel;
    // general loading ui
    private LoadingCommonView loadingView;
    // thumbnail view
    private ImageView thumbnailView;
    // video thumbnail
    private Bitmap thumbnail;
    // buffer and formatter for play time text
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Set through setTracking by the seek bar listener; while it is true, refreshProgress leaves
     * the bar and labels alone.
     */
    private boolean tracking = false;
    private String title = "";
    private FrameLayout overlay;
    private TextView titleView;
    private RelativeLayout controlLayout;
    /**
     * Message 0 is the 500 ms progress tick and message 1 hides the controls; both are handled in
     * handleMessage.
     */
    private Handler handler = new Handler(this);
    /**
     * Saved position taken from onCetFinish or from the videoPlayTime argument; -1 means none, and
     * togglePlay ignores values that are not positive.
     */
    private int playTime = -1;
    private String productId = "";
    /**
     * The string "0" or "1", coming from the server or from saveProgress. While it is "0",
     * updateSeekBarVisibility can hide the bar for some students.
     */
    private String finishFlag = "";
    private UserVideoPlayProgressDataEntry progressEntry;
    /**
     * Set in onCreateView so that the onResume following the first layout does not start playback;
     * later resumes restart a paused video.
     */
    private Boolean skipResume = false;
    private PlayVideoSeekBarListener seekListener;

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour on. For example, 3725000 ms gives
     * 3725 s, which is 1:02:05, and 125000 ms gives 02:05. The builder is cleared first because
     * the shared Formatter appends to it.
     */
    private String formatTime(int duration) {
        int totalSeconds = duration / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        String text = hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter
                .format("%02d:%02d", minutes, seconds).toString();
        return text;
    }

    /**
     * The bar is visible by default. It is hidden only for a logged-in student for whom
     * CommonUtils.isYPSXUserType is true and whose state string is "0". The playTime parameter is
     * not used.
     */
    private void updateSeekBarVisibility(int playTime, String state) {
        seekBar.setVisibility(View.VISIBLE);
        UserModule module = super.getUserModule();
        if (!TextUtils.isEmpty(module.getUserId())) {
            if (module.getUserType().equals(UserBeanFactory.Student)) {
                if (CommonUtils.isYPSXUserType(module)) {
                    String value = CommonUtils.nullToString(state);
                    if (value.equals("0")) {
                        seekBar.setVisibility(View.INVISIBLE);
                    } else if (value.equals("1")) {
                        seekBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Needs controlLayout to be set before the call, which onCreateView does; the seek bar events
     * go to PlayVideoSeekBarListener, which works on this fragment through the static accessors.
     */
    private void initViews(View rootView) {
        thumbnailView = (ImageView) rootView
                .findViewById(R.id.iv_video_snapshot);
        loadingView = (LoadingCommonView) rootView.findViewById(R.id.loadingView);
        controlPanel = rootView.findViewById(R.id.controlPanel);
        controlLayout.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        seekBar = (SeekBar) rootView.findViewById(R.id.progress_seekBar);
        seekBar.setMax(1000);
        seekListener = new PlayVideoSeekBarListener(PlayVideoRecordFragment.this);
        seekBar.setOnSeekBarChangeListener(seekListener);
        durationView = (TextView) rootView.findViewById(R.id.duration);
        currentTimeView = (TextView) rootView.findViewById(R.id.current_time);
        videoView = (VideoView) rootView.findViewById(R.id.videoView);
        playButton = (ImageView) rootView.findViewById(R.id.ib_play_video);
        playButton.setOnClickListener(PlayVideoRecordFragment.this);
    }

    /**
     * Returns true for any path outside external storage and leaves fileExists unchanged; for a
     * path inside it, records whether the file exists and returns false.
     */
    private boolean checkLocalFile() {
        boolean remote = false;
        if (videoPath.startsWith(Environment.getExternalStorageDirectory() + "")) {
            if (new File(videoPath).exists()) {
                fileExists = true;
            } else {
                fileExists = false;
            }
        } else {
            remote = true;
        }
        return remote;
    }

    /**
     * Prepared, completion and error events go to listener classes that act on this fragment
     * through the static accessors below.
     */
    private void bindListeners() {
        videoView.setOnPreparedListener(new PlayVideoRecordPreparedListener(PlayVideoRecordFragment.this));
        videoView
                .setOnCompletionListener(new PlayVideoRecordCompletionListener(PlayVideoRecordFragment.this));
        videoView.setOnErrorListener(new PlayVideoRecordErrorListener(PlayVideoRecordFragment.this));
    }

    /**
     * start or pause video, when invoke this method, playTime do not be saved.
     *
     * @param playTime position passed to seekTo before starting; ignored if not positive.
     */
    private void togglePlay(int playTime) {
        // When playing, it pauses, sets state 4 and stops the tick. Otherwise states 2, 4 and 5
        // all resume the same way: seek first when playTime > 0, start, refresh once, set state 3
        // and schedule the 500 ms tick. State 2 also hides the thumbnail.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                state = 4;
                handler.removeMessages(0);
            } else {
                if (state == 2) {
                    thumbnailView.setVisibility(View.GONE);
                    if (playTime > 0) {
                        videoView.seekTo(playTime);
                    }
                    videoView.start();
                    refreshProgress();
                    state = 3;
                    handler.sendEmptyMessageDelayed(0, 500);
                } else if (state == 5) {
                    if (playTime > 0) {
                        videoView.seekTo(playTime);
                    }
                    videoView.start();
                    refreshProgress();
                    state = 3;
                    handler.sendEmptyMessageDelayed(0, 500);
                } else if (state == 4) {
                    if (playTime > 0) {
                        videoView.seekTo(playTime);
                    }
                    videoView.start();
                    refreshProgress();
                    state = 3;
                    handler.sendEmptyMessageDelayed(0, 500);
                } else {
                    // Any other state, such as 1 while the video is still loading, reloads the
                    // path instead of starting playback.
                    startVideo(videoPath);
                }
            }
            // Runs after every branch so the icon follows isPlaying; after a reload the video is
            // not playing yet, so the play icon shows.
            updatePlayIcon();
        }
    }

    /**
     * Sets the bar to the position on a 1000 scale (45000 of 180000 ms gives 250), the secondary
     * bar to the buffer percent × 10, and both labels. When the position equals the duration it
     * pins everything at the end and cancels the tick. Does nothing while tracking and returns the
     * position, or 0 when skipped.
     */
    private int refreshProgress() {
        int position = 0;
        if (videoView != null) {
            if (!tracking) {
                position = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                if (seekBar != null) {
                    if (duration > 0) {
                        if (position != duration) {
                            // The 1000L keeps position × 1000 in long; in int it would overflow
                            // once the position passes about 35.8 minutes.
                            long pos = 1000L * position / duration;
                            seekBar.setProgress((int) pos);
                        } else {
                            seekBar.setProgress(1000);
                        }
                    }
                    int percent = videoView.getBufferPercentage();
                    if (position != duration)
                        seekBar.setSecondaryProgress(percent * 10);
                    else {
                        seekBar.setSecondaryProgress(1000);
                    }
                }
                if (position != duration) {
                    if (durationView != null) {
                        durationView.setText(formatTime(duration));
                    }
                    if (currentTimeView != null) {
                        currentTimeView.setText(formatTime(position));
                    }
                } else {
                    handler.removeMessages(0);
                    if (durationView != null) {
                        durationView.setText(formatTime(duration));
                    }
                    if (currentTimeView != null) {
                        currentTimeView.setText(formatTime(duration));
                    }
                }
            }
        }
        return position;
    }

    private void updatePlayIcon() {
        if (videoView.isPlaying()) {
            playButton.setImageResource(R.drawable.ic_media_pause);
        } else {
            playButton.setImageResource(R.drawable.ic_media_play);
        }
    }

    /**
     * Stops and drops the VideoView only while it is playing; a paused view is kept.
     */
    private void releasePlayer() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView = null;
        }
    }

    /**
     * Sends the position in whole seconds (95500 ms gives 95) together with the finish flag, after
     * turning a "0" flag into "1" once the position has reached the duration. A negative duration
     * or position, as VideoView reports before it is prepared, skips the save.
     */
    private void saveProgress() {
        if (videoView != null) {
            int duration = videoView.getDuration();
            int position = videoView.getCurrentPosition();
            if (duration >= 0 && position >= 0) {
                if (finishFlag.equals("0")) {
                    if (position >= duration) {
                        finishFlag = "1";
                    }
                }
                saveUserVideoPlayDataEntry(position / 1000, finishFlag);
            }
        }
    }

    // accessors used by the listener classes in the unnamed package
    public static VideoView getVideoView(PlayVideoRecordFragment fragment) {
        return fragment.videoView;
    }

    public static String formatTime(PlayVideoRecordFragment fragment, int duration) {
        return fragment.formatTime(duration);
    }

    public static void setFinishFlag(PlayVideoRecordFragment fragment, String finishFlag) {
        fragment.finishFlag = finishFlag;
    }

    public static void setTracking(PlayVideoRecordFragment fragment, boolean tracking) {
        fragment.tracking = tracking;
    }

    public static TextView getCurrentTimeView(PlayVideoRecordFragment fragment) {
        return fragment.currentTimeView;
    }

    public static void setState(PlayVideoRecordFragment fragment, int state) {
        fragment.state = state;
    }

    public static int refreshProgress(PlayVideoRecordFragment fragment) {
        return fragment.refreshProgress();
    }

    public static void setPlayTime(PlayVideoRecordFragment fragment, int playTime) {
        fragment.playTime = playTime;
    }

    public static void updatePlayIcon(PlayVideoRecordFragment fragment) {
        fragment.updatePlayIcon();
    }

    public static void togglePlay(PlayVideoRecordFragment fragment, int playTime) {
        fragment.togglePlay(playTime);
    }

    public static void callSaveProgress(PlayVideoRecordFragment fragment) {
        fragment.saveProgress();
    }

    public static void releasePlayer(PlayVideoRecordFragment fragment) {
        fragment.releasePlayer();
    }

    public static View getControlPanel(PlayVideoRecordFragment fragment) {
        return fragment.controlPanel;
    }

    public static Handler getHandler(PlayVideoRecordFragment fragment) {
        return fragment.handler;
    }

    public static RelativeLayout getControlLayout(PlayVideoRecordFragment fragment) {
        return fragment.controlLayout;
    }

    public static LoadingCommonView getLoadingView(PlayVideoRecordFragment fragment) {
        return fragment.loadingView;
    }

    public static int getPlayTime(PlayVideoRecordFragment fragment) {
        return fragment.playTime;
    }

    public static String getFinishFlag(PlayVideoRecordFragment fragment) {
        return fragment.finishFlag;
    }

    /**
     * Stores the path, title and productId under the keys onCreate reads; onCreate also checks for
     * videoPlayTime, which is not set here.
     */
    public static PlayVideoRecordFragment newInstance(String VideoPath, String title, String productId) {
        PlayVideoRecordFragment fragment = new PlayVideoRecordFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("productId", productId);
        args.putString("VideoPath", VideoPath);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void fragmentInVisiable() {
    }

    @Override
    public void fragmentVisiable() {
    }

    /**
     * For an anonymous user (empty user id) the video loads at once. Otherwise a progress dialog
     * covers the asynchronous query, whose answer arrives in onCetFinish. The data entry object is
     * created once and reused by saveUserVideoPlayDataEntry.
     */
    public void getUserVideoPlayDataEntry() {
        UserModule module = super.getUserModule();
        if (TextUtils.isEmpty(module.getUserId())) {
            startVideo(videoPath);
        } else {
            super.showProgressDialog("\u6b63\u5728\u83b7\u53d6\u8d44\u6e90\u4fe1\u606f...");
            if (progressEntry == null) {
                progressEntry = new UserVideoPlayProgressDataEntry(getActivity(), PlayVideoRecordFragment.this);
            }
            progressEntry.getUserVideoPlayData(module.getUserId(), productId);
        }
    }

    /**
     * Message 0 refreshes and reposts itself every 500 ms only while state is 3, so a pause or any
     * state change ends the loop. Message 1 hides both control areas; this class never posts it,
     * but getHandler exposes the handler to the listener classes.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (state == 3) {
                    refreshProgress();
                    handler.sendEmptyMessageDelayed(0, 500);
                }
                break;
            case 1:
                controlLayout.setVisibility(View.GONE);
                controlPanel.setVisibility(View.GONE);
                handler.removeMessages(1);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Flag "0" applies the server's saved position and finish flag, and "-2" starts from zero as
     * unfinished; both mark the file usable and load it. Flag "-1" shows the message and leaves
     * fileExists as it was, so a play press while it is false queries again. Other flags only
     * close the dialog.
     */
    @Override
    public void onCetFinish(String flag, String msg, int playTime, String finishFlag) {
        super.dismissProgressDialog();
        if (flag.equals("0")) {
            this.playTime = playTime;
            this.finishFlag = finishFlag;
            updateSeekBarVisibility(this.playTime, this.finishFlag);
            fileExists = true;
            startVideo(videoPath);
        } else if (flag.equals("-2")) {
            this.playTime = 0;
            this.finishFlag = "0";
            fileExists = true;
            updateSeekBarVisibility(0, "0");
            startVideo(videoPath);
        } else if (flag.equals("-1")) {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_play_video:
                if (fileExists) {
                    togglePlay(-1);
                } else {
                    getUserVideoPlayDataEntry();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommitFinish(String flag, String msg) {
        if (flag.equals("0")) {
            LogUtil.v("\u89c6\u9891\u89c2\u770b\u8bb0\u5f55\u4e0a\u4f20\u6210\u529f");
        } else {
            LogUtil.v(msg);
        }
    }

    /**
     * Keys missing from the arguments keep the field defaults, so playTime stays -1 and productId
     * stays empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            videoPath = args.getString("VideoPath");
            title = args.getString("title");
            if (args.containsKey("videoPlayTime")) {
                playTime = args.getInt("videoPlayTime");
            }
            if (args.containsKey("productId")) {
                productId = args.getString("productId");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.listen_video_record_gallery_fragment, container,
                false);
        controlLayout = (RelativeLayout) rootView.findViewById(R.id.controlLayout);
        overlay = (FrameLayout) rootView.findViewById(R.id.overlay);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(title);
        overlay.setOnClickListener(new PlayVideoCloseClickListener(PlayVideoRecordFragment.this));
        initViews(rootView);
        tracking = false;
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        bindListeners();
        rootView.setOnClickListener(new PlayVideoControlToggleClickListener(PlayVideoRecordFragment.this));
        skipResume = true;
        // Local paths show a thumbnail and load at once, even when the file is missing; remote
        // paths query the saved progress first.
        boolean remote = checkLocalFile();
        if (remote) {
            if (!fileExists) {
                getUserVideoPlayDataEntry();
            }
        } else {
            showVideoThumbnail(videoPath);
        }
        return rootView;
    }

    /**
     * Stops playback if it is running and clears both message types, so no queued tick reaches
     * views of the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        LogUtil.v(getClass().getSimpleName() + " onDestroy() invoked!!");
        releasePlayer();
        handler.removeMessages(1);
        handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Saves first, while the VideoView still reports the current position, then pauses through
     * togglePlay so that state becomes 4 and the tick stops.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveProgress();
        if (videoView != null && videoView.isPlaying()) {
            togglePlay(-1);
        }
    }

    @Override
    public void onReceiver(Intent intent) {
    }

    /**
     * Skips the first resume after view creation; on later resumes a video that is not playing
     * goes through togglePlay, which resumes from state 2, 4 or 5 and reloads otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (skipResume) {
            skipResume = false;
        } else {
            if (videoView != null && !videoView.isPlaying()) {
                togglePlay(-1);
            }
        }
    }

    @Override
    public void releaseResources() {
    }

    /**
     * Saves only for a logged-in user; the result arrives in onCommitFinish, which only logs it.
     */
    public void saveUserVideoPlayDataEntry(int playTime, String finishFlag) {
        UserModule module = super.getUserModule();
        if (!TextUtils.isEmpty(module.getUserId())) {
            if (progressEntry == null) {
                progressEntry = new UserVideoPlayProgressDataEntry(getActivity(), PlayVideoRecordFragment.this);
            }
            progressEntry.saveUserVideoPlayData(module.getUserId(), productId, playTime, finishFlag, module.getSchoolId(), module.getClassId());
        }
    }

    /**
     * show video thumbnail first
     */
    public void showVideoThumbnail(String path) {
        // Shows a frame read from the file at screen size, or a default image when none can be
        // read, then starts loading; togglePlay hides it when it starts from state 2.
        thumbnail = null;
        thumbnail = CommonUtils.getVideoThumbnail(path, CommonUtils.getDisplayMetricsWidth(getActivity()), CommonUtils.getDisplayMetricsHeight(getActivity()), MediaStore.Video.Thumbnails.MINI_KIND);
        if (null != thumbnail) {
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView.setImageBitmap(thumbnail);
        } else {
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView.setImageResource(R.drawable.default_audio_thumbnail_bg);
        }
        startVideo(path);
    }

    /**
     * start video
     */
    public void startVideo(String path) {
        // Does not start playback: it sets the path, shows a loading message and sets state 1.
        videoPath = path;
        loadingView.setLoadingState("\u6b63\u5728\u52aa\u529b\u4e3a\u60a8\u52a0\u8f7d\u89c6\u9891...");
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        state = 1;
    }

}
