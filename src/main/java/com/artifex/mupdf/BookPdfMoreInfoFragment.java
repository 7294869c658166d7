/*
 * Shows a PDF reader's side panel with two tabs: the document outline passed in at creation, and
 * the bookmarks stored in a local database for the current user and file. newInstance packs the
 * outline and the three identifiers into the arguments Bundle, and onCreate reads them back.
 * onCreateView then builds the views, attaches the item and close listeners, and selects the
 * catalog tab. The host activity must implement OnBookMoreInfoFragmentClickListener, because
 * onAttach casts it to that type. The bookmark list is reloaded from the database each time its
 * tab is selected.
 */
package com.artifex.mupdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.artifex.mupdfdemo.OutlineItem;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.BookMarkListAdapter;
import com.cloud.classroom.adapter.PdfCatalogListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.db.ReadPdfBookMarkColumnDatabaseHelper;
import com.cloud.classroom.ui.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.OutlineItemClickListener;
import unnamed.BookMarkItemClickListener;
import unnamed.BookMarkItemLongClickListener;
import unnamed.BookPdfMenuClickListener;
import unnamed.BookMarkDeleteDialogListener;

public class BookPdfMoreInfoFragment extends BaseFragment implements
		View.OnClickListener {
	private Button catalogButton, bookmarkButton;
	private ListView catalogList, bookmarkList;
	/**
	 * Starts empty but is replaced in onCreate by the argument list, which is null if the Bundle
	 * has no "OutlineItemList" entry.
	 */
	private ArrayList<OutlineItem> outlineItems = new ArrayList<OutlineItem>();
	/**
	 * The host activity, set in onAttach; it stays null until the fragment is attached.
	 */
	private BookPdfMoreInfoFragment.OnBookMoreInfoFragmentClickListener listener;
	private PdfCatalogListAdapter catalogAdapter;
	/**
	 * Empty until onCreate overwrites them with the Bundle values; Bundle.getString returns null
	 * for an absent key.
	 */
	private String userId = "", filePath = "", fileId = "";
	/**
	 * Replaced with a fresh database result on every showBookMark call, so the bookmark listeners
	 * read the latest loaded list through getBookMarks.
	 */
	private List<BookMarkBean> bookMarks = new ArrayList<BookMarkBean>();
	private ImageView closeImage;

	/**
	 * Android recreates fragments through this public no-argument constructor, so state travels in
	 * the arguments Bundle rather than in constructor parameters.
	 */
	public BookPdfMoreInfoFragment() {

	}

	// Accessors used by the list and dialog listeners
	public static BookPdfMoreInfoFragment.OnBookMoreInfoFragmentClickListener getListener(
			BookPdfMoreInfoFragment fragment) {
		return fragment.listener;
	}

	public static PdfCatalogListAdapter getCatalogAdapter(
			BookPdfMoreInfoFragment fragment) {
		return fragment.catalogAdapter;
	}

	public static List<BookMarkBean> getBookMarks(
			BookPdfMoreInfoFragment fragment) {
		return fragment.bookMarks;
	}

	public static String getUserId(BookPdfMoreInfoFragment fragment) {
		return fragment.userId;
	}

	public static String getFilePath(BookPdfMoreInfoFragment fragment) {
		return fragment.filePath;
	}

	public static String getFileId(BookPdfMoreInfoFragment fragment) {
		return fragment.fileId;
	}

	/**
	 * Returns the same field as getListener; d, e and f likewise mirror getUserId, getFilePath and
	 * getFileId.
	 */
	public static BookPdfMoreInfoFragment.OnBookMoreInfoFragmentClickListener a(
			BookPdfMoreInfoFragment fragment) {
		return fragment.listener;
	}

	public static String d(BookPdfMoreInfoFragment fragment) {
		return fragment.userId;
	}

	public static String e(BookPdfMoreInfoFragment fragment) {
		return fragment.filePath;
	}

	public static String f(BookPdfMoreInfoFragment fragment) {
		return fragment.fileId;
	}

	/**
	 * The Bundle keys written here must match the ones onCreate reads; note the lowercase key
	 * "filepath" for the filePath field.
	 */
	public static BookPdfMoreInfoFragment newInstance(
			ArrayList<OutlineItem> list, String userId, String filepath,
			String fileId) {
		BookPdfMoreInfoFragment bookPdfMoreInfoFragment = new BookPdfMoreInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userId", userId);
		bundle.putString("filepath", filepath);
		bundle.putString("fileId", fileId);
		bundle.putSerializable("OutlineItemList", list);
		bookPdfMoreInfoFragment.setArguments(bundle);
		return bookPdfMoreInfoFragment;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that lacks the interface fails at attach time, with the activity named in the
			// exception message.
			listener = (BookPdfMoreInfoFragment.OnBookMoreInfoFragmentClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBookMoreInfoFragmentClickListener");
		}
	}

	@Override
	public void onClick(View v) {
		// Both branches show one list, hide the other and swap the highlighted background and text
		// colour between the two buttons.
		switch (v.getId()) {
		case R.id.catalog:
			catalogList.setVisibility(View.VISIBLE);
			bookmarkList.setVisibility(View.GONE);
			catalogButton.setBackgroundResource(R.drawable.bg_bookcatalog_btn1);
			bookmarkButton
					.setBackgroundResource(R.drawable.bg_bookcatalog_btn2);
			catalogButton.setTextColor(Color.parseColor("#9f7041"));
			bookmarkButton.setTextColor(Color.parseColor("#232323"));
			break;
		case R.id.bookmark:
			catalogList.setVisibility(View.GONE);
			bookmarkList.setVisibility(View.VISIBLE);
			bookmarkButton
					.setBackgroundResource(R.drawable.bg_bookcatalog_btn1);
			catalogButton.setBackgroundResource(R.drawable.bg_bookcatalog_btn2);
			bookmarkButton.setTextColor(Color.parseColor("#9f7041"));
			catalogButton.setTextColor(Color.parseColor("#232323"));
			// Reloading on every selection picks up bookmarks added or deleted since the tab was
			// last shown.
			showBookMark();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments set through newInstance; without them getArguments returns null and
		// the reads below throw.
		Bundle bundle = getArguments();
		// An unchecked cast; the stored value must be the ArrayList of OutlineItem that
		// newInstance put in.
		outlineItems = (ArrayList<OutlineItem>) bundle
				.getSerializable("OutlineItemList");
		userId = bundle.getString("userId");
		filePath = bundle.getString("filepath");
		fileId = bundle.getString("fileId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_book_more_info,
				container, false);
		catalogButton = (Button) contentView.findViewById(R.id.catalog);
		bookmarkButton = (Button) contentView.findViewById(R.id.bookmark);
		catalogList = (ListView) contentView.findViewById(R.id.catalog_lst);
		bookmarkList = (ListView) contentView.findViewById(R.id.bookmark_lst);
		closeImage = (ImageView) contentView.findViewById(R.id.img_close);
		catalogButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
		catalogButton.setText("目录");
		bookmarkButton.setText("书签");
		// Built here, after onCreate, so the adapter wraps the list taken from the arguments.
		catalogAdapter = new PdfCatalogListAdapter(getActivity(), outlineItems);
		catalogList.setAdapter(catalogAdapter);
		// Each listener receives this fragment and reaches its state through the static accessors
		// above.
		catalogList
				.setOnItemClickListener(new OutlineItemClickListener(this));
		bookmarkList
				.setOnItemClickListener(new BookMarkItemClickListener(this));
		bookmarkList
				.setOnItemLongClickListener(new BookMarkItemLongClickListener(
						this));
		closeImage.setOnClickListener(new BookPdfMenuClickListener(this));
		// Runs onClick with the catalog button, so the panel opens on the outline tab already
		// styled; the lists must be found before this call.
		catalogButton.performClick();
		return contentView;
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Queries by user, file path and file id together, then wraps the result in a new adapter
	 * rather than updating the old one.
	 */
	public void showBookMark() {
		bookMarks = ReadPdfBookMarkColumnDatabaseHelper.getBookMarkList(
				getActivity(), userId, filePath, fileId);
		bookmarkList.setAdapter(new BookMarkListAdapter(getActivity(),
				bookMarks));
	}

	/**
	 * Passes the chosen bookmark to the dialog listener, which acts on it only if the user
	 * confirms.
	 */
	public void deleteRecordDialog(final BookMarkBean bean) {
		CommonDialog cd = new CommonDialog(getActivity());
		cd.setTitle("提示");
		cd.setMsg("是否删除该条记录");
		cd.setShowOkButtonText("确定");
		cd.setCancle_text("取消");
		cd.setListener(new BookMarkDeleteDialogListener(this, bean));
		// Shows the newly built dialog only when it is not already on screen.
		if (!cd.isShowing()) {
			cd.show();
		}
	}

	/**
	 * 点击操作的回调
	 */
	public interface OnBookMoreInfoFragmentClickListener {
		// PDF目录点击操作
		void OnOutlineItem(OutlineItem entry);

		// PDF书签点击操作
		void OnBookMarkBean(BookMarkBean entry);

		// 关闭菜单
		void closeMenu();
	}
}
