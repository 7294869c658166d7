/*
 * Grid adapter that draws attachments (sound, file, video, image) with an icon, an optional file
 * name and overlays for upload and download state. getView resets all overlays to GONE, then runs
 * checkUpLoadState for every item and checkDownLoadState for file and video items. Both set
 * visibility from the bean's integer file state and may rewrite that state: 5 becomes 4 or 0 after
 * checking the local cache, and -12 becomes 12 or -11 depending on whether a web URL exists.
 * Clicks go through listener objects back into onAttachBeanClick, which passes images and sounds
 * to the registered listener together with all attachments of the same type.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachBeanClickListener;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttachmentGridClickListener;
import unnamed.AttachmentGridLongClickListener;
import com.cloud.classroom.ui.AttachBeanGridLayout;

/**
 * 自定义图片、附件GridView适配器
 * 
 */
public class AttachmentGridAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list reference in setUrlList.
	 */
	private List<AttachBean> attachBeans = new ArrayList<AttachBean>();
	private LayoutInflater inflater;
	private AttachBeanGridLayout.OnAttachBeanClickListener onAttachBeanClickListener;
	private boolean showFileName = false; // 是否显示文件名
	/**
	 * Drawable resource shown for every attachment of type "sound".
	 */
	private int soundIconRes;
	/**
	 * Folder that, together with the file's web URL, gives the local cache path checked for state
	 * 5.
	 */
	private String localPath = "";

	public AttachmentGridAdapter(Context context, boolean showFileName,
			int soundIconRes, String localPath) {

		// The context is used only to get the inflater.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showFileName = showFileName;
		this.soundIconRes = soundIconRes;
		this.localPath = localPath;
	}

	/**
	 * 检查附件下载的各种状态
	 * 
	 * @param attachBean
	 * @param attachmentViewHolder
	 */
	public void checkDownLoadState(AttachBean attachBean,
			AttachmentGridAdapter.ViewHolder attachmentViewHolder) {

		// States 10 and 11 are the upload-progress states set up in checkUpLoadState, which runs
		// first; every other state hides the progress bar and text here.
		if (attachBean.getFileState() != 10 && attachBean.getFileState() != 11) {
			attachmentViewHolder.attachmentProgressBar.setVisibility(View.INVISIBLE);
			attachmentViewHolder.attachmentProgressText.setVisibility(View.INVISIBLE);
		}

		// State 1 shows the board and bar with the text set to "0%"; state 2 also shows the text,
		// for example "35%" when the progress is 35.
		if (attachBean.getFileState() == 1) {
			attachmentViewHolder.attachmentImageDownload.setVisibility(View.INVISIBLE);
			attachmentViewHolder.attachmentBoard.setVisibility(View.VISIBLE);
			attachmentViewHolder.attachmentProgressBar.setVisibility(View.VISIBLE);
			attachmentViewHolder.attachmentProgressText.setText("0%");
		} else if (attachBean.getFileState() == 2) {
			attachmentViewHolder.attachmentImageDownload.setVisibility(View.INVISIBLE);
			attachmentViewHolder.attachmentBoard.setVisibility(View.VISIBLE);
			attachmentViewHolder.attachmentProgressBar.setVisibility(View.VISIBLE);
			attachmentViewHolder.attachmentProgressText.setVisibility(View.VISIBLE);
			attachmentViewHolder.attachmentProgressText.setText(attachBean.getFileProgress() + "%");
		} else if (attachBean.getFileState() == 6) {
			attachmentViewHolder.attachmentImageDownload.setVisibility(View.VISIBLE);
		} else if (attachBean.getFileState() == 4) {
			attachmentViewHolder.attachmentImageDownload.setVisibility(View.INVISIBLE);
		} else if (attachBean.getFileState() == 3) {
			attachmentViewHolder.attachmentImageDownload.setVisibility(View.VISIBLE);
		} else if (attachBean.getFileState() == 0) {
			attachmentViewHolder.attachmentImageDownload.setVisibility(View.VISIBLE);
		} else if (attachBean.getFileState() == 5) { // 检测本地是否存在

			// State 5 is resolved on bind: if the cached file exists the bean becomes 4 and the
			// icon is hidden, otherwise it becomes 0 and the icon is shown. Because the bean
			// itself changes, later binds skip the file check.
			final String localCacheFilePath = CommonUtils.getLocalCacheFilePath(
					attachBean.getFileWebUrl(), localPath);

			if (CommonUtils.isFileExist(localCacheFilePath)) { // 该文件已经下载
				attachBean.setFileState(4);
				attachmentViewHolder.attachmentImageDownload.setVisibility(View.INVISIBLE);
			} else {
				attachBean.setFileState(0);
				attachmentViewHolder.attachmentImageDownload.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Static access to the adapter's registered listener; returns null while none has been set.
	 */
	public static AttachBeanGridLayout.OnAttachBeanClickListener getClickListener(AttachmentGridAdapter forum){
		
		return forum.onAttachBeanClickListener;
	}

	/**
	 * 检查附件上传的各种状态
	 * 
	 * @param attachBean
	 * @param attachmentViewHolder
	 */

	public void checkUpLoadState(AttachBean attachBean,
			AttachmentGridAdapter.ViewHolder attachmentViewHolder) {

		// States 10 and 11 show the board and bar and set the text to the progress, for example
		// "40%".
		if (attachBean.getFileState() == 10) {
			attachmentViewHolder.attachmentBoard.setVisibility(View.VISIBLE);
			attachmentViewHolder.attachmentProgressText.setText(attachBean.getFileProgress() + "%");
			attachmentViewHolder.attachmentProgressBar.setVisibility(View.VISIBLE);
		} else if (attachBean.getFileState() == 11) {
			attachmentViewHolder.attachmentBoard.setVisibility(View.VISIBLE);
			attachmentViewHolder.attachmentProgressBar.setVisibility(View.VISIBLE);
			attachmentViewHolder.attachmentProgressText.setText(attachBean.getFileProgress() + "%");
		} else if (attachBean.getFileState() == 13) {
			attachmentViewHolder.attachmentBoard.setVisibility(View.VISIBLE);
			attachmentViewHolder.attachmentImageDownload.setVisibility(View.INVISIBLE);
			attachmentViewHolder.attachmentUpLoadFileError.setVisibility(View.VISIBLE);
		} else if (attachBean.getFileState() == 12) {
			attachmentViewHolder.attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
			attachmentViewHolder.attachmentImageDownload.setVisibility(View.INVISIBLE);
		} else if (attachBean.getFileState() == -11) {
			attachmentViewHolder.attachmentImageDownload.setVisibility(View.INVISIBLE);
			attachmentViewHolder.attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
		} else if (attachBean.getFileState() == -12) {
			if (TextUtils.isEmpty(attachBean.getFileWebUrl())) {
				attachBean.setFileState(-11);
				attachmentViewHolder.attachmentImageDownload.setVisibility(View.INVISIBLE);
				attachmentViewHolder.attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
			} else {
				attachBean.setFileState(12);
				attachmentViewHolder.attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
				attachmentViewHolder.attachmentImageDownload.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 清空适配器
	 */
	public void clearData() {
		// Clears the list in place; after setUrlList this is the caller's own list.
		attachBeans.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return attachBeans.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the AttachBean.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		final AttachBean attachBean = attachBeans.get(position);
		final AttachmentGridAdapter.ViewHolder attachmentViewHolder;

		if (convertView == null) {
			// Inflated without a parent, so the item layout's root layout parameters are not
			// applied.
			view = inflater.inflate(R.layout.peoject_attachment_item, null);

			attachmentViewHolder = new AttachmentGridAdapter.ViewHolder(this);

			attachmentViewHolder.attachmentImage = (ImageView) view
					.findViewById(R.id.attachment_img);
			attachmentViewHolder.attachmentProgressBar = (ProgressBar) view
					.findViewById(R.id.attachment_progressBar);
			attachmentViewHolder.attachmentUpLoadFileError = (ImageView) view
					.findViewById(R.id.attachment_uploadfile_error);
			attachmentViewHolder.attachmentBoard = view
					.findViewById(R.id.attachment_upload_board);
			attachmentViewHolder.attachmentFileName = (TextView) view
					.findViewById(R.id.attachment_filename);
			attachmentViewHolder.attachmentFileNameLayout = (RelativeLayout) view
					.findViewById(R.id.attachment_filename_layout);
			attachmentViewHolder.attachmentProgressText = (TextView) view
					.findViewById(R.id.attachment_progress);
			attachmentViewHolder.attachmentImageDownload = (ImageView) view
					.findViewById(R.id.attachment_img_download);

			view.setTag(attachmentViewHolder);
		} else {
			view = convertView;
			attachmentViewHolder = (AttachmentGridAdapter.ViewHolder) view.getTag();
		}

		// Recycled cells keep the previous item's overlays, so everything is reset before the
		// state checks switch parts back on.
		attachmentViewHolder.attachmentImageDownload.setVisibility(View.GONE);
		attachmentViewHolder.attachmentUpLoadFileError.setVisibility(View.GONE);
		attachmentViewHolder.attachmentProgressBar.setVisibility(View.GONE);
		attachmentViewHolder.attachmentBoard.setVisibility(View.GONE);
		attachmentViewHolder.attachmentProgressText.setVisibility(View.GONE);
		attachmentViewHolder.attachmentProgressText.setText("");

		if (showFileName) {
			attachmentViewHolder.attachmentFileName.setVisibility(View.VISIBLE);
			attachmentViewHolder.attachmentFileName.setText(attachBean
					.getFileDes());
		} else {
			attachmentViewHolder.attachmentFileName.setVisibility(View.GONE);
		}

		// 检查上传状态
		checkUpLoadState(attachBean, attachmentViewHolder);

		final String fileType = attachBean.getFileType();

		// Sound items use the constructor's icon and skip the download check; file and video items
		// take an icon from the URL's suffix.
		if (fileType.equals("sound")) {

			attachmentViewHolder.attachmentImage.setImageResource(soundIconRes);
		} else if (fileType.equals("file")) {

			final String suffix = IntentBuilder.getFileSuffix(attachBean
					.getBrowFileUrl());
			final int res = FileIconHelper.getFileIcon(suffix);
			attachmentViewHolder.attachmentImage.setImageResource(res);
			// 检查下载状态
			checkDownLoadState(attachBean, attachmentViewHolder);

		} else if (fileType.equals("video")) {

			final int res = FileIconHelper.getFileIcon(IntentBuilder.getFileSuffix(attachBean
					.getBrowFileUrl()));
			attachmentViewHolder.attachmentImage.setImageResource(res);

			// 检查下载状态
			checkDownLoadState(attachBean, attachmentViewHolder);
		} else if (fileType.equals("image")) {

			// Images load a small-icon URL from the bean, with the suffix-based file icon passed
			// as the default drawable.
			final String smallIcon = CommonUtils.urlToSmallIcon(attachBean);
			final String fileSuffix = IntentBuilder.getFileSuffix(attachBean
					.getBrowFileUrl());
			final int res = FileIconHelper.getFileIcon(fileSuffix);

			UrlImageViewHelper.setUrlDrawable(attachmentViewHolder.attachmentImage,
					smallIcon, res, 3);
		}

		// New listeners are made on every bind, so each one holds the bean at this position now,
		// not the one from when the cell was created.
		attachmentViewHolder.attachmentImage
				.setOnClickListener(new AttachmentGridClickListener(this, attachBean));
		attachmentViewHolder.attachmentImage
				.setOnLongClickListener(new AttachmentGridLongClickListener(this, attachBean));

		return view;
	}

	/**
	 * 附件点击处理
	 * 
	 * @param attachBean
	 */
	public void onAttachBeanClick(AttachBean attachBean) {

		// For images and sounds the listener gets every attachment of that type plus the one
		// clicked, for example to page through them; other types are passed alone. Without a
		// listener the click does nothing.
		if (attachBean.getFileType().equals("image")) {
			if (onAttachBeanClickListener != null) {

				List<AttachBean> attachBeanList = CommonUtils
						.getAttachTypeList(attachBeans,
								"image");
				onAttachBeanClickListener
						.onImgaeAttachBean(attachBeanList, attachBean);
			}

		} else if (attachBean.getFileType().equals("sound")) {

			if (onAttachBeanClickListener != null) {

				List<AttachBean> attachBeanList = CommonUtils
						.getAttachTypeList(attachBeans,
								"sound");
				onAttachBeanClickListener
						.onAudioAttachBean(attachBeanList, attachBean);
			}

		} else {
			if (onAttachBeanClickListener != null) {
				onAttachBeanClickListener
						.onFileAttachBean(attachBean);
			}
		}
	}

	/**
	 * 设置附件点击监听回调接口
	 * 
	 * @param onAttachBeanClickListener
	 */
	public void setOnAttachBeanClickListener(
			AttachBeanGridLayout.OnAttachBeanClickListener onAttachBeanClickListener) {
		this.onAttachBeanClickListener = onAttachBeanClickListener;
	}

	/**
	 * 设置是否显示文件名
	 * 
	 * @param showFileName
	 */
	public void setShowFileName(boolean showFileName) {

		this.showFileName = showFileName;
		notifyDataSetChanged();
	}

	/**
	 * 设置附件列表
	 * 
	 * @param imgUrlList
	 */
	public void setUrlList(List<AttachBean> imgUrlList) {

		// A null list is ignored and the previous list is kept; otherwise the caller's list is
		// held by reference.
		if (imgUrlList != null) {
			this.attachBeans = imgUrlList;
			notifyDataSetChanged();
		}
	}

	/**
	 * Caches the views of one grid cell; getView stores it as the cell's tag and reads it back
	 * when the cell is recycled.
	 */
	public static class ViewHolder {

		final AttachmentGridAdapter adapter;

		public ImageView attachmentImage;
		public ProgressBar attachmentProgressBar;
		public ImageView attachmentUpLoadFileError;

		public View attachmentBoard;

		public TextView attachmentFileName;
		public RelativeLayout attachmentFileNameLayout;
		public TextView attachmentProgressText;
		public ImageView attachmentImageDownload;

		public ViewHolder(AttachmentGridAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
