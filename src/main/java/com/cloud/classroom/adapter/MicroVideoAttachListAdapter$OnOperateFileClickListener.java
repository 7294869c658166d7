package com.cloud.classroom.adapter;

import com.cloud.classroom.bean.ProductAttachInfoBean;

/**
 * Actions for an attachment row: open the local copy, or start downloading it.
 */
public interface MicroVideoAttachListAdapter$OnOperateFileClickListener {
		/**
		 * 打开本地文件
		 * <p>
		 * Function:打开本地文件
		 * </p>
		 * <p>
		 * Description: 打开本地文件
		 * </p>
		 */
		void OnOpenFile(String fileName, String attachId, String productId);

		/**
		 * 下载文件
		 * <p>
		 * Function: 下载文件
		 * </p>
		 * <p>
		 * Description: 下载文件
		 * </p>
		 */
		void OnDownLoadFile(ProductAttachInfoBean productAttachInfoBean);

	}
