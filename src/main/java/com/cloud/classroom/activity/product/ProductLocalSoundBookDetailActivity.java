/*
 * Shows a locally stored audio book (静听). On creation it reads the product bean from the intent.
 * It then either opens the recording fragment on a chapter and play list passed in, or loads the
 * chapters saved for the current user from the local database and feeds them through
 * onProductSourceListFinish as a successful result. That path fills the header, adds the
 * sound-book play list and opens the recording fragment on the first chapter. Broadcasts for the
 * same product update mark status or star score, or reload the detail after payment;
 * releaseResources cancels pending collection and detail requests.
 */
package com.cloud.classroom.activity.product;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.entry.CollectionProductEntry;
import com.cloud.classroom.entry.CollectionProductEntry.CollectionBookListener;
import com.cloud.classroom.entry.ProductDetailEntry;
import com.cloud.classroom.entry.ProductDetailEntry.GetProductDetailListener;
import com.cloud.classroom.product.fragment.ProductAudioRecordFragment;
import com.cloud.classroom.product.fragment.SoundBookPlayListFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Description: 静听详情界面
 */
public class ProductLocalSoundBookDetailActivity extends ProductBaseActivity implements View.OnClickListener,
        CollectionBookListener, GetProductDetailListener {

    /**
     * Pending collection request; releaseResources cancels and clears it.
     */
    private CollectionProductEntry collectionEntry;

    /**
     * Pending detail request, cancelled and cleared together with collectionEntry in
     * releaseResources.
     */
    private ProductDetailEntry detailEntry;

    private ImageView moreButton;

    /**
     * Hidden in initViews; nothing in this class makes it visible again.
     */
    private View bottomBar;

    /********************************************** bar holder ************************************************/
    private ImageView leftIcon;
    private ImageView middleIcon;
    private ImageView rightIcon;

    private TextView leftText;
    private TextView middleText;
    private TextView rightText;

    private LinearLayout shareLayout;
    private LinearLayout collectLayout;
    private LinearLayout buyLayout;

    /********************************************** header holder ************************************************/
    private TextView nameView;
    private TextView typeView;
    private TextView scoreView;
    private ImageView headerIcon;
    private LinearLayout attachLayout;

    /******************************************** fragment holder *********************************************/
    private ProductAudioRecordFragment recordFragment;
    private SoundBookPlayListFragment playListFragment;

    /**
     * Intent action 标识商品状态（是否评论或收藏）发生了改变
     */
    public static final String ProductMarkStatusAction = "ProductMarkStatusAction";

    /**
     * Intent extra 商品的主键Id
     */
    public static final String ProductId = "ProductId";

    /**
     * Intent extra 商品的类型
     */
    public static final String ProductType = "ProductType";

    /**
     * Intent extra 商品的状态（是否收藏或评论）
     */
    public static final String ProductMarkStatus = "ProductMarkStatus";
    
    /**
     * 从语音测评跳转过来
     */
    public static final String fromSpeechValuation = "fromSpeechValuation";

    private ImageView backButton;

    /**
     * Only the back and more buttons get click listeners here. The more button starts hidden along
     * with the bottom bar.
     */
    private void initViews() {
        moreButton = (ImageView) findViewById(R.id.front_product_detail_more_icon);
        backButton = (ImageView) findViewById(R.id.common_left_back_icon);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        bottomBar = findViewById(R.id.ll_control_bar);
        leftIcon = (ImageView) findViewById(R.id.product_detail_share_icon);
        middleIcon = (ImageView) findViewById(R.id.product_detail_collection_icon);
        rightIcon = (ImageView) findViewById(R.id.product_detail_buy_icon);
        leftText = (TextView) findViewById(R.id.product_detail_share_text);
        middleText = (TextView) findViewById(R.id.product_detail_collection_text);
        rightText = (TextView) findViewById(R.id.product_detail_buy_text);
        shareLayout = (LinearLayout) findViewById(R.id.product_detail_share_layout);
        collectLayout = (LinearLayout) findViewById(R.id.product_detail_collection_layout);
        buyLayout = (LinearLayout) findViewById(R.id.product_detail_buy_layout);
        nameView = (TextView) findViewById(R.id.product_header_name);
        typeView = (TextView) findViewById(R.id.product_header_type);
        scoreView = (TextView) findViewById(R.id.product_header_score);
        headerIcon = (ImageView) findViewById(R.id.product_header_icon);
        attachLayout = (LinearLayout) findViewById(R.id.product_header_attach_layout);
        
        bottomBar.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
    }

    /**
     * Without a "ProductResourceBean" extra the activity finishes and shows a toast. A chapter
     * plus a non-empty "PlayList" opens the recording fragment directly on that chapter. Otherwise
     * the chapters come from the local database for the current user and run through
     * onProductSourceListFinish with result "0".
     */
    private void handleIntent(Intent intent) {
        final Bundle bundle = intent.getExtras();
        TextBookChapterBean textBookChapterBean = null;
        ArrayList<TextBookChapterBean> playDataList = new ArrayList<TextBookChapterBean>();
        
        if (bundle != null && bundle.containsKey("ProductResourceBean")) {
            mProductResourceBean = (ProductResourceBean) bundle.getSerializable("ProductResourceBean");
            
            if (bundle != null && bundle.containsKey("TextBookChapterBean")) {
                textBookChapterBean = (TextBookChapterBean) bundle.getSerializable("TextBookChapterBean");
            }

            if (bundle != null && bundle.containsKey("PlayList")) {
                playDataList = (ArrayList<TextBookChapterBean>) bundle.getSerializable("PlayList");
            }
            
            // Both are needed: a chapter with an empty list, or a list without a chapter, falls
            // back to the database path.
            if (textBookChapterBean != null && playDataList.size() > 0) {
                showRecordFragment(textBookChapterBean, mProductResourceBean, playDataList);
                refreshHeader();
            } else {
                UserModule configModule = getUserModule();
                ArrayList<TextBookChapterBean> dataList = ProductSourceColumnDatabaseHelper.getTextBookChapterList(this, mProductResourceBean, configModule.getUserId());
                mProductResourceBean.setTextBookChapterBeanList(dataList);
                // The bean passed is the one already current, so its product ids match. The first
                // branch of onProductSourceListFinish therefore runs, building the play list and
                // opening the first chapter if any were found.
                onProductSourceListFinish("0", "", mProductResourceBean);
                refreshHeader();
            }

        } else {
            finish();
            CommonUtils.showShortToast(this, "缺少商品主键参数");
        }
    }

    /**
     * Looks for a play list already in R.id.play_fragment before creating one; an existing
     * fragment keeps the bean it was created with. The transaction is committed even when nothing
     * was added.
     */
    private void dispatchByProductFlag(final ProductResourceBean resourceBean) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (playListFragment == null) {
            playListFragment = (SoundBookPlayListFragment) fragmentManager.findFragmentById(R.id.play_fragment);
        }
        if (playListFragment == null) {
            playListFragment = SoundBookPlayListFragment.newInstance(resourceBean);
            transaction.add(R.id.play_fragment, playListFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same find-or-create pattern for the recording fragment. The chapter and list arguments are
     * used only when the fragment is first created, so later calls leave the open chapter
     * unchanged.
     */
    private void showRecordFragment(TextBookChapterBean textBookChapterBean, ProductResourceBean productResourceBean, ArrayList<TextBookChapterBean> dataList) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (recordFragment == null) {
            recordFragment = (ProductAudioRecordFragment) fragmentManager.findFragmentById(R.id.product_record_fragment);
        }
        if (recordFragment == null) {
            recordFragment = ProductAudioRecordFragment.newInstance(textBookChapterBean, productResourceBean, dataList);
            transaction.add(R.id.product_record_fragment, recordFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Here "0" picks the collection-only icon and "1" the comment-only icon; any other value keeps
     * the current icon. getMarkStatus() must be non-null, since equals is called on it.
     */
    private void refreshHeader() {
        nameView.setText(CommonUtils.nullToString(mProductResourceBean.getProductName()));
        scoreView.setText(CommonUtils.nullToString(mProductResourceBean.getStarNum() + "分"));
        typeView.setText(CommonUtils.nullToString("静听"));
        if (mProductResourceBean.getMarkStatus().equals("0")) {
            middleIcon.setImageResource(R.drawable.product_collection_only);
        } else if (mProductResourceBean.getMarkStatus().equals("1")) {
            middleIcon.setImageResource(R.drawable.product_comment_only);
        }
    }

    @Override
    public void onChangeUserInfo() {

    }

    /**
     * The more button opens the more-detail screen with the current bean. Share needs a logged-in
     * user, while buy calls getProduct without a login check.
     */
    @Override
    public void onClick(View v) {
        final UserModule configModule = getUserModule();
        switch (v.getId()) {
            case R.id.common_left_back_icon:
                finish();
                break;
                
            case R.id.front_product_detail_more_icon:
                Bundle bundle = new Bundle();
                bundle.putSerializable("ProductResourceBean", mProductResourceBean);
                openActivity(ProductMicroVideoMoreDetailActivity.class, bundle);
                break;
                
            case R.id.product_detail_share_layout:
                if (TextUtils.isEmpty(configModule.getUserId())) {
                    startLoginActivity();
                    return;
                }
                if (mProductResourceBean != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("ProductResourceBean", mProductResourceBean);
                    openActivity(ShareInnerActivity.class, bundle2);
                }
                break;
                
            case R.id.product_detail_buy_layout:
                if (mProductResourceBean != null) {
                    getProduct(mProductResourceBean);
                }
                break;
        }
    }

    /**
     * Receivers are registered before the views exist, using the inherited
     * broadcastReceiverActions list. handleIntent must come after initViews because it can call
     * refreshHeader at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_sound_book_detail);
        getBundleExtras();
        registBaseReceiver(broadcastReceiverActions, false, false);
        initViews();
        handleIntent(getIntent());
    }

    /**
     * Results "-2" and "-1" show resultNote as a toast. "0" either refreshes this product or, when
     * the result is the current bean's parent, copies the parent's icon and name and starts a
     * download.
     */
    @Override
    public void onProductSourceListFinish(String result, String resultNote, ProductResourceBean productResourceBean) {
        dismissProgressDialog();
        if (result.equals("-2")) {
            CommonUtils.showShortToast(this, resultNote);
        } else if (result.equals("-1")) {
            CommonUtils.showShortToast(this, resultNote);
        } else if (result.equals("0")) {
            if (mProductResourceBean.getProductId().equals(productResourceBean.getProductId())) {
                mProductResourceBean = productResourceBean;
                refreshHeader();
                dispatchByProductFlag(productResourceBean);
                ArrayList<TextBookChapterBean> dataList = productResourceBean.getTextBookChapterBeanList();
                // getTextBookChapterBeanList() must be non-null. With an empty list no recording
                // fragment is opened and only the play list shows.
                if (dataList.size() > 0) {
                    showRecordFragment(dataList.get(0), productResourceBean, dataList);
                }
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
     * Uses the public key constants for mark status. A pay broadcast reloads the detail only when
     * its order state is 2 and the order's goods id matches this product.
     */
    @Override
    public void onReceiver(Intent intent) {
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();
        if (mProductResourceBean == null) {
            // 商品是空的，先不处理了
            return;
        }
        if (action.equals(ProductMarkStatusAction)) {
            final String productId = extras.getString(ProductId);
            final String markStatus = extras.getString(ProductMarkStatus);
            if (productId.equals(mProductResourceBean.getProductId())) {
                mProductResourceBean.setMarkStatus(markStatus);
                refreshHeader();
            }
        } else if (action.equals("ProductCommentAction")) {
        	if (extras != null && extras.containsKey("startNum")) {
        		final float starNum = extras.getFloat("startNum");
        		if (extras.getString(ProductId).equals(mProductResourceBean.getProductId())) {
        			mProductResourceBean.setStarNum(starNum);
        			refreshHeader();
        		}
        	}
        } else if (action.equals("ProductPayAction")) {
            if (extras != null && extras.containsKey("ProductOrderState")) {
                final ProductToPayOrderBean orderBean = (ProductToPayOrderBean) extras.getSerializable("ProductToPayOrderBean");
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

    /**
     * Cancels each pending request and nulls its field, so a second call finds nothing to cancel.
     */
    @Override
    public void releaseResources() {
        if (detailEntry != null) {
            detailEntry.cancelEntry();
            detailEntry = null;
        }
        if (collectionEntry != null) {
            collectionEntry.cancelEntry();
            collectionEntry = null;
        }
    }

}
