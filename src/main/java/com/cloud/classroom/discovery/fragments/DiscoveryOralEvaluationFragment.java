/*
 * Lists evaluation products in a pull-to-refresh grid that pages through the server's list,
 * appending each page to dataList, which the adapter shows. loadData works out the next page from
 * the last loaded item. onProductSourceListFinish either appends the results or, depending on
 * whether anything is loaded yet, shows a full-screen error or no-data state or just a toast. The
 * static helpers let the listener classes reach the list, the adapter, loading and navigation.
 */
package com.cloud.classroom.discovery.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ProductBookGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetProductSourceListEntry;
import com.cloud.classroom.entry.GetProductSourceListEntry.GetProductSourceListListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.OralEvaluationItemClickListener;
import unnamed.OralEvaluationRefreshListener;
import unnamed.OralEvaluationSubmitClickListener;

/**
 * 语音评测：分页列出评测类产品（productType 为 eval），点击进入章节列表
 */
public class DiscoveryOralEvaluationFragment extends BaseFragment implements GetProductSourceListListener {

	private PullToRefreshGridView gridView;
	private LoadingCommonView loadingView;
	private ProductBookGridAdapter adapter;
	private List<ProductResourceBean> dataList = new ArrayList<ProductResourceBean>();
	private GetProductSourceListEntry productListEntry;
	/**
	 * Number of products requested per page.
	 */
	private int pageSize = 16;

	public static DiscoveryOralEvaluationFragment newInstance() {
		DiscoveryOralEvaluationFragment fragment = new DiscoveryOralEvaluationFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_evaluation_grid, container, false);
		gridView = (PullToRefreshGridView) view.findViewById(R.id.textbook_grid);
		loadingView = (LoadingCommonView) view.findViewById(R.id.grid_loadingcommon);
		adapter = new ProductBookGridAdapter(getActivity());
		gridView.setMode(Mode.BOTH);
		gridView.setOnRefreshListener(new OralEvaluationRefreshListener(this));
		gridView.setOnItemClickListener(new OralEvaluationItemClickListener(this));
		gridView.getRefreshableView().setAdapter(adapter);
		loadingView.setErrorLayoutClick(new OralEvaluationSubmitClickListener(this));
		// dataList outlives the view, so clearing it here makes a rebuilt view start again from
		// page 1.
		dataList.clear();
		adapter.setDataList(dataList);
		loadData();
		return view;
	}

	/**
	 * 列表为空时请求第一页，否则请求最后一项所在页的下一页
	 */
	private void loadData() {
		if (productListEntry == null) {
			productListEntry = new GetProductSourceListEntry(getActivity());
			productListEntry.setGetProductSourceListListener(this);
		}
		int currentPage = 1;
		if (dataList.size() > 0) {
			// The page number is read back from the items rather than kept in a field; if the last
			// item came from page 2, the next request asks for page 3.
			currentPage = dataList.get(dataList.size() - 1).getCurrentPage() + 1;
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载数据...");
		}
		UserModule module = getUserModule();
		String grade = "";
		// Only students send their own grade; other user types send an empty grade.
		if (module.getUserType().equals(UserBeanFactory.Student)) {
			grade = module.getGrade();
		}
		// "eval" selects the product type; the other filter arguments are passed as empty strings.
		productListEntry.getProductSourceList(module.getUserId(), "eval", "", "", "", "", "",
				currentPage + "", "", grade, pageSize, "");
	}

	@Override
	public void onProductSourceListFinish(String resultCode, String message, List<ProductResourceBean> list) {
		// The refresh indicator is stopped and the loading view hidden for every result, before
		// the branches decide whether to show the view again.
		gridView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		if (resultCode.equals("-1")) {
			// With nothing loaded, the whole screen shows the error and its retry click; when
			// items are already shown, a toast leaves them visible.
			if (dataList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, message);
			} else {
				CommonUtils.showShortToast(getActivity(), message);
			}
		} else if (resultCode.equals("-2")) {
			if (dataList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, "暂无评测资源");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多评测资源了");
			}
		} else if (resultCode.equals("0") && list != null) {
			dataList.addAll(list);
			adapter.setDataList(dataList);
		}
	}

	public static List<ProductResourceBean> getDataList(DiscoveryOralEvaluationFragment fragment) {
		return fragment.dataList;
	}

	public static ProductBookGridAdapter getAdapter(DiscoveryOralEvaluationFragment fragment) {
		return fragment.adapter;
	}

	public static void loadData(DiscoveryOralEvaluationFragment fragment) {
		fragment.loadData();
	}

	public static void openActivity(DiscoveryOralEvaluationFragment fragment, Class<?> cls, Bundle bundle) {
		fragment.openActivity(cls, bundle);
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
		// Cancels the pending request; the next loadData creates a new entry and registers the
		// listener again.
		if (productListEntry != null) {
			productListEntry.cancelEntry();
			productListEntry = null;
		}
	}
}
