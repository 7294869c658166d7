/*
 * Plays one product video in a VideoView with its own controls: play/pause, a seek bar scaled to
 * 0–1000, elapsed/total time text, a full-screen toggle, back, and a more-details link.
 * setProductResourceBean decides whether the resource may play, requiring a non-empty product URL
 * and, for "vip" items, a logged-in user. It then picks a local file path or download URL, and
 * startVideo loads that path after a one-time confirmation on mobile networks. playState records
 * the player phase, and togglePlayback moves between phases. While playing, the Handler re-posts a
 * progress message every 500 ms to refresh the bar and text. The host activity must implement
 * OnPlayMicroVideoListener, which onAttach enforces.
 */
package com.cloud.classroom.product.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.product.ProductMicroVideoMoreDetailActivity;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.Formatter;
import java.util.Locale;

import unnamed.PlayVideoCompletionListener;
import unnamed.PlayVideoControlClickListener;
import unnamed.PlayVideoDialogListener;
import unnamed.PlayVideoErrorListener;
import unnamed.PlayVideoPreparedListener;
import unnamed.PlayMicroVideoSeekBarListener;

/**
 * 播放微视频片段
 * 
 */

public class PlayMicroVideoFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {
	private ProductResourceBean productResource;
	private VideoView videoView;
	private View controlsView;
	private SeekBar seekBar;
	private TextView timeText;
	private ImageView posterImage, playPauseButton, fullScreenButton, backButton, moreButton;
	private LoadingCommonView loadingView;
	private PlayMicroVideoFragment.OnPlayMicroVideoListener playListener;
	// 拖动滑动条期间，忽略进度
	private boolean userSeeking = false;
	/**
	 * formatTime writes through this Formatter into formatBuilder and clears the builder first, so
	 * one buffer is reused for every time string.
	 */
	private StringBuilder formatBuilder;
	private Formatter formatter;

	// 进度拖动条监听器
	private PlayMicroVideoSeekBarListener seekBarListener;
	// 播放状态定义
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_COMPLETE = 5;

	/**
	 * Message codes for handleMessage; both are also removed by code in onDestroy.
	 */
	private static final int HANDLER_MSG_PROGRESS = 0;
	private static final int HANDLER_MSG_HIDE_CONTROLS = 1;

	/**
	 * togglePlayback only starts playback from PREPARED, COMPLETE or PAUSED. In any other state it
	 * retries startVideo when playback is allowed.
	 */
	private int playState = STATE_IDLE;
	/**
	 * Created with this fragment as its Callback, so messages are handled by handleMessage on the
	 * looper of the thread that constructs the fragment.
	 */
	private Handler handler = new Handler(this);
	/**
	 * Written only by updateCanPlay: true when a resource with a non-empty product URL is set.
	 */
	private Boolean canPlay = false;// 根据自身状态判断是否可以播放
	private boolean fullScreen = false;
	private boolean skipFirstShow = true;// 初始打开不启动播放
	private boolean allowMobilePlay = true;// 运营商网络下只提醒一次

	public PlayMicroVideoFragment() {
		// Required empty public constructor
	}

	/**
	 * The key is omitted for a null bean, so onCreate leaves productResource null and
	 * setProductResourceBean in onCreateView does nothing.
	 */
	public static PlayMicroVideoFragment newInstance(ProductResourceBean productResourceBean) {
		PlayMicroVideoFragment fragment = new PlayMicroVideoFragment();
		Bundle bundle = new Bundle();
		if (productResourceBean != null) {
			bundle.putSerializable("ProductResourceBean", productResourceBean);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("ProductResourceBean")) {
				productResource = (ProductResourceBean) bundle.getSerializable("ProductResourceBean");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.product_play_micro_video_fragment, container, false);
		initViews(view);

		userSeeking = false;
		formatBuilder = new StringBuilder();
		// Must exist before any progress update, because formatTime uses both objects.
		formatter = new Formatter(formatBuilder, Locale.getDefault());

		// 播放监听器
		setVideoListeners();
		view.setOnClickListener(new PlayVideoControlClickListener(this));
		// Passing true makes a vip resource without a logged-in user return quietly instead of
		// opening the login screen on first display.
		setProductResourceBean(productResource, true);
		return view;
	}

	private void initViews(View view) {
		moreButton = (ImageView) view.findViewById(R.id.btn_moreDetail);
		backButton = (ImageView) view.findViewById(R.id.video_title_bar_back);
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		fullScreenButton = (ImageView) view.findViewById(R.id.media_controller_fullscreen);
		posterImage = (ImageView) view.findViewById(R.id.poster_image);

		loadingView = (LoadingCommonView) view.findViewById(R.id.local_media_loading_tips);
		controlsView = view.findViewById(R.id.media_controller_controlbox);
		seekBar = (SeekBar) view.findViewById(R.id.media_controller_seekbar);
		// A maximum of 1000 makes bar progress thousandths of the duration; updateProgress relies
		// on this scale.
		seekBar.setMax(1000);
		seekBarListener = new PlayMicroVideoSeekBarListener(this);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		seekBar.setEnabled(false);
		timeText = (TextView) view.findViewById(R.id.media_controller_time_current);

		videoView = (VideoView) view.findViewById(R.id.local_media_videoview);
		playPauseButton = (ImageView) view.findViewById(R.id.media_controller_play_pause);
		playPauseButton.setOnClickListener(this);
		fullScreenButton.setOnClickListener(this);
	}

	private void setVideoListeners() {
		videoView.setOnPreparedListener(new PlayVideoPreparedListener(this));
		videoView.setOnCompletionListener(new PlayVideoCompletionListener(this));
		videoView.setOnErrorListener(new PlayVideoErrorListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.media_controller_play_pause: {
			// vip商品需要先登录
			UserModule userModule = getUserModule();
			// A vip item tapped while logged out opens login and skips the pause intent and the
			// toggle.
			if (productResource.getProductFlag().equals("vip") && TextUtils.isEmpty(userModule.getUserId())) {
				startLoginActivity();
				return;
			}
			// A pause action is sent through startService before playback is toggled.
			Intent intent = new Intent("com.cloud.classroom.audiorecord.shiwai.action.PAUSE");
			getActivity().startService(intent);

			// With canPlay false the tap has no effect beyond the pause intent.
			if (canPlay) {
				togglePlayback();
			}
		}
			break;
		// 全屏
		case R.id.media_controller_fullscreen:
			// Only the flag and icon change here; resizing the layout is left to the host's
			// onFullScreen.
			fullScreen = !fullScreen;
			if (fullScreen) {
				fullScreenButton.setImageResource(R.drawable.icon_full_screen_out);
			} else {
				fullScreenButton.setImageResource(R.drawable.icon_full_screen_in);
			}
			if (playListener != null) {
				playListener.onFullScreen();
			}
			break;
		case R.id.video_title_bar_back:
			getActivity().finish();
			break;
		case R.id.btn_moreDetail:// 跳转到更多详情页
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", productResource);
			openActivity(ProductMicroVideoMoreDetailActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// The cast fails at attach time for a host that does not implement the interface,
			// rather than later at first use.
			playListener = (PlayMicroVideoFragment.OnPlayMicroVideoListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnPlayMicroVideoListener");
		}
	}

	@Override
	public void fragmentVisiable() {
		// The first visible call with a view and resource only clears skipFirstShow. Example: the
		// initial show does nothing, while a later return to view resumes playback if it is not
		// already playing.
		if (videoView != null && productResource != null) {
			if (!skipFirstShow) {
				if (!videoView.isPlaying()) {
					togglePlayback();
				}
			}
			skipFirstShow = false;
		}
	}

	@Override
	public void fragmentInVisiable() {
		if (videoView != null) {
			// Pauses through togglePlayback so playState and the progress loop stay consistent
			// with the player.
			if (videoView.isPlaying()) {
				togglePlayback();
			}
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

	/**
	 * 显示进度时间文字
	 */
	private String formatTime(int milliseconds) {
		// Example: 3725000 ms gives 3725 s, so seconds 5, minutes 2 and hours 1, which formats as
		// "1:02:05". 65000 ms has no hours, so it formats as "01:05".
		int seconds = (milliseconds / 1000) % 60;
		int minutes = (milliseconds / (1000 * 60)) % 60;
		int hours = (milliseconds / (1000 * 60 * 60));

		// The Formatter appends to its builder, so clearing it keeps earlier strings out of the
		// result.
		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
	}

	/**
	 * Returns the current position in milliseconds, or 0 while the user drags the bar or after the
	 * view is gone. In those cases the bar and text are left untouched so the thumb is not pulled
	 * back during a drag.
	 */
	private int updateProgress() {
		int position = 0;
		if (videoView != null && !userSeeking) {
			position = videoView.getCurrentPosition();
			int duration = videoView.getDuration();
			if (seekBar != null) {
				if (duration > 0) {
					if (position != duration) {
						// use long to avoid overflow
						long pos = 1000L * position / duration;
						seekBar.setProgress((int) pos);
					} else {
						seekBar.setProgress(1000);
					}
				}
				int percent = videoView.getBufferPercentage();
				if (position != duration) {
					// The buffer percentage 0–100 is scaled by 10 to match the 0–1000 bar.
					seekBar.setSecondaryProgress(percent * 10);
				} else {
					seekBar.setSecondaryProgress(1000);
				}
			}

			// A position equal to the duration counts as the end: the progress loop is stopped and
			// the text shows duration/duration.
			if (position != duration) {
				if (timeText != null) {
					timeText.setText(new StringBuilder(formatTime(position)).append("/").append(formatTime(duration)).toString());
				}
			} else {
				handler.removeMessages(HANDLER_MSG_PROGRESS);
				if (timeText != null) {
					timeText.setText(new StringBuilder(formatTime(duration)).append("/").append(formatTime(duration)).toString());
				}
			}
		}
		return position;
	}

	private void updatePlayIcon() {
		if (videoView.isPlaying()) {
			playPauseButton.setImageResource(R.drawable.stat_notify_playing);
		} else {
			playPauseButton.setImageResource(R.drawable.stat_notify_pause);
		}
	}

	/**
	 * Pauses when playing; otherwise resumes according to playState. The play icon is refreshed
	 * either way.
	 */
	private void togglePlayback() {
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
				playState = STATE_PAUSED;
				handler.removeMessages(HANDLER_MSG_PROGRESS);
			} else {
				if (playState == STATE_PREPARED) {
					// Only the first start after preparation hides the poster; resuming from
					// COMPLETE or PAUSED leaves it as is.
					posterImage.setVisibility(View.GONE);
					videoView.start();
					updateProgress();
					playState = STATE_PLAYING;
					// Starts the 500 ms progress loop that handleMessage keeps alive while the
					// state is PLAYING.
					handler.sendEmptyMessageDelayed(HANDLER_MSG_PROGRESS, 500);
				} else if (playState == STATE_COMPLETE) {
					videoView.start();
					updateProgress();
					playState = STATE_PLAYING;
					handler.sendEmptyMessageDelayed(HANDLER_MSG_PROGRESS, 500);
				} else if (playState == STATE_PAUSED) {
					videoView.start();
					updateProgress();
					playState = STATE_PLAYING;
					handler.sendEmptyMessageDelayed(HANDLER_MSG_PROGRESS, 500);
				}
				// 点击播放图标重试
				else if (canPlay && productResource != null) {
					// The retry uses the product URL, not the local path that
					// setProductResourceBean may have chosen.
					startVideo(productResource.getProductUrl());
				}
			}
			updatePlayIcon();
		}
	}

	/**
	 * 播放视频
	 * 
	 * @param strPath
	 *            本地路径或网络路径
	 */
	public void startVideo(String strPath) {
		// An empty path is ignored and playState is left unchanged.
		if (!TextUtils.isEmpty(strPath)) {
			// 检查是否为运营商网络，是的话显示用户流量提醒对话框
			if (NetWorkHelper.isMobileNetworkType(getActivity()) && allowMobilePlay) { // 移动运营商网络
				// Cleared before the dialog opens, so the mobile-network prompt appears at most
				// once per fragment instance. The dialog listener receives the path to play if
				// confirmed.
				allowMobilePlay = false;
				showWifiStateDialog(getActivity(), new PlayVideoDialogListener(this, strPath));
			} else {
				posterImage.setVisibility(View.INVISIBLE);
				loadingView.setLoadingState("正在努力为您加载视频...");
				videoView.setVideoPath(strPath);
				videoView.requestFocus();
				// Only preparation starts here; playback begins after the video is prepared and
				// togglePlayback runs from PREPARED.
				playState = STATE_PREPARING;
			}
		}
	}

	/** 运营商网络下播放前的流量提醒，确定后播放，取消则关闭页面 */
	private void showWifiStateDialog(Activity activity, CommonDialog.OnCommonDialog listener) {
		showCommitDialog(activity, "提示", "当前使用的是运营商网络，播放视频会消耗流量，是否继续播放？", "继续播放", "取消", listener);
	}

	public void setProductResourceBean(ProductResourceBean productResourceBean, boolean isFirstTime) {
		if (productResourceBean != null) {
			productResource = productResourceBean;

			UserModule userModule = getUserModule();
			// Example: a "vip" item with an empty user id returns without playing. On first
			// display it returns quietly; on any later call it opens login.
			if (productResourceBean.getProductFlag().equals("vip") && TextUtils.isEmpty(userModule.getUserId())) {// vip产品，并且当前没登陆
				if (!isFirstTime) {
					startLoginActivity();
					return;
				} else {
					return;
				}
			}
			updateCanPlay();
			if (canPlay) {
				// Local items play from their file path; others stream from the download URL.
				String localFilePath = (productResourceBean.isLocal()) ? ProductOperationUtils.getProductLocalFilePath(productResourceBean) : ProductOperationUtils
						.getProductDownLoadUrl(productResourceBean);
				startVideo(localFilePath);
			}
		}
	}

	/**
	 * The outcome is stored in canPlay, which callers read; the returned value is not used by code
	 * in this class.
	 */
	private boolean updateCanPlay() {
		if (productResource != null && !TextUtils.isEmpty(productResource.getProductUrl())) {
			canPlay = true;
		} else {
			canPlay = false;
		}
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_MSG_PROGRESS:
			// The loop re-posts only while PLAYING, so pausing or any other state ends it after
			// the current message.
			if (playState == STATE_PLAYING) {
				updateProgress();
				handler.sendEmptyMessageDelayed(HANDLER_MSG_PROGRESS, 500);
			}
			break;
		case HANDLER_MSG_HIDE_CONTROLS:
			controlsView.setVisibility(View.GONE);
			// Drops any further queued hide messages once the controls are hidden.
			handler.removeMessages(HANDLER_MSG_HIDE_CONTROLS);
			break;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		LogUtil.v(getClass().getSimpleName() + " onDestroy() invoked!!");
		// The player is released before pending messages are removed, and both happen before
		// super.onDestroy.
		releasePlayer();
		handler.removeMessages(HANDLER_MSG_HIDE_CONTROLS);
		handler.removeMessages(HANDLER_MSG_PROGRESS);
		super.onDestroy();
	}

	/**
	 * 释放视频播放资源
	 */
	private void releasePlayer() {
		// Playback is stopped and the view reference cleared only when the video is playing;
		// otherwise the view is kept.
		if (videoView != null && videoView.isPlaying()) {
			videoView.stopPlayback();
			videoView = null;
		}
	}

	/**
	 * Static accessors give outside code, which holds only a fragment reference, access to private
	 * views, state and methods.
	 */
	public static VideoView getVideoView(PlayMicroVideoFragment fragment) {
		return fragment.videoView;
	}

	public static void setUserSeeking(PlayMicroVideoFragment fragment, boolean userSeeking) {
		fragment.userSeeking = userSeeking;
	}

	public static void refreshPlayIcon(PlayMicroVideoFragment fragment) {
		fragment.updatePlayIcon();
	}

	public static PlayMicroVideoFragment.OnPlayMicroVideoListener getPlayListener(PlayMicroVideoFragment fragment) {
		return fragment.playListener;

	}

	/**
	 * Expects one of the STATE_ constants; togglePlayback and handleMessage compare playState
	 * against them.
	 */
	public static void setPlayState(PlayMicroVideoFragment fragment, int state) {
		fragment.playState = state;
	}

	public static int getCurrentProgress(PlayMicroVideoFragment fragment) {
		return fragment.updateProgress();

	}

	public static Handler getHandler(PlayMicroVideoFragment fragment) {
		return fragment.handler;

	}

	public static View getControlsView(PlayMicroVideoFragment fragment) {
		return fragment.controlsView;

	}

	public static LoadingCommonView getLoadingView(PlayMicroVideoFragment fragment) {
		return fragment.loadingView;

	}

	public static TextView getTimeText(PlayMicroVideoFragment fragment) {
		return fragment.timeText;

	}

	public static SeekBar getSeekBar(PlayMicroVideoFragment fragment) {
		return fragment.seekBar;
	}

	public static String formatTimeOf(PlayMicroVideoFragment fragment, int time) {
		return fragment.formatTime(time);
	}

	public static void togglePlaybackFrom(PlayMicroVideoFragment fragment) {
		fragment.togglePlayback();
	}

	/**
	 * 视频播放页面，全屏切换，播放完成回调监听
	 * 
	 */
	public interface OnPlayMicroVideoListener {
		void onFullScreen();

		void onPlayFinish();

	}
}
