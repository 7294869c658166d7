/*
 * Lists the comments on one product in a pull-to-refresh list, fetching them page by page through
 * ProductCommentEntry and appending each page to comments. The product id comes from the arguments
 * in onCreate; onCreateView builds the views and requests the first page, and later requests take
 * the next page number from the last loaded comment. A ProductCommentAction broadcast naming this
 * product clears the list and reloads from page 1. Adding a comment opens
 * ProductCommentDialogActivity when a user is signed in, otherwise the login screen.
 */
package com.cloud.classroom.product.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.product.ProductCommentDialogActivity;
import com.cloud.classroom.adapter.ProductCommentListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.ProductComment;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.ProductCommentEntry;
import com.cloud.classroom.entry.ProductCommentEntry.OnProductCommentListListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductCommentListClickListener;
import unnamed.ProductCommentListRefreshListener;

/**
 * 产品评论列表
 *
 */
public class ProductCommentListFragment extends BaseFragment implements OnProductCommentListListener{
	private PullToRefreshListView listView;
	private ProductCommentListAdapter adapter;
	/**
	 * Empty until onCreate copies it from the arguments; onReceiver compares broadcasts against
	 * it.
	 */
	private String productId="";
	private LoadingCommonView loadingView;
	private Button addButton;
	/**
	 * Every page loaded so far, in arrival order; the adapter is given this same list object.
	 */
	private List<ProductComment> comments=new ArrayList<ProductComment>();
	private ProductCommentEntry commentEntry;
	private String[] actions= new String[]{"ProductCommentAction"};
	
	/**
	 * The id is stored with putSerializable and read back in onCreate with getString, which works
	 * because the value is a String.
	 */
	public static ProductCommentListFragment newInstance(String productId){
		ProductCommentListFragment fragment=new ProductCommentListFragment();
		Bundle args=new Bundle();
		args.putSerializable("productId", productId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * An empty user id counts as not signed in and sends the user to login instead.
	 */
	public void addComments(){
		UserModule user=getUserModule();
		if (!TextUtils.isEmpty(user.getUserId())) {//如果登录
			Bundle bundle=new Bundle();
			bundle.putString("productId", productId);
			openActivity(ProductCommentDialogActivity.class, bundle);
		}else {
			startLoginActivity();
		}	
	}
	
	/**
	 * Clearing first makes the next request start at page 1; pass false to empty the list without
	 * fetching.
	 */
	public void clearProductCommentList(boolean isLoadComments){
		comments.clear();
		adapter.setDataList(comments);
		if (isLoadComments) {
			getProductCommentList();
		}
	}
	
	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void fragmentVisiable() {
		
	}

	/**
	 * The next page comes from the last comment's start page: if it is 3, page 4 is requested. An
	 * empty list requests page 1 and shows the loading state.
	 */
	public void getProductCommentList(){
		if (commentEntry==null) {
			commentEntry=new ProductCommentEntry(getActivity());
			commentEntry.setProductCommentListListener(this);
		}
		int currentPage=1;
		if (comments.size()>0) {
			currentPage=comments.get(comments.size()-1).getStartPage()+1;
		}else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询,请稍后...");
		}
		commentEntry.queryCommentListByProductId(productId, Integer.toString(currentPage));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.productId=getArguments().getString("productId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view=inflater.inflate(R.layout.fragment_product_tab_comment_list, container,false);
		registBaseReceiver(actions, false, false);
		loadingView=(LoadingCommonView) view.findViewById(R.id.product_comment_loading_view);
		listView=(PullToRefreshListView) view.findViewById(R.id.product_comment_listview);
		addButton=(Button) view.findViewById(R.id.add_comment_button);
		addButton.setOnClickListener(new ProductCommentListClickListener(this));
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new ProductCommentListRefreshListener(this));
		adapter=new ProductCommentListAdapter(getActivity());
		listView.getRefreshableView().setAdapter(adapter);
		getProductCommentList();
		return view;
	}

	/**
	 * "-2" shows an empty page if nothing is loaded, otherwise a "no more" toast. "-1" shows the
	 * message both as an empty state and as a toast. "0" appends the page, and a null list is
	 * ignored.
	 */
	@Override
	public void onProductCommentListFinish(String result, String msg,
			List<ProductComment> productComments) {
		listView.onRefreshComplete();
		if (result.equals("-2")) {
			if (comments.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);	
				loadingView.setNodataState(-1,"暂无评价信息");	
			}else {
				CommonUtils.showShortToast(getActivity(), "没有更多评价信息了");
			}
		}
		if (result.equals("-1")) {//查询失败
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1,msg);	
			CommonUtils.showShortToast(getActivity(), msg);
		}
		if (result.equals("0")) {//请求成功
			if (productComments != null) {
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				comments.addAll(productComments);
				adapter.setDataList(comments);
			}
		}
	}

	/**
	 * 注册广播事件，以便更新评价列表
	 */
	@Override
	public void onReceiver(Intent intent) {
		// Broadcasts without a ProductId, or for another product, leave the list untouched.
		String action = intent.getAction();
		if (action.equals("ProductCommentAction")) {
			Bundle productCommentBundle=intent.getExtras();
			if (productCommentBundle.containsKey("ProductId")) {
				String pId=productCommentBundle.getString("ProductId");
				if (productId.equals(pId)) {//如果是当前产品，刷新评论列表
					comments.clear();
					adapter.setDataList(comments);
					getProductCommentList();
				}
			}
		}
	}
	
	/**
	 * Cancels any pending query; setting the entry to null makes getProductCommentList build a new
	 * one later.
	 */
	@Override
	public void releaseResources() {
		if (commentEntry!=null) {
			commentEntry.cancelEntry();
			commentEntry=null;
		}

	}

	/**
	 * Static accessors give outside helpers that receive the fragment access to its private list
	 * and adapter.
	 */
	public static List getComments(
			ProductCommentListFragment productCommentListFragment) {
		return productCommentListFragment.comments;
	}

	public static ProductCommentListAdapter getCommentAdapter(
			ProductCommentListFragment productCommentListFragment) {
		return productCommentListFragment.adapter;
	}

}
