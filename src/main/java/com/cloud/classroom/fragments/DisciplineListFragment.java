/*
 * Shows the disciplines from the "disciplineCode" dictionary as a clickable list. On the first
 * load GetDictionary fetches them, and onGetDictionaryFinish handles the result. A successful list
 * is kept in a field, so a later view creation on the same instance reuses it instead of querying
 * again. Entries named "全部" are left out of what the adapter shows. Clicks go through
 * DisciplineClickListener, which can reach the host listener via the static getter. onDestroy
 * cancels the dictionary request if one was created.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.SheduleDisciplineAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.entry.GetDictionary;
import com.cloud.classroom.entry.GetDictionary.GetDictionaryListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisciplineClickListener;

public class DisciplineListFragment extends BaseFragment implements GetDictionary.GetDictionaryListener {
	private LoadingCommonView loadingView;
	private ListView listView;
	private SheduleDisciplineAdapter adapter;
	private DisciplineListFragment.OnChangeClassScheduleItemListener listener;
	private GetDictionary dictionaryQuery;
	/**
	 * Starts empty, so the first loadDisciplines always queries. It later holds the full result
	 * list, "全部" entry included.
	 */
	private List<DictionaryBean> disciplines = new ArrayList<DictionaryBean>();

	public static DisciplineListFragment newInstance() {
		DisciplineListFragment fragment = new DisciplineListFragment();
		return fragment;
	}

	// 供外部监听器访问
	public static DisciplineListFragment.OnChangeClassScheduleItemListener getListener(DisciplineListFragment fragment) {
		// Returns null until onAttach has run.
		return fragment.listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (DisciplineListFragment.OnChangeClassScheduleItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnChangeClassScheduleItemListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dc_group_group_list, container, false);
		loadingView = (LoadingCommonView) view.findViewById(R.id.loadingTipsView);
		listView = (ListView) view.findViewById(R.id.group_list);
		adapter = new SheduleDisciplineAdapter(getActivity());
		listView.setAdapter(adapter);
		bindAdapterListener();
		loadDisciplines();
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dictionaryQuery != null){
			// The request object exists only if a query was started, hence the null check.
			dictionaryQuery.cancelEntry();
		}
	}

	private void bindAdapterListener() {
		adapter.setListener(new DisciplineClickListener(this));
	}

	/**
	 * 显示学科列表
	 * 
	 * @param resultList
	 */
	private void showDisciplines(List<DictionaryBean> resultList) {
		// The unfiltered list is kept and the adapter gets a filtered copy. Example: [全部, A, B] is
		// stored, and the adapter shows [A, B]. Each getDicName must be non-null.
		disciplines = resultList;
		List<DictionaryBean> dictionaryList = new ArrayList<DictionaryBean>();
		for (DictionaryBean d : resultList){
			if (!(d.getDicName().equals("全部"))){
				dictionaryList.add(d);
			}
		}
		adapter.setDataList(dictionaryList);
	}

	/**
	 * 加载学科列表
	 */
	private void loadDisciplines() {
		// A non-empty cache skips the network and shows the list at once.
		if (disciplines.size() <= 0) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询学科信息...");
			if (dictionaryQuery == null){
				dictionaryQuery = new GetDictionary(getActivity(), this);
			}
			dictionaryQuery.getDictionary("disciplineCode");
		} else {
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			showDisciplines(disciplines);
		}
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

	@Override
	public void onGetDictionaryFinish(String code, String msg, List<DictionaryBean> dictionaryList) {
		// code must be non-null. "-2" shows the no-data text and "-1" shows an error state plus a
		// toast; both hide the list. "0" with a null list only shows a toast and leaves the
		// loading view as it was.
		if(code.equals("-2")){
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingView.setNodataState(-1, "没有获取到您的课程信息");
		}
		if(code.equals("-1")){
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingView.setErrorState(-1, msg);
			CommonUtils.showShortToast(getActivity(), msg);
		}
		if(code.equals("0")){
			if(null != dictionaryList){
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				showDisciplines(dictionaryList);
			}else {
				CommonUtils.showShortToast(getActivity(), "没有获取到您的课程信息");
			}
		}
		
	}

	/**
	 * The host activity must implement this interface, or onAttach throws.
	 */
	public interface OnChangeClassScheduleItemListener {

		public void OnCommitClassSheduleBean(DictionaryBean dictionaryBean) ;
	}
}
