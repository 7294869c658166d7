/*
 * A plain record of one local file's metadata, kept in public mutable fields. Reference fields
 * default to null and numbers and flags to zero or false until filled in.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 本地文件的信息，由 CommonUtils.GetFileInfo 填写，供文件浏览和排序使用。
 */
public class FileInfo implements Serializable {

	private static final long serialVersionUID = -1409574331905532412L;

	public String fileName;

	public String filePath;

	public long fileSize;

	public boolean IsDir;

	// 目录下的文件个数
	public int Count;

	public long ModifiedDate;

	public boolean canRead;

	public boolean canWrite;

	public boolean isHidden;

	// 媒体库中的id
	public long dbId;
}
