package com.cloud.classroom.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Cached views of one attachment row, stored as the row's tag for reuse.
 */
public class MicroVideoAttachListAdapter$ViewHolder {
		// 文件描述
		public TextView fileDes = null;
		// 文件类型
		public TextView fileType = null;
		// 下载按钮
		public Button downLoad = null;
		// 所属适配器
		final MicroVideoAttachListAdapter adapter;

		public MicroVideoAttachListAdapter$ViewHolder(MicroVideoAttachListAdapter adapter) {
			this.adapter = adapter;
		}
	}
