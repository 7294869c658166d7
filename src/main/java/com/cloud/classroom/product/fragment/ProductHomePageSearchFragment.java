/*
 * Runs a keyword product search through GetProductSourceListEntry and shows the results in a paged
 * pull-to-refresh grid. The search word comes from the arguments in onCreate or from
 * setHomePageMoreFragmentParams, and is sent with productType, sourceType, grade and pageSize.
 * resultList is the adapter's data and also the paging state: when it is empty the next request is
 * page 1 and failures fill the screen, while later failures only show a toast. Each response to
 * onProductSourceListFinish appends to resultList. Tapping back or the search bar pops this
 * fragment through the host's title bar listener.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ProductBookGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetProductSourceListEntry;
import com.cloud.classroom.entry.GetProductSourceListEntry.GetProductSourceListListener;
import com.cloud.classroom.product.fragment.ProductHomeFragment.OnProductTitleBarListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductHomePageSearchClickListener;
import unnamed.ProductHomePageSearchItemClickListener;
import unnamed.ProductHomePageSearchRefreshListener;

public class ProductHomePageSearchFragment extends BaseFragment implements
        OnClickListener, GetProductSourceListListener {

    private OnProductTitleBarListener titleBarListener;
    private TextView backButton;
    private TextView searchWordView;

    private String searchWord = "";
    private LoadingCommonView loadingView;
    private PullToRefreshGridView gridView;
    private RelativeLayout searchBar;
    private ProductBookGridAdapter adapter;
    /**
     * The same list object is given to the adapter. It is cleared when views are bound and in
     * releaseResources, which puts paging back at page 1.
     */
    private List<ProductResourceBean> resultList = new ArrayList<ProductResourceBean>();
    /**
     * Public fields sent unchanged with every request: productType defaults to "search" and
     * sourceType to empty.
     */
    public String productType = "search";
    public String sourceType = "";
    private String subjectId = "";
    private int pageSize = 16;

    /**
     * 跟布局加载完成后，初始化所有的view
     */
    private void bindViews(View view) {
        searchBar = (RelativeLayout) view.findViewById(R.id.layout_input);
        searchBar.setOnClickListener(this);
        backButton = (TextView) view.findViewById(R.id.headerBackTextView);
        backButton.setText("返回");
        backButton.setOnClickListener(this);
        gridView = (PullToRefreshGridView) view.findViewById(R.id.moreGridView);
        loadingView = (LoadingCommonView) view
                .findViewById(R.id.loadmyCommView);
        searchWordView = (TextView) view.findViewById(R.id.et_content);
        // Shows the word read in onCreate. Later changes reach this view through
        // setHomePageMoreFragmentParams.
        searchWordView.setText(searchWord);
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true));

        adapter = new ProductBookGridAdapter(getActivity());
        gridView.setMode(Mode.BOTH);
        loadingView.setErrorLayoutClick(new ProductHomePageSearchClickListener(this));
        gridView.setOnRefreshListener(new ProductHomePageSearchRefreshListener(this));
        gridView.setOnItemClickListener(new ProductHomePageSearchItemClickListener(this));
        gridView.getRefreshableView().setAdapter(adapter);
        // Clearing here means rebuilt views always start again from the first page.
        resultList.clear();
        adapter.setDataList(resultList);
    }

    public static ProductBookGridAdapter getAdapter(ProductHomePageSearchFragment fragment) {
        return fragment.adapter;
    }

    public static List getResultList(ProductHomePageSearchFragment fragment) {
        return fragment.resultList;
    }

    private GetProductSourceListEntry searchEntry;

    /**
     * Requests the page after the last loaded item; if the last result came from page 1, page 2 is
     * requested. The full-screen loading state appears only while resultList is empty. Unlike the
     * category grid, the request is sent even when searchWord is empty.
     */
    private void loadData() {
        // Created once and reused, with this fragment set as its listener. releaseResources
        // cancels it and clears the field, so it is rebuilt on the next load.
        if (searchEntry == null) {
            searchEntry = new GetProductSourceListEntry(getActivity());
            searchEntry.setGetProductSourceListListener(this);
        }
        int currentPage = 1;
        if (resultList.size() > 0) {
            currentPage = resultList.get(resultList.size() - 1).getCurrentPage() + 1;
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setLoadingState("正在加载数据...");
        }
        // Grade is filled only for student users and is sent empty otherwise.
        UserModule module = getUserModule();
        String grade = "";
        if (module.getUserType().equals(UserBeanFactory.Student)) {
            grade = module.getGrade();
        }
        String userId = module.getUserId();
        // pageSize is passed as an int here, while currentPage is converted to a string; subjectId
        // stays empty.
        searchEntry.getProductSourceList(userId, productType, sourceType, "",
                "", "", "", currentPage + "", searchWord, grade, pageSize, subjectId);
    }

    public static void reload(ProductHomePageSearchFragment fragment) {
        fragment.loadData();
    }

    public static ProductHomePageSearchFragment newInstance(String searchWordParams) {
        ProductHomePageSearchFragment fragment = new ProductHomePageSearchFragment();
        // 使用Bundle的用法保存其他数据
        Bundle args = new Bundle();
        // 保存其他参数及数据
        args.putString("searchWord", searchWordParams);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 加载跟布局文件
        View topview = inflater.inflate(R.layout.product_search_page,
                container, false);
        // 初始化所有的view对象
        bindViews(topview);
        // Columns that fit across the screen times four rows, computed before the first load. For
        // example, 1080px / (240px + 30px) = 4 columns, giving 16 items.
        pageSize = CommonUtils.getDisplayMetricsWidth(getActivity()) / (getActivity().getResources().getDimensionPixelOffset(R.dimen.book_single_item_imageview_height) + CommonUtils.dip2px(getActivity(), 10.0F)) * 4;
        // 加载数据
        loadData();
        return topview;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerBackTextView:
                if (titleBarListener != null) {
                    titleBarListener.onPopFragment(ProductHomePageSearchFragment.class.getSimpleName());
                }
                break;
            // Tapping the search bar does the same as back and pops this fragment through the host
            // listener.
            case R.id.layout_input:
                if (titleBarListener != null) {
                    titleBarListener.onPopFragment(ProductHomePageSearchFragment.class.getSimpleName());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("searchWord")) {
                searchWord = bundle.getString("searchWord");
            }
        }

    }

    @Override
    public void onProductSourceListFinish(String errorcode, String errorMsg,
                                          List<ProductResourceBean> productSourceList) {
        // The refresh animation ends and the loading view is hidden before the code is checked;
        // the branches below show the view again as needed.
        gridView.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        // The codes are checked with separate ifs but cannot overlap, since each compares against
        // a different literal. errorcode must not be null.
        if (errorcode.equals("-1")) {
            if (resultList.size() == 0) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setErrorState(-1, errorMsg);
            } else {
                CommonUtils.showShortToast(getActivity(), errorMsg);
            }
        }
        // -2 means nothing matched: a full-screen no-data state on the first page, and a "no more"
        // toast once results are shown.
        if (errorcode.equals("-2")) {
            if (resultList.size() == 0) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setNodataState(-1, "没搜到符合条件的产品");
            } else {
                CommonUtils.showShortToast(getActivity(), "没有更多产品信息了");
            }
        }
        // On success the new items are appended and handed to the adapter again. A null list on
        // success is treated like an error on the first page and like the end of results
        // afterwards.
        if (errorcode.equals("0")) {
            if (productSourceList != null) {
                loadingView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                resultList.addAll(productSourceList);
                adapter.setDataList(resultList);
            } else {
                if (resultList.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setErrorState(-1, errorMsg);
                } else {
                    CommonUtils.showShortToast(getActivity(), "没有更多产品信息了");
                }
            }
        }
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void releaseResources() {
        // Cancels the pending request and empties resultList, so the next load starts again at
        // page 1.
        if (searchEntry != null) {
            searchEntry.cancelEntry();
            searchEntry = null;
        }
        resultList.clear();
    }

    @Override
    public void fragmentInVisiable() {

    }

    @Override
    public void fragmentVisiable() {

    }


    public void setOnProductTitleBarListener(OnProductTitleBarListener listener) {
        titleBarListener = listener;
    }


    /**
     * Stores the new word, shows it if the views exist, and requests at once. It needs the
     * adapter, so it must run after onCreateView. The page number still follows whatever
     * resultList holds at this point.
     */
    public void setHomePageMoreFragmentParams(String params) {
        searchWord = params;
        if (searchWordView != null) {
            searchWordView.setText(searchWord);
        }
        List<ProductResourceBean> data = resultList;
        adapter.setDataList(data);
        loadData();

    }
}
