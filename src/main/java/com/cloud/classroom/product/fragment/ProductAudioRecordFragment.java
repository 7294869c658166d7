/*
 * Plays one product's audio chapters in a panel with a spinning cover image, a seek bar, a
 * play/pause button, a play-mode button and a text panel that can switch between short and full
 * chapter text. onCreateView binds to ShiWaiAudioService through the application context. When the
 * connection comes up, the fragment registers a listener whose callbacks change views only when
 * the service's current MP3FileBean has this fragment's product id. playState is worked out from
 * the binder's current bean: 0 for this product, 1 for another product, 2 for none. onClick uses
 * it to choose between handing the chapter list to the service and sending pause or play intents.
 * releaseResources unregisters the listener and drops the binder.
 */
package com.cloud.classroom.product.fragment;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.audiorecord.ShiWaiAudioService.MusicPlaybackLocalBinder;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 省外版音频播放fragment
 * */
public class ProductAudioRecordFragment extends BaseFragment implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener{
	/**
	 * Bundle keys written by newInstance and read in onCreate; inside this class a bare
	 * TextBookChapterBean in an expression means this String key, because a field name obscures
	 * the type name.
	 */
	public static final String TextBookBean = "ProductResourceBean";// 产品实体
	public static final String TextBookChapterBean = "TextBookChapterBean";// 教材实体
	public static final String TextBookChapterList = "TextBookChapterList";// 教材章节lis实体
	private ProductResourceBean mProductResourceBean;
	private TextBookChapterBean mCurrentTextBookChapterBean;
	private ImageView rotatingImage;//旋转的photo
	/**
	 * Set by refreshPlaybackState and fragmentVisiable: 0 when the service's current audio belongs
	 * to this product, 1 when it belongs to another product, 2 when the service has none; it stays
	 * -1 until the binder connects, and onClick ignores play presses at -1.
	 */
	private int playState = -1;//播放状态，0，播放，1：一出，2，准备播放
	/**
	 * True after onPrepared or onMP3Played for this product and false after a pause or error; in
	 * state 0 it chooses between the PAUSE and PLAY intents.
	 */
	private boolean isPlay = false;
	/**
	 * Gates both the time preview in onProgressChanged and the actual seek in onStopTrackingTouch.
	 */
	private boolean canSeekTo = false;//用户手动拖动滚动条标志
	private SeekBar seekBar;//进度条
	private ImageView playButton;//播放按钮
	private TextView progressTextView;//进度显示文本框
	/**
	 * Replaced in onCreate by the list passed to newInstance; matchesChapterUrl scans it and
	 * setCurrentPlayList receives it.
	 */
	private ArrayList<TextBookChapterBean> mTextBookChapterBeanList = new ArrayList<TextBookChapterBean>();//播放列表
	/**
	 * Set in onServiceConnected and cleared on disconnect or in releaseResources; togglePlayMode
	 * and the play branch of onClick call it without a null check, so they need a live connection.
	 */
	private MusicPlaybackLocalBinder mBinder;
	private ImageView playModeButton;//播放模式
	private int chapterIndex = -1;//章节索引
	private ImageView expandButton;	// 展开/收缩按钮
	private FrameLayout mainPanel;// 主面板
	private TextView contentText;// 歌词文本
	private ImageView previousButton;
	private ImageView lyricsButton;
	private FrameLayout expandedPanel;// 展开面板
	private FrameLayout rootLayout; // 根布局

	/**
	 * Non-null exactly while the cover is spinning; beginRotation and cancelRotation use it as the
	 * running flag.
	 */
	private ObjectAnimator rotateAnimator; // 旋转动画
	private float touchDownX;
	private float touchDownY;

	/**
	 * Registered with the binder in onServiceConnected and removed in releaseResources; the
	 * callbacks that touch track views first check isPlaySameProduct, so events for another
	 * product's audio leave this panel unchanged.
	 */
	private OnPlaybackStateChangeListener playbackStateChangeListener = new OnPlaybackStateChangeListener() {

		/** 是否是当前产品的音频 */
		private boolean isPlaySameProduct(MP3FileBean mp3FileBean) {
			// Matches by product id only; a null bean or a null own product id gives false.
			// mProductResourceBean must already be set, as onCreate does from the arguments.
			if (mp3FileBean != null
					&& mProductResourceBean.getProductId() != null
					&& mProductResourceBean
							.getProductId().equals(
									mp3FileBean.getProductResourceBean()
											.getProductId())) {
				return true;
			}
			return false;
		}

		/** 准备中 */
		@Override
		public void onPlayNewMP3(MP3FileBean mp3FileBean) {

			// Spins the cover, shows the loading icon and rewinds the bar and time text to zero
			// while the new track is still preparing.
			if (isPlaySameProduct(mp3FileBean)) {
				beginRotation();
				playButton.setImageResource(R.drawable.audio_loading);
				progressTextView.setText(CommonUtils.stringFormatterTime(0));
				seekBar.setProgress(0);
			}
		}
		/** 停止后触发 */
		@Override
		public void onMP3Stopped(MP3FileBean mp3FileBean, String playUrl) {
		}
		/** 播完一首触发（随后播放下一首） */
		@Override
		public void onCompletion(MP3FileBean mp3FileBean, String playUrl) {
		}
		/** 更新进度 */
		@Override
		public void onPlayProgressUpdate(String playUrl, int currentProgress, int duration) {
			// The callback carries only a URL, so the bean is read from the service. The bar has
			// max 1000: currentProgress 30000 of duration 120000 gives 30000 * 1000 / 120000 =
			// 250. The long cast keeps the product from overflowing an int once currentProgress
			// exceeds about 2147483, and a zero duration yields 0 instead of dividing by zero.
			MP3FileBean mp3FileBean = ShiWaiAudioService.getCurrentBean();
			int progress = duration > 0 ? (int) ((long) currentProgress * seekBar.getMax() / duration) : 0;
			if (isPlaySameProduct(mp3FileBean)) {
				playButton.setImageResource(R.drawable.audio_pause);
				seekBar.setProgress(progress);
				// The time shown comes back from the bar position, so it moves in thousandth
				// steps: progress 250 with an MP3 duration of 120000 formats 250 * 120000 / 1000 =
				// 30000.
				progressTextView.setText(CommonUtils.stringFormatterTime(
						progress * mp3FileBean.getMP3Duration() / seekBar.getMax()));
			}
		}

		/** 准本完成触发 */
		@Override
		public void onPrepared(MP3FileBean mp3FileBean, String playUrl) {
			// Any prepared track of this product allows seeking, but the pause icon appears only
			// when the URL matches one of this fragment's chapters, either the remote or the
			// cached path.
			if (isPlaySameProduct(mp3FileBean)) {
				playState = 0;
				if (matchesChapterUrl(mp3FileBean
						.getMp3PlayUrl())) {
					playButton.setImageResource(R.drawable.audio_pause);
				}
				isPlay = true;
				canSeekTo = true;
				if(seekBar !=null){
					seekBar.setEnabled(true);
				}
			}
		}

		/** 播放错误 */
		@Override
		public void onError(MP3FileBean mp3FileBean, String playUrl, String errorMessage) {
			if (isPlaySameProduct(mp3FileBean)) {
				cancelRotation();
				playButton.setImageResource(R.drawable.audio_play);
				seekBar.setProgress(0);
				progressTextView.setText(CommonUtils.stringFormatterTime(0));
				isPlay = false;
				canSeekTo = false;
				seekBar.setEnabled(false);
			}
		}

		/** 开始播放 */
		@Override
		public void onMP3Played(MP3FileBean mp3FileBean, String playUrl) {
			// When the expanded panel is INVISIBLE it is shown and the root layout is hidden, then
			// refreshPlaybackState rereads the mode icon and current chapter from the service.
			if (isPlaySameProduct(mp3FileBean)) {
				beginRotation();
				if (expandedPanel.getVisibility() == View.INVISIBLE) {
					expandedPanel.setVisibility(View.VISIBLE);
					rootLayout.setVisibility(View.GONE);
				}
				refreshPlaybackState();
				playState = 0;
				// An empty URL returns early, so isPlay and canSeekTo keep their previous values
				// and the seek bar is not enabled.
				if (TextUtils.isEmpty(mp3FileBean.getMp3PlayUrl())) {
					return;
				}

				if (matchesChapterUrl(mp3FileBean
						.getMp3PlayUrl())) {
					playButton.setImageResource(R.drawable.audio_pause);
				}
				// Follows the service's chapter so the text toggles in onClick show the chapter
				// actually playing.
				mCurrentTextBookChapterBean = mp3FileBean.getTextBookChapterBean();
				isPlay = true;
				canSeekTo = true;
				seekBar.setEnabled(true);
			}
		}

		/** 切换播放头部 */
		@Override
		public void onChangePlayAudioList(MP3FileBean mp3FileBean, ArrayList<TextBookChapterBean> chapterList) {
			// While the list is being switched, rotation stops and seeking stays disabled until
			// onPrepared or onMP3Played enables it again.
			if (isPlaySameProduct(mp3FileBean)) {
				cancelRotation();
				if (!matchesChapterUrl(mp3FileBean
						.getMp3PlayUrl())) {
					playButton.setImageResource(R.drawable.audio_play);
				} else {
					progressTextView.setText(CommonUtils.stringFormatterTime(0));
					seekBar.setProgress(0);
				}
				canSeekTo = false;
				seekBar.setEnabled(false);
			}
		}

		/** 暂停状态 */
		@Override
		public void onMP3Paused(MP3FileBean mp3FileBean, String playUrl) {
			// Clearing isPlay makes the next press of the play button send the PLAY intent instead
			// of PAUSE.
			if (isPlaySameProduct(mp3FileBean)) {
				cancelRotation();
				if (matchesChapterUrl(mp3FileBean
						.getMp3PlayUrl())) {
					playButton.setImageResource(R.drawable.audio_play);
				}
				isPlay = false;
			}
		}

		/** 切换播放模式 */
		@Override
		public void onPlayModeChanged(int playbackMode) {
			// Only modes 0 and 1 have an icon; any other value leaves the button unchanged.
			if (playbackMode == 0) {
				playModeButton.setImageResource(2130837525);
			} else if (playbackMode == 1) {
				playModeButton.setImageResource(2130837524);
			}
		}

		/** 开始准备 */
		@Override
		public void onStartPrepared(MP3FileBean mp3FileBean, String playUrl) {
		}

		/** 拖动完成 */
		@Override
		public void onSeekComplete(MP3FileBean mp3FileBean, String playUrl) {

		}

		/** 缓冲（播放服务不报缓冲进度，没有调用方） */
		public void onBufferingUpdate(int percent, MP3FileBean mp3FileBean) {
			// Maps a 0 to 100 percent onto the 0 to 1000 bar range, so 45 becomes 450.
			if (isPlaySameProduct(mp3FileBean)) {
				seekBar.setSecondaryProgress(percent * 10);
				seekBar.setEnabled(true);
			}
		}
	};
	/**
	 * The binder is cast to the service's local binder, so the service must run in this process.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder binder) {
			// State and icons are refreshed before the listener is registered, so the first
			// callbacks find playState and the current chapter already set.
			mBinder = ((MusicPlaybackLocalBinder) binder);
			if (mBinder != null) {
				refreshPlaybackState();
				mBinder.registerOnPlaybackStateChangeListener(playbackStateChangeListener);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBinder = null;
		}
	};

	@Override
	public void onReceiver(Intent intent) {

	}

	/** 切换播放模式 */
	private void togglePlayMode() {
		// Needs a connected binder; in this class the mode icon changes only in onPlayModeChanged
		// and refreshPlaybackState, not here.
		mBinder.changePlayMode();
	}

	/** 刷新播放模式图标和播放状态 */
	private void refreshPlaybackState() {
		// Without a connection nothing changes, and playState keeps its previous value.
		if (mBinder != null) {
			int currentPlayMode = mBinder.getCurrentPlayMode();
			if (currentPlayMode == 0) {
				playModeButton.setImageResource(2130837525);
			} else if (currentPlayMode == 1) {
				playModeButton.setImageResource(2130837524);
			}
			Bundle bundle = mBinder.getCurrentPlayMP3FileBean();
			// "MP3FileBean" is the same key the PLAY intent in onClick uses for its extra.
			if (bundle != null && bundle.containsKey("MP3FileBean")) {
				MP3FileBean mp3FileBean = (MP3FileBean) bundle
						.getSerializable("MP3FileBean");
				// On a product match the fragment adopts the service's chapter; otherwise its own
				// chapter stays and a play press starts this product from that chapter.
				if (mp3FileBean.getProductResourceBean().getProductId()
						.equals(mProductResourceBean.getProductId())) {
					mCurrentTextBookChapterBean = mp3FileBean
							.getTextBookChapterBean();
					playState = 0;
				} else {
					playState = 1;// 一出
				}
			} else {
				playState = 2;// 准备播放
			}
		}
	}

	private void initViews(View view) {
		mainPanel = (FrameLayout) view
				.findViewById(R.id.layout_main_panel);
		contentText = (TextView) view
				.findViewById(R.id.tv_content_single);
		lyricsButton = (ImageView) view
				.findViewById(R.id.img_center_button);
		expandedPanel = (FrameLayout) view
				.findViewById(R.id.fl_expanded_panel);
		rootLayout = (FrameLayout) view
				.findViewById(R.id.ll_audio_record_parent_layout);
		// Runs once after the first layout, when the root's size is known. A root wider than tall
		// caps the text at 80 percent of its width, for example 1000 by 600 gives 800; otherwise
		// it caps at 90 percent.
		ViewTreeObserver vto = rootLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				int width = rootLayout.getWidth();
				int height = rootLayout.getHeight();
				if (width > height) {
					contentText.setMaxWidth((int) (width * 0.8f));
				} else {
					contentText.setMaxWidth((int) (width * 0.9f));
				}
				// Removing the listener keeps later layout passes from resetting the width.
				rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
			}
		});
		previousButton = (ImageView) view
				.findViewById(R.id.img_previous);
		rotatingImage = (ImageView) view.findViewById(R.id.xuanzhuan_photo);
		expandButton = (ImageView) view.findViewById(R.id.img_retract);
		rotatingImage.setTag(false);
		seekBar = (SeekBar) view.findViewById(R.id.product_audio_record_seekbar);
		// 1000 is the scale every progress-to-time conversion in this class divides by.
		seekBar.setMax(1000);
		progressTextView = (TextView) view
				.findViewById(R.id.tv_progress_time_record);
		playButton = (ImageView) view.findViewById(R.id.product_audio_record_play);
		playModeButton = (ImageView) view
				.findViewById(R.id.product_audio_record_play_mode);
		playModeButton.setOnClickListener(this);
		lyricsButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		expandButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		// Disabled until onPrepared, onMP3Played or onBufferingUpdate enables it for this
		// product's audio.
		seekBar.setEnabled(false);
	}

	// 开始旋转动画
	private void beginRotation() {
		// Does nothing while an animator exists, so repeated play callbacks do not stack
		// animators.
		if (rotateAnimator == null) {
			// Starting from the current angle lets a resumed spin continue where cancelRotation
			// left the image; each turn is 359 degrees over 1800 ms, linear and repeated without
			// end.
			float currentRotation = rotatingImage.getRotation();
			rotateAnimator = ObjectAnimator.ofFloat(rotatingImage, "rotation",
					currentRotation, 359.0f + currentRotation);
			rotateAnimator.setDuration(1800);
			rotateAnimator.setInterpolator(new LinearInterpolator());
			rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			rotateAnimator.start();
		}
	}

	// 取消旋转动画
	private void cancelRotation() {
		if (rotateAnimator != null) {
			// Cancel leaves the view at its current angle; nulling the field lets the next
			// beginRotation build a new animator from there.
			rotateAnimator.cancel();
			rotateAnimator = null;
		}
	}

	/**
	 * Packs the chapter, product and chapter list as Serializable arguments for onCreate to read
	 * back.
	 */
	public static ProductAudioRecordFragment newInstance(
			TextBookChapterBean textBookChapterBean,
			ProductResourceBean productResourceBean,
			ArrayList<TextBookChapterBean> textBookChapterBeanList) {
		ProductAudioRecordFragment fragment = new ProductAudioRecordFragment();
		Bundle args = new Bundle();
		args.putSerializable(TextBookChapterBean, textBookChapterBean);
		args.putSerializable(TextBookBean, productResourceBean);
		args.putSerializable(TextBookChapterList, textBookChapterBeanList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each field is set only when its key is present; otherwise the defaults stay, a null bean
		// or the empty list.
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey(TextBookBean)) {
			mProductResourceBean = (ProductResourceBean) bundle
					.getSerializable(TextBookBean);
		}
		if (bundle != null && bundle.containsKey(TextBookChapterList)) {
			mCurrentTextBookChapterBean = (TextBookChapterBean) bundle
					.getSerializable(TextBookChapterBean);
		}
		if (bundle != null && bundle.containsKey(TextBookChapterList)) {
			mTextBookChapterBeanList = (ArrayList<TextBookChapterBean>) bundle
					.getSerializable(TextBookChapterList);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews runs before startService, so the views exist by the time the connection
		// callback updates them.
		View view = inflater.inflate(
				2130903199, container, false);
		initViews(view);
		startService();
		return view;
	}

	@Override
	public void onClick(View view) {
		// Each branch first sends a user with an empty user id to login when the product flag is
		// "vip", and returns without acting.
		UserModule userModule = getUserModule();
		switch (view.getId()) {
		case R.id.img_center_button:// 点击显示文本内容
			  if (mProductResourceBean.getProductFlag().equals("vip") && 
                  TextUtils.isEmpty(userModule.getUserId())) {
              startLoginActivity();
              return;
			  }
			// English and other subjects use different icon pairs. When the text shows only the
			// English text, it expands to English, Chinese and word joined by newlines; otherwise
			// it goes back to the English text alone.
			if(mProductResourceBean.getDisciplineCode().equalsIgnoreCase("english")){
				if (contentText.getText().toString()
						.equals(mCurrentTextBookChapterBean.getTexten())) {
					lyricsButton.setImageResource(2130837886);
					contentText.setText(CommonUtils.nullToString(mCurrentTextBookChapterBean.getTexten()) 
							+ "\n" + CommonUtils.nullToString(mCurrentTextBookChapterBean.getTextch())
							+ "\n" + CommonUtils.nullToString(mCurrentTextBookChapterBean.getWord()));
				} else {
					lyricsButton.setImageResource(2130837887);
					contentText.setText(CommonUtils.nullToString(mCurrentTextBookChapterBean.getTexten()));
				}
			}else{
				if (contentText.getText().toString()
						.equals(mCurrentTextBookChapterBean.getTexten())) {
					lyricsButton.setImageResource(2130837883);
					contentText.setText(CommonUtils.nullToString(mCurrentTextBookChapterBean.getTexten()) 
							+ "\n" + CommonUtils.nullToString(mCurrentTextBookChapterBean.getTextch())
							+ "\n" + CommonUtils.nullToString(mCurrentTextBookChapterBean.getWord()));
				} else {
					lyricsButton.setImageResource(2130837884);
					contentText.setText(CommonUtils.nullToString(mCurrentTextBookChapterBean.getTexten()));
				}
				
			}
			break;
		case R.id.img_retract:// 收缩布局
			if (mProductResourceBean.getProductFlag().equals("vip") && 
                    TextUtils.isEmpty(userModule.getUserId())) {
                startLoginActivity();
                return;
			}
			// Toggles the panels. GONE opens the expanded panel and clears the text. VISIBLE
			// returns to the main panel with the English text and a reset lyrics icon. An
			// INVISIBLE panel matches neither branch and nothing happens.
			if(expandedPanel.getVisibility() == View.GONE){
				expandButton.setImageResource(2130837530);
				expandedPanel.setVisibility(View.VISIBLE);
				mainPanel.setVisibility(View.GONE);
				contentText.setText("");
			}else if(expandedPanel.getVisibility() == View.VISIBLE){
				expandedPanel.setVisibility(View.GONE);
				cancelRotation();
				mainPanel.setVisibility(View.VISIBLE);
				expandButton.setImageResource(2130837529);
				if(mProductResourceBean.getDisciplineCode().equalsIgnoreCase("english")){
					lyricsButton.setImageResource(2130837887);
				}else{
					lyricsButton.setImageResource(2130837884);
				}
				// The lyrics button is hidden when the chapter has neither Chinese text nor word,
				// because the full view would add nothing.
				if(TextUtils.isEmpty(mCurrentTextBookChapterBean.getTextch())
						&& TextUtils.isEmpty(mCurrentTextBookChapterBean.getWord())){
					lyricsButton.setVisibility(View.GONE);
				}else{
					lyricsButton.setVisibility(View.VISIBLE);
				}
				contentText.setText(CommonUtils.nullToString(mCurrentTextBookChapterBean.getTexten()));
			}
			break;
		case R.id.product_audio_record_play_mode:// 切换模式
			  if (mProductResourceBean.getProductFlag().equals("vip") && 
		                TextUtils.isEmpty(userModule.getUserId())) {
		                startLoginActivity();
		                return;
				  }
			togglePlayMode();
			break;
		case R.id.product_audio_record_play:
		case R.id.img_audio_play_playbutton:
			  if (mProductResourceBean.getProductFlag().equals("vip") && 
		                TextUtils.isEmpty(userModule.getUserId())) {
		                startLoginActivity();
		                return;
				  }
			// In states 1 and 2 the whole chapter list goes to the service with a bean for the
			// current chapter as the starting point, and playState becomes 0 at once, before any
			// callback arrives.
			if (playState == 1) {// 开始播放此产品第一章节
				MP3FileBean bean = new MP3FileBean(mCurrentTextBookChapterBean,
						mProductResourceBean);
				mBinder.setCurrentPlayList(mTextBookChapterBeanList, bean);
				playState = 0;
			} else if (playState == 2) {// 开始播放此产品
				MP3FileBean bean = new MP3FileBean(mCurrentTextBookChapterBean,
						mProductResourceBean);
				mBinder.setCurrentPlayList( mTextBookChapterBeanList,bean);
				playState = 0;
			} else if (playState == 0) {// 暂停
				if (isPlay) {
					getActivity()
							.startService(
									new Intent(
											"com.cloud.classroom.audiorecord.shiwai.action.PAUSE"));
				} else {// 再播放
					Intent intent = new Intent(
							"com.cloud.classroom.audiorecord.shiwai.action.PLAY");
					intent.putExtra(
							"MP3FileBean",
							new MP3FileBean(mCurrentTextBookChapterBean,
									mProductResourceBean));
					getActivity().startService(intent);
				}
			}
			break;
		}
	}

	public TextBookChapterBean getTextBookChapterBean() {
		return mCurrentTextBookChapterBean;
	}

	/**
	 * True when the URL equals a chapter's remote path or its cached path under "listen", so a
	 * track played from cache still counts; an empty list gives false.
	 */
	private boolean matchesChapterUrl(String url) {
		for (TextBookChapterBean tempText : mTextBookChapterBeanList) {
			String currentUrl = CommonUtils.getLocalCacheFilePath(
					tempText.getMp(), "listen");
			if (tempText.getMp().equals(url)
					|| currentUrl.equals(url)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * These static helpers let other classes read and change a given instance's private state,
	 * views and helpers.
	 */
	public static boolean isCurrentUrl(ProductAudioRecordFragment fragment, String url) {
		return fragment.matchesChapterUrl(url);
	}

	public static void setCurrentChapter(ProductAudioRecordFragment fragment, TextBookChapterBean chapterBean) {
		fragment.mCurrentTextBookChapterBean = chapterBean;
	}

	public static ProductResourceBean getProductResource(ProductAudioRecordFragment fragment) {
		return fragment.mProductResourceBean;
	}

	public static void setPlayState(ProductAudioRecordFragment fragment, int playState) {
		fragment.playState = playState;
	}

	public static void setPlaying(ProductAudioRecordFragment fragment, boolean isPlay) {
		fragment.isPlay = isPlay;
	}

	public static void setSeekable(ProductAudioRecordFragment fragment, boolean canSeekTo) {
		fragment.canSeekTo = canSeekTo;
	}

	public static int getChapterIndex(ProductAudioRecordFragment fragment) {
		return fragment.chapterIndex;
	}

	public static void startRotation(ProductAudioRecordFragment fragment) {
		fragment.beginRotation();
	}

	public static void stopRotation(ProductAudioRecordFragment fragment) {
		fragment.cancelRotation();
	}

	public static void refreshPlaybackState(ProductAudioRecordFragment fragment) {
		fragment.refreshPlaybackState();
	}

	public static void setPlaybackBinder(ProductAudioRecordFragment fragment, MusicPlaybackLocalBinder binder) {
		fragment.mBinder = binder;
	}

	public static MusicPlaybackLocalBinder getPlaybackBinder(ProductAudioRecordFragment fragment) {
		return fragment.mBinder;
	}

	public static OnPlaybackStateChangeListener getPlaybackListener(ProductAudioRecordFragment fragment) {
		return fragment.playbackStateChangeListener;
	}

	public static SeekBar getSeekBar(ProductAudioRecordFragment fragment) {
		return fragment.seekBar;
	}

	public static ImageView getPlayButton(ProductAudioRecordFragment fragment) {
		return fragment.playButton;
	}

	public static ImageView getPlayModeButton(ProductAudioRecordFragment fragment) {
		return fragment.playModeButton;
	}

	public static TextView getProgressTimeText(ProductAudioRecordFragment fragment) {
		return fragment.progressTextView;
	}

	public static ImageView getExpandButton(ProductAudioRecordFragment fragment) {
		return fragment.expandButton;
	}

	public static FrameLayout getExpandedPanel(ProductAudioRecordFragment fragment) {
		return fragment.expandedPanel;
	}

	public static FrameLayout getMainPanel(ProductAudioRecordFragment fragment) {
		return fragment.mainPanel;
	}

	public static TextView getContentText(ProductAudioRecordFragment fragment) {
		return fragment.contentText;
	}

	public static FrameLayout getRootLayout(ProductAudioRecordFragment fragment) {
		return fragment.rootLayout;
	}

	public static ImageView getPreviousButton(ProductAudioRecordFragment fragment) {
		return fragment.previousButton;
	}

	public static ImageView getRotatingImage(ProductAudioRecordFragment fragment) {
		return fragment.rotatingImage;
	}

	public static float getTouchDownX(ProductAudioRecordFragment fragment) {
		return fragment.touchDownX;
	}

	public static void setTouchDownX(ProductAudioRecordFragment fragment, float touchDownX) {
		fragment.touchDownX = touchDownX;
	}

	public static float getTouchDownY(ProductAudioRecordFragment fragment) {
		return fragment.touchDownY;
	}

	public static void setTouchDownY(ProductAudioRecordFragment fragment, float touchDownY) {
		fragment.touchDownY = touchDownY;
	}

	/** 绑定服务 */
	public void startService() {
		// Binding through the application context keeps the binding off the activity;
		// BIND_AUTO_CREATE creates the service if needed, and it stays up while bound.
		Intent service = new Intent(ClassRoomApplication.getInstance(),
				ShiWaiAudioService.class);
		ClassRoomApplication.getInstance().getApplicationContext()
				.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/** 停止服务 */
	public void stopService() {
		ClassRoomApplication application = ClassRoomApplication.getInstance();
		Context context = application.getApplicationContext();
		// The stop intent names the service class, so it stops the service no matter which context
		// built the intent.
		Intent intentStop = new Intent(getActivity(),
				ShiWaiAudioService.class);
		context.stopService(intentStop);
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void fragmentVisiable() {
		// Works out playState the same way refreshPlaybackState does, but leaves the mode icon as
		// it is.
		if (mBinder != null) {
			Bundle bundle = mBinder.getCurrentPlayMP3FileBean();
			if (bundle != null && bundle.containsKey("MP3FileBean")) {
				MP3FileBean mp3FileBean = (MP3FileBean) bundle
						.getSerializable("MP3FileBean");
				if (mp3FileBean.getProductResourceBean().getProductId()
						.equals(mProductResourceBean.getProductId())) {
					mCurrentTextBookChapterBean = mp3FileBean
							.getTextBookChapterBean();
					playState = 0;
				} else {
					playState = 1;// 一出
				}
			} else {
				playState = 2;// 准备播放
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only a user drag over one of this fragment's chapters, with seeking allowed, updates the
		// time preview; setProgress from onPlayProgressUpdate passes fromUser false and already
		// sets the text itself.
		if (mBinder != null) {
			Bundle bundle = mBinder.getCurrentPlayMP3FileBean();
			MP3FileBean mp3FileBean = (MP3FileBean) bundle
					.getSerializable("MP3FileBean");
			if (mp3FileBean != null && matchesChapterUrl(mp3FileBean.getMp3PlayUrl())) {
				if (fromUser) {
					if (mp3FileBean != null && canSeekTo == true) {
						progressTextView.setText(CommonUtils.stringFormatterTime(progress * mp3FileBean.getMP3Duration() / seekBar.getMax()));
					}
				}
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only when the drag ends, so the service gets one seek per drag.
		if (mBinder == null) {
			return;
		}
		Bundle bundle = mBinder.getCurrentPlayMP3FileBean();
		MP3FileBean mp3FileBean = (MP3FileBean) bundle
				.getSerializable("MP3FileBean");
		if (mp3FileBean != null && matchesChapterUrl(mp3FileBean.getMp3PlayUrl())) {
			if (mBinder != null) {
				if (mp3FileBean != null && canSeekTo == true) {
					// The duration is widened to long. It is multiplied by the progress before
					// dividing by the max. For example, duration 200000 at progress 500 seeks to
					// 200000 * 500 / 1000 = 100000.
					mBinder.seekToSpecifiedPosition((int) (mp3FileBean.getMP3Duration() * seekBar.getProgress() / seekBar.getMax()));
				}
			}
		}
	}

	@Override
	public void releaseResources() {
		if (mBinder != null) {
			int currentState = mBinder.getCurrentPlayMP3FileState();
			// The service is stopped and unbound only for states 0 or 3. In any other state the
			// binding keeps it running after this fragment releases it. Unregistering stops the
			// service from calling into this fragment's views.
			if (currentState == 0
					|| currentState == 3) {
				stopService();
				ClassRoomApplication.getInstance().getApplicationContext()
						.unbindService(serviceConnection);
			}
			mBinder.unregisterOnPlaybackStateChangeListener(playbackStateChangeListener);
			// Once the binder is null, refreshPlaybackState, fragmentVisiable and both seek
			// handlers do nothing until a new connection arrives.
			mBinder = null;
		}
	}

}
