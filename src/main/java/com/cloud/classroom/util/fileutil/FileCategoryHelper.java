/*
 * Sorts files into categories in two ways. query asks the MediaStore content provider for one
 * category's files, picking a table, a WHERE clause and an ORDER BY from the category and sort
 * method. getCategoryFromPath classifies a single path by its extension through MimeUtils. Both
 * take their doc and zip rules from the MIME type sets in CommonUtils, so they agree on those
 * categories.
 */
package com.cloud.classroom.util.fileutil;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;

import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 文件分类工具：按类别从媒体库查询文件，并按路径判断文件属于哪一类。
 */
public class FileCategoryHelper {

	/**
	 * 文件类别
	 */
	public enum FileCategory {
		All, Music, Video, Picture, Theme, Doc, Zip, Apk, Other
	}

	private static final String APK_EXT = "apk";
	private static final String THEME_EXT = "mtz";

	private Context mContext;
	/**
	 * Category kept for callers; query takes its category as an argument and does not read this.
	 */
	private FileCategory mCategory;

	public FileCategoryHelper(Context context) {
		mContext = context;
		mCategory = FileCategory.All;
	}

	public FileCategory getCurCategory() {
		return mCategory;
	}

	public void setCurCategory(FileCategory c) {
		mCategory = c;
	}

	/**
	 * 查询某类文件，游标的第 0 列是媒体库 id，第 1 列是文件路径。媒体库不可用时返回 null。
	 */
	public Cursor query(FileCategory fc, FileSortHelper.SortMethod sort) {
		Uri uri = getContentUriByCategory(fc);
		ArrayList<String> args = new ArrayList<String>();
		String selection = buildSelectionByCategory(fc, args);
		String sortOrder = buildSortOrder(sort);
		// Cursor columns come in this order: id, path, size, modification time.
		String[] columns = new String[] { FileColumns._ID, FileColumns.DATA,
				FileColumns.SIZE, FileColumns.DATE_MODIFIED };
		try {
			// An empty argument list is passed as null rather than as an empty array, and any
			// exception from the provider is printed and turned into a null result.
			return mContext.getContentResolver().query(uri, columns, selection,
					args.isEmpty() ? null : args.toArray(new String[args.size()]), sortOrder);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Uri getContentUriByCategory(FileCategory cat) {
		String volumeName = "external";
		// Music, video and pictures have their own tables; every other category searches the
		// general files table of the external volume.
		switch (cat) {
		case Music:
			return Audio.Media.getContentUri(volumeName);
		case Video:
			return Video.Media.getContentUri(volumeName);
		case Picture:
			return Images.Media.getContentUri(volumeName);
		default:
			return Files.getContentUri(volumeName);
		}
	}

	private String buildSelectionByCategory(FileCategory cat, ArrayList<String> args) {
		String selection = null;
		switch (cat) {
		case Theme:
			selection = FileColumns.DATA + " LIKE ?";
			// LIKE with a leading % matches any path that ends in the extension.
			args.add("%." + THEME_EXT);
			break;
		case Doc:
			StringBuilder sb = new StringBuilder();
			// One equality test per doc MIME type, joined by OR, each with its own argument; two
			// types give "mime_type=? OR mime_type=?".
			for (String mime : CommonUtils.sDocMimeTypesSet) {
				if (sb.length() > 0) {
					sb.append(" OR ");
				}
				sb.append(FileColumns.MIME_TYPE + "=?");
				args.add(mime);
			}
			selection = sb.toString();
			break;
		case Zip:
			selection = FileColumns.MIME_TYPE + "=?";
			args.add(CommonUtils.sZipFileMimeType);
			break;
		case Apk:
			selection = FileColumns.DATA + " LIKE ?";
			args.add("%." + APK_EXT);
			break;
		// Categories without a case here add no filter and return null, so the whole table is
		// listed.
		default:
			break;
		}
		return selection;
	}

	private String buildSortOrder(FileSortHelper.SortMethod sort) {
		String sortOrder = null;
		switch (sort) {
		case name:
			sortOrder = FileColumns.TITLE + " asc";
			break;
		case size:
			sortOrder = FileColumns.SIZE + " asc";
			break;
		case date:
			sortOrder = FileColumns.DATE_MODIFIED + " desc";
			break;
		case type:
			// Type sorting groups by MIME type, then by title within each type.
			sortOrder = FileColumns.MIME_TYPE + " asc, " + FileColumns.TITLE + " asc";
			break;
		}
		return sortOrder;
	}

	/**
	 * 按扩展名判断类别，无法识别的为 Other。
	 */
	public static FileCategory getCategoryFromPath(String path) {
		// Lower-casing lets an extension such as "MP3" match the lowercase keys in MimeUtils.
		String ext = CommonUtils.getExtFromFilename(path).toLowerCase();
		String type = MimeUtils.guessMimeTypeFromExtension(ext);
		// MIME checks run first, so audio, video and image prefixes win; the apk and theme tests
		// are reached only when no MIME rule matched, while "mp3" maps to audio/mpeg and returns
		// Music.
		if (type != null) {
			if (type.startsWith("audio/")) {
				return FileCategory.Music;
			}
			if (type.startsWith("video/")) {
				return FileCategory.Video;
			}
			if (type.startsWith("image/")) {
				return FileCategory.Picture;
			}
			if (CommonUtils.sDocMimeTypesSet.contains(type)) {
				return FileCategory.Doc;
			}
			if (type.equals(CommonUtils.sZipFileMimeType)) {
				return FileCategory.Zip;
			}
		}
		if (ext.equals(APK_EXT)) {
			return FileCategory.Apk;
		}
		if (ext.equals(THEME_EXT)) {
			return FileCategory.Theme;
		}
		return FileCategory.Other;
	}
}
