/*
 * Shows the detail screen for one product and drives a single progress button whose label follows
 * the product's flag ("free", "vip", "charge", "paid"), its type ("ebook", "sound", "microclass",
 * "apk") and its local file or install state. bindProductDetail fills the header and then calls
 * dispatchByProductFlag, which may call openProductByType to choose the button label. Three tabs
 * swap fragments that are created on first use and share one container. Clicks, download callbacks
 * and broadcasts for mark, comment, payment and package changes all read or update the shared
 * mProductResourceBean, and bindProductDetail needs that field to be non-null.
 */
package com.cloud.classroom.activity.product;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.download.button.CircularProgressButton;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.cloud.classroom.product.fragment.ProductIntroductionFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.ui.IndicateLayoutControl;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.EBookDetailShareClickListener;

public class ProductEBookDetailActivity extends ProductBaseActivity implements OnClickListener,
		OnCheckedChangeListener,DownLoadFileListener {
	private ImageView markView;
	private ImageView iconView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView priceView;
	private TextView scoreView;
	private RadioGroup tabGroup;
	private LinearLayout ratingLayout;
	private IndicateLayoutControl ratingControl;
	private CircularProgressButton actionButton;

	/**
	 * Each tab fragment stays null until its tab is first shown. It is then added once and
	 * afterwards only hidden or shown, so it keeps its state across tab switches.
	 */
	private ProductReCommentListFragment recommendFragment;
	private ProductCommentListFragment commentFragment;
	private ProductIntroductionFragment introFragment;

	// 供标题栏分享监听器调用
	public static UserModule userModuleOf(ProductEBookDetailActivity activity) {
		return activity.getUserModule();
	}

	/**
	 * Forwards to openActivity with the given class and bundle, so code outside this class can
	 * start a screen from this activity; startLoginFor below forwards to the login call in the
	 * same way.
	 */
	public static void openActivityWithBundle(ProductEBookDetailActivity activity, Class c, Bundle bundle) {
		activity.openActivity(c, bundle);
	}

	public static void startLoginFor(ProductEBookDetailActivity activity) {
		activity.startLoginActivity();
	}

	private void initViews() {
		markView=(ImageView) findViewById(R.id.mark);
		titleView = (TextView) findViewById(R.id.title);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		priceView = (TextView) findViewById(R.id.price);
		scoreView = (TextView) findViewById(R.id.score_text);
		iconView = (ImageView) findViewById(R.id.icon);
		ratingLayout = (LinearLayout) findViewById(R.id.rating_container);
		// The rating container is wrapped once here, and bindProductDetail later passes the star
		// count to this control.
		ratingControl = new IndicateLayoutControl(ratingLayout);
		actionButton = (CircularProgressButton) findViewById(R.id.button);
		tabGroup = (RadioGroup) findViewById(R.id.tabs_group);
		// This activity is the only listener for the tabs, the action button, the mark icon and
		// the share view; onClick and onCheckedChanged switch on the view id or the checked id.
		tabGroup.setOnCheckedChangeListener(this);
		actionButton.setOnClickListener(this);
		markView.setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
	}

	/**
	 * Free and vip products show 免费 and go straight to openProductByType. Charge keeps the button
	 * visible with a buy label and skips openProductByType. Paid sets 已购买, and openProductByType
	 * may then overwrite that label according to the type. Any other flag changes nothing.
	 */
	private void dispatchByProductFlag(ProductResourceBean productResourceBean) {
		if (productResourceBean.getProductFlag().equals(
				"free")
				|| productResourceBean.getProductFlag().equals(
						"vip")
				) {// 免费
			priceView.setText("免费");
			openProductByType(productResourceBean);
		}else if (productResourceBean.getProductFlag().equals(
				"charge")) {// 收费 没支付
			// The sale price is turned into a string by concatenation before nullToString, so a
			// sale price of 9.9 shows as ￥9.9.
			priceView.setText("￥"+CommonUtils.nullToString(productResourceBean.getSalePrice()+""));
			actionButton.setIdleText("购买");
			actionButton.setProgress(0);
		}else if (productResourceBean.getProductFlag().equals(
				"paid")) {// 收费 已支付
			priceView.setText("￥"+CommonUtils.nullToString(productResourceBean.getSalePrice()+""));
			actionButton.setIdleText("已购买");
			actionButton.setProgress(0);
			openProductByType(productResourceBean);
		}
	}
	
	/**
	 * The packageString argument is not read. The state is rechecked from the product's own
	 * package name, and non-apk products and unpaid chargeable products are left alone.
	 */
	private void refreshApkStatus(String packageString){
		if(mProductResourceBean !=null&&mProductResourceBean.getProductType().equals("apk")
				&&!mProductResourceBean.getProductFlag().equals("charge")){
			// Same order as openProductByType: an installed package wins over a downloaded file,
			// and a downloaded file wins over nothing on disk.
			if(CommonUtils.checkAPPExist(this, mProductResourceBean.getPackageName())){
				actionButton.setIdleText("打开");
				actionButton.setProgress(0);
			}else if(ProductOperationUtils.isProductFileExist(this, this.getUserModule().getUserId(),
					mProductResourceBean)){
				actionButton.setIdleText("安装");
				actionButton.setProgress(0);
			}else{
				actionButton.setIdleText("下载");
				actionButton.setProgress(0);
			}
		}
	}

	private void bindProductDetail() {
		titleView
				.setText(CommonUtils.nullToString(mProductResourceBean
						.getProductName()));
		// Grade, discipline and text name are joined with single spaces, so parts G, D and T give
		// "G D T".
		String gradeString = CommonUtils.nullToString(mProductResourceBean
				.getGradeName())
				+ " "
				+ CommonUtils.nullToString(mProductResourceBean
						.getDisciplineName())
				+ " "
				+ CommonUtils.nullToString(mProductResourceBean.getTextName());
		subtitleView.setText(CommonUtils.nullToString(gradeString));
		scoreView
				.setText(CommonUtils.nullToString(mProductResourceBean
						.getStarNum() + "分"));
		ratingControl.setRating(mProductResourceBean.getStarNum());
		UrlImageViewHelper.setUrlDrawable(iconView, CommonUtils
				.nullToString(mProductResourceBean.getProductIcon()),
				R.drawable.product_default_bg, 3);
		// Mark status "0" and "1" select the two mark icons; any other value leaves the current
		// icon in place.
		if(mProductResourceBean.getMarkStatus().equals("0")){
			markView.setImageResource(R.drawable.book_fir);
		}else if(mProductResourceBean.getMarkStatus().equals("1")){
			markView.setImageResource(R.drawable.ic_paper_fav);
		}
		dispatchByProductFlag(mProductResourceBean);
	}

	private void openProductByType(ProductResourceBean resourceBean) {
		// The button starts hidden and becomes visible only for ebook, microclass, and apk
		// products with a package name; sound products and apk products without one keep it
		// hidden.
		actionButton.setVisibility(View.INVISIBLE);
		if (resourceBean.getProductType().equals(
				"ebook")) {
			actionButton.setVisibility(View.VISIBLE);
			// An ebook whose file already exists locally for this user shows 阅读; otherwise the
			// button shows 下载.
			if(ProductOperationUtils.isProductFileExist(this, this.getUserModule().getUserId(),
					resourceBean)){
				actionButton.setIdleText("阅读");
				actionButton.setProgress(0);
			}else{
				actionButton.setIdleText("下载");
				actionButton.setProgress(0);
			}
		}else if (resourceBean.getProductType().equals(
				"sound")) {
		}else if (resourceBean.getProductType().equals(
				"microclass")) {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setIdleText("播放");
			actionButton.setProgress(0);
		}else if (resourceBean.getProductType().equals(
				"apk")) {
			// hasApkPackage also requires a non-empty package name, which checkAPPExist below uses
			// to look up the installed app.
			if(hasApkPackage(resourceBean)){
				actionButton.setVisibility(View.VISIBLE);
				if(CommonUtils.checkAPPExist(this, resourceBean.getPackageName())){//已经安装
					actionButton.setIdleText("打开");
					actionButton.setProgress(0);
				}else if(ProductOperationUtils.isProductFileExist(this, this.getUserModule().getUserId(),
						resourceBean)){
					actionButton.setIdleText("安装");
					actionButton.setProgress(0);
				}else{
					actionButton.setIdleText("下载");
					actionButton.setProgress(0);
				}
			}
		}
	}
	
	private boolean hasApkPackage(ProductResourceBean resourceBean){
		return resourceBean.getProductType().equals(
				"apk")&&!TextUtils.isEmpty(resourceBean.getPackageName());
	}

	/**
	 * The other two fragments are hidden in the same transaction before this one is added or
	 * shown, so only one tab's content is visible in the shared container.
	 */
	private void showIntroductionFragment() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
		if (recommendFragment != null) {
			transaction.hide(recommendFragment);
		}
		if (introFragment == null) {
			introFragment = ProductIntroductionFragment
					.newInstance(mProductResourceBean);
			transaction.add(R.id.fragment_container, introFragment);
		} else {
			transaction.show(introFragment);
		}
		// commitAllowingStateLoss lets the transaction commit even after the activity state has
		// been saved, where a plain commit would throw.
		transaction.commitAllowingStateLoss();
	}

	private void showRecommendFragment() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (commentFragment != null) {
			transaction.hide(commentFragment);
		}
		if (introFragment != null) {
			transaction.hide(introFragment);
		}
		if (recommendFragment == null) {
			// Recommend and comment fragments are built from the product id only, while the
			// introduction fragment receives the whole bean.
			recommendFragment = ProductReCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.fragment_container, recommendFragment);
		} else {
			transaction.show(recommendFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	private void showCommentFragment() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (recommendFragment != null) {
			transaction.hide(recommendFragment);
		}
		if (introFragment != null) {
			transaction.hide(introFragment);
		}
		if (commentFragment == null) {
			commentFragment = ProductCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.fragment_container, commentFragment);
		} else {
			transaction.show(commentFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onChangeUserInfo() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_intro:
			showIntroductionFragment();
			break;
		case R.id.tab_recommend:
			showRecommendFragment();
			break;
		case R.id.tab_comment:
			showCommentFragment();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		UserModule userModule = this.getUserModule();
		switch (v.getId()) {
		case R.id.button:
			if(mProductResourceBean!=null){
				// A product file already on disk is opened directly, whatever the flag. Only when
				// the file is missing does the flag matter: vip needs a logged-in user id, and
				// every other flag goes straight to getProduct.
				if(ProductOperationUtils.isProductFileExist(this, this.getUserModule().getUserId(),mProductResourceBean)){
					ProductOperationUtils.openProductFile(this, mProductResourceBean);
				}else{
					if (mProductResourceBean.getProductFlag().equals("vip")
							&& TextUtils.isEmpty(userModule.getUserId())) {
						this.startLoginActivity();
					} else {
						getProduct(mProductResourceBean);
					}
				}
			}
			break;
		case R.id.share:
			// Sharing needs a user id; without one the login screen opens instead. With a user id
			// but no loaded product, nothing happens.
			String userId = userModule.getUserId();
			if (!TextUtils.isEmpty(userId)) {
				if (mProductResourceBean != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean",
							mProductResourceBean);
					this.openActivity(ShareInnerActivity.class, bundle);
				}
			} else {
				startLoginActivity();
			}
			break;
		case R.id.mark:
			// Marking follows the same login rule as sharing and hands the loaded product to
			// collectionProduct.
			String userId2 = userModule.getUserId();
			if (!TextUtils.isEmpty(userId2)) {
				if (mProductResourceBean != null) {
					collectionProduct(mProductResourceBean);
				}
			} else {
				startLoginActivity();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before onProductStateChange, because bindProductDetail writes to the
		// view fields and reads mProductResourceBean without a null check, so the product has to
		// be set by that point.
		setContentView(R.layout.trade_ebook_detail);
		getBundleExtras();
		initTitleBar();
		this.setTitle("详情");
		setTitleLeftWithArrowBack("返回");
		setTitleRightImage(R.drawable.share_titlebar_selector);
		setTitleRightClick(new EBookDetailShareClickListener(this));
		registerAppInstallBoradCastReceiver();
		registBaseReceiver(broadcastReceiverActions,true, false);
		initViews();
		this.onProductStateChange();
	}

	@Override
	public void onDownLoadFailure(String url, String errorMsg) {
			// Like the other download callbacks, this reacts only when the URL matches this
			// product's download URL, so events from other downloads never touch the button; a
			// failure resets the label to 下载.
			if (mProductResourceBean != null
					&& url.equals(ProductOperationUtils
							.getProductDownLoadUrl(mProductResourceBean))) {
				actionButton.setIdleText("下载");
				actionButton.setProgress(0);
			}
	}

	@Override
	public void onDownLoadFinish(String url) {
		if (mProductResourceBean != null
				&& url.equals(ProductOperationUtils
						.getProductDownLoadUrl(mProductResourceBean))) {
			// The file is checked again here: if it exists, openProductByType picks the label by
			// type, otherwise the button goes back to 下载.
			if (ProductOperationUtils.isProductFileExist(this,
					this.getUserModule().getUserId(), mProductResourceBean)) {
					openProductByType(mProductResourceBean);
				actionButton.setProgress(0);
			} else {
				actionButton.setIdleText("下载");
				actionButton.setProgress(0);
			}
		}
	}

	@Override
	public void onDownLoadLoading(String url, long totalSize, long downSize,
			long netSpeed) {
		if (mProductResourceBean != null
				&& url.equals(ProductOperationUtils
						.getProductDownLoadUrl(mProductResourceBean))) {
			// Progress is the downloaded share in percent, for example 512 of 2048 bytes gives
			// 512*100/2048 = 25; the float math keeps the fraction until the int cast truncates
			// it.
			actionButton.setProgress((int) ((downSize * 100.0f) / totalSize));
		}
	}

	@Override
	public void onDownLoadStart(String url) {
		if (mProductResourceBean != null
				&& url.equals(ProductOperationUtils
						.getProductDownLoadUrl(mProductResourceBean))) {
			actionButton.setProgress(0);
		}
	}

	@Override
	public void onDownLoadStop(String url) {
			if (mProductResourceBean != null
					&& url.equals(ProductOperationUtils
							.getProductDownLoadUrl(mProductResourceBean))) {
				actionButton.setProgress(0);
				// A stopped download shows 暂停, with progress reset to 0.
				actionButton.setIdleText("暂停");
			}
	}

	@Override
	public void onDownLoadSuccess(String url) {
		if (mProductResourceBean != null
				&& url.equals(ProductOperationUtils
						.getProductDownLoadUrl(mProductResourceBean))) {
			// Unlike onDownLoadFinish, success does not recheck the file before openProductByType
			// picks the label.
			openProductByType(mProductResourceBean);
			actionButton.setProgress(0);
		}
	}

	@Override
	public void onProductSourceListFinish(String code, String msg,ProductResourceBean productResourceBean) {
		this.dismissProgressDialog();
		// Codes -2 and -1 only show a toast and keep the current product; only code 0 replaces
		// mProductResourceBean.
		if (code.equals("-2")) {
			CommonUtils.showShortToast(this, "该资源您无查看权限，或者该资源已下架");
		} else if (code.equals("-1")) {
			CommonUtils.showShortToast(this, msg);
		} else if (code.equals("0")) {
			// The field is assigned before showIntroductionFragment, whose newInstance call reads
			// it when the fragment is first created.
			mProductResourceBean=productResourceBean;
			showIntroductionFragment();
			bindProductDetail();
		}
	}

	@Override
	public void onProductStateChange() {
		bindProductDetail();
	}

	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// Every action is ignored until a product is loaded.
		if(this.mProductResourceBean!=null){
			if(action.equals("ProductMarkStatusAction")){
				String productId = bundle.getString("ProductId");
				String markStatus=bundle.getString("ProductMarkStatus");
				// Only a broadcast for the product on screen updates its mark status and icon,
				// using the same "0"/"1" mapping as bindProductDetail.
				if(productId.equals(this.mProductResourceBean.getProductId())){
					this.mProductResourceBean.setMarkStatus(markStatus);
					if(mProductResourceBean.getMarkStatus().equals("0")){
						markView.setImageResource(R.drawable.book_fir);
					}else if(mProductResourceBean.getMarkStatus().equals("1")){
						markView.setImageResource(R.drawable.ic_paper_fav);
					}
				}
			}else if(action.equals(Intent.ACTION_PACKAGE_ADDED)){
				// Package installs and removals both lead to the same apk label recheck.
				String packageStr=intent.getDataString();
				refreshApkStatus(packageStr);
			}else if(action.equals(Intent.ACTION_PACKAGE_REMOVED)){
				String packageStr=intent.getDataString();
				refreshApkStatus(packageStr);
			}else if(action.equals("ProductCommentAction")){
				if(bundle!=null&&bundle.containsKey("startNum")){
					// The new star value is stored on the bean and the whole header is rebound, so
					// the score text, rating and button all follow it.
					float starNum=bundle.getFloat("startNum");
					String productId = bundle.getString("ProductId");
					if(productId.equals(this.mProductResourceBean.getProductId())){
						this.mProductResourceBean.setStarNum(starNum);
						this.bindProductDetail();
					}
				}
			}else if(action.equals("ProductPayAction")){
				if(bundle!=null&&bundle.containsKey("ProductOrderState")){
					ProductToPayOrderBean productToPayOrderBean=(ProductToPayOrderBean) bundle.getSerializable("ProductToPayOrderBean");
					int orderStatus=bundle.getInt("ProductOrderState");
					// 2 表示支付成功
					if(productToPayOrderBean.getGoodsId().equals(mProductResourceBean.getProductId())&&orderStatus==2){
						this.getProductDetail(mProductResourceBean, false);
					}
				}
			}
		}
	}

	@Override
	public void releaseResources() {

	}

	public void switchAccount() {
			// Requests the current product's detail again, with the same false argument that is
			// used after a payment.
			getProductDetail(mProductResourceBean,false);
	}

}
