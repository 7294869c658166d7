/*
 * Displays the units of a reading book as a list whose data arrives through the fragment
 * arguments. The host activity must implement OnClickReadingBookUnitListener, which onAttach
 * stores. The separate item-click and back-click listener classes reach both that callback and the
 * unit list through the static getters.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ReadingBookUnitListAdapter;
import com.cloud.classroom.bean.ReadingUnitBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReadingBookUnitBackClickListener;
import unnamed.ReadingBookUnitItemClickListener;

public class ReadingBookUnitFragment extends Fragment {
 	private static final String ARG_UNITLIST = "unitlist";
 	private ListView listView;
 	private LinearLayout clickLayout;
 	private ReadingBookUnitListAdapter unitAdapter;
	/**
	 * Starts empty, so the adapter still gets a list when the arguments carry no units.
	 */
	private List<ReadingUnitBean> unitList = new ArrayList<ReadingUnitBean>();

	private ReadingBookUnitFragment.OnClickReadingBookUnitListener listener;

	// 供点击监听器读取单元列表
	public static List getUnitList(ReadingBookUnitFragment fragment) {
		return fragment.unitList;
	}

	// 供点击监听器读取回调接口
	public static ReadingBookUnitFragment.OnClickReadingBookUnitListener getListener(ReadingBookUnitFragment fragment) {
		return fragment.listener;
	}

 	/**
 	 * BookUnitFragment 实例化
 	 * 
 	 * @return the fragment
 	 */
 	public static ReadingBookUnitFragment newInstance(ArrayList<ReadingUnitBean> unitlist) {
 		ReadingBookUnitFragment fragment = new ReadingBookUnitFragment(); 		
 		Bundle args = new Bundle();
 		args.putSerializable(ARG_UNITLIST, unitlist);
 		fragment.setArguments(args);
 		return fragment;
 	}

 	@Override
 	public void onAttach(Activity activity) {
 		super.onAttach(activity);
 		try {
 			// A failed cast is rethrown with a message naming the interface, so a host that does
 			// not implement it fails at attach time rather than on a later click.
 			listener = (ReadingBookUnitFragment.OnClickReadingBookUnitListener ) activity; 				
 		} catch (ClassCastException e) {
 			throw new ClassCastException(activity.toString()
					+ " must implement OnClickReadingBookUnitListener");
 		}
 	}

 	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState); 	

 		Bundle extras = getArguments();
 		// The argument list replaces the empty default only when the key is present.
 		if (extras != null && extras.containsKey(ARG_UNITLIST)) {
 			unitList = (List<ReadingUnitBean>) extras.getSerializable(ARG_UNITLIST);			 
 		} 


 	}

 	@Override
 	public View onCreateView( LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
 		View view = inflater.inflate(R.layout.fragment_readingbookunit, container, false);		  
 		listView = (ListView) view.findViewById(R.id.readingbookunit_list);
 		clickLayout = (LinearLayout) view.findViewById(R.id.readingbookunitlayout);
 		
 		unitAdapter = new ReadingBookUnitListAdapter(getActivity(), unitList);
 		listView.setAdapter(unitAdapter); 
 		
 		// Bound after the adapter is set; each listener holds this fragment rather than the list,
 		// and reads unitList and listener through the static getters.
 		bindListeners();
 	

 		return view;
 	}

	private void bindListeners() {
 		listView.setOnItemClickListener(new ReadingBookUnitItemClickListener(ReadingBookUnitFragment.this));
 		clickLayout.setOnClickListener(new ReadingBookUnitBackClickListener(ReadingBookUnitFragment.this));
 
 	}

  
 	

	/**
	 * Implemented by the host activity; OnClickUnit receives a unit bean.
	 */
	public interface OnClickReadingBookUnitListener {

	 	public void OnClickUnit(ReadingUnitBean bean);
 	
	}
}
