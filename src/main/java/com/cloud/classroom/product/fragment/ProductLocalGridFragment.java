/*
 * Lists the products stored locally for the current user and one product type, read from
 * ProductSourceColumnDatabaseHelper, with pull-to-refresh turned off. The list is not loaded when
 * the views are created but each time fragmentVisiable runs; if the logged-in user changed since
 * the last load, the old items are cleared first. Deleting asks for confirmation through a dialog
 * whose listener receives this fragment and the bean. isProductFileExist checks whether a
 * product's local file is present.
 */
package com.cloud.classroom.product.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ProductBookGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductLocalDeleteDialogListener;

public class ProductLocalGridFragment extends BaseFragment {

    private LoadingCommonView loadingView;
    private PullToRefreshListView listView;

    private ProductBookGridAdapter adapter;
    /**
     * initTextBookList replaces this reference with the database result, so the list object
     * changes on every load.
     */
    private List<ProductResourceBean> resourceList = new ArrayList<ProductResourceBean>();
    private String userId = "";
    private String productType = "";



    /**
     * 跟布局加载完成后，初始化所有的view
     */
    private void bindViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.localGridView);
        loadingView = (LoadingCommonView) view.findViewById(R.id.loadmyCommView);
        adapter = new ProductBookGridAdapter(getActivity());
        // Mode.DISABLED turns off both pull gestures; the list changes only when initTextBookList
        // runs.
        listView.setMode(Mode.DISABLED);
        listView.getRefreshableView().setAdapter(adapter);
        adapter.setDataList(resourceList);
    }

    /**
     * Only productType goes into the arguments. userId is not stored, and onCreate reads the
     * current user's id instead.
     */
    public static ProductLocalGridFragment newInstance(String productType,
                                                       String userId) {
        ProductLocalGridFragment fragment = new ProductLocalGridFragment();
        // 使用Bundle的用法保存其他数据
        Bundle args = new Bundle();
        // 保存其他参数及数据
        args.putString("productType", productType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View topview = inflater.inflate(R.layout.product_local_grid_page,
                container, false);
        bindViews(topview);
        // 用户的id
        UserModule module = getUserModule();
        // Read again here so the views start with the user who is logged in at that moment.
        userId = module.getUserId();

        return topview;
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        productType = bundle.getString("productType");
        UserModule module = getUserModule();
        userId = module.getUserId();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void fragmentInVisiable() {
    }

    /**
     * When the logged-in user differs from the stored id, the list is cleared and an empty list is
     * bound first, so the previous user's items do not stay on screen. Both branches then reload
     * from the database.
     */
    @Override
    public void fragmentVisiable() {
        UserModule module = getUserModule();
        if (!module.getUserId().equals(userId)) {
            userId = module.getUserId();
            resourceList.clear();
            adapter.setDataList(resourceList);
            initTextBookList();
        } else {
            initTextBookList();
        }

    }

    /**
     * 获取教材信息
     */
    public void initTextBookList() {
        // A null database result becomes an empty list, so the adapter always gets a non-null
        // list. An empty result shows the no-history state over the list.
        resourceList.clear();
        resourceList = ProductSourceColumnDatabaseHelper.getProductResourceList(getActivity(), userId, productType);
        if (resourceList == null) {
            resourceList = new ArrayList<ProductResourceBean>();
        }
        if (resourceList != null && resourceList.size() > 0) {
            loadingView.setVisibility(View.GONE);
            adapter.setDataList(resourceList);
        } else {
            adapter.setDataList(resourceList);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setNodataState(-1, "您还没有浏览记录");
        }
    }

    public static UserModule userModuleOf(ProductLocalGridFragment fragment) {
        return fragment.getUserModule();
    }


    /**
     * The confirm listener gets this fragment and the bean to delete; nothing is removed until the
     * dialog is confirmed.
     */
    public void deleteLocalTextBook(ProductResourceBean bean) {
        //显示对话框
        showCommitDialog(getActivity(), "提示", "是否删除该条记录?", "确定", "取消", new ProductLocalDeleteDialogListener(ProductLocalGridFragment.this, bean));
    }

    /**
     * Returns false at once when productType is null. Otherwise the path comes from the bean
     * alone, and productType plays no further part.
     */
    public boolean isProductFileExist(ProductResourceBean bean, String productType) {
        if (productType == null)
            return false;
        String path = ProductOperationUtils
                .getProductLocalFilePath(bean);
        boolean exists = CommonUtils.isFileExist(path);
        return exists;
    }

}
