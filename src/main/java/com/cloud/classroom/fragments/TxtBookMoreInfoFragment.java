/*
 * Shows a side panel for a text book with two tabbed lists: the table of contents and the user's
 * saved bookmarks. newInstance packs the catalog and the user, path and file ids into the
 * arguments, and onCreate unpacks them. onCreateView builds both lists and wires listener classes
 * that take this fragment and read its private state through the static accessors. The host
 * activity must implement OnBookMoreInfoFragmentClickListener, which onAttach checks by casting.
 * Bookmarks are reloaded from the database each time their tab is selected.
 */
package com.cloud.classroom.fragments;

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

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.BookMarkListAdapter;
import com.cloud.classroom.adapter.TxtCatalogListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.bean.TxtCatalogBean;
import com.cloud.classroom.db.ReadTxtBookMarkColumnDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.TxtOutlineItemClickListener;
import unnamed.TxtBookMarkClickListener;
import unnamed.TxtBookMarkLongClickListener;
import unnamed.TxtMenuCloseClickListener;
import unnamed.TxtBookMarkDeleteDialogListener;

public class TxtBookMoreInfoFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Replaced in onCreate by the list from the arguments, and the catalog adapter is built over
	 * that list.
	 */
	private ArrayList<TxtCatalogBean> catalogList = new ArrayList<TxtCatalogBean>();
	/**
	 * Empty until the bookmark tab is first shown, then replaced by showBookMark on every
	 * selection.
	 */
	private List<BookMarkBean > bookMarkList = new ArrayList<BookMarkBean>();	
	private Button catalogTab, bookMarkTab;
	private ListView catalogListView, bookMarkListView;
	private ImageView menuImage;//目录ImageView控件，点击关闭
	private TxtCatalogListAdapter catalogAdapter;
	
	/**
	 * Taken from the host activity in onAttach and handed to the item and close listeners through
	 * getListener.
	 */
	private TxtBookMoreInfoFragment.OnBookMoreInfoFragmentClickListener listener;
	

	/**
	 * Start empty, but onCreate overwrites them with the argument values, which are null if null
	 * was passed to newInstance.
	 */
	private String userId = "", filePath = "", fileId = "";

	// Accessors used by the list and dialog listeners
	public static TxtBookMoreInfoFragment.OnBookMoreInfoFragmentClickListener getListener(TxtBookMoreInfoFragment fragment) {
		return fragment.listener;
	}

	public static TxtCatalogListAdapter getCatalogAdapter(TxtBookMoreInfoFragment fragment) {
		return fragment.catalogAdapter;
	}

	/**
	 * Returns the list as it is now, so a reference kept from before a later showBookMark call
	 * points to the older list.
	 */
	public static List<BookMarkBean> getBookMarkList(TxtBookMoreInfoFragment fragment) {
		return fragment.bookMarkList;
	}

	public static String getUserId(TxtBookMoreInfoFragment fragment) {
		return fragment.userId;
	}

	public static String getFileId(TxtBookMoreInfoFragment fragment) {
		return fragment.fileId;
	}

	public static String getFilePath(TxtBookMoreInfoFragment fragment) {
		return fragment.filePath;
	}
	
	/**
	 * The keys must match those read in onCreate, and the file path key is spelled "filepath" in
	 * both places.
	 */
	public static TxtBookMoreInfoFragment newInstance(ArrayList<TxtCatalogBean> catalogList,
			String userId, String filePath, String fileId){
		TxtBookMoreInfoFragment bookMarkList = new TxtBookMoreInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userId", userId);
		bundle.putString("filepath", filePath);
		bundle.putString("fileId", fileId);
		bundle.putSerializable("TxtCatalogBeanList", catalogList);
		bookMarkList.setArguments(bundle);
		return bookMarkList;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the activity does not implement the interface, the cast fails and is rethrown with a
		// message naming the required interface.
		try {
			listener = (TxtBookMoreInfoFragment.OnBookMoreInfoFragmentClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnBookMoreInfoFragmentClickListener");
		}	
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created through newInstance so that the arguments exist before they
		// are read.
		Bundle bundle = getArguments();
		catalogList = (ArrayList<TxtCatalogBean>) bundle.getSerializable("TxtCatalogBeanList");
		userId = bundle.getString("userId");
		filePath = bundle.getString("filepath");
		fileId = bundle.getString("fileId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_txt_bookmore_layout, container, false);
		catalogTab = (Button)rootView.findViewById(R.id.bookinfo_catalog);
		bookMarkTab = (Button)rootView.findViewById(R.id.bookinfo_bookmark);
		catalogListView = (ListView)rootView.findViewById(R.id.booklist_catalog);
		bookMarkListView = (ListView)rootView.findViewById(R.id.booklist_bookmark);
		menuImage = (ImageView)rootView.findViewById(R.id.bookinfo_menuImage);
		catalogTab.setOnClickListener(this);
		bookMarkTab.setOnClickListener(this);

		catalogTab.setText("目录");
		bookMarkTab.setText("书签");

		catalogAdapter = new TxtCatalogListAdapter(getActivity(), catalogList);
		catalogListView.setAdapter(catalogAdapter);

		// Each listener receives this fragment and reaches the listener, adapter, bookmarks and
		// ids through the static accessors.
		catalogListView.setOnItemClickListener(new TxtOutlineItemClickListener(this));
		bookMarkListView.setOnItemClickListener(new TxtBookMarkClickListener(this));
		bookMarkListView.setOnItemLongClickListener(new TxtBookMarkLongClickListener(this));
		menuImage.setOnClickListener(new TxtMenuCloseClickListener(this));
		// Running the catalog tab's onClick opens the panel on the contents list with the tab
		// styles already applied.
		catalogTab.performClick();
		return rootView;
	}

	@Override
	public void onClick(View view){
		// Switching tabs shows one list and hides the other with GONE, then swaps the selected and
		// unselected backgrounds and text colours between the two tabs.
		switch (view.getId()) {
		case R.id.bookinfo_catalog:
			catalogListView.setVisibility(View.VISIBLE);
			bookMarkListView.setVisibility(View.GONE);
			catalogTab.setBackgroundResource(R.drawable.pdf_list_selected);
			bookMarkTab.setBackgroundResource(R.drawable.pdf_list_unselected);
			catalogTab.setTextColor(Color.parseColor("#9f7041"));
			bookMarkTab.setTextColor(Color.parseColor("#232323"));
			break;
		case R.id.bookinfo_bookmark:
			catalogListView.setVisibility(View.GONE);
			bookMarkListView.setVisibility(View.VISIBLE);
			bookMarkTab.setBackgroundResource(R.drawable.pdf_list_selected);
			catalogTab.setBackgroundResource(R.drawable.pdf_list_unselected);
			bookMarkTab.setTextColor(Color.parseColor("#9f7041"));
			catalogTab.setTextColor(Color.parseColor("#232323"));
			// The bookmarks are queried again on every selection, so bookmarks added while reading
			// appear.
			showBookMark();
			break;
		}
	}

	/**
	 * Asks for confirmation, and the dialog listener receives both this fragment and the bookmark
	 * to delete.
	 */
	public void deleteRecordDialog(BookMarkBean bookMarkBean){
		showCommitDialog(getActivity(), "提示", "是否删除该条记录", "确定", "取消",
				new TxtBookMarkDeleteDialogListener(this, bookMarkBean));
	}

	public void showBookMark(){
		// The query is keyed by user, file path and file id, and a new adapter is set over the
		// returned list each time.
		bookMarkList = ReadTxtBookMarkColumnDatabaseHelper.getBookMarkList(getActivity(), userId, filePath, fileId);
		BookMarkListAdapter bookMarkListAdapter = new BookMarkListAdapter(getActivity(), bookMarkList);
		bookMarkListView.setAdapter(bookMarkListAdapter);
	}

	
	@Override
	public void fragmentVisiable() {
		
	}

	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void releaseResources() {
		
	}

	/**
	 * 阅读书签、目录菜单接口函数
	 */		
	public interface OnBookMoreInfoFragmentClickListener{
		/**
		 * These are the callbacks the host implements: a catalog entry was chosen, a bookmark was
		 * chosen, or the panel should close.
		 */
		void OnOutlineItem(TxtCatalogBean catalogBean);
		void OnBookMarkBean(BookMarkBean bookMarkBean);
		void closeMenu();
	}
}
