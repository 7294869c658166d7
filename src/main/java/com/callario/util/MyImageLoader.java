/*
 * Image downloader with a 10000 ms connect timeout and a 60000 ms read timeout.
 */
package com.callario.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class MyImageLoader extends BaseImageDownloader {

	public MyImageLoader(Context context) {
		super(context, 10000, 60000);
	}
}
