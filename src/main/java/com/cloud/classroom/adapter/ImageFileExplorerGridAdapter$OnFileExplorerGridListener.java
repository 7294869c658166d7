package com.cloud.classroom.adapter;

/**
 * Callbacks from the image grid; both receive the path of the tapped file.
 */
public interface ImageFileExplorerGridAdapter$OnFileExplorerGridListener{
		/**
		 * 浏览文件
		 */
		void browseFile(String filePath);
		/**
		 * 文件选中
		 */
		void onFileItemClick(String filePath);
	}
