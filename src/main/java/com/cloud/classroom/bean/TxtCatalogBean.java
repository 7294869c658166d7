/*
 * Describes one chapter of a txt book: its name, its start and end rows, its position, its page
 * count, and its text. The text is held either as one buffer string or as a list of PageBeans,
 * each carrying the lines of one page and the page number. Setting a non-null page list drops the
 * buffer, so once a chapter is paged getBufferStr returns null.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

/**
 * txt电子书的目录的实体类
 */
public class TxtCatalogBean implements Serializable
{
	private static final long serialVersionUID = -2353973009130438184L;

	private String catalogName = "";//目录名称

	/**
	 * Set once by the constructor; the end row only comes through setEndRowNumber.
	 */
	private long startRowNumber = 0l;

	private long endRowNumber = 0l;

	private int index = 0;

	private String mBufferStr = "";//目录中的文字

	private boolean isLastCatalog = false;

	private int totlePageNum = 1;//这段buffer总页码，从1开始

	ArrayList<PageBean> mPageBeanList = new ArrayList<PageBean>();

	public TxtCatalogBean(String catalogName, long startRowNumber)
	{
		super();
		this.catalogName = catalogName;
		this.startRowNumber = startRowNumber;

	}

	public String getBufferStr()
	{
		return mBufferStr;
	}

	public String getCatalogName()
	{
		return catalogName;
	}

	public long getEndRowNumber()
	{
		return endRowNumber;
	}

	public int getIndex()
	{
		return index;
	}

	public ArrayList<PageBean> getPageBeanList()
	{
		return mPageBeanList;
	}

	public long getStartRowNumber()
	{
		return startRowNumber;
	}

	public int getTotalPageNum()
	{
		return totlePageNum;
	}

	public boolean isLastCatalog()
	{
		return isLastCatalog;
	}

	public void setBufferStr(String mBufferStr)
	{
		this.mBufferStr = mBufferStr;
	}

	public void setEndRowNumber(long endRowNumber)
	{
		this.endRowNumber = endRowNumber;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setLastCatalog(boolean isLastCatalog)
	{
		this.isLastCatalog = isLastCatalog;
	}

	/**
	 * A null list is ignored and leaves both the pages and the buffer as they were. A non-null
	 * list replaces the pages and sets mBufferStr to null, so callers of getBufferStr must handle
	 * null afterwards.
	 */
	public void setPageBeanList(ArrayList<PageBean> mPageBeanList)
	{
		if (mPageBeanList != null)
		{
			this.mPageBeanList = mPageBeanList;
			mBufferStr = null;
		}

	}

	public void setTotalPageNum(int totalPageNum)
	{
		this.totlePageNum = totalPageNum;
	}

	/**
	 * 存储装着txt文件内容的
	 */
	public static class PageBean
	{


		private Vector<String> mPageContent = new Vector<String>();

		private int pageNum = -1;

		/**
		 * Keeps the given Vector itself rather than a copy, so later changes the caller makes to
		 * it show up in the page.
		 */
		public PageBean(Vector<String> mPageContent, int pageNum)
		{
			super();
			this.mPageContent = mPageContent;
			this.pageNum = pageNum;
		}

		public Vector<String> getContent()
		{
			return mPageContent;
		}

		public int getPageNum()
		{
			return pageNum;
		}

		public void setContent(Vector<String> mPageContent)
		{
			this.mPageContent = mPageContent;
		}

		public void setPageNum(int pageNum)
		{
			this.pageNum = pageNum;
		}
	}

}
