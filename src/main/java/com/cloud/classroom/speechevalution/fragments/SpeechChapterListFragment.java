/*
 * Loads one product's chapter catalogue as soon as the view is built, lists it, and reports a
 * tapped chapter to the host activity. The productId, catalogId and taskType arguments come from
 * newInstance, and the request result arrives in onGetChapterFinish. The loading view shows
 * progress, the no-permission state and errors.
 */
package com.cloud.classroom.speechevalution.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.SpeechChapterListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.entry.GetHomeWorkChapterList;
import com.cloud.classroom.entry.GetHomeWorkChapterList.GetChapterListListener;
import com.cloud.classroom.ui.LoadingCommonView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpeechChapterRefreshClickListener;

public class SpeechChapterListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,
		GetHomeWorkChapterList.GetChapterListListener {
	private String productId = "";

	private String taskType = "evaluation";
	
	private String catalogId = "";

	private ListView listView;

	private ArrayList<BookChapterBean> chapters = new ArrayList<BookChapterBean>();

	private BookChapterBean selectedChapter;//默认为选中的对象
	//获取我的作业接口实体类
	private GetHomeWorkChapterList chapterEntry;

	private SpeechChapterListAdapter chapterAdapter;

	private SpeechChapterListFragment.OnSpeechChapterListItemListener itemListener;

	private LoadingCommonView loadingView;
	
	/**
	 * Casting here makes a host without the listener fail when the fragment attaches, with a
	 * message naming the interface, rather than on the first click.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			itemListener = (SpeechChapterListFragment.OnSpeechChapterListItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement onSpeechChapterListItemListener");
		}
	}
	
	/**
	 * Each argument replaces its default only when its key is present, so a fragment made without
	 * arguments keeps empty ids and taskType "evaluation".
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		if (data != null && data.containsKey("productId")) {
			productId = data.getString("productId");
		}
		if (data != null && data.containsKey("catalogId")) {
			catalogId = data.getString("catalogId");
		}
		if (data != null && data.containsKey("taskType")) {
			taskType = data.getString("taskType");
		}
	}
	
	/**
	 * The request starts here because getChapterList needs loadingView, which initViews has just
	 * found; each view creation issues a new request.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.speechevaluation_chapterlist_lay, container, false);
		initViews(rootView);
		getChapterList();
		return rootView;
	}
	
	/**
	 * 获取听说考试模块产品的目录
	 */
	public void getChapterList() {
		// The entry is reused across calls until releaseResources drops it.
		if (chapterEntry == null) {
			chapterEntry = new GetHomeWorkChapterList(getActivity(), this);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在获取资源详细信息...");
		chapterEntry.getChapterList(productId, "", "evaluation", catalogId);
	}
	
	public static SpeechChapterListFragment newInstance(String productId, String taskType, String catalogId){
		SpeechChapterListFragment fragment = new SpeechChapterListFragment();
		Bundle argument = new Bundle();
		argument.putString("productId", productId);
		argument.putString("catalogId", catalogId);
		argument.putString("taskType", taskType);
		fragment.setArguments(argument);
		return fragment;
	}

	private void initViews(View v) {
		listView = (ListView) v.findViewById(R.id.speechevaluation_catalog_listView);
		listView.setOnItemClickListener(this);
		loadingView = (LoadingCommonView) v.findViewById(R.id.chapter_loading_lay);
		loadingView.setErrorLayoutClick(new SpeechChapterRefreshClickListener(this));
	}

	/**
	 * 获取目录完成后的回调
	 * @param resultCode：请求返回的状态：0成功，-1请求失败，-2没有数据
	 */
	@Override
	public void onGetChapterFinish(String params, String resultCode, final String msg, final List<BookChapterBean> data) {
		if (resultCode.equals(String.valueOf(-2))) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, "该资源您无查看权限，或者该资源已下架");
			return;
		}
		if (resultCode.equals(String.valueOf(-1))) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, msg);
			return;
		}
		if (resultCode.equals(String.valueOf(0))) {
			loadingView.setVisibility(View.GONE);
			// A successful but empty result hides the loading view and keeps whatever rows were
			// shown before. Each non-empty load builds a new adapter over the same chapters list.
			if (data.size() > 0) {
				// Replaces entries from an earlier successful load.
				chapters.clear();
				chapters.addAll(data);//data成功返回的集合
				chapterAdapter = new SpeechChapterListAdapter(getActivity(), chapters);
				listView.setAdapter(chapterAdapter);
			}
		}
	}

	/**
	 * Rows exist only after a successful load has set chapterAdapter, so it is non-null here.
	 * selectedChapter is replaced only when the catalog id differs, so a repeated click reports
	 * the first object chosen for that id, while the highlight always moves to the clicked
	 * position.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//选中的对象
		BookChapterBean selectedBean = chapters.get(position);
		chapterAdapter.setPlayingPosition(position);
		if (selectedChapter == null) {
			selectedChapter = selectedBean;
		} else {
			if (!selectedChapter.getCatalogId().equals(selectedBean.getCatalogId())) {
				selectedChapter = selectedBean;
			}
		}
		if (itemListener != null) {
			itemListener.onSpeechChapterListItemClick(selectedChapter);
		}
	}
	
	@Override
	public void onReceiver(Intent intent) {
	}
	
	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void fragmentVisiable() {
		
	}
	
	/**
	 * Cancels the request in flight; getChapterList builds a new entry the next time it runs.
	 */
	@Override
	public void releaseResources() {
		if(chapterEntry != null){
			chapterEntry.cancelEntry();
			chapterEntry = null;
		}
	}

	/**
	 * The host activity implements this. It is called on every row click, including repeated
	 * clicks on the same chapter.
	 */
	public interface OnSpeechChapterListItemListener {//fargment监听父类的  接口回调

		public void onSpeechChapterListItemClick(BookChapterBean bookChapterBean);
	}
}
