/*
 * Shows the study circle home screen: a header gallery of top posts that advances on its own, and
 * a pull-to-refresh expandable list of all circles. When the fragment becomes visible,
 * fragmentVisiable starts a load for whichever list is still empty. Each loader reports back
 * through one of the two onFinish overloads, which fill blogList or circleList and update the
 * shared loadingView. topLoadState starts at -1 and becomes 0 after a top load with status -2 or
 * 0, or after a list load with status 0 and a non-null list, so a success hides loadingView only
 * when the other load has already finished. The header auto-scroll is a self-rescheduling Handler
 * message that visibility changes and releaseResources cancel.
 */
package com.cloud.classroom.friendscircle.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.friendscircle.FriendsCircleDetailActivity;
import com.cloud.classroom.adapter.FriendCircleFancyCoverFlowBaseAdapter;
import com.cloud.classroom.adapter.FriendsAllCircleListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetFriendsCircleData;
import com.cloud.classroom.entry.GetFriendsCircleData.GetFriendsCircleTopListener;
import com.cloud.classroom.entry.GetFriendsCircleListData;
import com.cloud.classroom.entry.GetFriendsCircleListData.GetFriendsCircleListListener;
import com.cloud.classroom.ui.CloudGallery;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BriefChildClickListener;
import unnamed.BriefListRefreshListener;
import unnamed.BriefRefreshClickListener;
import unnamed.GroupClickConsumer;

/**
 * 学习圈首页Fragment
 * 
 * 
 */
public class FriendsCircleBriefListFragment extends BaseFragment implements
        Handler.Callback, AdapterView.OnItemClickListener,
        GetFriendsCircleData.GetFriendsCircleTopListener,
        GetFriendsCircleListData.GetFriendsCircleListListener {

    /** 加载图片轮循的定时间隔,单位毫秒 */
    private final int refreshIntervalMs = 6000;

    /** 学习圈列表 */
    private PullToRefreshExpandableListView refreshList;

    /** 全部学习圈展示 */
    private FriendsAllCircleListAdapter circleListAdapter;

    /**
     * Each successful list load replaces this list rather than appending to it; while it is empty,
     * fragmentVisiable requests it again.
     */
    private List<FriendsCircleBean> circleList = new ArrayList<FriendsCircleBean>();

    /**
     * Top posts shown in the header gallery; while this list is empty, the auto-scroll does
     * nothing and gallery clicks are ignored.
     */
    private List<FriendsCirclrBlogBean> blogList = new ArrayList<FriendsCirclrBlogBean>();

    private FriendCircleFancyCoverFlowBaseAdapter headerAdapter;

    private CloudGallery headerGallery;

    /** 置顶的东西 */
    protected View friendsCircleHeaderView;

    /**
     * The loading layout view
     */
    private LoadingCommonView loadingView;

    /**
     * Message what-code for one auto-scroll step of the header gallery.
     */
    private static final int ACTION_KEEP_PLAY_WIPER = 1;

    private GetFriendsCircleData topDataLoader;

    private GetFriendsCircleListData listDataLoader;

    /**
     * Stays -1 until a load completes, then remains 0 for the rest of the fragment's life because
     * nothing resets it, so after the first round every successful load hides loadingView
     * directly.
     */
    private int topLoadState = -1;

    /**
     * Created with this fragment as its callback, so its messages arrive in handleMessage on the
     * thread that constructed the fragment.
     */
    private Handler handler = new Handler(this);

    // 供unnamed包中的监听类访问的入口
    public static List getCircleList(FriendsCircleBriefListFragment fragment) {
        // Returns the field itself, so a caller only sees a later replacement of circleList if it
        // calls again.
        return fragment.circleList;
    }

    public static FriendsAllCircleListAdapter getFriendsCircleAdapter(
            FriendsCircleBriefListFragment fragment) {
        return fragment.circleListAdapter;
    }

    /**
     * Forwards to the fragment's own openActivity for listener classes outside this package.
     */
    public static void launchActivity(FriendsCircleBriefListFragment fragment,
            Class cls, Bundle bundle) {
        fragment.openActivity(cls, bundle);
    }

    /**
     * Returns new instance of {@link FriendsCircleBriefListFragment}
     * 
     * @return
     */
    public static FriendsCircleBriefListFragment newInstance() {
        FriendsCircleBriefListFragment result = new FriendsCircleBriefListFragment();
        Bundle args = new Bundle();
        result.setArguments(args);
        return result;
    }

    @Override
    public void fragmentInVisiable() {
        // Stops the header auto-scroll while the fragment is hidden; fragmentVisiable restarts it.
        handler.removeMessages(ACTION_KEEP_PLAY_WIPER);
    }

    @Override
    public void fragmentVisiable() {
        if (circleList.size() == 0) {
            this.getAllFriendsCircle();
        }
        if (blogList.size() == 0) {
            this.getFriendsCircleTopData();
        } else {
            // Removing pending steps first keeps exactly one scroll chain alive when visibility
            // toggles repeatedly; without it each call would add another chain and the gallery
            // would advance faster.
            handler.removeMessages(ACTION_KEEP_PLAY_WIPER);
            handler.sendEmptyMessageDelayed(ACTION_KEEP_PLAY_WIPER,
                    refreshIntervalMs);
        }
    }

    public void getAllFriendsCircle() {
        // The loader is created once and reused; releaseResources sets it to null, so the next
        // call builds a fresh one.
        if (listDataLoader == null)
            listDataLoader = new GetFriendsCircleListData(this.getActivity(),
                    this);
        // Requires onCreateView to have run, because loadingView is only assigned in initViews.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadingState("\u6b63\u5728\u52a0\u8f7d\u5b66\u4e60\u5708...");
        UserModule userModule = getUserModule();
        listDataLoader.getFriendSendInfoList(userModule.getUserId(), null);
    }

    /**
     * 获取学习圈置顶数据
     */
    public void getFriendsCircleTopData() {
        if (topDataLoader == null)
            topDataLoader = new GetFriendsCircleData(this.getActivity(), this);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadingState("\u6b63\u5728\u52a0\u8f7d\u5b66\u4e60\u5708...");
        UserModule userModule = getUserModule();
        topDataLoader.getFriendCircleTopData(userModule.getUserId());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case ACTION_KEEP_PLAY_WIPER:
            // With no top posts the chain ends here and restarts only when
            // setFriendsCircleTopGrid2 receives data or fragmentVisiable runs with a filled
            // blogList.
            if (null == blogList || blogList.size() == 0) {
                // 不做处理
            } else {
                // 动画轮循
                int index = headerGallery.getSelectedItemPosition();
                // 下一项
                index++;
                // 轮循当前数据
                headerGallery.setSelection(index);
                // 继续发送
                handler.sendEmptyMessageDelayed(ACTION_KEEP_PLAY_WIPER,
                        refreshIntervalMs);
            }
            break;
        default:
            break;

        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_circle_list,
                container, false);
        friendsCircleHeaderView = inflater.inflate(
                R.layout.view_fragment_friends_circle_header, null, false);

        this.registBaseReceiver(FriendsCircleManager.broadcastReceiverAction,
                false, false);

        // initViews must run before bindListeners, which uses refreshList, circleListAdapter and
        // loadingView, all assigned in initViews.
        initViews(view);
        bindListeners();

        return view;
    }

    @Override
    public void onFinish(String status, String mess,
            List<FriendsCirclrBlogBean> blogBeans) {

        // Status "-2" leads to the no-data state, "-1" to the error state showing mess, and "0" to
        // success; a null status throws NullPointerException. For "-2": if the list load already
        // set topLoadState to 0 the loading view is hidden, otherwise it shows the no-data state.
        if (status.equals("-2")) {
            if (topLoadState == 0) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setNodataState(-1,
                        "\u6ca1\u6709\u83b7\u53d6\u5b66\u4e60\u5708\u5217\u8868\u4fe1\u606f");
            }
            topLoadState = 0;
        }
        if (status.equals("-1")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setErrorState(-1, mess);
        }
        if (status.equals("0")) {
            if (blogBeans != null && blogBeans.size() != 0) {
                if (topLoadState == 0) {
                    // 只有首页和标签不为空，才隐藏加载View
                    loadingView.setVisibility(View.GONE);
                }
                // Keeps the loader's list itself, which onItemClick and the auto-scroll then read.
                blogList = blogBeans;
                setFriendsCircleTopGrid2(blogBeans);
                // 标记已有一项数据加载完成
                topLoadState = 0;
            } else {
                if (topLoadState == 0) {
                    loadingView.setVisibility(View.GONE);
                }
                topLoadState = 0;
                // An empty top result still counts as finished, so the list load can hide
                // loadingView afterward.
                CommonUtils.showShortToast(this.getActivity(),
                        "\u6ca1\u6709\u83b7\u53d6\u5b66\u4e60\u5708\u5217\u8868\u4fe1\u606f");
            }
        }
    }

    @Override
    public void onFinish(String status, String mess,
            List<FriendsCircleBean> listBeans,
            FriendsCircleBean.FriendsCircleBriefBean circleBriefBean) {
        // Runs before the status checks so the pull-to-refresh indicator stops on every outcome.
        refreshList.onRefreshComplete();
        if (status.equals("-2")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setNodataState(-1,
                    "\u6ca1\u6709\u83b7\u53d6\u5b66\u4e60\u5708\u5217\u8868\u4fe1\u606f");
        }
        if (status.equals("-1")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setErrorState(-1, mess);
        }
        if (status.equals("0")) {
            // A non-null but empty list still counts as success: it is stored and passed to the
            // adapter.
            if (listBeans != null) {
                if (topLoadState == 0) {
                    // 只有首页和标签不为空，才隐藏加载View
                    loadingView.setVisibility(View.GONE);
                }
                this.circleList = listBeans;
                circleListAdapter.setListData(this.circleList);
                // Every group is expanded after the data is set, so each circle's children show
                // without tapping; the count comes from the adapter, not from listBeans.
                for (int i = 0; i < circleListAdapter.getGroupCount(); i++) {
                    refreshList.getRefreshableView().expandGroup(i);
                }
                // 标记已有一项数据加载完成
                topLoadState = 0;
            } else {
                CommonUtils.showShortToast(this.getActivity(),
                        "\u6ca1\u6709\u83b7\u53d6\u5b66\u4e60\u5708\u5217\u8868\u4fe1\u606f");
            }
        }
    }

    /**
     * 界面相关资源
     * 
     */
    private void initViews(View v) {
        headerGallery = (CloudGallery) friendsCircleHeaderView
                .findViewById(R.id.friendscircle_fragment_header_gallery);
        headerGallery.setOnItemClickListener(this);
        loadingView = (LoadingCommonView) v
                .findViewById(R.id.friendscircle_loading_common_view);
        refreshList = (PullToRefreshExpandableListView) v
                .findViewById(R.id.pull_refresh_expandable_list);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        refreshList.getRefreshableView().addHeaderView(friendsCircleHeaderView);
        refreshList.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true));
        refreshList.getRefreshableView().setGroupIndicator(null);
        circleListAdapter = new FriendsAllCircleListAdapter(getActivity());
        refreshList.getRefreshableView().setAdapter(circleListAdapter);
        // loadingView serves both as the list's empty view and as the status panel that the
        // onFinish handlers toggle.
        refreshList.setEmptyView(loadingView);
    }

    /**
     * 设置对应Listener
     * 
     */
    private void bindListeners() {
        refreshList.getRefreshableView().setOnGroupClickListener(
                new GroupClickConsumer(FriendsCircleBriefListFragment.this));
        // 刷新控件拉拽数据后触发
        refreshList.setOnRefreshListener(new BriefListRefreshListener(
                FriendsCircleBriefListFragment.this));
        circleListAdapter
                .setOnFriendsCircleBriefChildListener(new BriefChildClickListener(
                        FriendsCircleBriefListFragment.this));
        loadingView
                .setErrorLayoutClick(new BriefRefreshClickListener(
                        FriendsCircleBriefListFragment.this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        if (blogList.size() > 0) {
            // Gallery positions run far past the list size, so the modulo maps them back onto
            // blogList; with three posts, the starting position 1073741823 gives index 0 and the
            // next position gives 1.
            int index = position % blogList.size();
            FriendsCirclrBlogBean currentFriendsCircleTopData = blogList
                    .get(index);
            openFriendsCircleDetail(currentFriendsCircleTopData, true);
        }
    }

    @Override
    public void onReceiver(Intent intent) {
        String intentAction = intent.getAction();
        Bundle extras = intent.getExtras();
        // Only this action with a sendId extra clears the adapter; other actions or a missing
        // extras Bundle are ignored, while a null action would throw.
        if (intentAction.equals("SaveFriendFollowAction") && extras != null
                && extras.containsKey("sendId")) {
            // 成功保存《评论/删除》数据数据的广播，一旦接收到该广播后应该立刻更新对应的值
            circleListAdapter.clearData();
        }
    }

    /**
     * 对外提供打开学习圈的入口
     */
    protected void openFriendsCircleDetail(
            FriendsCirclrBlogBean currentFriendsCircleTopData,
            boolean showReplayContent) {
        Bundle bundle = new Bundle();
        // The detail activity receives the whole post as a Serializable under
        // FriendsCirclrBlogBean, plus the ShowReplayContent flag; gallery clicks always pass true.
        bundle.putSerializable("FriendsCirclrBlogBean",
                currentFriendsCircleTopData);
        bundle.putBoolean("ShowReplayContent", showReplayContent);
        openActivity(FriendsCircleDetailActivity.class, bundle);
    }

    /**
     * 释放网络请求资源
     */
    @Override
    public void releaseResources() {
        // Cancels any in-flight request and drops the loader, so a later load recreates it through
        // the lazy null checks.
        if (listDataLoader != null) {
            listDataLoader.cancelEntry();
            listDataLoader = null;
        }
        if (topDataLoader != null) {
            topDataLoader.cancelEntry();
            topDataLoader = null;
        }
        handler.removeMessages(ACTION_KEEP_PLAY_WIPER);
    }

    /**
     * 设置置顶
     * 
     * @param blogBeans
     */
    protected void setFriendsCircleTopGrid2(
            List<FriendsCirclrBlogBean> blogBeans) {
        headerAdapter = new FriendCircleFancyCoverFlowBaseAdapter(
                getActivity(), blogBeans);
        headerGallery.setAdapter(headerAdapter);
        // 从中间位置开始，便于左右循环滑动
        headerGallery.setSelection(Integer.MAX_VALUE / 2);
        // Restarts the auto-scroll here so a fresh top list always has exactly one running chain.
        handler.removeMessages(ACTION_KEEP_PLAY_WIPER);
        handler.sendEmptyMessageDelayed(ACTION_KEEP_PLAY_WIPER,
                refreshIntervalMs);
    }

}
