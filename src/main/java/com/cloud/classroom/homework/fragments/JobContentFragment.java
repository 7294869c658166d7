/*
 * Shows the title, content, textbook, chapter and attachments of one homework. The data comes from
 * a PublishTaskBean when one was passed, and otherwise from a HomeWorkDetailBean. onCreate reads
 * the beans and the content-visibility flag from the arguments, and onCreateView registers for
 * download broadcast actions, finds the views and fills them through showJobContent. Attachments
 * are laid out in a single-row grid whose width is computed from their count. A tap opens a cached
 * file or starts a download, opens an image browser, or passes audio to an outside listener. The
 * download callbacks find attachments by web URL, set a numeric state on each match and refresh
 * the grid. The toggle button and the long-press menu are handled by separate listener classes,
 * which use the static accessors at the end.
 */
package com.cloud.classroom.homework.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.AttachmentGridAdapter;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.ui.AttachBeanGridLayout;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PopuMenuWindow;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.JobContentAttachPopupListener;
import unnamed.JobContentToggleClick;

/**
 * 作业详情内容Fragment 显示作业详情基础信息：作业标题/作业内容
 * 
 */
public class JobContentFragment extends BaseFragment implements
		DownLoadFileListener, AttachBeanGridLayout.OnAttachBeanClickListener {

	/**
	 * showJobContent replaces this with the bean's list and passes it to the adapter. The download
	 * callbacks walk this field to find the attachments to update.
	 */
	private List<AttachBean> attachList = new ArrayList<AttachBean>();

	private PublishTaskBean publishTask;
	private HomeWorkDetailBean homeWorkDetail;

	/** 控件定义 */
	private TextView titleText;

	/** 控件定义 */
	private TextView contentText;

	private TextView titleView, textbookText, chapterText;
	private LinearLayout contentLayout, attachContainer;
	private ImageView toggleButton;
	private View attachDivider;
	private MyGridView gridView;
	private AttachmentGridAdapter attachmentAdapter;
	/**
	 * onCreate overwrites this from the arguments; newInstance always stores the key.
	 */
	private boolean showContentView = true;

	private PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener audioClickListener;

	/**
	 * 初始化JobContentFragment:Activity调用本方法创建新的JobContentFragment
	 */
	public static JobContentFragment newInstance(PublishTaskBean refrenceData,
			HomeWorkDetailBean commentData, boolean showContentView) {
		JobContentFragment fragmentView = new JobContentFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("HomeWorkDetailBean", commentData);
		bundle.putBoolean("ShowTackContentView", showContentView);
		// The task is stored only when non-null, and onCreate checks for the key. Without it,
		// publishTask stays null and showJobContent falls back to homeWorkDetail.
		if (refrenceData != null) {
			bundle.putSerializable("PublishTaskBean", refrenceData);
		}
		fragmentView.setArguments(bundle);
		return fragmentView;
	}

	public void setOnAttachAudioClickListener(PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener l) {
		this.audioClickListener = l;
	}

	@Override
	public void releaseResources() {
	}

	/**
	 * 第一次启动fragment时：data为Bundle的使用，应该在onCreate中取出处理，且只取一次为妙
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getArguments();
		homeWorkDetail = (HomeWorkDetailBean) bundle.getSerializable("HomeWorkDetailBean");
		if (bundle.containsKey("PublishTaskBean")) {
			publishTask = (PublishTaskBean) bundle.getSerializable("PublishTaskBean");
		}
		// The default of true is overwritten here.
		showContentView = bundle.getBoolean("ShowTackContentView");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_job_content,
				container, false);
		// Registers for the download broadcast actions before the views are built.
		registBaseReceiver(BaseActivity.BroadcastDownLoadReceiverActions, true,
				false);
		initViews(rootView);
		// Passes the beans read in onCreate. When both are set, the PublishTaskBean takes priority
		// and homeWorkDetail is not shown.
		showJobContent(publishTask, homeWorkDetail);
		return rootView;
	}

	private void initViews(View rootView) {
		this.contentLayout = (LinearLayout) rootView
				.findViewById(R.id.llJobContent);
		// false hides the whole content block at start. JobContentToggleClick can reach the block
		// later through getContentLayout.
		if (showContentView) {
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			contentLayout.setVisibility(View.GONE);
		}

		toggleButton = (ImageView) rootView
				.findViewById(R.id.ivjobContentToggle);

		titleView = (TextView) rootView.findViewById(R.id.tvJobTitle);

		attachDivider = rootView.findViewById(R.id.view1);

		this.textbookText = (TextView) rootView.findViewById(R.id.tvTextBook);
		this.chapterText = (TextView) rootView.findViewById(R.id.tvChapter);

		titleText = (TextView) rootView.findViewById(R.id.tvTitle);
		// Title and content are made selectable so the reader can copy them.
		titleText.setTextIsSelectable(true);

		contentText = (TextView) rootView.findViewById(R.id.tvJobContent);
		contentText.setTextIsSelectable(true);

		this.attachContainer = (LinearLayout) rootView
				.findViewById(R.id.llAttach);

		toggleButton.setOnClickListener(new JobContentToggleClick(this));
	}

	/**
	 * Blanks the title and content lines and empties attachList in place. If a grid exists, the
	 * adapter is given the empty list. titleView and the textbook and chapter lines keep their
	 * text.
	 */
	public void clearData() {
		titleText.setText("");
		contentText.setText("");

		attachList.clear();

		if (attachmentAdapter != null) {
			attachmentAdapter.setUrlList(attachList);
		}
	}

	public void showJobContent(PublishTaskBean publishTask,
			HomeWorkDetailBean homeWorkDetail) {

		if (publishTask != null) {
			this.publishTask = publishTask;
			titleView.setText(CommonUtils.nullToString(publishTask.getTitle()));

			titleText.setText("标题:"
					+ CommonUtils.nullToString(publishTask.getTitle()));
			contentText.setText("内容:"
					+ CommonUtils.nullToString(publishTask.getContent()));

			// Both the source name and the catalog title must be non-empty to show either line; if
			// one is missing, both are hidden.
			if (TextUtils.isEmpty(publishTask.getSourceName())
					|| TextUtils.isEmpty(publishTask.getCatalogTitle())) {
				textbookText.setVisibility(View.GONE);
				chapterText.setVisibility(View.GONE);
			} else {
				textbookText.setVisibility(View.VISIBLE);
				chapterText.setVisibility(View.VISIBLE);

				this.textbookText.setText("课本:"
						+ publishTask.getSourceName());
				this.chapterText.setText("章节:"
						+ publishTask.getCatalogTitle());
			}

			// Only a non-empty list rebuilds the grid; an empty list leaves any earlier grid and
			// divider as they were.
			this.attachList = publishTask.getAttachBeanList();
			if (attachList.size() > 0) {
				showAttachments(attachList);
			}
		} else {
			if (homeWorkDetail != null) {
				this.homeWorkDetail = homeWorkDetail;

				titleView.setText(CommonUtils.nullToString(homeWorkDetail
						.getTitle()));

				titleText.setText("标题:"
						+ CommonUtils
								.nullToString(homeWorkDetail.getTitle()));
				contentText.setText("内容:"
						+ CommonUtils.nullToString(homeWorkDetail.getContent()));

				if (TextUtils.isEmpty(homeWorkDetail.getSourceName())
						|| TextUtils.isEmpty(homeWorkDetail.getCatalogTitle())) {
					textbookText.setVisibility(View.GONE);
					chapterText.setVisibility(View.GONE);
				} else {
					textbookText.setVisibility(View.VISIBLE);
					chapterText.setVisibility(View.VISIBLE);

					this.textbookText.setText("课本:"
							+ homeWorkDetail.getSourceName());
					this.chapterText.setText("章节:"
									+ homeWorkDetail.getCatalogTitle());
				}

				// Same steps as the task branch, but the attachments come from
				// getTaskAttachBeanList.
				this.attachList = homeWorkDetail.getTaskAttachBeanList();
				if (attachList.size() > 0) {
					showAttachments(attachList);
				}
			}
		}
	}

	private void showAttachments(List<AttachBean> attachList) {
		if (attachList.size() != 0) {
			if (gridView != null) {
				// The old grid is removed first, so repeated calls replace it instead of adding
				// another.
				this.attachContainer.removeView(gridView);
			}
			attachDivider.setVisibility(View.VISIBLE);
			int columnWidth = getResources().getDimensionPixelSize(
					R.dimen.attach_file_item_width);
			// One column per attachment keeps all of them in a single row.
			int columnCount = attachList.size();
			gridView = createGridView(columnCount, columnWidth);
			// A new adapter is made on each rebuild, so the field always points at the adapter of
			// the grid now shown.
			attachmentAdapter = new AttachmentGridAdapter(getActivity(), false,
					R.drawable.btn_sleuth_del_bg, "homeWork");
			attachmentAdapter.setShowFileName(true);
			gridView.setAdapter(attachmentAdapter);
			attachContainer.addView(gridView);
			attachmentAdapter.setOnAttachBeanClickListener(this);
			attachmentAdapter.setUrlList(attachList);
		}
	}

	private MyGridView createGridView(int columnCount, int columnWidth) {

		// The width is the columns plus the gaps between them. For example, 3 attachments at a
		// column width of 80 px with a 20 px gap give 3*80 + 2*20 = 280 px.
		int gridViewWidth = columnCount * columnWidth + (columnCount - 1)
				* CommonUtils.dip2px(getActivity(), 10.0F);

		MyGridView gridView = new MyGridView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		gridView.setLayoutParams(params);

		gridView.setColumnWidth(columnWidth);
		gridView.setHorizontalSpacing(CommonUtils.dip2px(getActivity(), 10.0F));
		// NO_STRETCH keeps every column at columnWidth, so the content matches the width computed
		// above.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(columnCount);

		return gridView;
	}

	/**
	 * 文件状态改为 文件下载开始
	 */
	@Override
	public void onDownLoadStart(String fileName) {
		// The fileName passed in is compared with each attachment's web URL, and every match gets
		// the state. The callbacks set these states: 1 started, 2 loading, 3 stopped, 4 success, 5
		// finished, 6 failed.
		for (AttachBean attachBean : this.attachList) {
			if (attachBean.getFileWebUrl().equals(fileName)) {
				attachBean.setFileState(1);
			}
		}
		// The adapter is null until a grid has been built, so callbacks that come earlier only
		// change the beans.
		if (attachmentAdapter != null) {
			attachmentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 文件下载加载中
	 */
	@Override
	public void onDownLoadLoading(String fileName, long fileSize,
			long downloadedSize, long downloadSpeed) {
		for (AttachBean attachBean : this.attachList) {
			if (attachBean.getFileWebUrl().equals(fileName)) {
				attachBean.setFileState(2);
				// The zero check avoids dividing by zero, and the float math avoids overflowing
				// long multiplication. For example, 512 of 2048 bytes gives 512*100/2048 = 25.
				if (fileSize != 0) {
					attachBean.setFileProgress((int) (downloadedSize * 100f / fileSize));
				}
			}
		}
		if (attachmentAdapter != null) {
			attachmentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 文件下载停止
	 */
	@Override
	public void onDownLoadStop(String fileName) {
		for (AttachBean attachBean : this.attachList) {
			if (attachBean.getFileWebUrl().equals(fileName)) {
				attachBean.setFileState(3);
			}
		}
		if (attachmentAdapter != null) {
			attachmentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 文件下载成功
	 */
	@Override
	public void onDownLoadSuccess(String fileName) {
		for (AttachBean attachBean : this.attachList) {
			if (attachBean.getFileWebUrl().equals(fileName)) {
				attachBean.setFileState(4);
			}
		}
		if (attachmentAdapter != null) {
			attachmentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 文件下载完成
	 */
	@Override
	public void onDownLoadFinish(String fileName) {
		for (AttachBean attachBean : this.attachList) {
			if (attachBean.getFileWebUrl().equals(fileName)) {
				attachBean.setFileState(5);
			}
		}
		if (attachmentAdapter != null) {
			attachmentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 文件下载失败
	 */
	@Override
	public void onDownLoadFailure(String fileName, String msg) {
		for (AttachBean attachBean : this.attachList) {
			if (attachBean.getFileWebUrl().equals(fileName)) {
				attachBean.setFileState(6);
			}
		}
		if (attachmentAdapter != null) {
			attachmentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFileAttachBean(AttachBean attachBean) {
		// The cache path comes from the browse URL in the "homeWork" folder. A file already there
		// is opened at once; otherwise it is downloaded.
		String localPath = CommonUtils.getLocalCacheFilePath(
				attachBean.getBrowFileUrl(), "homeWork");
		if (CommonUtils.isFileExist(localPath)) {
			IntentBuilder.viewFile(getActivity(), localPath,
					attachBean.getFileDes(), "", false);
		} else {
			downLoadFile(attachBean.getBrowFileUrl(), "", "homeWork");
		}
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> attachList,
			AttachBean attachBean) {
		Bundle bundle = new Bundle();
		// The browser receives only the image attachments. The start index is looked up in that
		// filtered list, not in the full one.
		ArrayList<AttachBean> imageList = CommonUtils.getAttachBeanTypeList(
				attachList, "image");
		int index = CommonUtils.getAttachBeanIndex(imageList, attachBean);

		bundle.putInt("initImageBrowsePosition", index);
		bundle.putSerializable("filePathList", imageList);
		// The browser is started with request code 18.
		this.openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
	}

	@Override
	public void onAudioAttachBean(List<AttachBean> attachList,
			AttachBean attachBean) {
		// Audio taps do nothing until setOnAttachAudioClickListener has been called.
		if (audioClickListener != null) {
			audioClickListener.onAttachAucio(attachBean);
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	/**
	 * 附件长点击弹出菜单
	 * 
	 * @param anchorView
	 * @param attachBean
	 * @param toBeDeleted
	 */
	public void popuMenuWindow(View anchorView, AttachBean attachBean,
			boolean toBeDeleted) {

		String[] array = null;
		// false selects the array named without deletion; true selects the full one.
		if (!toBeDeleted) {
			array = getActivity().getResources().getStringArray(
					R.array.share_attachment_longclick_nodel);
		} else {
			array = getActivity().getResources().getStringArray(
					R.array.share_attachment_longclick);
		}
		PopuMenuWindow popuMenuWindow = new PopuMenuWindow(getActivity());
		popuMenuWindow
				.setListener(new JobContentAttachPopupListener(this, attachBean));
		popuMenuWindow.show(anchorView, array);
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void onAttachItemLongClick(View anchorView, AttachBean attachBean) {
		// A long press from the grid always opens the menu without deletion.
		this.popuMenuWindow(anchorView, attachBean, false);
	}

	// 供展开/收起监听类访问的方法
	public static LinearLayout getContentLayout(JobContentFragment fragment) {
		// Lets JobContentToggleClick show or hide the content block.
		return fragment.contentLayout;
	}

	public static ImageView getToggleButton(JobContentFragment fragment) {
		// Lets JobContentToggleClick change the toggle button's look along with the block.
		return fragment.toggleButton;
	}

}
