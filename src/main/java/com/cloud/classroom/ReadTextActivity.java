/*
 * Shows a plain-text book one chapter at a time, split into screen-sized pages. onCreate reads the
 * file path from the intent, checks the file, wires the views and starts a catalog-loading thread.
 * Background work reports back only through the main-thread handler: code 1 opens chapter 0, code
 * 2 delivers a paged chapter plus a clamped page number, and -1 reports failure. The loading flag
 * is set before each chapter-load thread starts and is cleared by codes 2 and -1; while it is set,
 * edge-of-chapter page turns are ignored. Font changes re-size the shared page factory and reload
 * the current chapter, and static accessors at the end let the listener and task classes reach the
 * activity's private state.
 */
package com.cloud.classroom;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.classroom.adapter.TxtReadViewAdapter;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.bean.TxtCatalogBean;
import com.cloud.classroom.db.ReadTxtBookMarkColumnDatabaseHelper;
import com.cloud.classroom.fragments.TxtBookMoreInfoFragment;
import com.cloud.classroom.fragments.TxtBookMoreInfoFragment.OnBookMoreInfoFragmentClickListener;
import com.cloud.classroom.ui.SeekBarPopupWindow;
import com.cloud.classroom.ui.TxtFontStylePopupWindow;
import com.cloud.classroom.ui.TxtFontStylePopupWindow.OnTxtFontItemClickListener;
import com.cloud.classroom.ui.TxtReadView;
import com.cloud.classroom.ui.TxtReadView.OnPageReadViewClickListener;
import com.cloud.classroom.util.fileutil.BookPageFactory;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.ReadFileUtil;

import java.io.File;
import java.util.ArrayList;

import unnamed.FinishDialogClickListener;
import unnamed.PageJumpTask;
import unnamed.CloseClickListener;
import unnamed.ShowPanelClickListener;
import unnamed.BookMoreInfoClickListener;
import unnamed.ShowSettingsClickListener;
import unnamed.BookmarkToggleClickListener;
import unnamed.NightLightClickListener;
import unnamed.TxtPageSeekBarListener;
import unnamed.LoadCatalogTask;

public class ReadTextActivity extends BaseActivity implements Handler.Callback, OnBookMoreInfoFragmentClickListener,
        OnTxtFontItemClickListener, OnPageReadViewClickListener {
    /** 标记String，用于日志输出对象 */
    private static final String logTag = ReadTextActivity.class.getSimpleName();
    /**
     * Intent extra keys; only the presence of FilePath decides whether any extras are read.
     */
    public static final String FilePath = "filepath";
    public static final String FileName = "filename";
    public static final String FileId = "fileid"; // 课件id

    private RelativeLayout loadingLayout; // 加载页
    private TextView loadingText; // 显示加载信息
    private TextView titleText; // 显示文件名
    private TxtReadView readView; // 阅读控件
    private TxtReadViewAdapter txtReadAdapter; // 对应的Adapter

    /**
     * Created lazily by the first loadCatalog call and later re-sized in place by the font and
     * bookmark handlers.
     */
    private BookPageFactory pageFactory; // 每页分页工厂，用于保存每页数据
    private ReadFileUtil fileUtil; // 读取Txt文件，同时保存章节目录结构
    private TxtCatalogBean currentCatalog; // 用于保存当前章节的信息

    private RelativeLayout menuLayout; // 底部与顶部菜单条
    private ImageView backButton; // 顶部关闭按钮
    private ImageView catalogButton; // 显示目录
    private ImageView toolbarButton; // 显示或隐藏智能右侧菜单
    private ImageView bookmarkIcon; // 书签按钮
    private ImageView fontButton; // 字体样式调整
    private ImageView moreInfoButton; // 阅读更多设置
    private TxtBookMoreInfoFragment moreInfoFragment; // 更多设置Fragment面板

    private LinearLayout bottomMenu; // 显示页码，进度条的布局
    private SeekBar pageSeekBar; // 显示进度条
    private TextView pageCountText; // 显示总页数
    private TextView pageNumText; // 显示当前页码
    private SeekBarPopupWindow seekBarPopup; // 显示调整页码
    private TxtFontStylePopupWindow fontStylePopup; // 调整字体样式

    /**
     * Created during construction on the main thread, so it binds to the main looper and
     * handleMessage runs there even when messages are sent from worker threads.
     */
    private Handler handler = new Handler(this); // 主线程更新UI
    private ArrayList<TxtCatalogBean> catalogList = new ArrayList<TxtCatalogBean>();

    private String userId = ""; // 当前登录用户的id
    private String fileId = ""; // 课件的id
    private String filePath = ""; // 文件路径
    private String fileName = ""; // 文件名
    /**
     * Zero-based page within the current chapter; labels and the seek bar show it plus one.
     */
    private int currentPage = 0; // 当前阅读的页码
    /**
     * Size in dp, converted to pixels with dip2px before it reaches the page factory; the font
     * menu keeps it within 18 to 32.
     */
    private int fontSize = 18; // 字体大小
    /**
     * Null means the default face and is stored in bookmarks as style "0"; the asset font is
     * stored as "1".
     */
    private Typeface typeface = null; // 字体样式
    private int screenWidth = 0; // 屏幕宽度
    private int screenHeight = 0; // 屏幕高度
    /**
     * While true, onFirstPage and onLastPage do nothing.
     */
    private boolean loading = false; // 当前页码加载标志

    @SuppressLint({"WrongCall"})
    @Override
    public boolean handleMessage(Message msg) {
        // Hidden before the null checks, so the loading screen disappears for every message,
        // including unknown codes.
        loadingLayout.setVisibility(View.GONE);
        // readView is nulled in onDestroy, so messages that arrive after destruction stop here.
        if (msg == null || readView == null) {
            return false;
        }

        switch (msg.what) {
            case -1:
                Toast.makeText(ReadTextActivity.this, "打开电子书失败", Toast.LENGTH_SHORT).show();
                loading = false;
                break;
            case 1:
                // Code 1 opens the first chapter at its first page.
                currentPage = 0;
                readView.setVisibility(View.VISIBLE);
                loadPageInBackground(0, currentPage);
                break;
            case 2:
                currentCatalog = (TxtCatalogBean) msg.obj;
                currentPage = msg.arg1;
                // The seek bar runs from 1 to the page total, matching the one-based progress
                // written by showPageNumber; a 10-page chapter shown at page 9 gives max 10,
                // progress 10 and the label 第10页.
                pageSeekBar.setMax(currentCatalog.getTotalPageNum());
                pageCountText.setText("共" + currentCatalog.getTotalPageNum() + "页");
                showPageNumber(currentPage);
                // The adapter is built once and reused; later chapters only swap its catalog.
                if (txtReadAdapter == null) {
                    txtReadAdapter = new TxtReadViewAdapter(ReadTextActivity.this, pageFactory);
                }

                txtReadAdapter.setTxtCatalog(currentCatalog);
                readView.setAdapter(txtReadAdapter);
                readView.notifyDataSetChanged(currentPage);
                // Loading is reset here and on a -1 message, so the loading flag stays set until
                // the load ends.
                loading = false;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 根据章节索引获取章节详细信息
     * 
     * @param index
     * @return 与章节索引相对应的章节信息
     */
    private TxtCatalogBean getCatalogAt(int index) {
        // Matches on each bean's own index field rather than its list position, and returns null
        // when no bean matches.
        TxtCatalogBean bean = null;
        for (TxtCatalogBean catalogBean : catalogList) {
            if (catalogBean.getIndex() == index) {
                bean = catalogBean;
                break;
            }
        }

        if (bean == null) {
            return null;
        }
        // The matched bean is passed to fileUtil, so fileUtil must already exist, which
        // loadBookInBackground ensures.
        return fileUtil.getContentFromRowNum(bean);
    }

    /**
     * 加载相应章节的数据数据
     * 
     * @param catalog 加载的章节索引
     * @param pageNum 当前加载章节的内部第pageNum页
     */
    private void loadCatalog(int catalog, int pageNum) {
        // Uses the screen size that onCreate measured and the font size at the time of the first
        // load.
        if (pageFactory == null) {
            pageFactory = new BookPageFactory(screenWidth, screenHeight,
                    CommonUtils.dip2px(ReadTextActivity.this, fontSize));
        }

        try {
            // Reads into a local, so the main thread keeps the old chapter until the new one is
            // handed over in the code 2 message.
            // Touches no views and reports only through handler messages, so it can run off the
            // main thread.
            System.gc();
            TxtCatalogBean catalogBean = getCatalogAt(catalog);
            // Pages the chapter and returns its page count, which the clamping below uses.
            int totalPage = pageFactory.getCataLogPageBeanList(catalogBean);
            int page;
            // Clamps the requested page: -100 means the last page, other negatives mean 0, and
            // values past the end mean the last page. With 12 pages, -100 and 15 both give 11 and
            // -3 gives 0; with 0 pages, a non-negative request gives -1.
            if (pageNum < 0) {
                if (pageNum == -100) {
                    page = totalPage - 1;
                } else {
                    page = 0;
                }
            } else if (pageNum >= totalPage) {
                page = totalPage - 1;
            } else {
                page = pageNum;
            }

            Message msg = new Message();
            msg.what = 2;
            msg.obj = catalogBean;
            msg.arg1 = page;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = -1;
            handler.sendMessage(msg);
        }
    }

    /**
     * 判断文件是否存在
     * 
     * @return true 存在 false 不存在
     */
    private boolean hasValidFile() {
        boolean isValid = false;

        // Also fills in fileName from the file itself when the intent gave none or an empty one.
        File bookFile = new File(filePath);
        if (bookFile != null && bookFile.exists()) {
            isValid = true;
            if (fileName.equals("")) {
                fileName = bookFile.getName();
            }
        }

        return isValid;
    }

    /**
     * 从传递的Bundle中读取相应的参数
     */
    private void readIntentExtras() {
        Bundle extra = getIntent().getExtras();
        if (extra != null && extra.containsKey(FilePath)) {
            filePath = extra.getString(FilePath);
            fileName = extra.getString(FileName);
            fileId = extra.getString(FileId);

            // Normalised with nullToString before hasValidFile compares fileName with the empty
            // string.
            filePath = CommonUtils.nullToString(filePath);
            fileName = CommonUtils.nullToString(fileName);
            fileId = CommonUtils.nullToString(fileId);
        }
    }

    /**
     * 页码以及进度条同时显示
     * 
     * @param pageNum
     */
    private void showPageNumber(int pageNum) {
        // Takes a zero-based page and displays it one-based, so 0 shows 第1页 with progress 1.
        LogUtil.v(logTag, "第" + pageNum + "页");
        pageNumText.setText("第" + (pageNum + 1) + "页");
        pageSeekBar.setProgress(pageNum + 1);
    }

    /**
     * 后台加载指定章节的第pageNum页，显示加载信息
     * 
     * @param catalog 章节索引
     * @param pageNum 章节pageNum页
     */
    private void loadPageInBackground(int catalog, int pageNum) {
        // Set before the thread starts so page-turn callbacks arriving during the load are
        // ignored; handleMessage clears it.
        loading = true;
        loadingLayout.setVisibility(View.VISIBLE);
        // The chapter label is one-based, so catalog 0 shows as chapter 1.
        loadingText.setText("正在努力加载第" + (catalog + 1) + "章");
        // Each call starts its own thread with the target chapter and page; -100 as pageNum asks
        // loadCatalog for the chapter's last page.
        Thread thread = new Thread(new PageJumpTask(this, catalog, pageNum));
        thread.start();
    }

    /**
     * 初始化相关控件，设置监听器
     */
    private void initViews() {
        // Runs after readIntentExtras and hasValidFile, so the title uses the final fileName; it
        // also runs when the file check failed and the dialog is showing.
        readView = (TxtReadView) findViewById(R.id.page_readview);
        readView.setPageReadViewListener(this);
        titleText = (TextView) findViewById(R.id.actionbar_title);
        titleText.setText(fileName);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        loadingText = (TextView) findViewById(R.id.loading_info);
        menuLayout = (RelativeLayout) findViewById(R.id.mark_menu);
        backButton = (ImageView) findViewById(R.id.back_button);
        catalogButton = (ImageView) findViewById(R.id.catalog_button);
        toolbarButton = (ImageView) findViewById(R.id.toolbar_button);
        bookmarkIcon = (ImageView) findViewById(R.id.bookmark_icon);
        fontButton = (ImageView) findViewById(R.id.font_button);
        moreInfoButton = (ImageView) findViewById(R.id.info_button);
        pageSeekBar = (SeekBar) findViewById(R.id.page_seekbar);
        pageCountText = (TextView) findViewById(R.id.page_count);
        pageNumText = (TextView) findViewById(R.id.page_num);
        bottomMenu = (LinearLayout) findViewById(R.id.bottom_menu);
        seekBarPopup = new SeekBarPopupWindow(ReadTextActivity.this, R.drawable.popue_top, R.drawable.popue_bottom);
        fontStylePopup = new TxtFontStylePopupWindow(ReadTextActivity.this, fontSize, R.drawable.popue_bottom);
        fontStylePopup.setListener(this);

        // Each listener receives the activity and reaches its state through the static accessors
        // at the end of the class.
        backButton.setOnClickListener(new CloseClickListener(this));
        toolbarButton.setOnClickListener(new ShowPanelClickListener(this));
        fontButton.setOnClickListener(new BookMoreInfoClickListener(this));
        catalogButton.setOnClickListener(new ShowSettingsClickListener(this));
        bookmarkIcon.setOnClickListener(new BookmarkToggleClickListener(this));
        moreInfoButton.setOnClickListener(new NightLightClickListener(this));
        pageSeekBar.setOnSeekBarChangeListener(new TxtPageSeekBarListener(this));
        // Started last, after every view the handler touches has been looked up.
        loadBookInBackground();
    }

    /**
     * 后台加载电子书籍，显示加载信息
     */
    private void loadBookInBackground() {
        // fileUtil is created on the main thread before the worker starts, so getCatalogAt never
        // sees it null.
        fileUtil = new ReadFileUtil(filePath);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText("正在努力为你加载书籍中...");
        new Thread(new LoadCatalogTask(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_read_text);
        // The screen size must be known before initViews, because the first loadCatalog builds the
        // page factory from it.
        screenHeight = CommonUtils.getDisplayMetricsHeight(ReadTextActivity.this);
        screenWidth = CommonUtils.getDisplayMetricsWidth(ReadTextActivity.this);
        // The user id is part of the key for bookmark lookups in onCenterClick.
        userId = getUserModule().getUserId();

        initTitleBar();
        setTitleLeftImage(R.drawable.icon_back);
        readIntentExtras();
        if (hasValidFile()) {
            setTitle(fileName);
        } else {
            // The dialog's button finishes the activity through FinishDialogClickListener; until
            // then the rest of onCreate still runs.
            AlertDialog dialog = new AlertDialog.Builder(ReadTextActivity.this).create();
            dialog.setTitle("提示");
            dialog.setMessage("指定的文件不存在");
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                    new FinishDialogClickListener(ReadTextActivity.this));
            dialog.show();
        }
        initViews();
    }

    /**
     * onDestroy是在Activity销毁前回调的，主要用于销毁前的资源清理操作。 此函数不能用来保存用户数据或状态等
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 电子书打开失败时Adapter尚未创建
        if (txtReadAdapter != null) {
            txtReadAdapter.destory();
        }
        // Nulling readView makes handleMessage ignore messages from threads that finish after
        // destruction.
        txtReadAdapter = null;
        readView = null;
    }

    @Override
    public void onFirstPage() {
        if (!loading) {
            // currentCatalog is set only by a code 2 message, so this relies on at least one
            // chapter having loaded.
            int chapter = currentCatalog.getIndex();
            if (chapter == 0) {
                CommonUtils.showShortToast(ReadTextActivity.this, "已经是第一页了");
            } else {
                // -100 opens the previous chapter at its last page, so paging backwards continues
                // where the reader expects.
                loadPageInBackground(chapter - 1, -100);
            }
        }
    }

    @Override
    public void onLastPage() {
        if (!loading) {
            int chapter = currentCatalog.getIndex();
            // The end of the book is decided by the bean's own last-chapter flag, not by comparing
            // the index with the list size.
            if (currentCatalog.isLastCatalog()) {
                CommonUtils.showShortToast(ReadTextActivity.this, "已经是最后一页了");
            } else {
                loadPageInBackground(chapter + 1, 0);
            }
        }
    }

    @Override
    public void closeMenu() {
        menuLayout.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.GONE);
    }

    @Override
    public void onChangePage(int pageNum) {
        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            fontButton.setVisibility(View.GONE);
        }

        // The view reports a one-based page; 5 is stored as 4 and shown again as 第5页.
        currentPage = pageNum - 1;
        showPageNumber(currentPage);
    }

    @Override
    public void onCenterClick() {
        if (menuLayout.getVisibility() == View.GONE && currentCatalog != null) {
            // Re-reads the page from the seek bar progress (one-based) before the bookmark check,
            // so seek-bar moves are taken into account.
            currentPage = pageSeekBar.getProgress()-1;
            showPageNumber(currentPage);

            // A bookmark is matched on user, file id, path, chapter, page, font size and style
            // code, so the same page at another font size counts as unmarked.
            String txtStyle = (typeface == null) ? "0" : "1";
            boolean isMarked = ReadTxtBookMarkColumnDatabaseHelper.hasRecord(ReadTextActivity.this, userId, fileId,
                    filePath, currentCatalog.getIndex(), currentPage, fontSize, txtStyle);
            if (isMarked) {
                bookmarkIcon.setImageResource(R.drawable.bookmark_icon_selected);
            } else {
                bookmarkIcon.setImageResource(R.drawable.bookmark_icon);
            }
            // A chapter with no pages hides the seek bar but keeps its space in the layout.
            if (currentCatalog.getTotalPageNum() == 0) {
                pageSeekBar.setVisibility(View.INVISIBLE);
            } else {
                pageSeekBar.setVisibility(View.VISIBLE);
            }
            menuLayout.setVisibility(View.VISIBLE);
            // 显示字体的按钮有隐藏，需要显示该按钮
            fontButton.setVisibility(View.VISIBLE);
        } else if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            fontButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void OnBookMarkBean(BookMarkBean bean) {
        bottomMenu.setVisibility(View.GONE);
        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
        }

        // If any parse fails the chapter falls back to 0, while fields parsed before the failure
        // keep their values: font "20", chapter "x" gives fontSize 20, chapter 0, page 0.
        int txtIndex = 0;
        int pageNum = 0;
        try {
            fontSize = Integer.parseInt(bean.getTxtfont());
            txtIndex = Integer.parseInt(bean.getCatalogNum());
            pageNum = Integer.parseInt(bean.getPageNUM());
        } catch (Exception e) {
            e.printStackTrace();
            txtIndex = 0;
        }

        // Style "0" restores the default face; any other value loads the asset font, matching the
        // codes written by onCenterClick's lookup.
        if (bean.getTxtstyle().equals("0")) {
            typeface = null;
        } else {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/FZLTHYS-GB18030.ttf");
        }

        // The bookmark's font size is applied without the 18 to 32 clamp used by the font menu.
        pageFactory.setFontSize(CommonUtils.dip2px(ReadTextActivity.this, fontSize), typeface);
        loadPageInBackground(txtIndex, pageNum);
    }

    @Override
    public void OnOutlineItem(TxtCatalogBean bean) {
        bottomMenu.setVisibility(View.GONE);
        if (menuLayout.getVisibility() == View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
        }
        // Jumps to the first page of the chosen chapter.
        loadPageInBackground(bean.getIndex(), 0);
    }

    @Override
    public void OnTxtFontItemClick(int menuId) {
        // Menus are hidden first, so they also stay hidden when a size limit returns early without
        // reloading.
        menuLayout.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.GONE);
        fontButton.setVisibility(View.GONE);

        switch (menuId) {
        // Menu ids: 0 shrinks, 1 grows, 2 selects the asset font, 3 the default face.
        case 0:
            if (fontSize <= 18) {
                Toast.makeText(ReadTextActivity.this, "已经是最小字体了", Toast.LENGTH_SHORT).show();
                return;
            }
            fontSize -= 1;
            break;
        case 1:
            if (fontSize >= 32) {
                Toast.makeText(ReadTextActivity.this, "已经是最大字体了", Toast.LENGTH_SHORT).show();
                return;
            }
            fontSize += 1;
            break;
        case 2:
            typeface = Typeface.createFromAsset(getAssets(), "fonts/FZLTHYS-GB18030.ttf");
            break;
        case 3:
            typeface = null;
            break;
        default:
            break;
        }

        // Clamps again because a bookmark may have set a size out of range; a bookmark size of 40
        // followed by a font-face choice becomes 32.
        fontSize = fontSize < 18 ? 18 : fontSize;
        fontSize = fontSize > 32 ? 32 : fontSize;
        pageFactory.setFontSize(CommonUtils.dip2px(ReadTextActivity.this, fontSize), typeface);
        // Reloads at the same page index; if the larger font shortens the chapter, loadCatalog
        // clamps it, so page 9 of a chapter cut to 8 pages becomes 7.
        loadPageInBackground(currentCatalog.getIndex(), currentPage);
    }

    // 供外部监听器与后台任务访问的方法

    public static TxtFontStylePopupWindow getFontStylePopup(ReadTextActivity activity) {
        return activity.fontStylePopup;
    }

    /**
     * Only stores the value; labels and the seek bar are not updated here.
     */
    public static void setCurrentPage(ReadTextActivity activity, int page) {
        activity.currentPage = page;
    }

    /**
     * Runs loadCatalog on the caller's thread; results still reach the UI only through handler
     * messages.
     */
    public static void doLoadCatalog(ReadTextActivity activity, int catalog, int pageNum) {
        activity.loadCatalog(catalog, pageNum);
    }

    public static void setMoreInfoFragment(ReadTextActivity activity, TxtBookMoreInfoFragment fragment) {
        activity.moreInfoFragment = fragment;
    }

    /**
     * Replaces the list that getCatalogAt scans, so it must be set before a chapter is loaded by
     * index.
     */
    public static void setCatalogList(ReadTextActivity activity, ArrayList<TxtCatalogBean> list) {
        activity.catalogList = list;
    }

    public static ImageView getCatalogButton(ReadTextActivity activity) {
        return activity.catalogButton;
    }

    public static void doShowPageNumber(ReadTextActivity activity, int pageNum) {
        activity.showPageNumber(pageNum);
    }

    public static LinearLayout getBottomMenu(ReadTextActivity activity) {
        return activity.bottomMenu;
    }

    public static TxtBookMoreInfoFragment getMoreInfoFragment(ReadTextActivity activity) {
        return activity.moreInfoFragment;
    }

    public static ArrayList<TxtCatalogBean> getCatalogList(ReadTextActivity activity) {
        return activity.catalogList;
    }

    public static String getUserId(ReadTextActivity activity) {
        return activity.userId;
    }

    public static String getFilePath(ReadTextActivity activity) {
        return activity.filePath;
    }

    public static String getFileId(ReadTextActivity activity) {
        return activity.fileId;
    }

    public static SeekBarPopupWindow getSeekBarPopup(ReadTextActivity activity) {
        return activity.seekBarPopup;
    }

    public static Typeface getTypeface(ReadTextActivity activity) {
        return activity.typeface;
    }

    public static TxtCatalogBean getCurrentCatalog(ReadTextActivity activity) {
        return activity.currentCatalog;
    }

    public static int getCurrentPage(ReadTextActivity activity) {
        return activity.currentPage;
    }

    public static int getFontSize(ReadTextActivity activity) {
        return activity.fontSize;
    }

    public static ImageView getBookmarkIcon(ReadTextActivity activity) {
        return activity.bookmarkIcon;
    }

    public static RelativeLayout getMenuLayout(ReadTextActivity activity) {
        return activity.menuLayout;
    }

    public static ImageView getFontButton(ReadTextActivity activity) {
        return activity.fontButton;
    }

    public static BookPageFactory getPageFactory(ReadTextActivity activity) {
        return activity.pageFactory;
    }

    public static TxtReadView getReadView(ReadTextActivity activity) {
        return activity.readView;
    }

    public static SeekBar getPageSeekBar(ReadTextActivity activity) {
        return activity.pageSeekBar;
    }

    public static ReadFileUtil getFileUtil(ReadTextActivity activity) {
        return activity.fileUtil;
    }

    public static Handler getHandler(ReadTextActivity activity) {
        return activity.handler;
    }

    /**
     * Returns the same field as getUserId.
     */
    public static String getUserId2(ReadTextActivity activity) {
        return activity.userId;
    }

    /**
     * Returns the same seek bar as getPageSeekBar.
     */
    public static SeekBar getSeekBar(ReadTextActivity activity) {
        return activity.pageSeekBar;
    }

    /**
     * Same call as doShowPageNumber; it updates views, so it belongs on the main thread.
     */
    public static void showPageNumberFor(ReadTextActivity activity, int pageNum) {
        activity.showPageNumber(pageNum);
    }

    /**
     * Same call as doLoadCatalog.
     */
    public static void loadCatalogFor(ReadTextActivity activity, int catalog, int pageNum) {
        activity.loadCatalog(catalog, pageNum);
    }

    /**
     * Returns fontButton, the same view as getFontButton.
     */
    public static ImageView getPrevIcon(ReadTextActivity activity) {
        return activity.fontButton;
    }
}
