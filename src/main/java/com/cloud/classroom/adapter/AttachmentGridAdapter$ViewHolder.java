package com.cloud.classroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one attachment cell. It is stored as the cell's tag so a recycled cell skips
 * the findViewById lookups.
 */
public class AttachmentGridAdapter$ViewHolder {

	final AttachmentGridAdapter adapter;

	public ImageView attachmentImage;
	public ProgressBar attachmentProgressBar;
	public ImageView attachmentUpLoadFileError;

	public View attachmentBoard;

	public TextView attachmentFileName;
	public RelativeLayout attachmentFileNameLayout;
	public TextView attachmentProgressText;
	public ImageView attachmentImageDownload;

	public AttachmentGridAdapter$ViewHolder(AttachmentGridAdapter adapter) {
		this.adapter = adapter;
	}
}
