/*
 * Fills the offline grid with the current user's products read from the local product table, and
 * shows an empty-state view when there are none. Data is read again every time fragmentVisiable is
 * called, and hiding does nothing. Click handling and delete mode are passed straight to the
 * adapter, which holds the list.
 */
package com.cloud.classroom.product.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.CollectionOfflineGridAdapter;
import com.cloud.classroom.adapter.CollectionOfflineGridAdapter.OnOfflineProductClickListener;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.ui.LoadingCommonView;

import java.util.List;

/**
 * 书架“离线”页签：当前用户已下载到本地的产品，数据来自本地产品表
 */
public class ProductOffLineManager {

	private Activity activity;
	private GridView gridView;
	private LoadingCommonView loadingView;
	private CollectionOfflineGridAdapter adapter;

	/**
	 * offLineView 需包含 product_offline_container（宫格）和 offline_loadingcommon
	 * @param rowNumber 每行的产品数
	 */
	public ProductOffLineManager(Activity activity, View offLineView, int rowNumber) {
		this.activity = activity;
		gridView = (GridView) offLineView.findViewById(R.id.product_offline_container);
		loadingView = (LoadingCommonView) offLineView.findViewById(R.id.offline_loadingcommon);
		// rowNumber sets the grid's column count, so a value of 3 shows three products per row.
		gridView.setNumColumns(rowNumber);
		adapter = new CollectionOfflineGridAdapter(activity, rowNumber);
		gridView.setAdapter(adapter);
	}

	public void setOnOfflineProductClickListener(OnOfflineProductClickListener listener) {
		adapter.setOnOfflineProductClickListener(listener);
	}

	public void setDeleteState(boolean deleteState) {
		adapter.setDeleteState(deleteState);
	}

	/**
	 * 重新读取本地产品
	 */
	public void loadOffLineData() {
		// The user id is read on each load, so after an account switch the grid shows that
		// account's downloads.
		String userId = UserAccountManage.getUserModule(activity).getUserId();
		List<ProductResourceBean> productList = ProductSourceColumnDatabaseHelper.getProductResourceList(activity, userId, "");
		// The adapter gets the list even when it is empty, so any earlier list is replaced.
		adapter.setDataList(productList);
		// With no rows, the no-data message covers the grid. Otherwise the loading view is hidden.
		if (productList.size() == 0) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(R.drawable.img_loadding_no_collection, "您还没有下载的资源");
		} else {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 页签显示时读取本地数据，下载完成的产品随之出现
	 */
	public void fragmentVisiable() {
		loadOffLineData();
	}

	/**
	 * 离线数据只在显示时读取，隐藏时无需处理
	 */
	public void fragmentInVisiable() {
	}
}
