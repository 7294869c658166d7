/*
 * Shows up to four product sections from one discovery request, each a title above a grid with its
 * own adapter. onCreateView fills four parallel arrays with the section views, hides every section
 * and starts the request. onScuess then fills one section per returned level, in order, and hides
 * the rest, or switches the loading view to its error or no-data state. A tapped item is traced to
 * its grid by reference to pick the right adapter. Retry and refresh clicks come back through
 * refreshData.
 */
package com.cloud.classroom.discovery.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.DiscoveryGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.DiscoveryPageDataBean;
import com.cloud.classroom.bean.DiscoveryPageDataBean.DiscoveryLevelBean;
import com.cloud.classroom.entry.GetDiscoveryDataEntry;
import com.cloud.classroom.entry.GetDiscoveryDataEntry.DiscoveryDataListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.DiscoveryHomeRefreshClickListener;
import unnamed.DiscoveryHomeRetryClickListener;

/**
 * 发现首页：四个栏目的产品宫格，点击产品按类型打开
 */
public class DiscoveryHomeFragment extends BaseFragment implements DiscoveryDataListener, OnItemClickListener {

	/**
	 * The four arrays are parallel: index i in each one refers to the same section, in layout
	 * order from one to four.
	 */
	private View[] levelLayouts = new View[4];
	private TextView[] levelTitles = new TextView[4];
	private GridView[] levelGrids = new GridView[4];
	private DiscoveryGridAdapter[] levelAdapters = new DiscoveryGridAdapter[4];
	private LoadingCommonView loadingView;
	private GetDiscoveryDataEntry discoveryDataEntry;
	/** 每个栏目请求的产品数 */
	private final String pageSize = "8";

	public static DiscoveryHomeFragment newInstance() {
		DiscoveryHomeFragment fragment = new DiscoveryHomeFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_discovery_home, container, false);
		initViews(view);
		loadData();
		return view;
	}

	private void initViews(View view) {
		levelLayouts[0] = view.findViewById(R.id.home_resource_level_one);
		levelLayouts[1] = view.findViewById(R.id.home_resource_level_two);
		levelLayouts[2] = view.findViewById(R.id.home_resource_level_three);
		levelLayouts[3] = view.findViewById(R.id.home_resource_level_four);
		levelTitles[0] = (TextView) view.findViewById(R.id.discovery_grid_title1);
		levelTitles[1] = (TextView) view.findViewById(R.id.discovery_grid_title2);
		levelTitles[2] = (TextView) view.findViewById(R.id.discovery_grid_title3);
		levelTitles[3] = (TextView) view.findViewById(R.id.discovery_grid_title4);
		levelGrids[0] = (GridView) view.findViewById(R.id.discovery_grid1);
		levelGrids[1] = (GridView) view.findViewById(R.id.discovery_grid2);
		levelGrids[2] = (GridView) view.findViewById(R.id.discovery_grid3);
		levelGrids[3] = (GridView) view.findViewById(R.id.discovery_grid4);
		for (int i = 0; i < levelGrids.length; i++) {
			levelAdapters[i] = new DiscoveryGridAdapter(getActivity());
			levelGrids[i].setAdapter(levelAdapters[i]);
			levelGrids[i].setOnItemClickListener(this);
			// Sections start hidden so none appears empty before data arrives; onScuess reveals
			// only the ones it fills.
			levelLayouts[i].setVisibility(View.GONE);
		}
		loadingView = (LoadingCommonView) view.findViewById(R.id.discovery_loadingcommon);
		loadingView.setErrorLayoutClick(new DiscoveryHomeRetryClickListener(this));
		loadingView.setNoDataLayoutClick(new DiscoveryHomeRefreshClickListener(this));
	}

	private void loadData() {
		// The entry is created once and reused for retries and refreshes; after releaseResources
		// clears it, the next load creates a new one.
		if (discoveryDataEntry == null) {
			discoveryDataEntry = new GetDiscoveryDataEntry(getActivity(), this);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在加载...");
		// Always asks for page "1" with an empty first argument, so a refresh reloads the same
		// first page rather than paging on.
		discoveryDataEntry.getDiscoveryData("", "1", pageSize);
	}

	public static void refreshData(DiscoveryHomeFragment fragment) {
		fragment.loadData();
	}

	@Override
	public void onScuess(String resultCode, String message, DiscoveryPageDataBean data) {
		// A success code with an empty level list counts as no data and falls through to the last
		// branch.
		if (resultCode.equals("0") && data != null && data.getLevelList().size() > 0) {
			loadingView.setVisibility(View.GONE);
			List<DiscoveryLevelBean> levelList = data.getLevelList();
			for (int i = 0; i < levelLayouts.length; i++) {
				// Levels beyond the fourth are ignored; with two levels, sections 0 and 1 are
				// filled and sections 2 and 3 are hidden.
				if (i < levelList.size()) {
					DiscoveryLevelBean level = levelList.get(i);
					levelLayouts[i].setVisibility(View.VISIBLE);
					levelTitles[i].setText(CommonUtils.nullToString(level.getShowName()));
					levelAdapters[i].setDataList(level.getProductList());
				} else {
					levelLayouts[i].setVisibility(View.GONE);
				}
			}
		} else if (resultCode.equals("-1")) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, message);
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "暂无发现内容");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < levelGrids.length; i++) {
			// Comparing the parent view by reference picks the adapter of the grid that was
			// tapped; position counts only within that grid.
			if (parent == levelGrids[i]) {
				ProductOperationUtils.openProductResource(getActivity(), levelAdapters[i].getItem(position), null);
				return;
			}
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
		if (discoveryDataEntry != null) {
			// Cancels the pending request and drops the entry so that no later load reuses it.
			discoveryDataEntry.cancelEntry();
			discoveryDataEntry = null;
		}
	}
}
