/*
 * Lists the signed-in user's orders in a pull-to-refresh list, fetched a page at a time through
 * GoodsOrderEntry. queryUserOrderInfo asks for 20 orders after the id of the last loaded one;
 * answers arrive in onGoodsOrderControlFinish, which appends them to orderList, the same list
 * handed to the adapter. A "ProductPayAction" broadcast carrying ProductOrderState 2 empties the
 * list and reloads from the first page. startPayment turns an order into a ProductToPayOrderBean
 * and opens PayOrderActivity, and the static accessors give the helper listener classes the list,
 * the adapter and these actions.
 */
package com.cloud.classroom.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.PayOrderActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.OrderListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GoodsOrderEntry;
import com.cloud.classroom.entry.GoodsOrderEntry.GoodsOrderControlListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderListResetClickListener;
import unnamed.OrderListRefreshListener;
import unnamed.OrderListItemClickListener;
import unnamed.OrderListToPayListener;

public class OrderListFragment extends BaseFragment implements GoodsOrderControlListener{
	
	private UserModule userModule;
	/**
	 * Actions passed to registBaseReceiver; onReceiver checks for the same string.
	 */
	private String[] actions = {"ProductPayAction"};
	
	/**
	 * Grows by appending each page, and its last element supplies the paging cursor, so it is
	 * emptied only for a full reload.
	 */
	private List<OrderBean> orderList = new ArrayList<OrderBean>();
	private OrderListAdapter adapter;
	private GoodsOrderEntry goodsOrderEntry;
	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	
	public static OrderListFragment newInstance(){
		OrderListFragment fragment = new OrderListFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void fragmentVisiable() { 
		
	}

	@Override
	public void fragmentInVisiable() { 
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_orderlist,container, false);
		registBaseReceiver(actions,false,false);
		
		userModule = this.getUserModule();

		loadingView = (LoadingCommonView)view.findViewById(R.id.order_list_loading_view);
		loadingView.setErrorLayoutClick(new OrderListResetClickListener(OrderListFragment.this));
		listView = (PullToRefreshListView)view.findViewById(R.id.order_list_lv);
		
		adapter = new OrderListAdapter(getActivity());
		// BOTH lets both pull-down and pull-up fire the refresh listener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new OrderListRefreshListener(OrderListFragment.this));
		listView.getRefreshableView().setOnItemClickListener(new OrderListItemClickListener(OrderListFragment.this));
		adapter.setListener(new OrderListToPayListener(OrderListFragment.this));
		listView.getRefreshableView().setAdapter(adapter);
		
		// Runs only after loadingView and userModule are set, because queryUserOrderInfo
		// dereferences both.
		queryUserOrderInfo();
		return view;
	}

	@Override
	public void onGoodsOrderControlFinish(String type, String msg, String orderId,int orderState, List<OrderBean> listOrder) {
		// Runs for every result type, so the progress dialog and pull indicator stop even on a
		// code handled by none of the branches below.
		this.dismissProgressDialog();
		listView.onRefreshComplete();
		
		// "-2" with nothing loaded shows the no-orders view; with orders already on screen it
		// means paging has run out, and the toast also needs a non-null listOrder.
		if (type.equals("-2")) {//没有数据
			if (orderList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, "暂无订单");			
			}else {
				if (listOrder!=null) {
					CommonUtils.showShortToast(this.getActivity(), "没有更多订单");
				}
			}
		}
		if (type.equals("-1")) {
			// An error replaces the screen only when nothing is loaded; orders already shown stay,
			// and only the toast appears.
			if (orderList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, msg);
			}
			CommonUtils.showShortToast(this.getActivity(), msg);
		}
		if (type.equals("0")) {
			if (listOrder != null) {
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				// Appends instead of replacing, so page two lands after page one; the adapter
				// receives the same list object again.
				orderList.addAll(listOrder);
				adapter.setDataList(orderList);
			}
		}
	}

	public static List<OrderBean> getOrderList(OrderListFragment fragment){
		return fragment.orderList;
	}
	
	public static OrderListAdapter getAdapter(OrderListFragment fragment){
		return fragment.adapter;
	}

	public static void launchActivity(OrderListFragment fragment, Class c,Bundle bundle){
		fragment.openActivity(c, bundle);
	}
	
	public static void doStartPayment(OrderListFragment fragment, OrderBean order){
		fragment.startPayment(order);
	}
	
	
	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		if (action.equals("ProductPayAction")) {
			if (bundle != null) {
				if (bundle.containsKey("ProductOrderState")  //全部刷新
						&& bundle.getInt("ProductOrderState") == 2) {
					// Clearing first makes queryUserOrderInfo send an empty cursor and show the
					// loading view, so the reload starts from the first page.
					orderList.clear();
					adapter.setDataList(orderList);
					queryUserOrderInfo();
				}
			}
		}
	}

	@Override
	public void releaseResources() {
		
	}
	
	/**
	 * 购买单品
	 */
	private void startPayment(final OrderBean order){
		// Orders whose product code is empty stop here with a toast; only the others open the pay
		// screen.
		if (order.getProductCode().equals("")) {
			CommonUtils.showShortToast(this.getActivity(), "产品已下架");
		}else {
			ProductToPayOrderBean productToPayOrderBean = new ProductToPayOrderBean();
			productToPayOrderBean.setGoodsId(CommonUtils.nullToString(order.getProductId()));
			
			String description = CommonUtils.nullToString(order.getProductDesc());//获取服务器描述
			// Falls back to the product name when the description comes back empty.
			if (TextUtils.isEmpty(description)) {
				productToPayOrderBean.setGoodsDes(CommonUtils.nullToString(order.getProductName()));
			}else {
				productToPayOrderBean.setGoodsDes(description);
			}
			
			productToPayOrderBean.setGoodsName(CommonUtils.nullToString(order.getProductName()));
			productToPayOrderBean.setGoodsPrice(order.getOrderPrice());
			productToPayOrderBean.setImmediatePayment(true);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductToPayOrderBean", productToPayOrderBean);
			this.openActivity(PayOrderActivity.class, bundle);
		}
	}
	
	
	/**
	 * Example: with 20 orders loaded, orderId is the id of orderList.get(19) and the next 20 are
	 * requested; with none loaded, orderId stays "" and the loading view shows. The entry is built
	 * once and reports back to this fragment.
	 */
	public void queryUserOrderInfo(){
		if (goodsOrderEntry == null) {
			goodsOrderEntry = new GoodsOrderEntry(this.getActivity(), this);
		}
		String orderId = "";
		if (orderList.size() > 0) {
			orderId = orderList.get(orderList.size() - 1).getId();
		}else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载订单信息,请稍后...");
		}
		String userId = userModule.getUserId();
		goodsOrderEntry.queryUserOrderInfo(userId, orderId, "20");
	}


	
}
