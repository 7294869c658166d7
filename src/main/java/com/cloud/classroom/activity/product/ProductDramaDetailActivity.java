/*
 * Shows one product's detail screen. onCreate inflates the layout, reads the product from the
 * launch extras, wires the views and draws them through onProductStateChange and refreshViews. The
 * product bean inherited from ProductBaseActivity is shared state: refreshViews, the tab methods,
 * the click handler and the broadcast handler all read it, and onProductSourceListFinish replaces
 * it when a detail request returns code "0". A radio group switches three list fragments inside
 * one container. The action button and like icon lead to purchase, login or collection calls on
 * the base activity.
 */
package com.cloud.classroom.activity.product;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.download.button.CircularProgressButton;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.cloud.classroom.product.fragment.ProductDramaListFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.ui.IndicateLayoutControl;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ProductDramaShareClickListener;

public class ProductDramaDetailActivity
  extends ProductBaseActivity
  implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DownLoadFileListener
{
  private TextView titleText;
  private TextView priceText;
  private TextView subtitleText;
  private TextView scoreText;
  private ImageView coverImage;
  private ImageView markImage;
  private LinearLayout ratingContainer;
  /**
   * Draws the star rating inside ratingContainer; refreshViews feeds it the product's star number.
   */
  private IndicateLayoutControl ratingControl;
  private RadioGroup tabGroup;
  private CircularProgressButton actionButton;
  /**
   * Each tab fragment is created on first selection and then only hidden or shown, so it keeps its
   * loaded list while another tab is visible.
   */
  private ProductDramaListFragment dramaFragment;
  private ProductCommentListFragment commentFragment;
  private ProductReCommentListFragment reCommentFragment;

  /**
   * Must run after setContentView, because findViewById searches the inflated layout. It registers
   * this activity as the listener for tab changes, the action button and the like icon.
   */
  private void initViews()
  {
    this.markImage = ((ImageView)findViewById(R.id.drama_detail_like_btn));
    this.titleText = ((TextView)findViewById(R.id.drama_detail_title));
    this.subtitleText = ((TextView)findViewById(R.id.drama_detail_subtitle));
    this.scoreText = ((TextView)findViewById(R.id.alubum_score));
    this.priceText = ((TextView)findViewById(R.id.drama_detail_price));
    this.coverImage = ((ImageView)findViewById(R.id.drama_detail_cover));
    this.ratingContainer = ((LinearLayout)findViewById(R.id.drama_detail_star));
    this.ratingControl = new IndicateLayoutControl(this.ratingContainer);
    this.actionButton = ((CircularProgressButton)findViewById(R.id.drama_detail_submit));
    this.tabGroup = ((RadioGroup)findViewById(R.id.drama_detail_tab));

    this.tabGroup.setOnCheckedChangeListener(this);
    this.actionButton.setOnClickListener(this);
    this.markImage.setOnClickListener(this);
  }

  /**
   * Static wrapper that calls openActivity on the given instance with the target class and its
   * extras.
   */
  public static void openDetailPage(ProductDramaDetailActivity paramActivity, Class paramClass, Bundle paramBundle)
  {
    paramActivity.openActivity(paramClass, paramBundle);
  }

  /**
   * Free and vip show 免费 and hide the button. INVISIBLE keeps its layout space, so nothing shifts.
   * Charge and paid both show the price and differ only in the button label. Any other flag leaves
   * the price text and button as they were.
   */
  private void dispatchByProductFlag(ProductResourceBean paramProductResourceBean)
  {
    if ((paramProductResourceBean.getProductFlag().equals("free")) || (paramProductResourceBean.getProductFlag().equals("vip")))
    {
      this.priceText.setText("免费");
      this.actionButton.setVisibility(View.INVISIBLE);
      return;
    }
    if (paramProductResourceBean.getProductFlag().equals("charge"))
    {
      // A sale price of 12.5 renders as ￥12.5. The StringBuilder result is never null, so
      // nullToString passes it through.
      this.priceText.setText("￥" + CommonUtils.nullToString(new StringBuilder(String.valueOf(paramProductResourceBean.getSalePrice())).toString()));
      this.actionButton.setText("购买");
      this.actionButton.setVisibility(View.VISIBLE);
      return;
    }
    if (paramProductResourceBean.getProductFlag().equals("paid"))
    {
      this.priceText.setText("￥" + CommonUtils.nullToString(new StringBuilder(String.valueOf(paramProductResourceBean.getSalePrice())).toString()));
      this.actionButton.setText("已购买");
      this.actionButton.setVisibility(View.VISIBLE);
    }
  }

  private void updateApkButton(String paramString)
  {
    // Only apk products drive the button from install state; an unpaid "charge" product keeps "购买".
    if ((this.mProductResourceBean == null) || (!this.mProductResourceBean.getProductType().equals("apk"))
        || (this.mProductResourceBean.getProductFlag().equals("charge")))
      return;
    // Checks run in priority order: an installed package gives 打开, a downloaded file for this user
    // gives 安装, and otherwise 下载. Each branch resets progress to 0 so the button shows its idle
    // text rather than a progress state.
    if (CommonUtils.checkAPPExist(this, this.mProductResourceBean.getPackageName()))
    {
      this.actionButton.setIdleText("打开");
      this.actionButton.setProgress(0);
    }
    else if (ProductOperationUtils.isProductFileExist(this, getUserModule().getUserId(), this.mProductResourceBean))
    {
      this.actionButton.setIdleText("安装");
      this.actionButton.setProgress(0);
    }
    else
    {
      this.actionButton.setIdleText("下载");
      this.actionButton.setProgress(0);
    }
  }

  /**
   * Reads the bean without a null check, so a product must already be set when this runs. onCreate
   * relies on getBundleExtras having supplied one.
   */
  private void refreshViews()
  {
    this.titleText.setText(CommonUtils.nullToString(this.mProductResourceBean.getProductName()));
    // Grade, discipline and textbook names are joined with single spaces, and each null becomes
    // empty. A null discipline therefore leaves two adjacent spaces between the other two names.
    this.subtitleText.setText(CommonUtils.nullToString(new StringBuilder(String.valueOf(CommonUtils.nullToString(this.mProductResourceBean.getGradeName()))).append(" ").append(CommonUtils.nullToString(this.mProductResourceBean.getDisciplineName())).append(" ").append(CommonUtils.nullToString(this.mProductResourceBean.getTextName())).toString()));
    // A star number of 4.5 shows as 4.5分.
    this.scoreText.setText(CommonUtils.nullToString(new StringBuilder(String.valueOf(this.mProductResourceBean.getStarNum())).append("分").toString()));
    this.ratingControl.setRating(this.mProductResourceBean.getStarNum());
    UrlImageViewHelper.setUrlDrawable(this.coverImage, CommonUtils.nullToString(this.mProductResourceBean.getProductIcon()), R.drawable.icon_loading_default, 3);

    // Only mark status "0" and "1" change the icon; any other value keeps the current image.
    if (this.mProductResourceBean.getMarkStatus().equals("0"))
      this.markImage.setImageResource(R.drawable.menu_collect);
    else if (this.mProductResourceBean.getMarkStatus().equals("1"))
      this.markImage.setImageResource(R.drawable.menu_collect_press);
    dispatchByProductFlag(this.mProductResourceBean);
  }

  private void showCommentTab()
  {
    // Hides the other two fragments, then adds this one on first use or shows it again.
    // commitAllowingStateLoss lets the switch go through even after the activity state has been
    // saved, at the cost of that change possibly not being restored.
    FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
    if (this.reCommentFragment != null)
      localFragmentTransaction.hide(this.reCommentFragment);
    if (this.dramaFragment != null)
      localFragmentTransaction.hide(this.dramaFragment);
    if (this.commentFragment == null)
    {
      // The comment lists receive only the product id, while the drama list receives the whole
      // bean.
      this.commentFragment = ProductCommentListFragment.newInstance(this.mProductResourceBean.getProductId());
      localFragmentTransaction.add(R.id.drama_detail_container, this.commentFragment);
    }
    else
    {
      localFragmentTransaction.show(this.commentFragment);
    }
    localFragmentTransaction.commitAllowingStateLoss();
  }

  private void showDramaTab()
  {
    FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
    if (this.commentFragment != null)
      localFragmentTransaction.hide(this.commentFragment);
    if (this.reCommentFragment != null)
      localFragmentTransaction.hide(this.reCommentFragment);
    if (this.dramaFragment == null)
    {
      // The bean is captured once, when the fragment is created. A later product reload does not
      // pass a new bean to an existing drama fragment; it is only shown again.
      this.dramaFragment = ProductDramaListFragment.newInstance(this.mProductResourceBean);
      localFragmentTransaction.add(R.id.drama_detail_container, this.dramaFragment);
    }
    else
    {
      localFragmentTransaction.show(this.dramaFragment);
    }
    localFragmentTransaction.commitAllowingStateLoss();
  }

  private void showReCommentTab()
  {
    FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
    if (this.commentFragment != null)
      localFragmentTransaction.hide(this.commentFragment);
    if (this.dramaFragment != null)
      localFragmentTransaction.hide(this.dramaFragment);
    if (this.reCommentFragment == null)
    {
      this.reCommentFragment = ProductReCommentListFragment.newInstance(this.mProductResourceBean.getProductId());
      localFragmentTransaction.add(R.id.drama_detail_container, this.reCommentFragment);
    }
    else
    {
      localFragmentTransaction.show(this.reCommentFragment);
    }
    localFragmentTransaction.commitAllowingStateLoss();
  }

  public static void startLogin(ProductDramaDetailActivity paramProductDramaDetailActivity)
  {
    paramProductDramaDetailActivity.startLoginActivity();
  }

  public static UserModule userModuleOf(ProductDramaDetailActivity paramProductDramaDetailActivity)
  {
    return paramProductDramaDetailActivity.getUserModule();
  }

  @Override
  public void onChangeUserInfo()
  {
  }

  @Override
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    // The re-comment id leaves the switch and reaches showReCommentTab. Every other id returns
    // before it.
    switch (paramInt)
    {
    default:
      return;
    case R.id.drama_detail_description:
      showDramaTab();
      return;
    case R.id.drama_detail_comment:
      showCommentTab();
      return;
    case R.id.drama_detail_re_comment:
    }
    showReCommentTab();
  }

  @Override
  public void onClick(View paramView)
  {
    // The user module is read once and used by both the like branch and the purchase branch to
    // test for an empty user id.
    UserModule localUserModule = getUserModule();
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.drama_detail_like_btn:
      // Collecting needs a signed-in user, so an empty user id opens the login screen instead.
      if (TextUtils.isEmpty(localUserModule.getUserId()))
      {
        startLoginActivity();
        return;
      }
      if (this.mProductResourceBean != null)
      {
        collectionProduct(this.mProductResourceBean);
        return;
      }
    case R.id.drama_detail_submit:
    }
    // The like case reaches here only when the user is signed in and no product is loaded, so with
    // a null product this block does nothing. Only vip needs a login first, as on the other detail
    // screens; every other flag goes to getProduct (charge opens the pay screen).
    if (this.mProductResourceBean != null)
      if (this.mProductResourceBean.getProductFlag().equals("vip"))
      {
        if (TextUtils.isEmpty(localUserModule.getUserId()))
        {
          startLoginActivity(true);
          return;
        }
        getProduct(this.mProductResourceBean);
        return;
      }
      else
        getProduct(this.mProductResourceBean);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_drama_detail);
    // Must come before onProductStateChange at the end, because refreshViews reads the product
    // that the extras provide.
    getBundleExtras();
    initTitleBar();
    setTitle("详情");
    setTitleLeftWithArrowBack("返回");
    setTitleRightImage(R.drawable.topbar_more);
    // The share listener gets this activity so that it can reach the product and the static
    // helpers above.
    setTitleRightClick(new ProductDramaShareClickListener(this));

    // Package install and removal broadcasts, plus the base receiver actions, arrive in
    // onReceiver.
    registerAppInstallBoradCastReceiver();
    registBaseReceiver(this.broadcastReceiverActions, true, false);
    initViews();
    // Draws the header from the product taken from the extras before any detail request has
    // returned.
    onProductStateChange();
  }

  /**
   * Download progress callbacks do nothing on this screen; the button's state changes only through
   * updateApkButton.
   */
  @Override
  public void onDownLoadFailure(String paramString1, String paramString2)
  {
  }

  @Override
  public void onDownLoadFinish(String paramString)
  {
  }

  @Override
  public void onDownLoadLoading(String paramString, long paramLong1, long paramLong2, long paramLong3)
  {
  }

  @Override
  public void onDownLoadStart(String paramString)
  {
  }

  @Override
  public void onDownLoadStop(String paramString)
  {
  }

  @Override
  public void onDownLoadSuccess(String paramString)
  {
  }

  /**
   * Result code "-2" shows a fixed no-permission or removed notice, "-1" shows the message text
   * sent back, and "0" stores the new product. Any other code only closes the progress dialog.
   */
  @Override
  public void onProductSourceListFinish(String paramString1, String paramString2, ProductResourceBean paramProductResourceBean)
  {
    dismissProgressDialog();
    if (paramString1.equals("-2"))
    {
      CommonUtils.showShortToast(this, "该资源您无查看权限，或者该资源已下架");
      return;
    }
    if (paramString1.equals("-1"))
    {
      CommonUtils.showShortToast(this, paramString2);
      return;
    }
    if (paramString1.equals("0"))
    {
      this.mProductResourceBean = paramProductResourceBean;
      // The drama tab is shown before refreshViews, so the default tab appears as soon as a
      // product loads.
      showDramaTab();
      refreshViews();
    }
  }

  @Override
  public void onProductStateChange()
  {
    refreshViews();
  }

  /**
   * Broadcasts are ignored until a product is loaded, because every branch compares against or
   * updates that bean.
   */
  @Override
  public void onReceiver(Intent paramIntent)
  {
    String str = paramIntent.getAction();
    Bundle localBundle = paramIntent.getExtras();
    if (this.mProductResourceBean != null)
    {
      if (str.equals("ProductMarkStatusAction"))
      {
        String productId = localBundle.getString("ProductId");
        String markStatus = localBundle.getString("ProductMarkStatus");

        // Mark changes from other screens apply only when they concern this product; the icon
        // follows the same "0"/"1" rule as refreshViews.
        if (productId.equals(this.mProductResourceBean.getProductId()))
        {
          this.mProductResourceBean.setMarkStatus(markStatus);
          if (this.mProductResourceBean.getMarkStatus().equals("0"))
            this.markImage.setImageResource(R.drawable.menu_collect);
          else if (this.mProductResourceBean.getMarkStatus().equals("1"))
            this.markImage.setImageResource(R.drawable.menu_collect_press);
        }
      }
      else if (str.equals("android.intent.action.PACKAGE_ADDED"))
      {
        // Installs and removals both recompute the button from the current install and file state.
        updateApkButton(paramIntent.getDataString());
      }
      else if (str.equals("android.intent.action.PACKAGE_REMOVED"))
      {
        updateApkButton(paramIntent.getDataString());
      }
      else if (str.equals("ProductCommentAction"))
      {
        // A comment broadcast without startNum carries no new rating, so it changes nothing.
        if ((localBundle == null) || (!localBundle.containsKey("startNum")))
          return;

        float rate = localBundle.getFloat("startNum");
        String productId = localBundle.getString("ProductId");

        if (productId.equals(this.mProductResourceBean.getProductId()))
        {
          // The new rating is stored in the bean and the whole header is redrawn, which updates
          // both the score text and the stars.
          this.mProductResourceBean.setStarNum(rate);
          refreshViews();
        }
      }
      else if ((str.equals("ProductPayAction")) && (localBundle != null) && (localBundle.containsKey("ProductOrderState")))
      {
        ProductToPayOrderBean productToPayOrderBean = (ProductToPayOrderBean)localBundle.getSerializable("ProductToPayOrderBean");
        int orderState = localBundle.getInt("ProductOrderState");
        // Only an order state of 2 for this product's goods id triggers a reload. Other states and
        // other goods leave the screen unchanged.
        if ((productToPayOrderBean.getGoodsId().equals(this.mProductResourceBean.getProductId())) && (orderState == 2))
        {
          // Fetches the detail again with false, and the result comes back through
          // onProductSourceListFinish.
          getProductDetail(this.mProductResourceBean, false);
          return;
        }
      }
    }
  }

  @Override
  public void releaseResources()
  {
  }

  public void switchAccount()
  {
    // After an account switch, the current product is requested again with the same false flag so
    // its state reflects the new user.
    getProductDetail(this.mProductResourceBean, false);
  }
}
