/*
 * Keeps the chosen sort method and one comparator per method, built once in the constructor, so
 * getComparator just looks up the current one. The static accessors let those comparators read the
 * file-first flag and the long-to-int sign helper.
 */
package com.cloud.classroom.util.fileutil;

import java.util.Comparator;
import java.util.HashMap;

import unnamed.FileDateComparator;
import unnamed.FileNameComparator;
import unnamed.FileSizeComparator;
import unnamed.FileTypeComparator;

/**
 * 文件排序工具：记住当前的排序方式，并给出对应的比较器。
 */
public class FileSortHelper {

	/**
	 * 排序方式：按名称、大小、日期、类型
	 */
	public enum SortMethod {
		name, size, date, type
	}

	private SortMethod mSort;
	// 文件排在文件夹前面
	private boolean mFileFirst;
	private HashMap<SortMethod, Comparator> mComparatorList = new HashMap<SortMethod, Comparator>();

	public FileSortHelper() {
		mSort = SortMethod.name;
		mComparatorList.put(SortMethod.name, new FileNameComparator(this, this));
		mComparatorList.put(SortMethod.size, new FileSizeComparator(this, this));
		mComparatorList.put(SortMethod.date, new FileDateComparator(this, this));
		mComparatorList.put(SortMethod.type, new FileTypeComparator(this, this));
	}

	/**
	 * This class has no setter for mFileFirst, so comparators reading it through here get false.
	 */
	public static boolean isFileFirst(FileSortHelper helper) {
		return helper.mFileFirst;
	}

	public static int longToCompareInt(FileSortHelper helper, long result) {
		return helper.longToCompareInt(result);
	}

	public void setSortMethog(SortMethod s) {
		mSort = s;
	}

	public SortMethod getSortMethod() {
		return mSort;
	}

	public Comparator getComparator() {
		return mComparatorList.get(mSort);
	}

	private int longToCompareInt(long result) {
		// Reduces a long difference to its sign; a plain int cast would turn a difference of 2^32
		// into 0.
		return result > 0 ? 1 : (result < 0 ? -1 : 0);
	}
}
