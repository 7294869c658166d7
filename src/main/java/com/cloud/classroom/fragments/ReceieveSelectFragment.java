/*
 * Lets a teacher pick homework receivers from their classes and students. newInstance packs an
 * already chosen receiver list and an optional teacher class bean. onCreate turns that bean into
 * grade and discipline filters, and onCreateView starts the query through GetGroupAndClass.
 * onFinish hands the fetched classes, together with receiveList, to ReceieverListAdapter, which
 * holds the checkable nodes. The host reads the checked students back with getReceievers, or as a
 * semicolon-joined id string with getReceieverIds; both use the adapter, so they must only be
 * called after the view has been created.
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
import com.cloud.classroom.adapter.ReceieverListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceieveSelectFragment extends BaseFragment  implements GetGroupAndClass.GetGroupClassBeanListener{

 	private static final String ARG_RECEIEVER = "ReceieveList";
 	private static final String ARG_TEACHERCLASSINFO = "TeacherDisciplineBean";
 
 	private ArrayList<StudentHomeWorkInfo> receiveList= new ArrayList<StudentHomeWorkInfo>();
 	/**
 	 * Filters sent with the query; they stay empty strings when no TeacherClassInfoBean was
 	 * supplied.
 	 */
 	private String disciplineCode = "";
 	private String grade = "";
 	private ListView listView;
 	private LoadingCommonView loadingView;
 	private ReceieverListAdapter receiverAdapter;
	private GetGroupAndClass  groupClassLoader; 
 
 	/**
 	 * Hides the list and shows the loading text before the request; the loader is created once,
 	 * and its answer comes back through onFinish.
 	 */
 	private void loadReceiverInfo(){		
 		if(groupClassLoader==null){
			groupClassLoader = new GetGroupAndClass(getActivity(),this);
		}
 		loadingView.setVisibility(View.VISIBLE);
 		listView.setVisibility(View.GONE);
		loadingView.setLoadingState("正在查询班级及学生信息，请稍后...");
		UserModule userModule = getUserModule();
		groupClassLoader.getTeacherGroupClassInfo(userModule.getUserId(),grade, disciplineCode);
	}

 	/**
 	 * ReceieveSelectFragment 实例化
 	 * 
 	 * @return the fragment
 	 */
 	public static ReceieveSelectFragment newInstance(ArrayList<StudentHomeWorkInfo> receiverList,TeacherClassInfoBean bean) {
 		ReceieveSelectFragment fragment = new ReceieveSelectFragment(); 		
 		Bundle args = new Bundle();
 		// The class bean is optional; when its key is left out, onCreate falls back to empty
 		// filters.
 		if(bean!=null){
 			args.putSerializable(ARG_TEACHERCLASSINFO, bean);
 		}
 		args.putSerializable(ARG_RECEIEVER, receiverList);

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
 		if (extras != null && extras.containsKey(ARG_RECEIEVER)) {
 			receiveList = (ArrayList<StudentHomeWorkInfo>) extras.getSerializable(ARG_RECEIEVER);			 
 		} 

 		if(extras.containsKey(ARG_TEACHERCLASSINFO)){
 			TeacherClassInfoBean bean = (TeacherClassInfoBean) extras.getSerializable(ARG_TEACHERCLASSINFO);
 			disciplineCode = bean.getDisciplineCode();
 			grade = bean.getGrade();
 		}else{
 			 disciplineCode = "";
 		 	 grade = "";
 		}
 
 	}

 	@Override
 	public View onCreateView( LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
 		View view = inflater.inflate(R.layout.fragment_receiver, container, false);
 		loadingView = (LoadingCommonView) view.findViewById(R.id.load_layout);
 		listView = (ListView) view.findViewById(R.id.receiverlist);
 		receiverAdapter = new  ReceieverListAdapter(getActivity());
 		listView.setAdapter(receiverAdapter);
 		loadReceiverInfo();
 		
 		
 
 		return view;
 	}
 
 	@Override
 	public void onDestroy() {
 		super.onDestroy();
 		// Cancels the loader's current request before the fragment goes away, and drops the
 		// reference.
 		if(groupClassLoader!=null){
 			groupClassLoader.cancelEntry();
 			groupClassLoader=null;
 		}
 	}

 	 /**
 	  * 设置数据
 	  * @param resultList
 	  */
 	public void setReceieveList(ArrayList<StudentHomeWorkInfo> resultList) {
  		 // This only affects what the next onFinish hands to the adapter; rows already shown are
  		 // not refreshed here.
  		 this.receiveList= resultList;
 	}

 	public ArrayList<StudentHomeWorkInfo> getReceievers() {
 		ArrayList<StudentHomeWorkInfo> checkedLists = null;
 		// An empty root list yields null, not an empty list. Otherwise the checked state is first
 		// collected from the root nodes, and only then are the students read from the adapter.
 		if(receiverAdapter.getRootNodeList().size()>0){
 			receiverAdapter.initCheckedResult(receiverAdapter.getRootNodeList());
 	 		checkedLists =  receiverAdapter.getStudentLists();
 		}else{
 			checkedLists = null;
 		}
 		return checkedLists ;
 	}


 	/**
 	 *  描述: 通过选中的收件人解析选中的收件人的id，以分号分开
 	 * @return String
 	 */
 	public String getReceieverIds(){
 		// Example: checked students with ids 12 and 15 build "12;15;", and the trailing semicolon
 		// is cut to give "12;15". With no receivers, or a null result from getReceievers, the
 		// result is the empty string.
 		String receieverIds = "";
 		ArrayList<StudentHomeWorkInfo> students = getReceievers() ;
 		if(students!=null){
 			for(StudentHomeWorkInfo info:students){
 				receieverIds += info.getUserId()+";";
 			}
 		}
 		if(receieverIds!=null&&receieverIds.endsWith(";")){
 			receieverIds = receieverIds.substring(0, receieverIds.length()-1);
 		}
 			  
 		return receieverIds;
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
		// Defaults to showing the list; each failure branch below swaps the loading view back in.
		loadingView.setVisibility(View.INVISIBLE);
 		listView.setVisibility(View.VISIBLE);
		if(result.equals("-2")){
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingView.setNodataState(-1, "没有查询到您的班级及学生信息");
		}
		if(result.equals("-1")){
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingView.setErrorState(-1, message);
			CommonUtils.showShortToast(getActivity(), message);
		}
		// On success with a null list only a toast appears, and the list stays visible from the
		// defaults above.
		if(result.equals("0")){ 
			if(beans!=null){
				loadingView.setVisibility(View.GONE);
     			listView.setVisibility(View.VISIBLE);
     			receiverAdapter.setReceieverClassBeans(beans,receiveList);
     			
	 		}else{
	 			CommonUtils.showShortToast(getActivity(), "没有查询到您的班级及学生信息");
	 		}
		}
	}

}
