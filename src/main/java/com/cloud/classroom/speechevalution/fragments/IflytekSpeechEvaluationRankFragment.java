/*
 * Shows the speaking-test ranking for one chapter, identified by catalogId, and lets the user play
 * each entry's recording and praise entries. Loading goes through one reused
 * GetSpeecheValuationChapterRankEntry and runs only while rankList is empty, so clearing the list
 * (on a matching broadcast or a chapter change) is what forces a reload. Playback uses one
 * PlaySoundRecord at a time. Its callbacks set a play state on matching beans and post messages to
 * a Handler, which redraws the current row's icon and circular progress.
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

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.SpeechevaluationRankAdapter;
import com.cloud.classroom.adapter.SpeechevaluationRankAdapter.OnSpeechEvaluationRankPlayRecordListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.audiorecord.PlaySoundRecord.RecordPlayListener;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.SpeecheValuationRankBean;
import com.cloud.classroom.entry.GetSpeecheValuationChapterRankEntry;
import com.cloud.classroom.entry.GetSpeecheValuationChapterRankEntry.GetSpeecheValuationChapterRankListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.IflytekRankClearClickListener;
import unnamed.IflytekRankRefreshListener;

/**
 * 科大讯飞的排行榜Fragment
 */
public class IflytekSpeechEvaluationRankFragment extends BaseFragment implements
		Handler.Callback, SpeechevaluationRankAdapter.OnSpeechEvaluationRankPlayRecordListener, PlaySoundRecord.RecordPlayListener, GetSpeecheValuationChapterRankEntry.GetSpeecheValuationChapterRankListener {
	
	private LoadingCommonView loadingView;//加载动画
	
	private PullToRefreshListView listView;
	
	/**
	 * Chapter whose ranking is shown. It is set from the arguments in onCreate or by
	 * changeTextBookChapterBean, and compared against the broadcast muluId.
	 */
	private String catalogId = "";
	
	/**
	 * Also serves as the loaded flag: an empty list makes getSpeecheValuationChapterRank send a
	 * request, and a non-empty one makes it do nothing.
	 */
	private List<SpeecheValuationRankBean> rankList = new ArrayList<SpeecheValuationRankBean>();
	
	private SpeechevaluationRankAdapter adapter;
	
	private GetSpeecheValuationChapterRankEntry rankEntry;
	
	private Handler handler = new Handler(this);
	private final int msgStartPlay = 15;
	private final int msgPause = 16;
	private final int msgComplete = 17;
	private final int msgError = 18;
	private final int msgProgress = 19;
	
	/**
	 * Icon and progress ring of the row being played. onPlayRecord assigns both together, which is
	 * why playUserVoiceChangeState can use volumeButton once playIcon is non-null.
	 */
	private ImageView playIcon;
	
	private PlaySoundRecord recordPlayer;
	
	private VolumCircleButton volumeButton;
	
	private String[] receiverActions = new String[]{"SpeecheRankAction"};
	
	private BookChapterBean chapterBean;
	
	private String gradeCode = "";
	
	private String classId = "";
	
	/**
	 * Cancels any ranking or praise request in flight and drops the entry, so the next request
	 * builds a new one.
	 */
	@Override
	public void releaseResources() {
		dismissProgressDialog();
		if(rankEntry != null){
			rankEntry.cancelEntry();
			rankEntry = null;
		}
	}

	/**
	 * A broadcast naming this chapter's muluId only empties the list; the data is fetched again on
	 * the next call to getSpeecheValuationChapterRank.
	 */
	@Override
	public void onReceiver(Intent intent) {
		if(intent.getAction().equals("SpeecheRankAction")){
			Bundle bundle = intent.getExtras();
			String muluId = bundle.getString("muluId");
			if(catalogId.equals(muluId)){
				rankList.clear();
			}
		}
	}

	@Override
	public void fragmentInVisiable() {
		dismissProgressDialog();
		stopPlayRecord();
	}

	/**
	 * Loads only when nothing is held yet, so returning to a page that is already filled does not
	 * fetch it again.
	 */
	@Override
	public void fragmentVisiable() {
		if(rankList.size() == 0){
			//第一次加载，需要显示加载UI
			getSpeecheValuationChapterRank();
		}
	}
	
	/**
	 * Both setters store the filter and then ask for data, but the request only goes out if the
	 * list is empty; otherwise the new value applies on the next reload.
	 */
	public void setGradeCode(String code){
		gradeCode = code;
		getSpeecheValuationChapterRank();
	}
	
	public void setClassId(String classId){
		this.classId = classId;
		getSpeecheValuationChapterRank();		
	}
	
	/**
	 * 获取英语听说考试模块单个章节的排行数据
	 */
	public void getSpeecheValuationChapterRank() {
		// loadingView is used below, so this must run after onCreateView. The entry created here
		// is shared with praise requests.
		if(rankEntry == null){
			rankEntry = new GetSpeecheValuationChapterRankEntry(getActivity(), this);
		}
		if(rankList.size() == 0){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询排行信息...");
			String userId = UserAccountManage.getUserModule(getActivity()).getUserId();
			rankEntry.getSpeecheValuationChapterRank(userId, catalogId, gradeCode, classId);
		}
	}

	/**
	 * Result codes are compared as strings: "-2" shows the no-data state, "-1" toasts msg and
	 * shows the error state, and "0" adopts the returned list. Any other code just leaves the
	 * loading view hidden.
	 */
	@Override
	public void onSpeecheValuationChapterRankFinish(String resultCode,
			String msg, int disEntryId, String params,
			List<SpeecheValuationRankBean> rankList) {
		listView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);//都要隐藏掉加载视图
		if(resultCode.equals(String.valueOf(-2))){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "暂无排行信息");
			return;
		}
		if(resultCode.equals(String.valueOf(-1))){
			CommonUtils.showShortToast(getActivity(), msg);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, msg);
			return;
		}
		if(resultCode.equals(String.valueOf(0))){
			// The field now refers to the callback's list object, so later clears and praise
			// updates act on that list.
			this.rankList = rankList;
			adapter.setDataList(rankList);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ifly_speechevaluation_rank, container, false);
		registBaseReceiver(receiverActions, false, true);
		initViews(rootView);
		return rootView;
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
	
	private void initViews(View v){
		loadingView = (LoadingCommonView) v.findViewById(R.id.chapter_loading_lay);//加载动画
		listView = (PullToRefreshListView) v.findViewById(R.id.speecheValuation_rankListView);
		
		//填充数据
		listView.setMode(Mode.PULL_FROM_START);
		// The adapter reports row actions back through this fragment's listener methods, such as
		// onPlayRecord.
		adapter = new SpeechevaluationRankAdapter(getActivity());
		adapter.setListener(this);
		listView.setAdapter(adapter);
		//绑定事件监听
		loadingView.setErrorLayoutClick(new IflytekRankClearClickListener(this));
		listView.setOnRefreshListener(new IflytekRankRefreshListener(this));
	}
	
	//根据播放状态更新图标和进度
	@Override
	public boolean handleMessage(Message msg) {
		// Each message first clears queued progress, pause, completion and error messages, so any
		// state change ends the progress loop. Returning false lets Handler continue to its own
		// handleMessage.
		cancelPendingMessages();
		
		switch (msg.what) {
			//播放
			case msgStartPlay:
				if(volumeButton != null){
					volumeButton.setProgress(-1);
				}
				playIcon.setImageResource(R.drawable.ansright);
				break;
			case msgPause:
				if(volumeButton != null){
					volumeButton.setProgress(-1);
				}
				playIcon.setImageResource(R.drawable.ansleft);
				break;
			case msgComplete:
				if(volumeButton != null){
					volumeButton.setProgress(-1);
				}
				playIcon.setImageResource(R.drawable.ansleft);
				// Resets the ring and icon a second time 200 ms later through msgError.
				handler.sendEmptyMessageDelayed(msgError, 200);
				break;
			case msgError://播放错误
				if(volumeButton != null){
					volumeButton.setProgress(-1);
				}
				playIcon.setImageResource(R.drawable.ansleft);
				break;
			case msgProgress:
				int angle = getPlayProgressAngle();
				if(volumeButton != null){
					volumeButton.setProgress(angle);
				}
				// Re-posts itself every 100 ms. The loop stops when any other message is handled,
				// because cancelPendingMessages removes the queued one.
				handler.sendEmptyMessageDelayed(msgProgress, 100);
				break;
		}
		
		return false;
	}
	
	//移除消息队列中相关更新进度的状态
	private void cancelPendingMessages(){
		handler.removeMessages(msgProgress);		
		handler.removeMessages(msgPause);
		handler.removeMessages(msgComplete);
		handler.removeMessages(msgError);
	}
	
	/**
	 * The progress dialog stays up until onSpeecheValuationChapterPraiseNum dismisses it.
	 */
	@Override
	public void onPraise(String praisedId) {//点赞
		showProgressDialog("");
		if(rankEntry == null){
			rankEntry = new GetSpeecheValuationChapterRankEntry(getActivity(), this);
		}
		rankEntry.saveEngEvalPraiseNum(praisedId, catalogId, "1");
	}
	
	/**
	 * Stores praiseNum on the first row whose userId matches and redraws. If no row matches, the
	 * rows stay unchanged but are still redrawn.
	 */
	@Override
	public void onSpeecheValuationChapterPraiseNum(String resultCode,
			String msg, int praiseNum, String userId) {
		dismissProgressDialog();
		for(SpeecheValuationRankBean bean : rankList){//找到赞点评的item
			if(bean.getUserId().equals(userId)){
				bean.setPraiseNum(praiseNum);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * A player for a different path, or one whose state is 0, is stopped and discarded first. A
	 * missing player is then created and initialized for the path. For an existing one, state 2
	 * pauses it, state 1 leaves it alone, and any other state calls play.
	 */
	public void playVoiceRecord(String recordPath) {
		if(recordPlayer != null && !recordPlayer.getRecordPath().equals(recordPath)){
			recordPlayer.stop();
			recordPlayer = null;
		}
		
		if(recordPlayer != null && recordPlayer.getState() == 0){
			recordPlayer.stop();
			recordPlayer = null;
		}
		if(recordPlayer == null){
			recordPlayer = new PlaySoundRecord(getActivity());
			recordPlayer.setListener(this);
			recordPlayer.setRecordPath(recordPath);
			recordPlayer.initPlay();
		}else if(recordPlayer.getState() != 1){
			if(recordPlayer.getState() == 2){
				recordPlayer.pause();
			}else{
				recordPlayer.play();
			}
		}
	}
	
	/**
	 * Resets the current row's icon and ring through state 0 before releasing the player; with no
	 * row chosen yet, that reset does nothing.
	 */
	protected void stopPlayRecord() {
		playUserVoiceChangeState(0);
		if(recordPlayer != null){
			recordPlayer.stop();
			recordPlayer = null;
		}
	}

	/**
	 * A second tap on the row that owns the live player only stops it. Any other tap stops what is
	 * playing, makes the tapped row current and starts its audio if it has a URL; an empty URL
	 * leaves the row current but silent.
	 */
	@Override
	public void onPlayRecord(ImageView playIcon, VolumCircleButton volumeButton, SpeecheValuationRankBean rankBean) {
		if(this.playIcon == playIcon && recordPlayer != null){//点击同一条录音
				stopPlayRecord();
		}else{
			stopPlayRecord();
			if(this.volumeButton != null){
				volumeButton.setProgress(-1);
			}
			this.playIcon = playIcon;
			this.volumeButton = volumeButton;
			String path = rankBean.getWebAudioUrl();
			playUserVoiceChangeState(-1);//常态
			if(!TextUtils.isEmpty(path)){
				playVoiceRecord(path);
			}
		}
	}
	
	/**
	 * onMediaPlay only posts msgStartPlay. The other player callbacks also record a state on
	 * matching rows via updateVoiceState: 1 preparing, 2 prepared, 3 paused, 0 completed or
	 * failed.
	 */
	@Override
	public void onMediaPlay(String url) {
		Log.v("tag", "onMediaPlay");
		cancelPendingMessages();
		handler.sendEmptyMessage(msgStartPlay);
		if(rankList != null && rankList.size() == 0){
		}
	}

	@Override
	public void onMediaPause(String url) {
		if(rankList != null && rankList.size() != 0){
			cancelPendingMessages();
			handler.sendEmptyMessage(msgPause);
			updateVoiceState(url, 3);
		}
	}

	/**
	 * The completion message is sent even when the list is empty; only the row update needs loaded
	 * rows.
	 */
	@Override
	public void onCompletion(String url) {
		Log.v("tag", "onCompletion");
		handler.sendEmptyMessage(msgComplete);
		if(rankList != null && rankList.size() != 0){
			updateVoiceState(url, 0);
		}
	}

	@Override
	public void onStartPrepared(String url) {//准备播放
		Log.v("tag", "onStartPrepared");
		showProgressDialog("正在加载音频...");
		if(rankList != null && rankList.size() != 0){
			updateVoiceState(url, 1);
		}
	}
	
	/**
	 * Starts the progress loop 300 ms after preparation, once older queued messages are cleared.
	 */
	@Override
	public void onPrepared(String url,int current, int duration) {
		dismissProgressDialog();
		Log.v("tag", "onPrepared");
		if(rankList != null && rankList.size() != 0){
			cancelPendingMessages();
			updateVoiceState(url, 2);
			handler.sendEmptyMessageDelayed(msgProgress, 300);
		}
	}
	
	@Override
	public void onSeekComplete(String url) {
		
	}
	
	/**
	 * As with completion, the error message is always sent, while the row reset and toast need a
	 * loaded list.
	 */
	@Override
	public void onError(String url,final String msg) {
		dismissProgressDialog();
		Log.v("tag", "onError");
		handler.sendEmptyMessage(msgError);
		if(rankList != null && rankList.size() != 0){
			updateVoiceState(url, 0);
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}
	
	/**
	 * Sets the state on every row whose web audio URL equals path, so rows sharing a URL all
	 * change, and calls playUserVoiceChangeState once per match.
	 */
	private void updateVoiceState(String path, int state){
		for(SpeecheValuationRankBean bean : rankList){//找到播放的item
			if(path.equals(bean.getWebAudioUrl())){
				bean.setPlayVoiceState(state);
				playUserVoiceChangeState(state);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	//圆形进度条走一圈的角度 ，走完一圈表示播放完毕
	private int getPlayProgressAngle(){
		int curAngle = 0;
		if(recordPlayer != null){
			int current = recordPlayer.getCurrentduration();
			int duration = recordPlayer.getDuration();
			Log.v("tag", "current：" + current);
			Log.v("tag", "duration：" + duration);
			if(duration != 0){
				// For example, current 1500 and duration 6000 give 1500 / 6000 * 360 = 90 degrees.
				// A zero duration or no player yields 0.
				double angle = current / (duration * 1.0f) * 360;
				curAngle = (int) angle;
				Log.v("tag", "currentAngle：" + curAngle);
			}
		}
		return curAngle;
	}
	
	/**
	 * Only state 2 (playing icon) and states 3 or 0 (idle icon, ring reset) change the views;
	 * other values such as -1 leave them untouched.
	 */
	public void playUserVoiceChangeState(int state){
		if(playIcon != null){
			if(state == 2){
				playIcon.setImageResource(R.drawable.playingvoice);
			}else if(state == 3 || state == 0){
				volumeButton.setProgress(-1);
				playIcon.setImageResource(R.drawable.ansleft);
			}
		}
	}

	
	/**
	 * 创建实例
	 */
	public static IflytekSpeechEvaluationRankFragment newInstance(BookChapterBean bookChapterBean, String gradeCode, String classId){
		IflytekSpeechEvaluationRankFragment sChapterRank = new IflytekSpeechEvaluationRankFragment();
		Bundle argument = new Bundle();
		// The chapter is stored only when non-null. onCreate reads gradeCode and classId only when
		// the chapter key exists, so without a chapter both stay empty strings.
		if(bookChapterBean != null){
			argument.putSerializable("BookChapterBean", bookChapterBean);
		}
		argument.putString("gradeCode", gradeCode);
		argument.putString("classId", classId);
		sChapterRank.setArguments(argument);
		return sChapterRank;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		if(data != null && data.containsKey("BookChapterBean")){
			chapterBean = (BookChapterBean) data.getSerializable("BookChapterBean");
			catalogId = chapterBean.getCatalogId();
			gradeCode = data.getString("gradeCode");
			classId = data.getString("classId");
		}
	}
	
	/**
	 * Acts only when a chapter was already set. It stops playback and empties the list before
	 * requesting, because getSpeecheValuationChapterRank does nothing while rows remain.
	 */
	public void changeTextBookChapterBean(BookChapterBean bean, String gradeCode, String classId){
		dismissProgressDialog();
		if(this.chapterBean != null){
			this.gradeCode = gradeCode;
			this.classId = classId;
			stopPlayRecord();
			chapterBean = bean;
			rankList.clear();
			adapter.notifyDataSetChanged();
			catalogId = chapterBean.getCatalogId();
			getSpeecheValuationChapterRank();
		}
	}
	
	/**
	 * These static accessors hand the private list and adapter to code outside this class.
	 */
	public static List getRankList(IflytekSpeechEvaluationRankFragment fragment){
		return fragment.rankList;
	}
	
	public static SpeechevaluationRankAdapter getAdapter(IflytekSpeechEvaluationRankFragment fragment){
		return fragment.adapter;
	}

}
