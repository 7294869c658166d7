/*
 * Shows a paged list of products recommended for one product id in a pull-to-refresh list, with a
 * loading view that carries the first-load, error and empty states. onCreateView clears the list
 * and asks for the first page. getProductCommentList works out the next page from the items
 * already loaded and sends the request through a GetProductRecommendListEntry. Its answer comes
 * back to onProductRecommendListFinish, which appends to the shared list, and releaseResources
 * cancels that request object.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ProductReCommentListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.GetProductRecommendListEntry;
import com.cloud.classroom.entry.GetProductRecommendListEntry.GetProductRecommendListListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductReCommentListItemClickListener;
import unnamed.ProductReCommentListRefreshListener;

/**
 * 产品详情的“相关推荐”页签：与该产品相关的产品列表，分页加载，点击按类型打开
 */
public class ProductReCommentListFragment extends BaseFragment implements GetProductRecommendListListener {

	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	private ProductReCommentListAdapter adapter;
	/**
	 * Items of every loaded page, in load order; the adapter is handed this same list, so
	 * appending here and calling setDataList is how new pages reach the screen.
	 */
	private List<ProductResourceBean> resourceList = new ArrayList<ProductResourceBean>();
	private GetProductRecommendListEntry recommendEntry;
	/**
	 * Stays empty when the fragment was created without a productId argument.
	 */
	private String productId = "";
	/**
	 * Page size sent as text with every request.
	 */
	private final String pageSize = "10";

	public static ProductReCommentListFragment newInstance(String productId) {
		ProductReCommentListFragment fragment = new ProductReCommentListFragment();
		Bundle args = new Bundle();
		args.putString("productId", productId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("productId")) {
			productId = bundle.getString("productId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_recomment_list, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.productrecommentslist);
		loadingView = (LoadingCommonView) view.findViewById(R.id.productrecommentsloadingcommon);
		adapter = new ProductReCommentListAdapter(getActivity());
		// Pulling from either end of the list raises the refresh listener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new ProductReCommentListRefreshListener(this));
		listView.setOnItemClickListener(new ProductReCommentListItemClickListener(this));
		listView.getRefreshableView().setAdapter(adapter);
		// Clearing here makes a recreated view start again from page 1 instead of appending to
		// items from an earlier view.
		resourceList.clear();
		getProductCommentList();
		return view;
	}

	/**
	 * 请求推荐列表：列表为空时请求第一页，否则请求最后一项所在页的下一页
	 */
	public void getProductCommentList() {
		// The entry is created lazily, and again after releaseResources has dropped it.
		if (recommendEntry == null) {
			recommendEntry = new GetProductRecommendListEntry(getActivity());
			recommendEntry.setGetProductSourceListListener(this);
		}
		int currentPage = 1;
		if (resourceList.size() > 0) {
			// Each item carries the page it came from, so if the last loaded item is from page 2,
			// page 3 is asked for next.
			currentPage = resourceList.get(resourceList.size() - 1).getCurrentPage() + 1;
		} else {
			// Only the first load shows the full loading view; later pages rely on the list's own
			// refresh indicator.
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询,请稍后...");
		}
		recommendEntry.getProductRecommendList("", productId, Integer.toString(currentPage), pageSize);
	}

	@Override
	public void onProductRecommendListFinish(String resultCode, String message, List<ProductResourceBean> list) {
		// Ends the pull indicator in every branch, whether the page loaded or not.
		listView.onRefreshComplete();
		if (resultCode.equals("0") && list != null && list.size() > 0) {
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			resourceList.addAll(list);
			adapter.setDataList(resourceList);
		} else if (resultCode.equals("-1")) {
			if (resourceList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, message);
			} else {
				CommonUtils.showShortToast(getActivity(), message);
			}
		} else {
			// Any other outcome, including code 0 with an empty list, means there is nothing more
			// to show.
			if (resourceList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, "暂无相关推荐");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多推荐了");
			}
		}
	}

	/**
	 * Static accessors hand the private list and adapter to code outside the class; callers get
	 * the live list that the adapter also shows.
	 */
	public static List<ProductResourceBean> getResourceList(ProductReCommentListFragment fragment) {
		return fragment.resourceList;
	}

	public static ProductReCommentListAdapter getAdapter(ProductReCommentListFragment fragment) {
		return fragment.adapter;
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
		if (recommendEntry != null) {
			recommendEntry.cancelEntry();
			recommendEntry = null;
		}
	}
}
