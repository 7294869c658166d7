/*
 * Loads the discipline code groups for one user and lists them, with an extra "全部" (all) entry
 * first. newInstance stores the user id in the arguments, onCreate reads it back, and onCreateView
 * builds the list and starts the query through GetDisciplineCodeGroupByStu. That query reports
 * back in onQueryDicGroupByStu. On success the adapter is filled and the host activity is told the
 * first entry straight away. Static getters expose the adapter and the host listener to the
 * separate item-click listener.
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
import com.cloud.classroom.adapter.DisciplineGroupAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.DisciplineCodeGroupBean;
import com.cloud.classroom.bean.DisciplineCodeGroupBean.DisciplineCodeGroupData;
import com.cloud.classroom.entry.GetDisciplineCodeGroupByStu;
import com.cloud.classroom.entry.GetDisciplineCodeGroupByStu.GetDisciplineCodeGroupByStuListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisciplineCodeGroupItemClickListener;

public class DisciplineCodeGroupListFragment extends BaseFragment implements View.OnClickListener, GetDisciplineCodeGroupByStu.GetDisciplineCodeGroupByStuListener{
	private DisciplineCodeGroupListFragment.OnDisciplineCodeGroupList listener;
	
	private String userId = "";
	private GetDisciplineCodeGroupByStu groupQuery;
	private ListView listView;
	private DisciplineGroupAdapter adapter;
	public static DisciplineCodeGroupListFragment newInstance(String userId){
		DisciplineCodeGroupListFragment fragment = new DisciplineCodeGroupListFragment();
		Bundle args = new Bundle();
		// The "userId" key must match the one onCreate reads.
		args.putString("userId", userId);
		fragment.setArguments(args);
		return fragment;
	}

	// 供外部监听器访问
	public static DisciplineGroupAdapter getAdapter(DisciplineCodeGroupListFragment fragment) {
		// Returns null until onCreateView has built the adapter.
		return fragment.adapter;
	}

	public static DisciplineCodeGroupListFragment.OnDisciplineCodeGroupList getListener(DisciplineCodeGroupListFragment fragment) {
		return fragment.listener;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (DisciplineCodeGroupListFragment.OnDisciplineCodeGroupList) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnDisciplineCodeGroupList");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Arguments are read without a null check, so the fragment must be built through
		// newInstance.
		userId = args.getString("userId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dc_group_list, container, false);
		initLoadingLayout(view);
		listView = (ListView) view.findViewById(R.id.dc_group_list);
		adapter = new DisciplineGroupAdapter(getActivity());
		listView.setAdapter(adapter);
		bindListView();
		// The query runs on every view creation, so a rebuilt view reloads from the server.
		queryDicGroupByStu(userId);
		return view;
	}
	
	private void bindListView() {
		// The click listener gets the fragment itself and can reach the adapter and host listener
		// through the static getters.
		listView.setOnItemClickListener(new DisciplineCodeGroupItemClickListener(this));
	}
	
	/**
	 * 通过USERID查找DisciplineGroup
	 * @param userId
	 */
	public void queryDicGroupByStu(String userId){
		// The query object is created once and reused for later calls.
		if (groupQuery == null){
			groupQuery = new GetDisciplineCodeGroupByStu(getActivity(), this);
		}
		// The loading view shows and the list hides; only the "0" result code swaps them back.
		setLoadingVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		setLoadingState("正在加载...");
		groupQuery.queryDicGroupByStu(userId);
	}

	@Override
	public void onClick(View v) {
		
		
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
	public void onQueryDicGroupByStu(String code, String msg,
			DisciplineCodeGroupBean bean) {
		// code must be non-null. "-1" shows the message as a toast and as the no-data text; "-2"
		// empties the adapter; "0" is success. Any other code leaves the loading state on screen.
		if(code.equals("-1")){
			CommonUtils.showShortToast(getActivity(), msg);
			setNodataState(-1, msg);
		}
		if(code.equals("-2")){
			adapter.setDataList(null);
			setNodataState(-1, "暂无您需要的数据");
		}
		if(code.equals("0")){
			setLoadingVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Example: two groups come back, the list holds three, and index 0 is a "全部" entry
			// with only its name set.
			List<DisciplineCodeGroupBean.DisciplineCodeGroupData> dataList = new ArrayList<DisciplineCodeGroupBean.DisciplineCodeGroupData>();
			DisciplineCodeGroupBean.DisciplineCodeGroupData groupData = new DisciplineCodeGroupBean.DisciplineCodeGroupData();
			groupData.setDisciplineName("全部");
			dataList.add(groupData);
			// On "0" both bean and its group list must be non-null.
			dataList.addAll(bean.getDisciplineCodeGroupData());
			adapter.setDataList(dataList);
			if(null != listener){
				// The host always gets index 0, the "全部" entry, so the first selection covers all
				// groups.
				listener.OnDisciplineCodeGroupItem(dataList.get(0));
			}
		}
		
		
	}

	/**
	 * The host activity must implement this interface, or onAttach throws.
	 */
	public interface OnDisciplineCodeGroupList {

		public void OnDisciplineCodeGroupItem(DisciplineCodeGroupBean.DisciplineCodeGroupData codeGroupData) ;
	}
}
