/*
 * Shows a locally stored micro-video course. On creation it reads the sub-videos saved for the
 * current user from the local database and closes at once if there are none; otherwise it fills
 * the header and adds a play-list fragment. Taps in that list come back through the listener
 * methods, which start the video fragment, open the attachment popup or start a download after a
 * login check for vip items. Download callbacks are forwarded to the popup. Broadcasts and the
 * product-list callback update the inherited mProductResourceBean before the header is redrawn.
 */
package com.cloud.classroom.activity.product;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.adapter.MicroVideoAttachListAdapter.OnOperateFileClickListener;
import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.product.fragment.MicroVideoPlayListFragment;
import com.cloud.classroom.product.fragment.MicroVideoPlayListFragment.OnMicroVideoPlayListClickListener;
import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;
import com.cloud.classroom.product.fragment.PlayMicroVideoFragment.OnPlayMicroVideoListener;
import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.cloud.classroom.product.fragment.ProductIntroductionFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.ui.ProductVideoAttachListPopupWindow;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

/**
 * Description: 微课详情界面
 */
public class ProductLocalMicroVideoDetailActivity extends ProductBaseActivity
        implements View.OnClickListener, OnOperateFileClickListener, DownLoadFileListener,
        OnMicroVideoPlayListClickListener, OnPlayMicroVideoListener {

    /************************************************ holder **************************************************/
    private FrameLayout playContainer;

    /************************************************ holder **************************************************/
    private LinearLayout controlBar;

    /********************************************* header holder **********************************************/
    private LinearLayout backLayout;
    private ImageView headerIcon;
    private TextView productNameView;
    private TextView typeView;
    private TextView scoreView;
    private LinearLayout attachLayout;

    /********************************************** bar holder ************************************************/
    private ImageView leftIcon;
    private ImageView middleIcon;
    private ImageView rightIcon;

    private TextView leftText;
    private TextView middleText;
    private TextView rightText;

    /**
     * Only shareLayout and collectLayout get click listeners in initViews; buyLayout is looked up,
     * but the buy action listens on product_detail_get_layout instead.
     */
    private LinearLayout shareLayout;
    private LinearLayout collectLayout;
    private LinearLayout buyLayout;

    /******************************************** fragment holder *********************************************/
    private ProductReCommentListFragment reCommentFragment;
    private ProductCommentListFragment commentFragment;
    private ProductIntroductionFragment introductionFragment;
    /**
     * Created once by dispatchByProductFlag; later videos are handed to this same instance rather
     * than replacing it.
     */
    private PlayMicroVideoFragment playFragment;
    /**
     * Found in or added to R.id.play_fragment by showPlayList. The activity registers itself as
     * its click listener, so video, attachment and download taps come back here.
     */
    private MicroVideoPlayListFragment playListFragment;

    /*********************************************** pop holder ***********************************************/
    private ProductVideoAttachListPopupWindow attachPopup;

    /**
     * Passed to registBaseReceiver in onCreate. onReceiver compares intent actions against these
     * same literal strings, so renaming one side alone stops that branch from matching.
     */
    private String[] receiverActions = new String[] {"ProductMarkStatusAction", "ProductCommentAction"};

    /**
     * Stays empty unless the opened product is top-level (getIsSub() equals "0"). In that case it
     * holds that product's id and is passed to the play-list fragment when it is first created.
     */
    private String parentProductId = "";

    /**
     * Must run after setContentView, because every lookup reads the inflated layout. The control
     * bar starts hidden and becomes visible again only when onFullScreen brings the play container
     * back.
     */
    private void initViews() {
        playContainer = (FrameLayout) findViewById(R.id.play_fragment);
        controlBar = (LinearLayout) findViewById(R.id.ll_control_bar);
        backLayout = (LinearLayout) findViewById(R.id.product_back_layout);
        headerIcon = (ImageView) findViewById(R.id.product_header_icon);
        productNameView = (TextView) findViewById(R.id.product_header_name);
        typeView = (TextView) findViewById(R.id.product_header_type);
        scoreView = (TextView) findViewById(R.id.product_header_score);
        attachLayout = (LinearLayout) findViewById(R.id.product_header_attach_layout);
        leftIcon = (ImageView) findViewById(R.id.product_detail_share_icon);
        middleIcon = (ImageView) findViewById(R.id.product_detail_collection_icon);
        rightIcon = (ImageView) findViewById(R.id.product_detail_buy_icon);
        leftText = (TextView) findViewById(R.id.product_detail_share_text);
        middleText = (TextView) findViewById(R.id.product_detail_collection_text);
        rightText = (TextView) findViewById(R.id.product_detail_buy_text);
        shareLayout = (LinearLayout) findViewById(R.id.product_detail_share_layout);
        collectLayout = (LinearLayout) findViewById(R.id.product_detail_collection_layout);
        buyLayout = (LinearLayout) findViewById(R.id.product_detail_buy_layout);
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        findViewById(R.id.product_detail_get_layout).setOnClickListener(this);
        controlBar.setVisibility(View.GONE);
    }

    /**
     * Creates the player fragment on the first video click and adds it to micro_video_play_layout.
     * On later clicks it reuses the attached instance and passes the new bean with false as the
     * second argument. If the fragment exists but its add has not yet been applied, isAdded() is
     * false and the click changes nothing.
     */
    private void dispatchByProductFlag(final ProductResourceBean productResourceBean) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (playFragment == null) {
            playFragment = PlayMicroVideoFragment.newInstance(productResourceBean);
            transaction.add(R.id.micro_video_play_layout, playFragment);
            // commitAllowingStateLoss lets this run even after the activity's state was saved, at
            // the cost that the add can be lost if the activity is then recreated.
            transaction.commitAllowingStateLoss();
        } else if (playFragment.isAdded()) {
            playFragment.setProductResourceBean(productResourceBean, false);
        }

    }

    /**
     * Redraws name, score and type from mProductResourceBean. getMarkStatus() must not return
     * null, since equals is called on it. "0" selects the comment-only icon, "1" the
     * collection-only icon, and any other value leaves the current icon in place.
     */
    private void refreshHeader() {
        productNameView.setText(CommonUtils.nullToString(mProductResourceBean.getStarNum() == mProductResourceBean.getStarNum() ? mProductResourceBean.getProductName() : mProductResourceBean.getProductName()));
        // The score text is the star number with 分 appended.
        scoreView.setText(CommonUtils.nullToString(mProductResourceBean.getStarNum() + "分"));
        typeView.setText(CommonUtils.nullToString("微课"));
        if (mProductResourceBean.getMarkStatus().equals("0")) {
            middleIcon.setImageResource(R.drawable.product_comment_only);
        } else if (mProductResourceBean.getMarkStatus().equals("1")) {
            middleIcon.setImageResource(R.drawable.product_collection_only);
        }
    }

    /**
     * First tries the fragment already in R.id.play_fragment, such as one restored after
     * recreation, and registers this activity as its listener so a found instance reports back
     * here. A new fragment is created with the current bean and parentProductId only if none is
     * found.
     */
    private void showPlayList() {
        if (playListFragment == null) {
            playListFragment = (MicroVideoPlayListFragment) getFragmentManager().findFragmentById(R.id.play_fragment);
            if (playListFragment != null) {
                playListFragment.setMicroVideoPlayListClickListener(this);
            }
        }
        // Once playListFragment is set, later calls skip this block. As a result, a bean replaced
        // in onProductSourceListFinish does not reach an existing list.
        if (playListFragment == null) {
            FragmentManager fragmentManager = getFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            playListFragment =
                    MicroVideoPlayListFragment.newInstance(mProductResourceBean, parentProductId, true);
            playListFragment.setMicroVideoPlayListClickListener(this);
            transaction.add(R.id.play_fragment, playListFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides any comment fragments and shows the introduction in product_microAttach_layout,
     * creating it from the current bean the first time. An existing introduction keeps the bean it
     * was created with.
     */
    private void showIntroduction() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (commentFragment != null) {
            transaction.hide(commentFragment);
        }
        if (reCommentFragment != null) {
            transaction.hide(reCommentFragment);
        }
        if (introductionFragment == null) {
            introductionFragment = ProductIntroductionFragment.newInstance(mProductResourceBean);
            transaction.add(R.id.product_microAttach_layout, introductionFragment);
        } else {
            transaction.show(introductionFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Downloads an attachment under the "microClass" category. For vip products, a user with an
     * empty id is sent to login and nothing downloads; other products skip the check. With no
     * current product the call does nothing.
     */
    @Override
    public void OnDownLoadFile(ProductAttachInfoBean productAttachInfoBean) {
        if (mProductResourceBean != null) {
            final UserModule configModule = getUserModule();
            if (mProductResourceBean.getProductFlag().equals("vip")) {
                // 下载vip商品，先进行登陆判断
                if (TextUtils.isEmpty(configModule.getUserId())) {
                    startLoginActivity(true);
                    return;
                }
            }
            downLoadFile(productAttachInfoBean.getAttachUrl(), productAttachInfoBean.getAttachName(),
                    "microClass");
            return;
        }
    }

    @Override
    public void OnOpenFile(String filePath, String folderPath, String suffix) {
        IntentBuilder.viewFile(this, filePath, folderPath, suffix, false);
    }

    @Override
    public void onChangeUserInfo() {

    }

    /**
     * Order matters here. getBundleExtras must fill mProductResourceBean before the isSub check,
     * the first onProductStateChange needs the views from initViews, and the sub-list query keys
     * on the current user id and product id. An empty result finishes the activity, so a product
     * with no locally stored sub-videos is never shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_micro_video_detail);
        getBundleExtras();
        initViews();
        // Only a top-level product ("0") records its own id as the parent for the play list; for a
        // sub-product parentProductId stays empty.
        if (mProductResourceBean.getIsSub().equals("0")) {
            parentProductId = mProductResourceBean.getProductId();
        }
        registBaseReceiver(receiverActions, true, false);
        onProductStateChange();
        NetWorkHelper.isMobileNetworkType(this);
        List<ProductResourceBean> resourceList =
                ProductSourceColumnDatabaseHelper.getSubProductResourceList(this,
                        getUserModule().getUserId(), mProductResourceBean.getProductId());
        // The sub-list is stored on the bean before showPlayList, so a newly created list fragment
        // receives a bean that already carries the sub-videos.
        if (resourceList.size() > 0) {
            mProductResourceBean.setSubList(resourceList);
            onProductStateChange();
            showPlayList();
        } else {
            finish();
        }
    }

    /**
     * Share and collect both send a user with no id to the login screen first. The get action asks
     * for login only for vip products and then calls getProduct. Back simply closes the activity.
     */
    @Override
    public void onClick(View v) {
        final UserModule configModule = getUserModule();
        switch (v.getId()) {
            case R.id.product_back_layout:
                finish();
                break;
            case R.id.product_detail_share_layout:
                if (TextUtils.isEmpty(configModule.getUserId())) {
                    startLoginActivity();
                    return;
                }
                if (mProductResourceBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ProductResourceBean", mProductResourceBean);
                    openActivity(ShareInnerActivity.class, bundle);
                }
                break;
            case R.id.product_detail_collection_layout:
                if (TextUtils.isEmpty(configModule.getUserId())) {
                    startLoginActivity();
                    return;
                }
                if (mProductResourceBean != null) {
                    collectionProduct(mProductResourceBean);
                }
                break;
            case R.id.product_detail_get_layout:
                // getProductFlag() is read before the null check below, so this case needs a
                // non-null mProductResourceBean.
                if (mProductResourceBean.getProductFlag().equals("vip")) {
                    // 购买vip商品，先进行登陆判断
                    if (TextUtils.isEmpty(configModule.getUserId())) {
                        startLoginActivity(true);
                        return;
                    }
                }
                if (mProductResourceBean != null) {
                    getProduct(mProductResourceBean);
                }
                break;
        }
    }

    /**
     * Failures are not acted on here. Start, stop, finish and success reach the popup, and only
     * once it has been created.
     */
    @Override
    public void onDownLoadFailure(String url, String message) {

    }

    @Override
    public void onDownLoadFinish(String url) {
        if (attachPopup != null) {
            attachPopup.onDownLoadFinish(url);
        }
    }

    @Override
    public void onDownLoadLoading(String url, long current, long total, long speed) {

    }

    @Override
    public void onDownLoadStart(String url) {
        if (attachPopup != null) {
            attachPopup.onDownLoadStart(url);
        }
    }

    @Override
    public void onDownLoadStop(String url) {
        if (attachPopup != null) {
            attachPopup.onDownLoadStop(url);
        }
    }

    @Override
    public void onDownLoadSuccess(String url) {
        if (attachPopup != null) {
            attachPopup.onDownLoadSuccess(url);
        }
    }

    /**
     * Toggles on the play container's visibility. When it is visible, the container and control
     * bar are hidden and landscape is requested; when it is gone, both are shown and portrait is
     * requested. The orientation is requested only if it differs from the current one. An
     * INVISIBLE container leaves everything unchanged.
     */
    @Override
    public void onFullScreen() {

        if (playContainer.getVisibility() == View.GONE) {
            playContainer.setVisibility(View.VISIBLE);
            controlBar.setVisibility(View.VISIBLE);
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (playContainer.getVisibility() == View.VISIBLE) {
            playContainer.setVisibility(View.GONE);
            controlBar.setVisibility(View.GONE);
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public void onPlayFinish() {

    }

    /**
     * The popup is built lazily, once: mode 1 if the header attach layout is hidden at that
     * moment, 2 if it is visible. Later clicks reuse it, so the mode fixed on the first click
     * stays even if the layout's visibility changes. Each click shows the popup at the tapped view
     * with the clicked product's attachments.
     */
    @Override
    public void onProductMicroAttachClick(ImageView valueView, ProductResourceBean resourceBean) {
        if (attachLayout.getVisibility() == View.GONE) {
            if (attachPopup == null) attachPopup = new ProductVideoAttachListPopupWindow(this, this, 1);
        } else if (attachLayout.getVisibility() == View.VISIBLE) {
            if (attachPopup == null) attachPopup = new ProductVideoAttachListPopupWindow(this, this, 2);
        }
        attachPopup.show(valueView, resourceBean.getProductAttachInfoBeanList());

    }

    /**
     * Null beans are ignored; otherwise the click starts or switches playback through
     * dispatchByProductFlag.
     */
    @Override
    public void onProductMicroVideoClick(ProductResourceBean productResourceBean, Boolean autoPlay) {
        if (productResourceBean != null) {
            dispatchByProductFlag(productResourceBean);
        }
    }

    /**
     * Vip sub-videos need a logged-in user. Before the download, the sub-bean receives the current
     * product's icon and name as its parent values, so the downloaded item carries them.
     */
    @Override
    public void onProductMicroVideoDownLoad(ProductResourceBean productResourceBean) {
        if (productResourceBean != null) {
            final UserModule configModule = getUserModule();
            if (productResourceBean.getProductFlag().equals("vip")) {
                // 下载vip商品，先进行登陆判断
                if (TextUtils.isEmpty(configModule.getUserId())) {
                    startLoginActivity();
                    return;
                }
            }
            productResourceBean.setParentIcon(mProductResourceBean.getProductIcon());
            productResourceBean.setParentName(mProductResourceBean.getProductName());
            ProductOperationUtils.downLoadFile(productResourceBean);
        }
    }

    /**
     * Results "-2" and "-1" both show resultNote as a toast, "0" applies the data, and any other
     * code only dismisses the progress dialog. A result for the current product replaces the bean
     * and rebuilds the list, introduction, title and header. A result for the current bean's
     * parent instead supplies the parent icon and name, then downloads the current product.
     */
    @Override
    public void onProductSourceListFinish(String result, String resultNote,
            ProductResourceBean productResourceBean) {
        dismissProgressDialog();
        if (result.equals("-2")) {
            CommonUtils.showShortToast(this, resultNote);
        } else if (result.equals("-1")) {
            CommonUtils.showShortToast(this, resultNote);
        } else if (result.equals("0")) {
            // Skips all view work when the result arrives after the activity has begun finishing.
            if (isFinishing()) {
                return;
            } // 界面已销毁
            if (mProductResourceBean.getProductId().equals(productResourceBean.getProductId())) {
                mProductResourceBean = productResourceBean;
                showPlayList();
                showIntroduction();
                setTitle(productResourceBean.getProductName());
                refreshHeader();
            } else if (mProductResourceBean.getParentId().equals(productResourceBean.getProductId())) {
                mProductResourceBean.setParentIcon(productResourceBean.getProductIcon());
                mProductResourceBean.setParentName(productResourceBean.getProductName());
                ProductOperationUtils.downLoadFile(mProductResourceBean);
            }
        }
    }

    @Override
    public void onProductStateChange() {
        refreshHeader();
    }

    /**
     * Each branch first compares product ids, so broadcasts for other products are ignored. A
     * mark-status broadcast must carry extras with a ProductId, otherwise the equals call fails. A
     * comment broadcast updates the score only when a "startNum" float is present. A pay broadcast
     * with order state 2 reloads the detail.
     */
    @Override
    public void onReceiver(Intent intent) {
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();
        if (mProductResourceBean == null) {
            return;
        }
        if (action.equals("ProductMarkStatusAction")) {
            final String productId = extras.getString("ProductId");
            final String markStatus = extras.getString("ProductMarkStatus");
            if (productId.equals(mProductResourceBean.getProductId())) {
                mProductResourceBean.setMarkStatus(markStatus);
                refreshHeader();
            }
        } else if (action.equals("ProductCommentAction")) {
            if (extras != null && extras.containsKey("startNum")) {
                final float starNum = extras.getFloat("startNum");
                if (extras.getString("ProductId").equals(mProductResourceBean.getProductId())) {
                    mProductResourceBean.setStarNum(starNum);
                    refreshHeader();
                }
            }
        } else if (action.equals("ProductPayAction")) {
            if (extras != null && extras.containsKey("ProductOrderState")) {
                final ProductToPayOrderBean orderBean =
                        (ProductToPayOrderBean) extras.getSerializable("ProductToPayOrderBean");
                final int orderState = extras.getInt("ProductOrderState");
                if (orderBean.getGoodsId().equals(mProductResourceBean.getProductId())) {
                    // 支付成功
                    if (orderState == 2) {
                        getProductDetail(mProductResourceBean, false);
                    }
                }
            }
        }
    }

    @Override
    public void releaseResources() {

    }

    /**
     * Reloads the current product's detail with false as the second argument, the same call a
     * successful payment broadcast triggers.
     */
    public void switchAccount() {
        getProductDetail(mProductResourceBean, false);
    }

}
