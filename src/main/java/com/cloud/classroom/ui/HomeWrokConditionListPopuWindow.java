/*
 * Shows a bottom-anchored list popup where the user picks one homework condition: a subject, a
 * textbook or a chapter. Each showXxx method records the title, the state and the current
 * selection, then calls show(). show() builds the popup and its views when none exists. For
 * subjects it fills the list at once; for books and chapters it starts a loader, and the loader's
 * callback fills the list later. Book and chapter lists begin with a "不选择" row, which is reported
 * as null. Picks go to OnHomeWorkConditionItemClickListener, and dismiss() cancels loaders and
 * drops the popup.
 */
package com.cloud.classroom.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.classroom.adapter.HomeWorkConditionsListAdapter;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetHomeWorkAboutBook;
import com.cloud.classroom.entry.GetHomeWorkAboutBook.GetCourseTeachingBookListener;
import com.cloud.classroom.entry.GetHomeWorkChapterList;
import com.cloud.classroom.entry.GetHomeWorkChapterList.GetChapterListListener;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.shiwai.phone.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkConditionDismissListener;

/**
 * Implements both loader listeners itself, so results arrive in onCourseTeachingBookFinish and
 * onGetChapterFinish. mState starts at -1 and is set only by the three showXxx methods; it decides
 * which load show() starts and which list onItemClick indexes.
 */
public class HomeWrokConditionListPopuWindow implements View.OnClickListener,
		AdapterView.OnItemClickListener, GetHomeWorkAboutBook.GetCourseTeachingBookListener ,GetHomeWorkChapterList.GetChapterListListener{
	
	/** 当前状态 学科 */
	public static final int TeacherDisciplineBeanState = 1;
	/** 当前状态 课本 */
	public static final int AppBookState = 2;
	/** 当前状态  章节*/
	public static final int AppBookChapterState = 3;

	/** 当前状态 **/
	public int mState = -1;

	/** 当前popuwindow */
	private PopupWindow mPopupWindow = null;
	/** 当前popuwindow布局 */
	private View mContentView = null;
	/** 界面关闭监听 */
	private PopupWindow.OnDismissListener mDismissListener = null;
	/** 学科数据集合 */
	private List<TeacherClassInfoBean> teacherDisciplineList = new ArrayList<TeacherClassInfoBean>();
	/** 当前选定的课本数据集合 **/
	private List<AppBookBean> appBookList = new ArrayList<AppBookBean>();
	/**当前选定章节数据集合*/
	private List<BookChapterBean> mChapterList = new ArrayList<BookChapterBean>();
	/**当前popuwindow所需要显示的数据集合*/
	private ArrayList<String> displayList = new ArrayList<String>();
	/** 监听当前item点击 */
	private HomeWrokConditionListPopuWindow.OnHomeWorkConditionItemClickListener itemClickListener;

	private Activity mActivity;
	/** 当前数据加载视图 */
	private LoadingCommonView mLoadingView;
	/** 展示数据的listview控件 */
	private ListView listView;
	/**取消按钮**/
	private Button cancelButton;
	/**标题**/
	private TextView titleText;
	/** 当前条件的适配器 */
	private HomeWorkConditionsListAdapter mAdapter;
	/** 当前所展示的标题 */
	private String mTtile;
	/**
	 * Only the root view of this anchor is used, to place the popup at the bottom centre.
	 */
	private View mAnchorView;
	/***
	 * 课本加载器
	 */
	private GetHomeWorkAboutBook mGetHomeWorkAboutBook = null;
	/**
	 * Created lazily on the first chapter load; dismiss() cancels and clears it.
	 */
	private GetHomeWorkChapterList mGetHomeWorkChapterList = null;
	/***
	 * 课本加载器入参
	 */
	private AppBookBean appBook;
	/**
	 * Gives the grade and discipline code for the book request and the grade for the chapter
	 * request, so it must be non-null before a book or chapter list is shown; in the subject list
	 * it is the preselected item.
	 */
	private TeacherClassInfoBean mTeacherClassInfo;
	/**
	 * Chapter to mark as chosen, matched by catalog id; when it is null, row 0 ("不选择") stays
	 * marked.
	 */
	private BookChapterBean mChapterItem;
	/**资源类型*/
	private String mSourceType = "";

	/***
	 * 布局填充器
	 */
	private LayoutInflater inflater;

	/**
	 * The content layout is inflated once and reused by every popup built later. The subject list
	 * is read from the user module only here, so later changes to it are not seen by this
	 * instance.
	 */
	public HomeWrokConditionListPopuWindow(Activity mActivity,
			HomeWrokConditionListPopuWindow.OnHomeWorkConditionItemClickListener itemClickListener) {
		this.mActivity = mActivity;
		this.itemClickListener = itemClickListener;
		inflater = LayoutInflater.from(mActivity);
		mContentView = inflater.inflate(2130903291, null);
		UserModule userModule = UserAccountManage.getUserModule(mActivity);
		teacherDisciplineList = CommonUtils.repeatTeacherDisciplineList(userModule);
	}
	/**
	 * 初始化界面布局控件
	 */
	private void initViews() {
		// 获取初始化布局（布局中三个视图）
		mLoadingView = (LoadingCommonView) mContentView
				.findViewById(R.id.loading_view);
		titleText = (TextView) mContentView.findViewById(R.id.dialog_title);
		listView = (ListView) mContentView.findViewById(R.id.lv_classes_list);
		cancelButton = (Button) mContentView.findViewById(R.id.bt_cancel);
		mAdapter = new HomeWorkConditionsListAdapter(mActivity);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		cancelButton.setOnClickListener(this);
		cancelButton.setText("取消");
		mContentView.setOnClickListener(new HomeWorkConditionDismissListener(this));
	}
	/**
	 * 展示加载得到的课本数据
	 */
	private void populateTextBooks(List<AppBookBean> bookList) {
		displayList.clear();
		displayList.add("不选择");
		mAdapter.clearDatalist();
		// Keeps the loaded list so onItemClick can map row r back to appBookList.get(r - 1).
		appBookList = bookList;
		// Row 0 is the "不选择" entry, so book i sits at row i + 1. If the second book matches
		// appBook, chooice becomes 2. With no match, row 0 stays chosen.
		int chooice = 0;int count = 0;
		for (AppBookBean bookItem : appBookList) {
			if ((appBook != null) && (bookItem.getSourceId().equals(appBook.getSourceId()))) {
				chooice = (count + 1);
			}
			displayList.add(bookItem.getSourceName());
			count++;
		}
		mAdapter.setDatalist(displayList, chooice);
	}
	/**
	 * 展示加载得到的章节数据
	 */
	private void populateChapters(List<BookChapterBean> chapterList) {
		displayList.clear();
		displayList.add("不选择");
		mAdapter.clearDatalist();
		mChapterList = chapterList;
		// Same row layout as the book list: the chapter at index i is row i + 1.
		int chooice = 0;int count = 0;
		for (BookChapterBean chapterItem : mChapterList) {
			if ((mChapterItem != null)&&(chapterItem.getCatalogId().equals(mChapterItem.getCatalogId()))) {
				chooice = (count + 1);
			}
			displayList.add(chapterItem.getTitle());
			count++;
		}
		mAdapter.setDatalist(displayList, chooice);
	}
	/**
	 * 取消数据加载并关闭弹出框
	 */
	public void dismiss() {
		// Loaders are cancelled and nulled so the next load creates fresh ones. The popup is
		// nulled so the next show() rebuilds it and rebinds the views.
		if (mGetHomeWorkAboutBook != null) {
			mGetHomeWorkAboutBook.cancelEntry();
			mGetHomeWorkAboutBook = null;
		}
		if (mGetHomeWorkChapterList != null) {
			mGetHomeWorkChapterList.cancelEntry();
			mGetHomeWorkChapterList = null;
		}
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
	/**
	 * 加载课本资源
	 */
	public void getAppResource(String grade,String disciplineCode,String type) {
		// 1.数据视图的清空
		mAdapter.clearDatalist();
		// 2.设置当前服务的加载状态（进度条、加载文字……）
		mLoadingView.setLoadingState("正在加载数据，请稍后...");
		// 3.获取数据接口实体类，并传入参数
		if (mGetHomeWorkAboutBook == null)
			mGetHomeWorkAboutBook = new GetHomeWorkAboutBook(mActivity, this);
		UserModule userModule = UserAccountManage.getUserModule(mActivity);
		// The user id is read from the current user module on each request; the result comes back
		// through onCourseTeachingBookFinish.
		mGetHomeWorkAboutBook.getCourseTeachingResources(userModule.getUserId(),grade,disciplineCode,type);
	}
	/**
	 * 获取课本章节
	 */
	public void getAppResourceChapter(String courseCode, String grade,String resourceType){
		// 1.数据视图的清空
				mAdapter.clearDatalist();
				// 2.设置当前服务的加载状态（进度条、加载文字……）
				mLoadingView.setLoadingState("正在加载数据，请稍后...");
				// 3.获取数据接口实体类，并传入参数
				if (mGetHomeWorkChapterList == null)
			
				mGetHomeWorkChapterList = new GetHomeWorkChapterList(mActivity, this);
				// The result comes back through onGetChapterFinish; show() passes the chosen
				// book's source id as the course code.
				mGetHomeWorkChapterList.getChapterList(courseCode, grade,resourceType,"");
	}
	/**
	 * 初始化当前弹出框
	 */
	public void initPupWindow() {
		// 设置popuwindow的大小
		mPopupWindow = new PopupWindow(mContentView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		if (mDismissListener != null) {
			mPopupWindow.setOnDismissListener(mDismissListener);
		}
		// A background drawable, even a transparent one, is needed for outside touches to dismiss
		// a PopupWindow on older platform versions.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setOutsideTouchable(true);
		// 设置popuwindw出现和消失的动画效果
		mPopupWindow.setAnimationStyle(2131296269);
		mPopupWindow.update();
		// 设置popuwindow可触摸
		mPopupWindow.setTouchable(true);
		// 设置popuwindow是否获取点击获取焦点
		mPopupWindow.setFocusable(true);
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button is registered with this listener.
		switch (v.getId()) {
		case R.id.bt_cancel:
			dismiss();
			break;
		}
	}
	/**
	 * 获取课本数据成功之后 刷新界面数据
	 */
	@Override
	public void onCourseTeachingBookFinish(String schoolCode,
			String returnCode, String message, List<AppBookBean> bookList) {
		// "0" hides the loader and fills the list, but only when the list is non-null. "-2" shows
		// a fixed no-books message, and "-1" shows the server's message. Any other code leaves the
		// loading indicator as it is.
		if (returnCode.equals("0")) {
			mLoadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (bookList != null)
				populateTextBooks(bookList);
		} else if (returnCode.equals("-2")) {
			listView.setVisibility(View.GONE);
			mLoadingView.setErrorState(-1, "没有查询到课本信息");
		} else if (returnCode.equals("-1")) {
			listView.setVisibility(View.GONE);
			mLoadingView.setErrorState(-1, message);
		}
	}
	/**
	 * 获取章节
	 */
	@Override
	public void onGetChapterFinish(String courseCode, String returnCode,
			String message, List<BookChapterBean> chapterList) {
		// Handles return codes the same way as the book callback, with a chapter-specific empty
		// message.
		if (returnCode.equals("0")) {
			mLoadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (chapterList != null)
				populateChapters(chapterList);
		} else if (returnCode.equals("-2")) {
			listView.setVisibility(View.GONE);
			mLoadingView.setErrorState(-1, "没有查询到课本的章节信息");
		} else if (returnCode.equals("-1")) {
			listView.setVisibility(View.GONE);
			mLoadingView.setErrorState(-1, message);
		}
	}
	/**
	 * 列表item被点击之后 回调选中的数据（相当于单选）
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks the raw row, before any header offset, so the adapter index counts the "不选择" row.
		mAdapter.setIndex(position);
		switch (mState) {
		case TeacherDisciplineBeanState:
			// The subject list has no header row, so the row indexes teacherDisciplineList
			// directly. After notifying, the method returns and the popup stays open. With an
			// empty list it falls through and closes.
			if (teacherDisciplineList.size() > 0) {
				if (itemClickListener != null) {
					if (position == -1) {
						itemClickListener.OnTeacherDisciplineListItem(null);
					} else {
						itemClickListener
								.OnTeacherDisciplineListItem(teacherDisciplineList.get(position));
					}
				}
				return;
			}
			break;
		case AppBookState:
			if (appBookList.size() > 0) {
				// Shifts past the header row: row 0 becomes -1 and reports null, and row 2 becomes
				// appBookList index 1. This case breaks instead of returning, so a book pick also
				// closes the popup. An empty list closes it with no callback.
				position = position - 1;
				if (itemClickListener != null) {
					if (position == -1) {
						itemClickListener.OnTextBookListItem(null);
					} else {
						itemClickListener.OnTextBookListItem(appBookList.get(position));
					}
				}
			}
			break;
		case AppBookChapterState:
			if (mChapterList.size() > 0) {
				// Same offset as books. A chapter pick returns and keeps the popup open; an empty
				// list closes it with no callback.
				position = position -1;
				if (itemClickListener != null) {
					if (position == -1) {
						itemClickListener.OnChapterDataListItem(null);
					} else {
						itemClickListener.OnChapterDataListItem(mChapterList.get(position));
					}
				}
				return;
			}
			break;
		}
		// Reached for a book pick, for an empty list, or when mState matches no case.
		dismiss();
	}

	public void show(View anchorView) {
		mAnchorView = anchorView;
		// The popup is built on the first show and on the first show after dismiss(). Later shows
		// reuse the existing popup and views.
		if (mPopupWindow == null) {
			// 1.popuwindow的属性设置函数
			initPupWindow();
			// 2.popuwindow内部布局的初始化设置函数
			initViews();
		}
		// 3.将数据交与popuwindow显示出来
		titleText.setText(mTtile);
		// Book and chapter states start a request and show the loading state until the callback.
		// Chapter state also needs appBook to be non-null.
		switch (mState) {
		case AppBookState:
			getAppResource(mTeacherClassInfo.getGrade(),mTeacherClassInfo.getDisciplineCode(),mSourceType);
			break;
		case AppBookChapterState:
			getAppResourceChapter(appBook.getSourceId(),mTeacherClassInfo.getGrade(), mSourceType);
			break;
		case TeacherDisciplineBeanState:
			populateTeacherDisciplines();
			break;
		}
		// The popup appears before any requested data arrives.
		mPopupWindow.showAtLocation(mAnchorView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/***
	 * 弹出教师所教授学科列表
	 */
	public void showTeacherDiscipline(View anchorView, TeacherClassInfoBean mTeacherClassInfo) {
		mTtile = "学科";
		this.mTeacherClassInfo = mTeacherClassInfo;
		mState = TeacherDisciplineBeanState;
		show(anchorView);
	}
	/***
	 * 展示教师所教授学科列表数据
	 */
	private void populateTeacherDisciplines() {
		// No header row is added here, so list positions match teacherDisciplineList indexes.
		displayList.clear();
		mAdapter.clearDatalist();
		mLoadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// On an empty list the error state is shown and the loop below adds nothing.
		if ((teacherDisciplineList == null) || (teacherDisciplineList.size() == 0)) {
			listView.setVisibility(View.GONE);
			mLoadingView.setErrorState(-1, "没有查询到您的班级学科信息");
		}
		// count starts at -1, so count + 1 equals the item's index: a match on the first item
		// gives 0. With no match, choosed stays -1.
		int choosed = -1;int count = -1;
		for (TeacherClassInfoBean item : teacherDisciplineList) {
			if ((mTeacherClassInfo != null) && item.equals(mTeacherClassInfo)) {
				choosed = (count + 1);
			}
			displayList.add(item.getshowText());
			count++;
		}
		mAdapter.setDatalist(displayList, choosed);
	}
	/***
	 * 弹出课本列表
	 * @param sourceType 资源类型
	 */
	public void showTextBook(View anchorView, TeacherClassInfoBean teacherDiscipline, AppBookBean book, String sourceType) {
		this.mTtile = "课本";
		this.mTeacherClassInfo = teacherDiscipline;
		// This book is marked in the loaded list when its source id matches.
		this.appBook = book;
		this.mSourceType = sourceType;
		mState = AppBookState;
		show(anchorView);	
	}
	/**
	 * 展示章节
	 * @param anchorView
	 * @param book
	 * @param sourceType
	 */
	public void showTextAppChapter(View anchorView, TeacherClassInfoBean teacherDiscipline, AppBookBean book, BookChapterBean chapterItem, String sourceType) {
		this.mTtile = "章节";
		this.mTeacherClassInfo = teacherDiscipline;
		this.appBook = book;
		this.mSourceType = sourceType;
		// Chapter state also stores the book, whose source id keys the chapter request.
		this.mChapterItem = chapterItem;
		mState = AppBookChapterState;
		show(anchorView);	
	}

	/**
	 * The book and chapter callbacks receive null when the "不选择" row is picked.
	 */
	public interface OnHomeWorkConditionItemClickListener {
		public void OnChapterDataListItem(BookChapterBean mChapterListItem);
		public void OnTeacherDisciplineListItem(TeacherClassInfoBean item);
		public void OnTextBookListItem(AppBookBean book);
	}
}
