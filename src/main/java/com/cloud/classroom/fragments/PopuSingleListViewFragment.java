/*
 * Shows a single-choice list of the teacher's groups and classes inside a popup. When the view is
 * built and no rows are cached, loadGroupClass asks GetGroupAndClass for the current user's
 * groups. The loader answers through onFinish, which either fills the list via setGroupClassList
 * or puts an error into the loading view. The rows live in settingBeans, which outlives the view,
 * so a rebuilt view shows them again instead of querying. Item clicks go to
 * PopuSingleListViewItemClickListener, which is constructed with this fragment.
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
import com.cloud.classroom.adapter.PopupSingleListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.SettingAdapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.ui.LoadingCommonView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopuSingleListViewItemClickListener;

/**
 * 单选列表视图fragment 显示:群组/班级通用
 */
public class PopuSingleListViewFragment extends BaseFragment implements GetGroupAndClass.GetGroupClassBeanListener {
	
	/**
	 * Rows handed to the adapter. They are kept across view recreation, so onCreateView can skip
	 * the query once this list is filled.
	 */
	private ArrayList<SettingAdapterBean> settingBeans = new ArrayList<SettingAdapterBean>();
 	private ListView listView;	 
 
	private LoadingCommonView loadingView;	 
	private PopupSingleListAdapter adapter;
   
	/**
	 * Created on the first load and reused for every later load; it reports back to this
	 * fragment's onFinish.
	 */
	private GetGroupAndClass  groupClassLoader; 
 
	
	
	/**
	 * Shows the loading text, then asks for the user's groups and classes with empty grade and
	 * discipline arguments; the answer comes back through onFinish.
	 */
	private void loadGroupClass(){
		
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在查询，请稍后...");
		if(groupClassLoader==null){
			groupClassLoader = new GetGroupAndClass(getActivity(),this);
		}
		UserModule userModule = getUserModule();
		groupClassLoader.getTeacherGroupClassInfo(userModule.getUserId(), "", "");
	}
	 /**
	  * 填充群组或者班级列表视图
	  * @param beans
	  */
     private void setGroupClassList(List<GroupAndClassBean> beans){
	 	// Clearing first makes a repeated load replace the rows rather than append duplicates;
	 	// each group or class becomes one row labelled with its showName.
	 	settingBeans.clear();
	 	for(GroupAndClassBean bean:beans){
	 		settingBeans.add(new SettingAdapterBean(bean.showName(), -1, false,false,0));
	 	}
	 	adapter.setDataList(settingBeans, 0);
	 }
     /**
      * 实例化fragment
      * @param title 标题
      * @param types 分类
      */
	public static PopuSingleListViewFragment newInstance(String title,String types) {
		PopuSingleListViewFragment fragment = new PopuSingleListViewFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("typeParams", types);
		fragment.setArguments(args);
		return fragment;
	} 

	@Override
	public void onAttach(Activity activity) {
	 	super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);
	 	Bundle extras = getArguments();
 		if (extras.containsKey("title")) {
 			extras.getString("title");
		}
 		if (extras.containsKey("typeParams")) {
			extras.getString("typeParams"); 
		}
		
		 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.popuplist_single_listview, container, false);
		
		loadingView = (LoadingCommonView) view.findViewById(R.id.load_layout);
		listView = (ListView) view.findViewById(R.id.popup_singlelist_lv);
 
		adapter = new PopupSingleListAdapter(getActivity());
	 	listView.setAdapter(adapter);
	 	listView.setOnItemClickListener(new PopuSingleListViewItemClickListener(PopuSingleListViewFragment.this));
	 	
	 	// An empty list means nothing has been loaded yet, or the last answer held no rows, so a
	 	// query is made; otherwise the cached rows are shown again with the first row selected.
	 	if(settingBeans.size()==0){
	 		loadGroupClass();
	 	}else{
	 		adapter.setDataList(settingBeans, 0);
	 		adapter.setPosition(0);
	 	}
	 	
	 	
		return view;
	} 
 
  
	@Override
	public void fragmentInVisiable() {
 	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onFinish(String result, String message, List<GroupAndClassBean> beans) {
		// Codes "-2" and "-1" keep the loading view visible with an error text; only "0" with a
		// non-null list fills the rows and hides it.
		if(result.equals("-2")){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, "没有获取分类信息"  );
		}
		if(result.equals("-1")){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, "加载数据失败");
		}
		if(result.equals("0")){ 
			if(beans!=null){
				setGroupClassList(beans);
				loadingView.setVisibility(View.GONE);
	 		}else{
	 			loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, "没有获取分类信息"  );
	 		}
		}
	}
	
	 
	

	/**
	 * Callback a host can implement to receive a chosen group or class bean.
	 */
	public interface OnPopuSingleListItemClickListener {
	    void onGroupAndClassBeanItemClick(GroupAndClassBean bean);
	  }
}
