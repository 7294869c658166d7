/*
 * Maps file extensions to drawable icons. A static table keyed by lower-case extension is filled
 * once when the class loads. getFileIcon looks an extension up case-insensitively and falls back
 * to the unknown icon. setIcon classifies a path through FileCategoryHelper and sets an extension
 * icon only for the Other category; for Music, Video, Picture and Apk it leaves the ImageView
 * unchanged.
 */
package com.cloud.classroom.util.fileutil;

import android.widget.ImageView;

import com.cloud.classroom.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.HashMap;

public class FileIconHelper {

	private static HashMap<String, Integer> extensionIcons = new HashMap<String, Integer>();
	
	/**
	 * Keys are lower-cased on insert to match the lower-casing in getFileIcon; a repeated
	 * extension would keep the last resource id.
	 */
	private static void addItem(String[] exts, int resId) {
		if (exts != null) {
			for (String ext : exts) {
				extensionIcons.put(ext.toLowerCase(), resId);
			}
		}
	}
	
	static {
		addItem(new String[] { "mp3"}, R.drawable.audio_media);
		addItem(new String[] { "mp4"}, R.drawable.video_media);
		addItem(new String[] { "mov" }, R.drawable.rm_video);
		addItem(new String[] { "jpg","jpeg","png" }, R.drawable.image_icon);	
		addItem(new String[] { "doc","docx" }, R.drawable.doc);
		addItem(new String[] { "xls","xlsx" }, R.drawable.fav_ani);
		addItem(new String[] { "ppt","pptx" }, R.drawable.pdf);
		addItem(new String[] { "pdf" }, R.drawable.html_icon);
		addItem(new String[] { "txt" }, R.drawable.text);
		addItem(new String[] { "rar" }, R.drawable.rar);
		addItem(new String[] {"avi"}, R.drawable.avi);
		addItem(new String[] {"wav"}, R.drawable.wav);
		addItem(new String[] { "zip" }, R.drawable.zip);
		addItem(new String[] { "eps" }, R.drawable.eps);
		
	}
	
	
	public static int getFileIcon(String extension) {
		// "JPG" and "jpg" both find the same entry; an unlisted extension returns
		// R.drawable.unknown.
		Integer i = extensionIcons.get(extension.toLowerCase());
		return i !=null?i:R.drawable.unknown;
	}

	public void setIcon(String fPath, ImageView fileImage,
			float scaleWidth, int scalePicWidth) {
	    String filePath = CommonUtils.nullToString(fPath);
		FileCategoryHelper.FileCategory fc = FileCategoryHelper.getCategoryFromPath(filePath);
		switch (fc) {
		case Music:
			break;
		case Video:
			break;
		case Picture:
			break;
		case Apk:
			break;
		case Other:
		default:
        	fileImage.setImageResource(getFileIcon(CommonUtils.getExtFromFilename(filePath)));
			break;
		}
	}
}
