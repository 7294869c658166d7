/*
 * Runs a per-chapter spoken-English scoring page: it fetches the chapter's sentences, lists them
 * through the adapter, plays each sentence's reference audio or the learner's own take, and
 * records new takes through YZSAIEngine for scoring. Adapter callbacks pick the current bean and
 * that row's image and circle button. The PlaySoundRecord and engine callbacks then update those
 * shared fields. Player callbacks set each bean's play state and post messages to the handler,
 * which redraws the circle progress every 100 ms until completion or an error ends it. Recordings
 * go under a directory built from the chapter's source and catalog ids.
 */
package com.cloud.classroom.speechevalution.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanvatia.VolumCircleButton;
import com.lanvatia.YZSAIEngine;
import com.lanvatia.YZSAIEngine.OnYZSAIEngineListener;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.SpeecheValuationAdapter;
import com.cloud.classroom.adapter.SpeecheValuationAdapter.SpeecheValuationAdapterListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.audiorecord.PlaySoundRecord.RecordPlayListener;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.entry.GetSpeecheValuationChapterDetailEntry;
import com.cloud.classroom.entry.GetSpeecheValuationChapterDetailEntry.GetSpeecheValuationChapterDetailListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 科大讯飞口语评测
 */
public class IflytekSpeechEvaluationFragment extends BaseFragment implements
		Handler.Callback, OnYZSAIEngineListener, SpeecheValuationAdapterListener,
		RecordPlayListener, GetSpeecheValuationChapterDetailListener {

	/**
	 * Tag used only for the engine callback log lines.
	 */
	private final String engineTag = "IflytekAIEngine";

	private YZSAIEngine aiEngine;
	private ListView listView;
	private LoadingCommonView loadingView;

	private BookChapterBean bookChapter;

	private SpeecheValuationAdapter adapter;
	private GetSpeecheValuationChapterDetailEntry chapterDetailEntry;

	/**
	 * Handler message codes: progress redraws the playing button every 100 ms, reset and finish
	 * set it back to -1, and complete fills it to 360 and schedules finish 200 ms later.
	 */
	private final int progressMessage = 10;

	private final int resetMessage = 11;

	private final int completeMessage = 12;

	private final int finishMessage = 13;

	/**
	 * Player for the current path. It is stopped and replaced whenever a different path is
	 * requested.
	 */
	private PlaySoundRecord playSoundRecord;

	/**
	 * Row views are captured by the last adapter callback and stay null until a row is tapped,
	 * which is why their uses check for null.
	 */
	private ImageView playOriginalImage;

	private VolumCircleButton playOriginalVolumeButton;

	private ImageView playUserImage;

	private VolumCircleButton playUserVolumeButton;

	private ImageView recordImage;

	private VolumCircleButton recordVolumeButton;

	/**
	 * Beans shown in the list, replaced only when the chapter detail request reports code 0.
	 */
	private ArrayList<SpeechValuationBean> speechBeans = new ArrayList<SpeechValuationBean>();

	/**
	 * Bean of the row last tapped; the player and engine callbacks read it without a null check.
	 */
	private SpeechValuationBean currentBean;

	/**
	 * Stays empty until prepareAudioDirectory runs with a chapter; new recording paths are built
	 * under it.
	 */
	private String audioDirectory = "";

	/**
	 * Handler on the looper of the thread that creates the fragment, with this fragment as its
	 * callback, so handleMessage runs on that thread.
	 */
	private Handler handler = new Handler(this);

	/**
	 * True from engine start or volume callbacks until its stop, error or result. While set,
	 * tapping the original-voice button only stops playback.
	 */
	private boolean engineRunning = false;

	public static IflytekSpeechEvaluationFragment newInstance(
			BookChapterBean bookChapter) {
		// The chapter is stored under the key "BookChapterBean" as a Serializable and read back in
		// onCreate.
		IflytekSpeechEvaluationFragment fragment = new IflytekSpeechEvaluationFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("BookChapterBean", bookChapter);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 获取当前角度
	 * 
	 * @return
	 */
	private int getCurrentAngle() {
		// Maps playback position to degrees: current 1500 ms of 6000 ms gives 0.25 * 360 = 90. A
		// zero duration or no player leaves 0 instead of dividing by zero.
		int currentAngle = 0;
		if (playSoundRecord != null) {
			int current = playSoundRecord.getCurrentduration();
			int duration = playSoundRecord.getDuration();
			Log.v("tag", "current：" + current);
			Log.v("tag", "duration：" + duration);
			if (duration != 0) {
				currentAngle = (int) ((current / (duration * 1.0f)) * 360);
				Log.v("tag", "currentAngle：" + currentAngle);
			}
		}
		return currentAngle;
	}

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		// The engine gets this fragment as listener, so its start, volume, stop, result and error
		// callbacks arrive here.
		aiEngine = new YZSAIEngine(getActivity(), this);
		loadingView = (LoadingCommonView) view.findViewById(R.id.loadingView);
		listView = (ListView) view.findViewById(R.id.lv_base_list);
		adapter = new SpeecheValuationAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.setSpeecheValuationAdapterListener(this);
		
	}

	/**
	 * Sets audioDirectory to the SD manager's engine audio path plus "<sourceId>_<catalogId>". For
	 * example, source 7 and catalog 12 give ".../7_12". It creates the folder if absent, and with
	 * deleteOldAudio it then passes the path to CommonUtils.deleteFolder. Without a chapter,
	 * audioDirectory keeps its old value.
	 */
	private void prepareAudioDirectory(boolean deleteOldAudio){
		if (bookChapter != null) {
			SDFileManager sdFileManager = ClassRoomApplication.getInstance()
					.getSdFileManager();
			String catalogId = bookChapter.getCatalogId();
			String sourceId = bookChapter.getSourceId();
			String uniqueId = sourceId + "_" + catalogId;
			this.audioDirectory = sdFileManager.getAiEngineAudioPath()
					+ File.separator + uniqueId;

			File file = new File(audioDirectory);
			if (file != null && !file.exists()) {
				file.mkdirs();
			}
			if (deleteOldAudio) {
				CommonUtils.deleteFolder(this.audioDirectory);
			}
		}
	}

	/**
	 * For each bean whose local take can no longer be played, clears the path and the result text
	 * and sets the score back to -1. It then redraws the list so those rows show no take.
	 */
	private void clearInvalidLocalVoices(){
		for (SpeechValuationBean bean : speechBeans) {
			if (!bean.canPlayLocalVoice()) {
				bean.setLoaclVoicePath("");
				bean.setSpeechEvaluationResult("");
				bean.setSpeechEvaluationScore(-1);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 修改章节信息
	 * 
	 * @param textBookChapter
	 */
	public void changeTextBookChapterBean(BookChapterBean textBookChapter) {
		// Ends the loading dialog, playback and any recording before switching chapters. It then
		// rebuilds the audio folder with old audio deleted, empties the lists and fetches the new
		// chapter's sentences.
		dismissProgressDialog();
		stopPlayRecord();
		if(aiEngine != null){
			aiEngine.stopYZSAIEngine();
		}
		this.bookChapter = textBookChapter;
		prepareAudioDirectory(true);

		speechBeans.clear();
		adapter.clear();
		// These views belong to rows of the old list. Nulling them makes the image-change methods
		// skip until a new row is tapped.
		playOriginalImage = null;
		recordImage = null;

		getSpeecheValuationChapterDetail();
	}
	
	@Override
	public void fragmentInVisiable() {
		dismissProgressDialog();
		stopPlayRecord();
	}

	/**
	 * fragment可见的时候，执行查询数据
	 */
	@Override
	public void fragmentVisiable() {

		// An empty list means the chapter has not loaded yet, so it fetches. Otherwise existing
		// audio is kept and only entries whose takes are gone are reset.
		if (speechBeans.size() == 0) {
			prepareAudioDirectory(true);
			getSpeecheValuationChapterDetail();
		} else {
			prepareAudioDirectory(false);
			clearInvalidLocalVoices();
		}
	}

	/**
	 * 获取口语评测章节信息
	 */
	public void getSpeecheValuationChapterDetail() {
		// Without a chapter nothing is requested and the loading view is left as it was. The
		// request entry is created once and reused, and its answer arrives in
		// onSpeecheValuationChapterDetailFinish.
		if (bookChapter != null) {
			prepareAudioDirectory(true);
			if (chapterDetailEntry == null) {
				chapterDetailEntry = new GetSpeecheValuationChapterDetailEntry(
						getActivity(), this);
			}
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询章节信息...");
			// The user id is what is passed as the token argument.
			String token = UserAccountManage.getUserModule(getActivity())
					.getUserId();
			String catalogId = bookChapter.getCatalogId();
			chapterDetailEntry.getSpeecheValuationChapterDetail(token,
					catalogId);
		}
	}

	/**
	 * 获取口语评测数据
	 * 
	 * @return
	 */
	public ArrayList<SpeechValuationBean> getSpeecheValuationList() {
		// Returns the live list rather than a copy, so callers see later reloads.
		return speechBeans;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every case reads the player's current path and touches a button only when that button's
		// bean path equals it. This keeps a tick for the reference audio from moving the learner's
		// button, and the other way round.
		dismissProgressDialog();
		String path = "";
		if (playSoundRecord != null) {
			path = playSoundRecord.getRecordPath();
		}
		switch (msg.what) {
		case progressMessage:
			int currentAngle = getCurrentAngle();
			if (currentBean.getWebVoicePath().equals(path)
					&& playOriginalVolumeButton != null) {
				playOriginalVolumeButton.setProgress(currentAngle);
			}
			if (!TextUtils.isEmpty(currentBean.getLoaclVoicePath())) {
				if (currentBean.getLoaclVoicePath().equals(path)
						&& playUserVolumeButton != null) {
					playUserVolumeButton.setProgress(currentAngle);
				}
			}
			// Reposts itself, so progress keeps redrawing every 100 ms until
			// removeProgressMessages or the complete case cancels it.
			handler.sendEmptyMessageDelayed(progressMessage, 100);
			break;
		case resetMessage:
			removeProgressMessages();
			if (playSoundRecord != null) {
				path = playSoundRecord.getRecordPath();
			}
			if (currentBean.getWebVoicePath().equals(path)
					&& playOriginalVolumeButton != null) {
				playOriginalVolumeButton.setProgress(-1);
			}
			if (!TextUtils.isEmpty(currentBean.getLoaclVoicePath())) {
				if (currentBean.getLoaclVoicePath().equals(path)
						&& playUserVolumeButton != null) {
					playUserVolumeButton.setProgress(-1);
				}
			}
			break;
		case completeMessage:

			// Completion fills the circle to 360 and holds it for 200 ms before finish resets it
			// to -1.
			handler.removeMessages(progressMessage);
			if (currentBean.getWebVoicePath().equals(path)
					&& playOriginalVolumeButton != null) {
				playOriginalVolumeButton.setProgress(360);
			}
			if (!TextUtils.isEmpty(currentBean.getLoaclVoicePath())) {
				if (currentBean.getLoaclVoicePath().equals(path)
						&& playUserVolumeButton != null) {
					playUserVolumeButton.setProgress(360);
				}
			}
			handler.sendEmptyMessageDelayed(finishMessage, 200);
			break;
		case finishMessage:
			removeProgressMessages();
			if (currentBean.getWebVoicePath().equals(path)
					&& playOriginalVolumeButton != null) {
				playOriginalVolumeButton.setProgress(-1);
			}
			if (!TextUtils.isEmpty(currentBean.getLoaclVoicePath())) {
				if (currentBean.getLoaclVoicePath().equals(path)
						&& playUserVolumeButton != null) {
					playUserVolumeButton.setProgress(-1);
				}
			}
			break;
		default:
			break;
		}
		// Returning false lets Handler fall through to its own handleMessage, which does nothing
		// for a plain Handler.
		return false;
	}

	@Override
	public void onCompletion(String currentPath) {
		Log.v("tag", "onCompletion");
		// Pending ticks are removed before complete is posted, so a queued progress message cannot
		// redraw over the full circle. The path is then marked not playing (state 0).
		removeProgressMessages();
		handler.sendEmptyMessage(completeMessage);
		setSpeecheValuationBean(currentPath, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The chapter stays null when the fragment was created without arguments, and then no
		// fetch is made.
		if (bundle != null && bundle.containsKey("BookChapterBean")) {
			bookChapter = (BookChapterBean) bundle
					.getSerializable("BookChapterBean");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the shared list layout, whose loading view and list ids initViews looks up.
		View view = inflater.inflate(R.layout.common_listview, container, false);
		initViews(view);
		return view;
	}

	/**
	 * The host adds, shows and hides this page without telling it, so it learns of it here: it
	 * loads when it comes to the screen (also back from the result screen) and stops playing when
	 * it is hidden.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			fragmentVisiable();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			fragmentInVisiable();
		} else {
			fragmentVisiable();
		}
	}

	@Override
	public void onError(String currentPath, String message) {
		Log.v("tag", "onError");
		removeProgressMessages();

		// An error goes straight to finish, skipping the full-circle step. It then sets the path's
		// state to 0 and shows the player's message.
		handler.sendEmptyMessage(finishMessage);
		setSpeecheValuationBean(currentPath, 0);
		CommonUtils.showShortToast(getActivity(), message);
	}

	@Override
	public void onMediaPause(String playPath) {
		// Only a pause of the learner's own take resets its button and sets state 3. Pausing the
		// reference audio only cancels the pending ticks.
		removeProgressMessages();
		if (!TextUtils.isEmpty(currentBean.getLoaclVoicePath())
				&& currentBean.getLoaclVoicePath().equals(playPath)) {
			handler.sendEmptyMessage(resetMessage);
			setSpeecheValuationBean(playPath, 3);
		}
	}

	@Override
	public void onMediaPlay(String currentPath) {
		Log.v("tag", "onMediaPlay");
	}

	@Override
	public void onPrepared(String currentPath, int what, int extra) {
		// Once audio is ready it is marked playing (state 2), which shows the stop image, and
		// progress ticks start after 300 ms.
		dismissProgressDialog();
		Log.v("tag", "onPrepared");
		removeProgressMessages();
		setSpeecheValuationBean(currentPath, 2);
		handler.sendEmptyMessageDelayed(progressMessage, 300);
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void onSeekComplete(String currentPath) {
	}

	@Override
	public void onSpeecheValuationChapterDetailFinish(String code,
			String message, List<SpeechValuationBean> dataList) {
		dismissProgressDialog();
		// 清除加载提示
		loadingView.setVisibility(View.GONE);
		// Code -2 shows a no-data view, and -1 shows the message as a toast and an error view.
		// Code 0 replaces the list. Any other code leaves the loading view hidden and the list
		// unchanged.
		if (code.equals("-2")) {
			// 暂无数据
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "暂无章节信息");
		} else if (code.equals("-1")) {
			// 接口请求错误
			CommonUtils.showShortToast(getActivity(), message);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, message);
		} else if (code.equals("0")) {
			// 正常获取数据
			speechBeans.clear();
			speechBeans.addAll(dataList);
			adapter.setSpeechevaluationBeanDataList(speechBeans);
		}
	}

	@Override
	public void onStartPrepared(String currentPath) {
		Log.v("tag", "onStartPrepared");
		// State 1 leaves both images as they are, since the image methods react only to 2, 3 and
		// 0. The dialog is dismissed again in onPrepared or at the start of handleMessage.
		showProgressDialog("正在加载音频...");
		setSpeecheValuationBean(currentPath, 1);
	}

	@Override
	public void onYZSAIEngineError(String errorMsg) {
		dismissProgressDialog();
		// Clears the running flag and restores the record image, then redraws the rows so any bean
		// changes show.
		engineRunning = false;
		LogUtil.v(engineTag, "fragment Error");
		recordUserImageChangeState(false);
		adapter.notifyDataSetChanged();
		CommonUtils.showShortToast(getActivity(), errorMsg);
	}


	@Override
	public void onYZSAIEngineSpeechResult(String path, String errorMsg,
			String itemId) {
		dismissProgressDialog();
		// The result text arrives in errorMsg. It is stored on the bean whose id equals itemId,
		// which need not be currentBean.
		engineRunning = false;
		LogUtil.v(engineTag, "fragment Result");
		recordUserImageChangeState(false);
		setSpeecheValuationResult(path, errorMsg, itemId);
	}

	@Override
	public void onYZSAIEngineStart() {
		engineRunning = true;
		LogUtil.v(engineTag, "fragment AIEngineStart");
		// The old result and score are cleared before a new take. Any playback is stopped so it
		// does not run alongside the recording.
		currentBean.setSpeechEvaluationResult("");
		currentBean.setSpeechEvaluationScore(-1);
		recordUserImageChangeState(true);
		stopPlayRecord();
		dismissProgressDialog();
	}

	@Override
	public void onYZSAIEngineStop() {
		engineRunning = false;
		LogUtil.v(engineTag, "fragment AIEngineStop");
		dismissProgressDialog();
		// The scoring dialog stays up until the result or error callback dismisses it.
		showProgressDialog("正在评测,请稍后...");
		recordUserImageChangeState(false);
		if (recordVolumeButton != null) {
			recordVolumeButton.setProgress(-1);
		}
	}

	@Override
	public void onYZSAIEngineValume(int value) {
		engineRunning = true;
		LogUtil.v(engineTag, "fragment valume");
		// Maps volume to degrees on a scale where 50 fills the circle: 25 gives 180. Values above
		// 50 give more than 360 and are passed on as they are.
		int valumeProgress = (int) ((value / 50.0f) * 360);
		if (recordVolumeButton != null) {
			recordVolumeButton.setProgress(valumeProgress);
		}
	}

	/**
	 * 设置原声录音播放状态改变图片 2为显示暂停图 3为显示播放图片 0为显示播放图片
	 */
	public void playOriginalImageChangeState(int path) {
		// Any other value, such as 1 for loading or -1 from playOriginalVoice, changes nothing.
		if (playOriginalImage != null) {
			if (path == 2) {
				playOriginalImage
						.setImageResource(R.drawable.comment_item_stop_btn_pressed);
			} else if (path == 3 || path == 0) {
				playOriginalVolumeButton.setProgress(-1);
				playOriginalImage
						.setImageResource(R.drawable.comment_item_play_btn_pressed);
			}
		}
	}

	@Override
	public void playOriginalVoice(ImageView v,
			VolumCircleButton progressButton, SpeechValuationBean bean) {
		// While recording, a tap only stops playback. Otherwise it binds this row's views and bean
		// and toggles the reference path through playVoiceRecord.
		if (engineRunning) {
			stopPlayRecord();
		} else {
			this.playOriginalImage = v;
			this.playOriginalVolumeButton = progressButton;
			this.currentBean = bean;
			playOriginalImageChangeState(-1);
			playVoiceRecord(bean.getWebVoicePath());
		}
	}

	/**
	 * 设置用户声音录音播放状态改变图片 2为显示暂停图 3为显示播放图片 0为显示播放图片
	 */
	public void playUserImageChangeState(int path) {
		if (playUserImage != null) {
			if (path == 2) {
				playUserImage
						.setImageResource(R.drawable.comment_item_stop_btn_pressed);
			} else if (path == 3 || path == 0) {
				playUserImage
						.setImageResource(R.drawable.comment_item_play_btn_pressed);
			}
		}
	}

	@Override
	public void playUserVoice(ImageView v,
			VolumCircleButton progressButton, SpeechValuationBean bean) {
		// Resets the record circle and the reference button. It stops a player that holds a
		// different take, then binds this row and toggles its take. A row without a playable take
		// only gets a toast.
		if (recordVolumeButton != null) {
			recordVolumeButton.setProgress(-1);
		}
		playOriginalImageChangeState(0);
		if (playSoundRecord != null && bean.canPlayLocalVoice()
				&& !playSoundRecord.getRecordPath().equals(bean.getLoaclVoicePath())) {
			stopPlayRecord();
		}
		this.playUserImage = v;
		this.currentBean = bean;
		this.playUserVolumeButton = progressButton;

		if (bean.canPlayLocalVoice()) {
			playVoiceRecord(bean.getLoaclVoicePath());
		} else {
			CommonUtils.showShortToast(getActivity(), "您还没有录音");
		}
	}

	/**
	 * 播放录音
	 * 
	 * @param path
	 */
	public void playVoiceRecord(String path) {
		// A player for another path, or one in state 0, is stopped and dropped, and then a fresh
		// one is created and prepared. An existing player in state 2 is paused, state 1 is left
		// alone, and any other state is played. For example, a tap during state 2 pauses, and the
		// next tap, in a state other than 1 or 2, plays again.
		if (playSoundRecord != null
				&& !playSoundRecord.getRecordPath().equals(path)) {
			playSoundRecord.stop();
			playSoundRecord = null;
		}
		if (playSoundRecord != null) {
			if (playSoundRecord.getState() == 0) {
				playSoundRecord.stop();
				playSoundRecord = null;
			}
		}
		if (playSoundRecord == null) {
			playSoundRecord = new PlaySoundRecord(getActivity());
			playSoundRecord.setListener(this);
			playSoundRecord.setRecordPath(path);
			playSoundRecord.initPlay();
		} else if (playSoundRecord.getState() != 1) {
			if (playSoundRecord.getState() == 2) {
				playSoundRecord.pause();
			} else {
				playSoundRecord.play();
			}
		}
	}

	public void recordUserImageChangeState(boolean isRecord) {
		if (recordImage != null) {
			// Shows the recording image while the engine runs, and the idle record image
			// otherwise.
			if (isRecord) {
				recordImage
						.setImageResource(R.drawable.speech_values_recording);
			} else {
				recordImage.setImageResource(R.drawable.speech_values_record);
			}
		}
	}

	@Override
	public void recordUserVoice(ImageView v,
			VolumCircleButton progressButton, SpeechValuationBean bean) {
		// Stops playback first, then binds the row. A bean without a path gets one under
		// audioDirectory, named from its pid and id, so later takes of that sentence reuse the
		// same file path. The id passed to the engine comes back as itemId in the result callback.
		stopPlayRecord();
		if (recordVolumeButton != null) {
			recordVolumeButton.setProgress(-1);
		}
		this.recordImage = v;
		this.recordVolumeButton = progressButton;
		this.currentBean = bean;
		if (TextUtils.isEmpty(bean.getLoaclVoicePath())) {
			String audioName = CommonUtils.getSpeechEvaluationAudioFileName(
					bean.getPid(), bean.getId());
			bean.setLoaclVoicePath(audioDirectory + File.separator + audioName);
		}
		aiEngine.startYZSAIEngine(bean.getEnglish(),
				bean.getLoaclVoicePath(), bean.getId());
	}

	@Override
	public void releaseResources() {

		// Clears the rows, stops playback and cancels a pending chapter request. The entry is
		// dropped, so the next fetch creates a new one.
		adapter.clear();
		//关闭所有可能还在进行的流程
		dismissProgressDialog();
		stopPlayRecord();

		if (chapterDetailEntry != null) {
			chapterDetailEntry.cancelEntry();
			chapterDetailEntry = null;
		}
	}

	/**
	 * 相关语言控制按钮状态改变
	 * 
	 * @param isShowChinese
	 *            是否显示中文
	 */
	public void setShowChineseState(boolean isShowChinese) {
		// The adapter keeps the flag and redraws its rows.
		adapter.setShowChineseState(isShowChinese);
	}

	/**
	 * 设置原声和原声录音播放状态 1为正在加载 2为正在播放 3为暂停 0为没播放
	 */
	public void setSpeecheValuationBean(String currentPath, int state) {
		// Applies the state to whichever of the current bean's two paths equals currentPath. If
		// neither matches, nothing changes.
		if (currentBean.getWebVoicePath().equals(currentPath)) {
			Log.v("tag", currentBean.getWebVoicePath());
			Log.v("tag", state + "");
			currentBean.setPlayOriginalVoiceState(state);
			playOriginalImageChangeState(state);
		}

		if (!TextUtils.isEmpty(currentBean.getLoaclVoicePath())) {
			if (currentBean.getLoaclVoicePath().equals(currentPath)) {
				currentBean.setPlayUserVoiceState(state);
				playUserImageChangeState(state);
			}
		}

	}

	/**
	 * 设置评测结果
	 * 
	 * @param path
	 *            录音path
	 * @param result
	 *            结果
	 * @param id
	 *            数据的id
	 * @return
	 */
	public boolean setSpeecheValuationResult(String path, String result,
			String id) {
		dismissProgressDialog();
		SpeechValuationBean currentValuationBean = null;
		// Finds the bean by id rather than using currentBean. It returns false when no bean has
		// that id, and then the list is not redrawn.
		for (SpeechValuationBean bean : speechBeans) {
			if (bean.getId().equals(id)) {
				currentValuationBean = bean;
				break;
			}
		}
		if (currentValuationBean != null) {
			currentValuationBean.setSpeechEvaluationResult(result);
			adapter.notifyDataSetChanged();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 停止播放和录音
	 */
	protected void stopPlayRecord() {
		// Resets every bean's play states to 0 and the buttons, then stops and drops the player. A
		// later playVoiceRecord therefore creates a new player.
		removeProgressMessages();
		if (playUserVolumeButton != null) {
			playUserVolumeButton.setProgress(-1);
		}
		for (SpeechValuationBean bean : speechBeans) {
			bean.setPlayUserVoiceState(0);
			bean.setPlayOriginalVoiceState(0);
		}
		playOriginalImageChangeState(0);
		if (playSoundRecord != null) {
			playSoundRecord.stop();
			playSoundRecord = null;
		}
	}

	private void removeProgressMessages() {
		// Cancels all four message kinds, so no queued tick, reset or finish from earlier playback
		// reaches the buttons.
		handler.removeMessages(progressMessage);
		handler.removeMessages(resetMessage);
		handler.removeMessages(completeMessage);
		handler.removeMessages(finishMessage);
	}

}
