/*
 * Shows a reading book as a swipeable ViewPager of pages and reads its sections aloud, sliding a
 * marker image over the section being played. The book id comes from the launching intent's
 * ProductResourceBean, GetReadingBookEntry fetches the book, and onReadingBookFinish installs the
 * page adapter and returns to the saved page. A section tap or the play button turns the section's
 * audio URL into a local cache path; the file is played at once if it exists, otherwise a download
 * is queued and onDownLoadSuccess plays it. While continuous reading is on, onCompletion moves to
 * the next section or page, and the handler also times the menu-bar animations.
 */
package com.cloud.classroom;

import android.app.FragmentManager;
import android.app.FragmentManager.OnBackStackChangedListener;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.classroom.adapter.ReadViewPageAdapter;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.audiorecord.PlaySoundRecord.RecordPlayListener;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ReadingBookBean;
import com.cloud.classroom.bean.ReadingPageBean;
import com.cloud.classroom.bean.ReadingPageSectionBean;
import com.cloud.classroom.bean.ReadingUnitBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.entry.GetReadingBookEntry;
import com.cloud.classroom.entry.GetReadingBookEntry.GetReadingBookListener;
import com.cloud.classroom.fragments.ReadingBookUnitFragment;
import com.cloud.classroom.fragments.ReadingBookUnitFragment.OnClickReadingBookUnitListener;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.sharedpreferences.ReadingBookPreferences;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.ReadIngBooFrameLayout;
import com.cloud.classroom.ui.ReadIngBooFrameLayout.OnTouchDownReadingPageSectionListener;
import com.cloud.classroom.ui.ReadIngBookAnimal;
import com.cloud.classroom.utils.BrightnessUtil;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.ReadBookResolutionTransfor;

import java.io.File;
import java.util.ArrayList;

import unnamed.ReadingProductOrderClickListener;
import unnamed.BrightnessSeekBarListener;

public class ReadingBookActivity extends BaseActivity implements
		OnBackStackChangedListener, Callback, OnPageChangeListener,
		OnClickListener, RecordPlayListener, DownLoadFileListener,
		GetReadingBookListener, OnClickReadingBookUnitListener,
		OnTouchDownReadingPageSectionListener {

	/**
	 * Taken from the intent extras; its product id keys both the book request and the saved page
	 * number.
	 */
	private ProductResourceBean productResource;
	private LoadingCommonView loadingView;
	private ViewPager viewPager;
	private FrameLayout unitContainer;
	private RelativeLayout topBar;
	private LinearLayout bottomBar;
	private RelativeLayout brightnessPanel;
	private SeekBar seekBrightness;
	private TextView backButton;
	private TextView titleView;

	private TextView unitButton;
	private TextView brightnessButton;
	private Button playButton;

	private ReadingBookBean book;
	private ReadingPageBean currentPage;
	private ReadingPageSectionBean currentSection;

	private ImageView spiritView;
	private ReadIngBooFrameLayout pageLayout;
	private PlaySoundRecord soundRecord;

	private GetReadingBookEntry bookEntry;
	private ReadViewPageAdapter pageAdapter;
	private ReadBookResolutionTransfor resolutionTransfor;

	/**
	 * True while continuous reading is on; the play button shows the stop label in this state.
	 */
	private boolean playing = false;
	/**
	 * Guards onDownLoadSuccess: it is cleared whenever playback stops or the page changes, so a
	 * download that finishes later does not start audio for a section no longer shown.
	 */
	private boolean audioAllowed = true;
	/**
	 * Set to false only by onCompletion just before it turns the page, so that onPageSelected
	 * starts the first section of the new page; onPageSelected sets it back to true after doing
	 * so.
	 */
	private boolean skipAutoPlay = true;
	/**
	 * Set while the menu bars slide in or out and cleared by message 4 after 400 ms; onPageClick
	 * ignores taps during that time so the animations do not overlap.
	 */
	private boolean pageMenuAnimating = false;

	/**
	 * Current place of the marker image and the start point of its next move animation;
	 * onReadingBookFinish replaces it with the design rectangle for the whole screen.
	 */
	private RectF spiritRect = new RectF(0, 0, 50, 50);

	private Handler handler = new Handler(this);
	private int screenWidth = -1;
	/**
	 * Height excludes the status bar, so page coordinates are scaled against the visible area
	 * only.
	 */
	private int screenHeight = -1;

	/**
	 * Page index read from preferences, clamped to 0 in onReadingBookFinish when it falls outside
	 * the loaded page list.
	 */
	private int restorePage = 0;

	/**
	 * Looks up every view in the inflated layout and routes their clicks through onClick, so it
	 * must run after setContentView.
	 */
	private void initViews() {
		loadingView = (LoadingCommonView) findViewById(R.id.statusView);
		brightnessPanel = (RelativeLayout) findViewById(R.id.brightness_panel);
		seekBrightness = (SeekBar) findViewById(R.id.seekBrightness);
		// 255 is the top of the brightness scale; onClick rounds the current activity brightness
		// onto this bar.
		seekBrightness.setMax(255);
		playButton = (Button) findViewById(R.id.playButton);
		unitContainer = (FrameLayout) findViewById(R.id.UnitFragmentContainer);
		topBar = (RelativeLayout) findViewById(R.id.top_menu_bar);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_menu_bar);
		spiritView = (ImageView) findViewById(R.id.img_spirit);
		viewPager = (ViewPager) findViewById(R.id.book_view_pager);
		pageLayout = (ReadIngBooFrameLayout) findViewById(R.id.book_page);
		unitButton = (TextView) findViewById(R.id.tv_catalog);
		brightnessButton = (TextView) findViewById(R.id.tv_brighten);
		backButton = (TextView) findViewById(R.id.tv_return);
		titleView = (TextView) findViewById(R.id.tv_bookTitle);

		unitButton.setOnClickListener(this);
		brightnessButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		brightnessPanel.setOnClickListener(this);

		backButton.setText("返回");
		pageLayout.setOnTouchDownReadingPageSectionListener(this);
		viewPager.setOnPageChangeListener(this);
		loadingView.setErrorLayoutClick(new ReadingProductOrderClickListener(
				this));
		seekBrightness
				.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
	}

	/**
	 * The entry is created once and reused, so later calls such as a retry from the error layout
	 * go through the same object; the answer arrives in onReadingBookFinish.
	 */
	private void loadBook(String bookId) {
		if (bookEntry == null) {
			bookEntry = new GetReadingBookEntry(this, this);
		}
		UserModule user = getUserModule();
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在加载课本信息...");
		bookEntry.getBookResource(user.getUserId(), bookId);
	}

	/**
	 * Shows the unit list fragment on the back stack, so the Back key pops it, and
	 * onBackStackChanged hides the container once the stack is empty again.
	 */
	private void showUnitList(ArrayList<ReadingUnitBean> unitList) {
		unitContainer.setVisibility(View.VISIBLE);
		FragmentManager fManager = getFragmentManager();
		FragmentTransaction fTransaction = fManager.beginTransaction();
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.addOnBackStackChangedListener(this);
		ReadingBookUnitFragment fragment = ReadingBookUnitFragment
				.newInstance(unitList);
		fTransaction.setCustomAnimations(R.anim.dialog_show_in_animation,
				R.anim.dialog_show_out_animation);
		fTransaction.replace(R.id.UnitFragmentContainer, fragment);
		fTransaction.addToBackStack(null);
		fTransaction.commit();
	}

	/**
	 * Screen size and the resolution transform are set up before setContentView and initViews,
	 * because the page layout and marker placement scale section rectangles with it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Sends a PAUSE action intent to startService before the reader sets up its own player.
		startService(new Intent("com.cloud.classroom.audiorecord.shiwai.action.PAUSE"));
		
		registBaseReceiver(null, true, false);
		screenWidth = CommonUtils.getDisplayMetricsWidth(this);
		screenHeight = CommonUtils.getDisplayMetricsHeight(this)
				- CommonUtils.getStatusBarHeight(this);
		LogUtil.v("width", screenWidth + "");
		LogUtil.v("height", screenHeight + "");
		resolutionTransfor = new ReadBookResolutionTransfor(screenWidth,
				screenHeight);
		soundRecord = new PlaySoundRecord(this);
		soundRecord.setListener(this);
		setContentView(R.layout.layout_readingbook_main);
		initViews();
		readIntentExtras();
		// Brightness is set after the views exist and is restored to automatic in
		// releaseResources.
		BrightnessUtil.changeActivityBrightness(this, 200);
	}

	/**
	 * Without the ProductResourceBean extra no title is set and no book is requested, so the
	 * loading view stays as the layout defines it.
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("ProductResourceBean")) {
				productResource = (ProductResourceBean) extras
						.getSerializable("ProductResourceBean");
				titleView.setText(CommonUtils.nullToString(productResource
						.getProductName()));
				restorePage=ReadingBookPreferences.getReStorePageNum(this, productResource.getProductId());
				loadBook(productResource.getProductId());
			}
		}
	}

	/**
	 * Static accessors give objects that hold this activity access to its private state and its
	 * loadBook method.
	 */
	public static ProductResourceBean getProductResource(
			ReadingBookActivity activity) {
		return activity.productResource;
	}

	public static void loadBookOf(ReadingBookActivity activity, String bookId) {
		activity.loadBook(bookId);
	}

	public static SeekBar getSeekBar(ReadingBookActivity activity) {
		return activity.seekBrightness;
	}

	/**
	 * Hides the unit container once the last back-stack entry is popped, so the closed catalog no
	 * longer covers the page.
	 */
	@Override
	public void onBackStackChanged() {
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			unitContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages 1 and 2 cancel each other and any pending 4, so only the most recent show or
		// hide request runs; a new 3 drops duplicate queued 3s.
		if (msg.what == 1 || msg.what == 2) {
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(4);
		} else if (msg.what == 3) {
			handler.removeMessages(3);
		}
		switch (msg.what) {
		case 1: // hide the top and bottom menu bars
			pageMenuAnimating = true;
			ReadIngBookAnimal.viewVisiable(topBar, "top", false,
					screenWidth, screenHeight);
			ReadIngBookAnimal.viewVisiable(bottomBar, "bottom", false,
					screenWidth, screenHeight);
			// Message 4 arrives after 400 ms, the time allowed for the slide animation, and clears
			// pageMenuAnimating.
			handler.sendEmptyMessageDelayed(4, 400);
			break;
		case 2: // show the top and bottom menu bars
			pageMenuAnimating = true;
			ReadIngBookAnimal.viewVisiable(topBar, "top", true, screenWidth,
					screenHeight);
			ReadIngBookAnimal.viewVisiable(bottomBar, "bottom", true,
					screenWidth, screenHeight);
			handler.sendEmptyMessageDelayed(4, 400);
			break;
		case 3: // continue reading from the first section of the page
			if (playing) {
				handler.removeMessages(3);
				// If the new page has no sections yet, it checks again every 500 ms for as long as
				// continuous reading stays on.
				if (currentPage.getPageSectionList().size() > 0) {
					onReadingPageSectionClick(currentPage.getPageSectionIndex(0));
				} else {
					handler.sendEmptyMessageDelayed(3, 500);
				}
			}
			break;
		case 4: // menu animation finished
			pageMenuAnimating = false;
			break;
		default:
			break;
		}
		// Returning false reports the message as not consumed by this callback.
		return false;
	}

	/**
	 * A failed download ends continuous reading so the reader does not wait on audio that will not
	 * arrive.
	 */
	@Override
	public void onDownLoadFailure(String downLoadUrl, String errorStr) {
		if (playing) {
			soundRecord.stop();
			audioAllowed = false;
			playButton.setText("连读");
			playing = false;
			spiritView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDownLoadFinish(String downLoadUrl) {
	}

	@Override
	public void onDownLoadLoading(String downLoadUrl, long currentSize,
			long totalSize, long speed) {
	}

	@Override
	public void onDownLoadStart(String downLoadUrl) {
	}

	@Override
	public void onDownLoadStop(String downLoadUrl) {
	}

	/**
	 * Plays only when the finished URL belongs to the section that is still current and audio was
	 * not stopped in the meantime; the path is rebuilt with the same bookId/audio folder and
	 * readingBook module used when the download was queued.
	 */
	@Override
	public void onDownLoadSuccess(String downLoadUrl) {
		if (audioAllowed && currentSection != null
				&& currentSection.getAudioUrl().equals(downLoadUrl)) {
			String relativeFolder = book.getBookId() + File.separator
					+ "audio";
			String path = CommonUtils.getLocalCacheFilePath(downLoadUrl,
					relativeFolder, "readingBook");
			if (CommonUtils.isFileExist(path)) {
				playLocalAudio(path);
			} else {
				if (playing) {
					soundRecord.stop();
					audioAllowed = false;
					playButton.setText("连读");
					playing = false;
					spiritView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onError(String downLoadUrl, String errorStr) {
		if (playing) {
			soundRecord.stop();
			audioAllowed = false;
			playButton.setText("连读");
			playing = false;
			spiritView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onMediaPause(String downLoadUrl) {
	}

	@Override
	public void onMediaPlay(String downLoadUrl) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Any page change stops audio and clears the current section, so a later play press starts
	 * from section 0 of the new page.
	 */
	@Override
	public void onPageSelected(int index) {
		spiritView.setVisibility(View.INVISIBLE);
		soundRecord.stop();
		audioAllowed = false;
		playButton.setText("连读");
		spiritView.setVisibility(View.INVISIBLE);
		currentSection = null;
		// The index check keeps a page change before the book has loaded, or past the end of the
		// list, from reading the page list.
		if (book != null && index < book.getPageList().size()) {
			currentPage = book.getPageList().get(index);
			pageLayout.setPageParams(currentPage, resolutionTransfor);
			if (currentPage != null && currentPage.getPageSectionList() != null
					&& currentPage.getPageSectionList().size() > 0) {
				playButton.setVisibility(View.VISIBLE);
			} else {
				playButton.setVisibility(View.INVISIBLE);
			}
			// Starts reading the new page only when onCompletion turned it; a manual swipe leaves
			// continuous reading waiting for the next press.
			if (playing && !skipAutoPlay && currentPage != null
					&& currentPage.getPageSectionList() != null
					&& currentPage.getPageSectionList().size() > 0) {
				onReadingPageSectionClick(currentPage.getPageSectionIndex(0));
				skipAutoPlay = true;
			}
		}
	}

	/**
	 * 下载到 modularName 类缓存下的 relativePath 子目录，与 CommonUtils.getLocalCacheFilePath(url, relativePath, modularName) 一致
	 */
	private void downLoadFile(String url, String fileDes, String modularName, String relativePath, boolean directlyOpen) {
		DownLoadFileBean bean = new DownLoadFileBean(url, fileDes, modularName, relativePath);
		bean.setDirectlyOpen(directlyOpen);
		ClassRoomApplication.getInstance().getDownloadInterface().addToDownloadQueue(bean);
	}

	/**
	 * Stops any clip already running before loading the new path; setRecordPath, initPlay and play
	 * must run in this order.
	 */
	private void playLocalAudio(String path) {
		soundRecord.stop();
		soundRecord.setRecordPath(path);
		soundRecord.initPlay();
		soundRecord.play();
	}

	@Override
	public void onPrepared(String downLoadUrl, int mediaPlayerHashCode, int time) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_return:
			finish();
			break;
		// Hides the menu bars after 100 ms while the unit list slides in.
		case R.id.tv_catalog:
			if (book != null) {
				handler.removeMessages(1);
				handler.removeMessages(2);
				handler.sendEmptyMessageDelayed(1, 100);
				showUnitList(book.getUnitList());
			}
			break;
		case R.id.tv_brighten:
			if (brightnessPanel.getVisibility() == View.GONE) {
				float a = BrightnessUtil.getActivityBrightness(this);
				seekBrightness.setProgress(Math.round(a));
				brightnessPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.brightness_panel:
			if (brightnessPanel.getVisibility() == View.VISIBLE) {
				brightnessPanel.setVisibility(View.GONE);
			}
			break;
		// The first press starts from the remembered section, or from section 0 when none is set;
		// a page without sections ignores the press. A second press stops continuous reading.
		case R.id.playButton:
			if (!playing) {
				if (currentPage == null || currentPage.getPageSectionList() == null
						|| currentPage.getPageSectionList().size() <= 0)
					break;
				if (currentSection == null) {
					onReadingPageSectionClick(currentPage.getPageSectionIndex(0));
				} else {
					onReadingPageSectionClick(currentSection);
				}
				playing = true;
				playButton.setText("停止");
				break;
			}
			soundRecord.stop();
			audioAllowed = false;
			playButton.setText("连读");
			playing = false;
			spiritView.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the chosen unit to a pager index; setCurrentItem then calls onPageSelected, which stops
	 * audio and loads the page.
	 */
	@Override
	public void OnClickUnit(ReadingUnitBean unit) {
		if (book != null) {
			int page = book.getReadingPage(unit);
			viewPager.setCurrentItem(page);
		}
	}

	/**
	 * Rounds the rectangle onto FrameLayout margins and size: a rect from (10.4, 20.6) to (60.4,
	 * 70.6) gives a 50 x 50 view at left 10 and top 21.
	 */
	protected void setImageViewSpirit(RectF rect, ImageView view) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				Math.round(rect.width()), Math.round(rect.height()));
		params.leftMargin = Math.round(rect.left);
		params.topMargin = Math.round(rect.top);
		view.setLayoutParams(params);
	}

	/**
	 * A null section ends continuous reading. Otherwise the marker moves from its last place to
	 * the section's rectangle, scaled to the screen by resolutionTransfor, and the audio plays
	 * from cache or is queued for download.
	 */
	@Override
	public void onReadingPageSectionClick(ReadingPageSectionBean section) {
		currentSection = null;
		if (section == null) {
			if (playing) {
				audioAllowed = false;
				playButton.setText("连读");
				playing = false;
				spiritView.setVisibility(View.INVISIBLE);
			}
		} else {
			soundRecord.stop();
			audioAllowed = true;
			currentSection = section;
			RectF rect = resolutionTransfor.getTargetRectF(section.getRectF());
			ReadIngBookAnimal.startMoveAnimal(spiritRect, rect, spiritView);
			String relativeFolder = book.getBookId() + File.separator
					+ "audio";
			String cachePath = CommonUtils.getLocalCacheFilePath(section.getAudioUrl(),
					relativeFolder, "readingBook");
			if (CommonUtils.isFileExist(cachePath)) {
				playLocalAudio(cachePath);
			} else {
				// Offline with no cached file, only a toast is shown: nothing plays and nothing is
				// queued, so onCompletion does not fire for this section.
				if (!NetWorkHelper.isNetworkAvailable(this.getApplicationContext()))
				{
					Toast.makeText(this, "请先在有网状态下浏览后，才可离线观看>.<", Toast.LENGTH_SHORT).show();
				}
				else
				{
					downLoadFile(section.getAudioUrl(), "", "readingBook",
								book.getBookId() + File.separator + "audio", false);	
				}			
			}
		}
	}

	@Override
	public void onStartPrepared(String downLoadUrl) {
	}

	/**
	 * Finds the finished section on the current page by URL and plays the one after it. Indices
	 * are 0-based and set in onReadingBookFinish: on a page with 3 sections, finishing index 2
	 * gives 3, past the last index 2, so the pager moves to the next page. No page follows the
	 * last one, so reading stops there.
	 */
	@Override
	public void onCompletion(String downLoadUrl) {
		if (playing) {
			ReadingPageSectionBean sectionBean = currentPage
					.getPageSectionIndex(downLoadUrl,
							book.getBookId() + File.separator + "audio");
			if (sectionBean != null) {
				int index = sectionBean.getIndex();
				index = index + 1;
				if (index <= currentPage.getPageSectionList().size() - 1) {
					onReadingPageSectionClick(currentPage
							.getPageSectionIndex(index));
				} else {
					int page = viewPager.getCurrentItem() + 1;
					if (page < book.getPageList().size()) {
						skipAutoPlay = false;
						viewPager.setCurrentItem(page);
						// Message 3 reads the new page's first section after 500 ms, and retries
						// while that page has no sections.
						handler.sendEmptyMessageDelayed(3, 500);
					}
				}
			}
		}
	}

	@Override
	public void onSeekComplete(String downLoadUrl) {
	}

	/**
	 * The error code decides the outcome: "-2" shows the no-data state, "-1" shows the error
	 * message, and "0" installs the book.
	 */
	@Override
	public void onReadingBookFinish(String errorCode, String message,
			ReadingBookBean book) {
		dismissProgressDialog();
		if (errorCode.equals("-2")) {
			loadingView.setNodataState(-1, "课本资源不存在");
		}
		if (errorCode.equals("-1")) {
			loadingView.setErrorState(-1, message);
		}
		if (errorCode.equals("0")) {
			loadingView.setVisibility(View.GONE);
			if (book != null) {
				this.book = book;
				if (this.book.getPageList().size() > 0) {
					this.book.sortPageNumber();
					// Numbers the sections of each page from 0 in list order; onCompletion relies
					// on these indices to find the next section.
					for (ReadingPageBean pageBean : this.book.getPageList()) {
						int i = 0;
						for (ReadingPageSectionBean sectionBean : pageBean
								.getPageSectionList()) {
							sectionBean.setIndex(i);
							i++;
						}
					}
					pageAdapter = new ReadViewPageAdapter(this,
							this.book.getBookId(), this.book.getPageList());
					viewPager.setAdapter(pageAdapter);
					// For example, a saved page 12 in a 10-page book falls back to page 0.
					if (this.book.getPageList().size()<=restorePage||restorePage<0)
					{
						restorePage=0;
					}
					viewPager.setCurrentItem(restorePage);
					// currentPage and the page layout are set here directly instead of being left
					// to onPageSelected for the first page shown.
					currentPage = this.book.getPageList().get(restorePage);
					pageLayout.setPageParams(currentPage, resolutionTransfor);
					if (currentPage.getPageSectionList() != null
							&& currentPage.getPageSectionList().size() > 0) {
						// Hides the menu bars 3 seconds after the first page appears, and only
						// when that page has sections.
						handler.sendEmptyMessageDelayed(1,
								3000);
						spiritRect = resolutionTransfor.getDesginRectF(0, 0,
								screenWidth, screenHeight);
						setImageViewSpirit(spiritRect, spiritView);
					}
				}
			}
		}
	}

	@Override
	public void onPageClick() {
		if (!pageMenuAnimating) {
			if (topBar.getVisibility() == View.VISIBLE) {
				handler.sendEmptyMessageDelayed(1, 100);
			} else {
				handler.sendEmptyMessageDelayed(2, 100);
			}
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		ReadingBookPreferences.catchData(this,productResource.getProductId(), viewPager.getCurrentItem());
		soundRecord.stop();
		BrightnessUtil.startAutoBrightness(this);
		BrightnessUtil.setBrightness(this, 180);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		if (bookEntry != null) {
			bookEntry.cancelEntry();
			bookEntry = null;
		}
	}
}
