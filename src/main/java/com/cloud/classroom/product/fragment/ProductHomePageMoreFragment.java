/*
 * Shows every product in one home-page category as a paged pull-to-refresh grid, loading pages
 * through GetHomePageDataEntry. The category, its name and the show-all values come from the
 * arguments bundle in onCreate, or from sethomePageMoreFragmentParams, and are sent with each
 * request. onCreateView binds the views, derives pageSize from the screen width and then calls
 * loadData. Results come back in onScuess. firstLevelBean is both the shown data and the paging
 * state: while it is null nothing has loaded yet, so the next request asks for page 1 and errors
 * fill the screen instead of showing a toast.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ProductBookGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.HomePageDataBean;
import com.cloud.classroom.bean.HomePageDataBean.HomeProductFirstLevelBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetHomePageDataEntry;
import com.cloud.classroom.entry.GetHomePageDataEntry.HomePageDataListener;
import com.cloud.classroom.product.fragment.ProductHomeFragment.OnProductTitleBarListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductHomePageMoreClickListener;
import unnamed.ProductHomePageMoreItemClickListener;
import unnamed.ProductHomePageMoreRefreshListener;

public class ProductHomePageMoreFragment extends BaseFragment implements
        OnClickListener, HomePageDataListener {

    private TextView titleView;
    private TextView backButton;
    private ImageView searchButton;

    private PullToRefreshGridView gridView;
    private ProductBookGridAdapter adapter;


    private LoadingCommonView loadingView;

    private GetHomePageDataEntry dataEntry;
    /**
     * Holds the bean from the first non-empty page, and later pages are appended to its list. Null
     * means no page is shown yet, which selects both the page number loadData requests and how
     * onScuess reports errors.
     */
    private HomeProductFirstLevelBean firstLevelBean;
    /**
     * Empty defaults. onCreate overwrites them with Bundle.getString, which gives null for a
     * missing key, so they are not guaranteed non-null afterwards.
     */
    private String productType = "";
    private String showAll = "";
    private String productName = "";
    private String showAllName = "";
    /**
     * Fallback page size only; onCreateView replaces it with a width-based value before the first
     * loadData.
     */
    private int pageSize = 16;

    private OnProductTitleBarListener titleBarListener;


    /**
     * 跟布局加载完成后，初始化所有的view
     */
    private void bindViews(View view) {
        // bindViews runs from onCreateView, after onCreate has copied the arguments, so the title
        // below is built from productName and showAllName joined by "-".
        backButton = (TextView) view.findViewById(R.id.headerBackTextView);
        backButton.setText("返回");

        // 标题栏
        titleView = (TextView) view.findViewById(R.id.titlebarMiddleBottomText);
        // 中间标题
        titleView.setText(productName + "-" + showAllName);

        // 右边的图标按钮
        searchButton = (ImageView) view.findViewById(R.id.imageButtonRight);
        searchButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        // gridview
        gridView = (PullToRefreshGridView) view.findViewById(R.id.moreGridView);
        loadingView = (LoadingCommonView) view
                .findViewById(R.id.loadmyCommView);
        // The two true flags pause image loading during scroll and during fling, so image work
        // does not run while the grid moves.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true));

        adapter = new ProductBookGridAdapter(getActivity());
        // Mode.BOTH allows pulling from the top and the bottom, and both gestures go to the
        // refresh listener set below.
        gridView.setMode(Mode.BOTH);

        // The click, item click and refresh helpers each receive this fragment and reach its
        // private state through the static accessors further down.
        loadingView.setErrorLayoutClick(new ProductHomePageMoreClickListener(
                ProductHomePageMoreFragment.this));

        gridView.setOnItemClickListener(new ProductHomePageMoreItemClickListener(
                ProductHomePageMoreFragment.this));

        gridView.setOnRefreshListener(new ProductHomePageMoreRefreshListener(
                ProductHomePageMoreFragment.this));
        gridView.getRefreshableView().setAdapter(adapter);
        // Resets paging whenever the views are rebuilt, so the following loadData requests page 1
        // with the loading state, and the grid starts empty.
        firstLevelBean = null;
        adapter.setDataList(new ArrayList<ProductResourceBean>());
    }

    /**
     * Requests the next page of the current category and does nothing when productType is null or
     * empty. Grade is sent only for student users. The page number is the currentPage of the last
     * loaded item plus one: if the last item came from page 2, page 3 is requested. With no bean,
     * or with an empty list, page 1 is requested, and only the no-bean case shows the full-screen
     * loading state.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(productType)) {
            //获取当前的user
            UserModule module = getUserModule();
            String grade = "";
            if (module.getUserType().equals(UserBeanFactory.Student)) {
                //设置年纪
                grade = module.getGrade();
            }
            // Created lazily and reused for later pages. releaseResources cancels it and sets it
            // to null, so the next load builds a fresh entry bound to this fragment as its
            // listener.
            if (dataEntry == null) {
                dataEntry = new GetHomePageDataEntry(getActivity(), this);
            }
            //判断一级的bean是否为空
            int pageno = 1;
            if (firstLevelBean == null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setLoadingState("正在加载...");
                pageno = 1;
            } else {
                //一级的bean 不为空
                List<ProductResourceBean> list = firstLevelBean.getFristList();
                if (list.size() > 0) {
                    pageno = list.get(list.size() - 1).getCurrentPage() + 1;
                } else {
                    pageno = 1;
                }
            }
            // pageSize and pageno go out as strings, and empty strings fill the three parameters
            // between productType and showAll.
            dataEntry.getHomePageData(module.getUserId(), productType, "", "",
                    "", showAll, grade, pageSize + "", pageno + "");
        }

    }

    /**
     * Static helpers that let the listener classes reload this fragment and read or replace its
     * private paging bean and adapter.
     */
    public static void reload(ProductHomePageMoreFragment fragment) {
        fragment.loadData();
    }

    public static void setFirstLevelBean(ProductHomePageMoreFragment fragment, HomeProductFirstLevelBean levelBean) {
        fragment.firstLevelBean = levelBean;
    }

    public static HomeProductFirstLevelBean getFirstLevelBean(ProductHomePageMoreFragment fragment) {
        return fragment.firstLevelBean;
    }

    public static ProductBookGridAdapter getAdapter(ProductHomePageMoreFragment fragment) {
        return fragment.adapter;
    }


    /**
     * The four values go into the arguments bundle under the keys that onCreate reads back. The
     * fragment therefore has to be built here, because onCreate dereferences the bundle.
     */
    public static ProductHomePageMoreFragment newInstance(String productType, String productName, String showAll, String showAllName) {
        ProductHomePageMoreFragment fragment = new ProductHomePageMoreFragment();
        // 使用Bundle的用法保存其他数据
        Bundle args = new Bundle();
        // 保存其他参数及数据
        args.putString("productType", productType);
        args.putString("showAll", showAll);
        args.putString("showAllName", showAllName);
        args.putString("productName", productName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 加载跟布局文件
        View topview = inflater.inflate(R.layout.product_classify_more_page,
                container, false);
        // 初始化所有的view对象
        bindViews(topview);
        // Page size is the number of grid columns that fit across the screen, times four rows. The
        // screen width is divided, with integer division, by the book item dimension plus a 10dp
        // gap. For example, 1080px / (240px + 30px) = 4 columns, giving 16 items. It is set before
        // loadData so the first request already uses it.
        pageSize = CommonUtils.getDisplayMetricsWidth(getActivity()) / (getActivity().getResources().getDimensionPixelOffset(R.dimen.book_single_item_imageview_height) + CommonUtils.dip2px(getActivity(), 10.0F)) * 4;
        // 加载数据
        loadData();

        return topview;
    }

    @Override
    public void onClick(View v) {
        // Both actions hand this class's simple name to the host listener, and both are skipped
        // when no listener has been set.
        switch (v.getId()) {
            case R.id.headerBackTextView:
                //返回之前的fragment
                if (titleBarListener != null) {
                    titleBarListener.onPopFragment(ProductHomePageMoreFragment.class.getSimpleName());
                }
                break;
            case R.id.imageButtonRight:
                if (titleBarListener != null) {
                    titleBarListener.showProductSearchFragment(ProductHomePageMoreFragment.class.getSimpleName());
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onScuess(String code, String message, String showAllBean,
                         HomePageDataBean homePageData) {
        // For every result code, the refresh animation ends and the loading view is hidden first;
        // the branches below show the view again when they need it.
        gridView.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        // Code 0 is success. For -1 and -2 the message fills the screen when nothing is loaded
        // yet, and appears as a toast over existing items otherwise. Any other code only stops the
        // refresh.
        if (code.equals("0")) {
            loadingView.setVisibility(View.GONE);
            // A null data bean on success changes nothing. The nested getHomeProductFirstLevelBean
            // result must be non-null.
            if (homePageData != null) {
                //判断是否第一次请求
                if (firstLevelBean == null) {
                    //第一次请求
                    if (homePageData.getHomeProductFirstLevelBean().getFristList().size() > 0) {
                        //显示onemore
                        firstLevelBean = homePageData.getHomeProductFirstLevelBean();
                        adapter.setDataList(firstLevelBean.getFristList());
                    } else {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setErrorState(-1, "没有查询到产品信息");
                    }

                } else {
                    //已经存在更新数据
                    if (firstLevelBean.getFristList().size() > 0) {
                        if (homePageData.getHomeProductFirstLevelBean().getFristList().size() > 0) {
                            // Appends the new page to the stored list in place and hands it to the
                            // adapter again. An empty page only shows a "no more" toast.
                            firstLevelBean.getFristList().addAll(homePageData.getHomeProductFirstLevelBean().getFristList());
                            adapter.setDataList(firstLevelBean.getFristList());

                        } else {
                            CommonUtils.showShortToast(getActivity(),
                                    "没有更多产品信息了");
                        }
                    } else {
                        CommonUtils.showShortToast(getActivity(),
                                "没有更多产品信息了");
                    }
                }

            }
        } else if (code.equals("-1")) {
            // Before anything has loaded, the error replaces the grid; after that, the message is
            // only toasted and the items stay.
            if (firstLevelBean == null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setErrorState(-1, message);
            }else {
                CommonUtils.showShortToast(getActivity(),
                        message);
            }

        } else if (code.equals("-2")) {
                // Same split as -1, but this branch shows the no-data state instead of the error
                // state.
                if (firstLevelBean == null) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setNodataState(-1, message);
                }else {
                    CommonUtils.showShortToast(getActivity(),
                            message);
                }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Copies the creation arguments. getArguments is dereferenced without a check, so a
        // fragment not made through newInstance fails here.
        productType = bundle.getString("productType");
        showAll = bundle.getString("showAll");
        showAllName = bundle.getString("showAllName");
        productName = bundle.getString("productName");

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    @Override
    public void releaseResources() {
        // Cancels any pending request and drops the entry, so the next loadData creates a new one.
        if (dataEntry != null) {
            dataEntry.cancelEntry();
            dataEntry = null;
        }
    }

    @Override
    public void fragmentInVisiable() {

    }

    @Override
    public void fragmentVisiable() {
    }


    /**
     * The listener may stay null, and onClick checks for that before each call.
     */
    public void setOnProductTitleBarListener(OnProductTitleBarListener listener) {
        titleBarListener = listener;
    }


    /**
     * Replaces the query values only. It does not reload, reset firstLevelBean or update the
     * title; the values take effect at the next loadData or view binding.
     */
    public void sethomePageMoreFragmentParams(String productTypeParams, String productNameParams, String showAllParams, String showAllNameParams) {
        productType = productTypeParams;
        showAll = showAllParams;
        showAllName = showAllNameParams;
        productName = productNameParams;
    }
}
