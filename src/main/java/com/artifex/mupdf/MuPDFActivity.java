/*
 * Shows a PDF in a gesture reader view and layers a title menu, a bookmark marker, an outline and
 * bookmark panel, a page slider and the book's companion audio over it. onCreate reads the intent
 * extras and starts MuPDFInitTask on a background thread. When MSG_CORE_OPENED reaches the
 * handler, handleMessage shows an error dialog, asks for a password, or calls createUI, which only
 * builds the reader view once core is set. The static accessors let the reader view and the
 * listener classes read and set this activity's private fields. The same handler runs the
 * five-second menu auto-hide and a 300 ms audio progress poll.
 */
package com.artifex.mupdf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.OutlineItem;
import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.bean.PdfBookSoundBean;
import com.cloud.classroom.db.ReadPdfBookMarkColumnDatabaseHelper;
import com.cloud.classroom.download.AsyncHttpClient;
import com.cloud.classroom.download.FileHttpResponseHandler;
import com.cloud.classroom.entry.GetPdfBookSoundList;
import com.cloud.classroom.ui.SeekBarPopupWindow;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.AudioPlayClickListener;
import unnamed.BookMarkPageChangeListener;
import unnamed.BookMarkToggleClickListener;
import unnamed.MuPDFCloseClickListener;
import unnamed.MuPDFExitDialogListener;
import unnamed.MuPDFFinishDialogListener;
import unnamed.MuPDFGestureReaderView;
import unnamed.MuPDFInitTask;
import unnamed.MuPDFPasswordDialogListener;
import unnamed.OutlineClickListener;
import unnamed.PageSeekBarListener;
import unnamed.PopupShowClickListener;
import unnamed.TapMode;

/**
 * PDF阅读：翻页、密码、目录与书签面板、页码进度条、电子书配套音频。
 * 启动参数 filename、filepath、fileid（与 IntentBuilder 一致）。
 */
public class MuPDFActivity extends BaseActivity implements Handler.Callback,
		BookPdfMoreInfoFragment.OnBookMoreInfoFragmentClickListener,
		GetPdfBookSoundList.GetPdfBookSoundListListener, PlaySoundRecord.RecordPlayListener {

	/**
	 * Intent extra keys, read in onCreate through CommonUtils.nullToString; with no extras bundle
	 * the fields keep their empty defaults.
	 */
	public static final String FilePath = "filepath";
	public static final String FileName = "filename";
	public static final String FileId = "fileid";

	// 文件打开完成（MuPDFInitTask发出）
	private static final int MSG_CORE_OPENED = 10;
	// 音频播放进度轮询
	private static final int MSG_AUDIO_PROGRESS = 0;
	// 菜单自动隐藏
	private static final int MSG_HIDE_BUTTONS = 1;
	/**
	 * Milliseconds before MSG_HIDE_BUTTONS fires; a() restarts this timer each time the menu is
	 * shown.
	 */
	private static final int HIDE_BUTTONS_DELAY = 5000;

	/**
	 * Null until set through a(activity, core), and null again after releaseResources; createUI
	 * and a() return early while it is null.
	 */
	private MuPDFCore core;
	/**
	 * Built only by createUI; once it is non-null, createUI returns at once, so a second call (for
	 * example after the password dialog) cannot add a second reader.
	 */
	private MuPDFReaderView docView;
	/**
	 * The activity is the handler's callback, so every message posted here, delayed or not, runs
	 * through handleMessage on the main thread.
	 */
	private Handler handler = new Handler(this);
	/**
	 * Kept from onCreate until MSG_CORE_OPENED arrives, so createUI can still restore the saved
	 * page after the background open.
	 */
	private Bundle savedState;

	/**
	 * Empty defaults keep the bookmark queries, which use userId, filePath and fileId as keys,
	 * from receiving null when extras are missing.
	 */
	private String userId = "";
	private String filePath = "";
	private String fileName = "";
	private String fileId = "";

	private View titleBar; // 顶部菜单
	private View titleBottom; // 底部菜单
	private FrameLayout pdfLayout; // 放阅读控件
	private TextView titleText;
	private TextView currentPageText; // 当前页码
	private TextView pageCountText; // 总页数
	private SeekBar pageSlider;
	private ImageView bookMarkButton; // 菜单上的书签开关
	private ImageView bookMarkIcon; // 页面上的书签标记
	private View moreInfoView; // 目录书签面板
	private BookPdfMoreInfoFragment moreInfoFragment;
	private SeekBarPopupWindow brightnessPopup;
	private EditText passwordView;

	/**
	 * True from a() until b(); b() returns early when it is false.
	 */
	private boolean buttonsVisible = false;
	// 菜单显示一段时间后自动隐藏；拖动页码进度条后不再自动隐藏，直到下次显示菜单
	private boolean autoHideButtons = true;
	/**
	 * While true, MSG_HIDE_BUTTONS leaves the menu up; it is set through a(activity, boolean), and
	 * a() resets it to false.
	 */
	private boolean buttonsLocked = false;
	private TapMode tapMode = TapMode.DEFAULT;

	// 电子书的配套音频
	private View audioLayout;
	private ImageView audioPlayButton;
	private SeekBar audioSeekBar;
	private TextView audioCurrentTime;
	private TextView audioTotalTime;
	/**
	 * Set in initViews from whether fileId is non-empty; it decides whether the audio bar shows
	 * and whether createUI requests the sound list.
	 */
	private boolean hasSound = false;
	/**
	 * Null until onGetPdfBookListFinish receives a non-empty list; only that list's first entry is
	 * kept.
	 */
	private PdfBookSoundBean soundBean;
	/**
	 * Replaced by toggleAudio when none exists, when it reports state 0, or when another path is
	 * asked for; stopped and cleared in releaseResources.
	 */
	private PlaySoundRecord soundRecord;

	// Accessors used by the reader view and the listeners
	public static String a(MuPDFActivity activity) {
		return activity.filePath;
	}

	public static MuPDFCore a(MuPDFActivity activity, String path) {
		// Goes through openFile, so a file that cannot be opened gives null, not an exception.
		return activity.openFile(path);
	}

	public static void a(MuPDFActivity activity, MuPDFCore core) {
		activity.core = core;
	}

	public static void a(MuPDFActivity activity, Bundle savedInstanceState) {
		// Goes through createUI, so this does nothing while core is null or once the reader view
		// exists.
		activity.createUI(savedInstanceState);
	}

	public static void a(MuPDFActivity activity, BookPdfMoreInfoFragment fragment) {
		activity.moreInfoFragment = fragment;
	}

	public static void a(MuPDFActivity activity, boolean locked) {
		activity.buttonsLocked = locked;
	}

	public static Handler b(MuPDFActivity activity) {
		return activity.handler;
	}

	public static void b(MuPDFActivity activity, String path) {
		activity.toggleAudio(path);
	}

	public static void b(MuPDFActivity activity, boolean autoHide) {
		// false keeps the menu from auto-hiding; the next a() sets it back to true.
		activity.autoHideButtons = autoHide;
	}

	public static MuPDFCore c(MuPDFActivity activity) {
		return activity.core;
	}

	public static TextView d(MuPDFActivity activity) {
		return activity.currentPageText;
	}

	public static TextView e(MuPDFActivity activity) {
		return activity.pageCountText;
	}

	public static SeekBar f(MuPDFActivity activity) {
		return activity.pageSlider;
	}

	public static TapMode g(MuPDFActivity activity) {
		return activity.tapMode;
	}

	public static MuPDFReaderView h(MuPDFActivity activity) {
		return activity.docView;
	}

	public static boolean i(MuPDFActivity activity) {
		return activity.buttonsVisible;
	}

	public static String j(MuPDFActivity activity) {
		return activity.userId;
	}

	public static String k(MuPDFActivity activity) {
		return activity.fileId;
	}

	public static ImageView l(MuPDFActivity activity) {
		return activity.bookMarkIcon;
	}

	/** 取消菜单的自动隐藏 */
	public static void m(MuPDFActivity activity) {
		activity.handler.removeMessages(MSG_HIDE_BUTTONS);
	}

	public static View n(MuPDFActivity activity) {
		return activity.moreInfoView;
	}

	public static BookPdfMoreInfoFragment o(MuPDFActivity activity) {
		return activity.moreInfoFragment;
	}

	public static boolean p(MuPDFActivity activity) {
		return activity.hasSound;
	}

	public static PdfBookSoundBean q(MuPDFActivity activity) {
		return activity.soundBean;
	}

	public static SeekBarPopupWindow r(MuPDFActivity activity) {
		return activity.brightnessPopup;
	}

	public static View s(MuPDFActivity activity) {
		return activity.titleBar;
	}

	public static ImageView t(MuPDFActivity activity) {
		return activity.bookMarkButton;
	}

	public static EditText u(MuPDFActivity activity) {
		return activity.passwordView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mupdf);
		savedState = savedInstanceState;
		// The user id is one of the keys for this file's bookmark records.
		userId = getUserModule().getUserId();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			filePath = CommonUtils.nullToString(extras.getString(FilePath));
			fileName = CommonUtils.nullToString(extras.getString(FileName));
			fileId = CommonUtils.nullToString(extras.getString(FileId));
		}
		// Without a filename extra, the title falls back to the file name taken from filePath.
		if (TextUtils.isEmpty(fileName)) {
			fileName = CommonUtils.getUrlContrainFileName(filePath);
		}
		// The views must exist before the open task starts, because MSG_CORE_OPENED can lead
		// straight to createUI, which adds the reader into pdfLayout.
		initViews();
		// 在后台打开文件，完成后由MSG_CORE_OPENED继续
		new Thread(new MuPDFInitTask(this)).start();
	}

	private void initViews() {
		pdfLayout = (FrameLayout) findViewById(R.id.pdflayout);
		titleBar = findViewById(R.id.title_bar);
		titleBottom = findViewById(R.id.titleBottom);
		titleText = (TextView) findViewById(R.id.title);
		currentPageText = (TextView) findViewById(R.id.currentpageNumber);
		pageCountText = (TextView) findViewById(R.id.pageNumber);
		pageSlider = (SeekBar) findViewById(R.id.pageSlider);
		bookMarkButton = (ImageView) findViewById(R.id.book_mark);
		bookMarkIcon = (ImageView) findViewById(R.id.bookmark_icon);
		moreInfoView = findViewById(R.id.bookmoreinfoview);
		audioLayout = findViewById(R.id.audio_layout);
		audioPlayButton = (ImageView) findViewById(R.id.audio_play);
		audioSeekBar = (SeekBar) findViewById(R.id.audio_seekbar);
		audioCurrentTime = (TextView) findViewById(R.id.current_time);
		audioTotalTime = (TextView) findViewById(R.id.total_time);
		// Created here for every run, so b() and releaseResources can dismiss it without a null
		// check.
		brightnessPopup = new SeekBarPopupWindow(this, R.drawable.popue_top, R.drawable.popue_bottom);

		titleText.setText(fileName);
		// 有课件id的电子书才有配套音频
		hasSound = !TextUtils.isEmpty(fileId);
		audioLayout.setVisibility(hasSound ? View.VISIBLE : View.GONE);
		// Progress runs from 0 to 1000; updateAudioProgress scales position over duration onto it,
		// so 30000 of 120000 gives 250.
		audioSeekBar.setMax(1000);
		audioSeekBar.setEnabled(false);

		findViewById(R.id.title_back).setOnClickListener(new MuPDFCloseClickListener(this));
		findViewById(R.id.open_menu).setOnClickListener(new OutlineClickListener(this));
		findViewById(R.id.activity_light).setOnClickListener(new PopupShowClickListener(this));
		bookMarkButton.setOnClickListener(new BookMarkToggleClickListener(this));
		audioPlayButton.setOnClickListener(new AudioPlayClickListener(this));
		pageSlider.setOnSeekBarChangeListener(new PageSeekBarListener(this));
	}

	/**
	 * 打开文件，失败返回null
	 */
	private MuPDFCore openFile(String path) {
		// Any exception from opening is printed and turned into null, which MSG_CORE_OPENED then
		// shows as the "无法打开该文件" dialog.
		try {
			return new MuPDFCore(this, path);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CORE_OPENED:
			// The dialog cannot be cancelled, so the page can only be left through its button,
			// whose handler is MuPDFFinishDialogListener.
			if (core == null) {
				AlertDialog alert = new AlertDialog.Builder(this).create();
				alert.setTitle("提示");
				alert.setMessage("无法打开该文件");
				alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new MuPDFFinishDialogListener(this));
				alert.setCancelable(false);
				alert.show();
			} else if (core.needsPassword()) {
				// For a password-protected document, createUI waits until the password dialog is
				// answered.
				requestPassword(savedState);
			} else {
				createUI(savedState);
			}
			break;
		case MSG_AUDIO_PROGRESS:
			// The poll posts itself again every 300 ms only while the player is in state 2;
			// onMediaPause, onCompletion and onError remove any poll still pending.
			if (soundRecord != null && soundRecord.getState() == 2) {
				updateAudioProgress();
				handler.sendEmptyMessageDelayed(MSG_AUDIO_PROGRESS, 300);
			}
			break;
		case MSG_HIDE_BUTTONS:
			// A hide is skipped while the slider drag has turned auto-hide off or while the menu
			// is locked.
			if (autoHideButtons && !buttonsLocked) {
				b();
			}
			break;
		default:
			break;
		}
		// Returning false also lets the Handler's own handleMessage run, and this plain Handler
		// does nothing there.
		return false;
	}

	/**
	 * 输入密码，密码错误时再次弹出，取消则关闭页面
	 */
	public void requestPassword(Bundle savedInstanceState) {
		// A fresh field is made for each prompt, so u(activity) returns the field of the dialog
		// currently shown.
		passwordView = new EditText(this);
		passwordView.setSingleLine(true);
		passwordView.setTransformationMethod(new PasswordTransformationMethod());
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle("请输入密码");
		alert.setView(passwordView);
		alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new MuPDFPasswordDialogListener(this, savedInstanceState));
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new MuPDFExitDialogListener(this));
		alert.setCancelable(false);
		alert.show();
	}

	private void createUI(Bundle savedInstanceState) {
		// This guard makes repeated calls harmless: nothing happens before the core opens or once
		// the reader view exists.
		if (core == null || docView != null) {
			return;
		}
		docView = new MuPDFGestureReaderView(this, this);
		docView.setAdapter(new MuPDFPageAdapter(this, core));
		docView.setOnPageChangeListener(new BookMarkPageChangeListener(this));
		pdfLayout.addView(docView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Page 0 on a fresh start; after recreation, the index onSaveInstanceState stored under
		// "page".
		int page = 0;
		if (savedInstanceState != null) {
			page = savedInstanceState.getInt("page", 0);
		}
		docView.setDisplayedViewIndex(page);
		if (hasSound) {
			// The reply arrives in onGetPdfBookListFinish.
			new GetPdfBookSoundList(this, this).getBookSoundList(fileId);
		}
	}

	/**
	 * 拖动页码进度条时显示目标页码
	 */
	public void a(int index) {
		// The slider position is zero-based, so position 0 shows "1".
		currentPageText.setText(String.valueOf(index + 1));
	}

	/**
	 * 显示菜单，菜单上的书签按钮显示当前页的书签状态
	 */
	public void a() {
		if (core == null || docView == null) {
			return;
		}
		buttonsVisible = true;
		// Each showing starts with auto-hide on and the lock off, whatever an earlier drag or lock
		// set.
		autoHideButtons = true;
		buttonsLocked = false;
		int page = docView.getDisplayedViewIndex();
		// Bookmark records are matched by user, file path, file id and the zero-based page index
		// as text, e.g. "4" for the fifth page.
		if (ReadPdfBookMarkColumnDatabaseHelper.hasRecord(this, userId, filePath, fileId, page + "")) {
			bookMarkButton.setImageResource(2130837542);
		} else {
			bookMarkButton.setImageResource(2130837545);
		}
		// While the menu is up, the bookmark state is shown on the menu button, so the on-page
		// marker is hidden; b() restores it.
		bookMarkIcon.setVisibility(View.GONE);
		titleBar.setVisibility(View.VISIBLE);
		titleBottom.setVisibility(View.VISIBLE);
		// Removing before sending leaves at most one pending hide, so each showing restarts the
		// full five seconds.
		handler.removeMessages(MSG_HIDE_BUTTONS);
		handler.sendEmptyMessageDelayed(MSG_HIDE_BUTTONS, HIDE_BUTTONS_DELAY);
	}

	/**
	 * 隐藏菜单，页面上重新标出当前页的书签
	 */
	public void b() {
		// The pending hide is cancelled even when the menu is already hidden, so a stale message
		// cannot fire later.
		handler.removeMessages(MSG_HIDE_BUTTONS);
		if (!buttonsVisible) {
			return;
		}
		buttonsVisible = false;
		titleBar.setVisibility(View.GONE);
		titleBottom.setVisibility(View.GONE);
		brightnessPopup.dismiss();
		// docView is still null before createUI, and then only the menu is hidden.
		if (docView != null) {
			int page = docView.getDisplayedViewIndex();
			if (ReadPdfBookMarkColumnDatabaseHelper.hasRecord(this, userId, filePath, fileId, page + "")) {
				bookMarkIcon.setVisibility(View.VISIBLE);
			} else {
				bookMarkIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void OnOutlineItem(OutlineItem entry) {
		if (docView != null) {
			docView.setDisplayedViewIndex(entry.page);
		}
		closeMenu();
	}

	@Override
	public void OnBookMarkBean(BookMarkBean entry) {
		if (docView != null) {
			try {
				// A bookmark holds the zero-based page index as text; a non-numeric value is
				// printed and the page stays where it is.
				docView.setDisplayedViewIndex(Integer.parseInt(entry.getBookMark()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		closeMenu();
	}

	@Override
	public void closeMenu() {
		moreInfoView.setVisibility(View.GONE);
	}

	@Override
	public void onGetPdfBookListFinish(String resoneCode, String resoneString, List<PdfBookSoundBean> list) {
		// Nothing is done for an empty or null list, and soundBean stays null.
		if (list == null || list.isEmpty()) {
			return;
		}
		soundBean = list.get(0);
		// 音频先下载到缓存，点击播放按钮时从缓存播放
		String url = soundBean.getAttachUrl();
		String path = CommonUtils.getLocalCacheFilePath(url, soundBean.getProductId() + "", "ebook");
		// The download runs only when there is a URL and the cached file is not already there, so
		// reopening the book reuses the earlier download.
		if (!TextUtils.isEmpty(url) && !CommonUtils.isFileExist(path)) {
			String folder = CommonUtils.getLocalCacheFolderPath(url, soundBean.getProductId() + "", "ebook");
			new AsyncHttpClient().download(url,
					new FileHttpResponseHandler(folder, CommonUtils.getUrlContrainFileName(path)));
		}
	}

	/**
	 * 播放、暂停或继续播放音频
	 */
	private void toggleAudio(String path) {
		// A new player is made when none exists, the old one is in state 0, or a different path is
		// asked for; otherwise state 2 pauses, state 3 resumes, and any other state is ignored.
		if (soundRecord == null || soundRecord.getState() == 0 || !path.equals(soundRecord.getRecordPath())) {
			if (soundRecord != null) {
				soundRecord.stop();
			}
			// 暂停后台播放的音频
			startService(new Intent(ShiWaiAudioService.ACTION_PAUSE).setClass(this, ShiWaiAudioService.class));
			soundRecord = new PlaySoundRecord(this);
			soundRecord.setListener(this);
			soundRecord.setRecordPath(path);
			// The button icon and the progress poll change only later, in onPrepared.
			soundRecord.initPlay();
		} else if (soundRecord.getState() == 2) {
			soundRecord.pause();
		} else if (soundRecord.getState() == 3) {
			soundRecord.play();
		}
	}

	private void updateAudioProgress() {
		int position = soundRecord.getCurrentduration();
		int duration = soundRecord.getDuration();
		// The guard skips the division while duration is 0; with 45000 of 180000 the bar shows
		// 250.
		if (duration > 0) {
			audioSeekBar.setProgress((int) (1000.0F * position / duration));
		}
		audioCurrentTime.setText(CommonUtils.stringFormatterTime(position));
		audioTotalTime.setText(CommonUtils.stringFormatterTime(duration));
	}

	@Override
	public void onStartPrepared(String recordPath) {
	}

	@Override
	public void onPrepared(String recordPath, int duration, int position) {
		audioPlayButton.setImageResource(R.drawable.xc_pause_round);
		// This starts the progress poll, which keeps itself going through handleMessage.
		handler.sendEmptyMessage(MSG_AUDIO_PROGRESS);
	}

	@Override
	public void onMediaPlay(String recordPath) {
		audioPlayButton.setImageResource(R.drawable.xc_pause_round);
		handler.sendEmptyMessage(MSG_AUDIO_PROGRESS);
	}

	@Override
	public void onMediaPause(String recordPath) {
		audioPlayButton.setImageResource(R.drawable.xc_play_round);
		handler.removeMessages(MSG_AUDIO_PROGRESS);
	}

	@Override
	public void onSeekComplete(String recordPath) {
	}

	@Override
	public void onCompletion(String recordPath) {
		handler.removeMessages(MSG_AUDIO_PROGRESS);
		audioPlayButton.setImageResource(R.drawable.xc_play_round);
		// Progress and elapsed time go back to zero, so the next play starts from an empty bar.
		audioSeekBar.setProgress(0);
		audioCurrentTime.setText("00:00");
	}

	@Override
	public void onError(String recordPath, String result) {
		handler.removeMessages(MSG_AUDIO_PROGRESS);
		audioPlayButton.setImageResource(R.drawable.xc_play_round);
		// The player's error text is shown as a toast and the poll stops.
		CommonUtils.showShortToast(this, result);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (docView != null) {
			// This is the index createUI reads back under "page".
			outState.putInt("page", docView.getDisplayedViewIndex());
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		// A null token removes every pending message, so neither the audio poll nor the menu hide
		// can run after release.
		handler.removeCallbacksAndMessages(null);
		if (soundRecord != null) {
			soundRecord.stop();
			soundRecord = null;
		}
		brightnessPopup.dismiss();
		if (core != null) {
			// Native document resources are released before core is dropped.
			core.onDestroy();
		}
		core = null;
	}
}
