/*
 * Shows the detail screen for one product held in mProductResourceBean. It binds name, category,
 * score, rating, icon, collect state and price to the views, and sets the label of one circular
 * progress button from the product flag and type. Button clicks either send a user with no id to
 * login (for "vip" products) or pass the product to getProduct. Download callbacks, matched
 * against the product's download URL, move the button through progress, open, install or unzip
 * labels, and broadcasts for marks, packages, comments and payment update the bean and rebind. A
 * radio group switches among three lazily created fragments that share one container.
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
import com.cloud.classroom.product.fragment.ProductIntroductionFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.ui.IndicateLayoutControl;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.TitleRightClickListener;

/**
 * 作用：应用详情
 */
public class ProductApplicationDetailActivity extends ProductBaseActivity
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		DownLoadFileListener {

	/**
	 * Its idle text and progress together show the product's state; every state change in this
	 * class resets progress to 0 along with setting the text.
	 */
	private CircularProgressButton btDownLoad;// 下载按钮
	/**
	 * Built over llRating in initViews; bindProductData hands it the star number.
	 */
	private IndicateLayoutControl llRatingControl;
	private LinearLayout llRating;

	private RadioGroup rgFilter;

	/**
	 * The first, second and fourth are filled by bindProductData; priceTextView is filled only by
	 * dispatchByProductFlag.
	 */
	private TextView titleTextView, descTextView, priceTextView,
			txScoreTextView;
	private ImageView iconImageView;
	/**
	 * Has id tvCollectState, so clicks on it go to the collect branch of onClick; its image
	 * follows mark status "0" or "1".
	 */
	private ImageView collectIcon;

	/**
	 * Each fragment is created on its first selection and afterwards only hidden or shown, so it
	 * keeps its state while another tab is visible.
	 */
	private ProductReCommentListFragment reCommentFragment;
	private ProductCommentListFragment commentFragment;
	private ProductIntroductionFragment introductionFragment;

	/**
	 * These static helpers let code outside the class reach getUserModule, openActivity and
	 * startLoginActivity through an activity instance.
	 */
	public static UserModule userModuleOf(ProductApplicationDetailActivity activity) {
		return activity.getUserModule();
	}

	public static void openActivityOf(ProductApplicationDetailActivity activity,
			Class cls, Bundle bundle) {
		activity.openActivity(cls, bundle);
	}

	public static void startLoginActivityOf(ProductApplicationDetailActivity activity) {
		activity.startLoginActivity();
	}

	@Override
	public void onChangeUserInfo() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each checked button id maps to one fragment; any other id is ignored.
		switch (checkedId) {
		case R.id.btIntroduction:
			showIntroductionFragment();
			break;
		case R.id.btComment:
			showCommentFragment();
			break;
		case R.id.btReComment:
			showReCommentFragment();
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// The user is read once per click; both branches test its user id for emptiness.
		UserModule user = getUserModule();
		switch (v.getId()) {
		case R.id.btDownLoad:// 下载按钮
			if (mProductResourceBean != null) {
				// Only "vip" products need a logged-in user here; every other flag goes straight
				// to getProduct.
				if (mProductResourceBean.getProductFlag().equals("vip")
						&& TextUtils.isEmpty(user.getUserId())) {
					// 跳转到登录页
					startLoginActivity();
				} else {
					getProduct(mProductResourceBean);
				}
			}
			break;
		case R.id.tvCollectState:
			// Collecting needs a user id whatever the product flag is.
			if (TextUtils.isEmpty(user.getUserId())) {
				// 跳转到登录页
				startLoginActivity();
			} else {
				if (mProductResourceBean != null) {
					collectionProduct(mProductResourceBean);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_detail);
		// Extras are read first, because the binding at the end of onCreate reads
		// mProductResourceBean.
		this.getBundleExtras();
		initTitleBar();
		setTitle("详情");
		setTitleLeftWithArrowBack("返回");
		setTitleRightImage(R.drawable.product_share);
		setTitleRightClick(new TitleRightClickListener(this));
		// 注册广播
		this.registerAppInstallBoradCastReceiver();
		registBaseReceiver(broadcastReceiverActions, true, false);

		// initViews must run before onProductStateChange, since binding writes into the view
		// fields it assigns.
		initViews();
		onProductStateChange();
	}

	@Override
	public void onDownLoadFailure(String fileUrl, String message) {
		// Every download callback ignores URLs other than the one computed for the current
		// product, so events from other downloads never touch this button.
		if (mProductResourceBean != null) {
			String url = ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean);
			if (fileUrl.equals(url)) {// 下载链接相等
				// On failure the button returns to the "下载" label with zero progress.
				btDownLoad.setIdleText("下载");
				btDownLoad.setProgress(0);
			}
		}
	}

	@Override
	public void onDownLoadFinish(String fileUrl) {
		// 文件下载完成
		if (mProductResourceBean != null) {
			String url = ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean);
			if (fileUrl.equals(url)) {// 下载链接相等
				UserModule user = getUserModule();
				// After a finish, the local file decides the label: if present, openProductByType
				// sets it by type; if absent, the button goes back to "下载".
				boolean exist = ProductOperationUtils.isProductFileExist(this,
						user.getUserId(), mProductResourceBean);
				if (exist) {// 文件存在
					openProductByType(mProductResourceBean);
					btDownLoad.setProgress(0);
				} else {
					btDownLoad.setIdleText("下载");
					btDownLoad.setProgress(0);
				}
			}
		}
	}

	@Override
	public void onDownLoadLoading(String fileUrl, long doneSize, long current,
			long speed) {
		// 下载中
		if (mProductResourceBean != null) {
			String url = ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean);
			if (fileUrl.equals(url)) {// 下载链接相等
				// Progress is a percentage of doneSize; for example current 512 of doneSize 2048
				// gives 512 * 100 / 2048 = 25. The 100f makes the division floating-point, so a
				// partial amount is not truncated to 0 before the int cast.
				int progress = (int) (current * 100f / doneSize);
				btDownLoad.setProgress(progress);
			}
		}
	}

	@Override
	public void onDownLoadStart(String fileUrl) {
		// 开始下载
		if (mProductResourceBean != null) {
			String url = ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean);
			if (fileUrl.equals(url)) {// 下载链接相等
				// Start only resets progress and leaves the idle text as it was.
				btDownLoad.setProgress(0);
			}
		}
	}

	@Override
	public void onDownLoadStop(String fileUrl) {
		// 停止下载
		if (mProductResourceBean != null) {
			String url = ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean);
			if (fileUrl.equals(url)) {// 下载链接相等
				// Stop leaves the button at zero progress labelled "暂停".
				btDownLoad.setProgress(0);
				btDownLoad.setIdleText("暂停");
			}
		}
	}

	@Override
	public void onDownLoadSuccess(String fileUrl) {
		// 文件下载成功
		if (mProductResourceBean != null) {
			String url = ProductOperationUtils
					.getProductDownLoadUrl(mProductResourceBean);
			if (fileUrl.equals(url)) {// 下载链接相等
				String localPath = ProductOperationUtils
						.getProductLocalFilePath(mProductResourceBean);
				// Only a ".zip" file for a "reading" product is unpacked, and only when the file
				// exists; unZipFile is given the handler. Every other success goes straight to
				// openProductByType.
				if (localPath.endsWith(".zip")
						&& mProductResourceBean.getProductType().equals(
								"reading")) {
					UserModule user = getUserModule();
					boolean exist = ProductOperationUtils.isProductFileExist(
							this, user.getUserId(), mProductResourceBean);
					if (exist) {// 文件存在
						btDownLoad.setIdleText("解压中...");
						btDownLoad.setProgress(0);
						ProductOperationUtils.unZipFile(localPath, handler);
					} else {
						btDownLoad.setIdleText("下载");
						btDownLoad.setProgress(0);
					}
				} else {
					// 刷新按钮状态
					openProductByType(mProductResourceBean);
					btDownLoad.setProgress(0);
				}
			}
		}
	}

	@Override
	public void onProductSourceListFinish(String errorCode,
			String errorMessage, ProductResourceBean product) {
		// The dialog is dismissed for every result before the code is checked.
		dismissProgressDialog();
		// "-2" and "-1" only show a toast; only "0" changes state, and any other code does nothing
		// further.
		if (errorCode.equals("-2")) {
			CommonUtils.showShortToast(this, "该资源您无查看权限，或者该资源已下架");
		} else if (errorCode.equals("-1")) {
			CommonUtils.showShortToast(this, errorMessage);
		} else if (errorCode.equals("0")) {
			// 更新本地数据库数据
			updateLocalDBData(mProductResourceBean, mParentProductResourceBean);
			// The returned product is either this product, which replaces the bean, shows the
			// introduction and rebinds, or this product's parent, whose icon and name are copied
			// onto the bean before its file download starts.
			if (mProductResourceBean.getProductId().equals(
					product.getProductId())) {
				mProductResourceBean = product;
				showIntroductionFragment();
				bindProductData();
			} else if (mProductResourceBean.getParentId().equals(
					product.getProductId())) {
				mProductResourceBean.setParentIcon(product.getProductIcon());
				mProductResourceBean.setParentName(product.getProductName());
				// 下载文件
				ProductOperationUtils.downLoadFile(mProductResourceBean);
			}
		}
	}

	@Override
	public void onProductStateChange() {
		// Any state change re-runs the full binding, which also recomputes price and button.
		bindProductData();
	}

	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// No broadcast is handled until a product bean is present.
		if (mProductResourceBean != null) {
			if (action.equals("ProductMarkStatusAction")) {
				String productID = bundle.getString("ProductId");
				String markStatus = bundle.getString("ProductMarkStatus");
				if (productID.equals(mProductResourceBean.getProductId())) {
					mProductResourceBean.setMarkStatus(markStatus);
					// Mark status "0" and "1" pick the two icons; any other value leaves the icon
					// unchanged.
					if (mProductResourceBean.getMarkStatus().equals("0")) {
						collectIcon
								.setImageResource(R.drawable.product_uncollected);
					} else if (mProductResourceBean.getMarkStatus().equals("1")) {
						collectIcon
								.setImageResource(R.drawable.product_collected);
					}
				}
			} else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
				// Both package actions recompute the apk label through refreshApkState, which
				// checks the bean's own package name rather than the data string.
				String data = intent.getDataString();
				refreshApkState(data);
			} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				String data = intent.getDataString();
				refreshApkState(data);
			} else if (action.equals("ProductCommentAction")) {// 应用评价
				// Comment broadcasts without a "startNum" key are ignored.
				if (bundle != null && bundle.containsKey("startNum")) {
					float startNum = bundle.getFloat("startNum");
					String productId = bundle.getString("ProductId");
					if (productId.equals(mProductResourceBean.getProductId())) {
						mProductResourceBean.setStarNum(startNum);
						bindProductData();
					}
				}
			} else if (action.equals("ProductPayAction")) {// 支付广播
				if (bundle != null && bundle.containsKey("ProductOrderState")) {
					ProductToPayOrderBean toPay = (ProductToPayOrderBean) bundle
							.getSerializable("ProductToPayOrderBean");
					int payState = bundle.getInt("ProductOrderState");
					// Only a pay state of 2 for this product's goods id reloads the detail.
					if (toPay.getGoodsId().equals(
							mProductResourceBean.getProductId())
							&& payState == 2) {
						// 支付成功
						getProductDetail(mProductResourceBean, false);
					}
				}
			}
		}
	}

	@Override
	public void releaseResources() {

	}

	public void switchAccount() {
		// Reloads the detail the same way as a successful payment does, with false as the second
		// argument.
		getProductDetail(mProductResourceBean, false);
	}

	@Override
	public void unZipFileFail(String unZipFileName, String descDir) {
		// Both unzip callbacks label the button by whether the destination directory exists: "打开"
		// if so, otherwise "解压".
		if (CommonUtils.isFileExist(descDir)) {
			btDownLoad.setIdleText("打开");
			btDownLoad.setProgress(0);
		} else {
			btDownLoad.setIdleText("解压");
			btDownLoad.setProgress(0);
		}
	}

	@Override
	public void unZipFileSuccess(String unZipFileName, String descDir) {
		// Same outcome as on failure, because only the directory's existence decides the label.
		if (CommonUtils.isFileExist(descDir)) {
			btDownLoad.setIdleText("打开");
			btDownLoad.setProgress(0);
		} else {
			btDownLoad.setIdleText("解压");
			btDownLoad.setProgress(0);
		}
	}

	private void bindProductData() {

		// nullToString wraps each field so null fields show as text rather than failing.
		titleTextView.setText(CommonUtils.nullToString(mProductResourceBean
				.getProductName()));
		// Category joins discipline, grade and text with single spaces, e.g. "Math", "Grade 3" and
		// null give "Math Grade 3 ".
		String category = CommonUtils.nullToString(mProductResourceBean
				.getDisciplineName())
				+ " "
				+ CommonUtils.nullToString(mProductResourceBean.getGradeName())
				+ " "
				+ CommonUtils.nullToString(mProductResourceBean.getTextName());
		descTextView.setText(CommonUtils.nullToString(category));
		// The star number is joined with "分" before nullToString, so the argument is never null.
		txScoreTextView.setText(CommonUtils
				.nullToString(mProductResourceBean.getStarNum() + "分"));
		llRatingControl.setRating(mProductResourceBean.getStarNum());
		UrlImageViewHelper.setUrlDrawable(iconImageView,
				CommonUtils.nullToString(mProductResourceBean.getProductIcon()),
				R.drawable.product_item_drawable, 3);
		// Same "0" and "1" mapping as in onReceiver; other statuses keep the current icon.
		if (mProductResourceBean.getMarkStatus().equals("0")) {// 未收藏
			collectIcon.setImageResource(R.drawable.product_uncollected);
		} else if (mProductResourceBean.getMarkStatus().equals("1")) {// 已收藏
			collectIcon.setImageResource(R.drawable.product_collected);
		}
		// 初始化按钮状态
		dispatchByProductFlag(mProductResourceBean);
	}

	/**
	 * 刷新应用状态
	 */
	private void refreshApkState(String dataString) {
		if (mProductResourceBean != null) {
			// Only apk products not flagged "charge" are refreshed: an installed package gives
			// "打开"; otherwise a downloaded file gives "安装" and no file gives "下载".
			if (mProductResourceBean.getProductType().equals("apk")
					&& !mProductResourceBean.getProductFlag().equals("charge")) {
				boolean isexist = CommonUtils.checkAPPExist(this,
						mProductResourceBean.getPackageName());
				if (!isexist) {
					UserModule user = getUserModule();
					boolean exist = ProductOperationUtils.isProductFileExist(
							this, user.getUserId(), mProductResourceBean);
					if (exist) {
						btDownLoad.setIdleText("安装");
						btDownLoad.setProgress(0);
					} else {
						btDownLoad.setIdleText("下载");
						btDownLoad.setProgress(0);
					}
				} else {// 打开
					btDownLoad.setIdleText("打开");
					btDownLoad.setProgress(0);
				}
			}
		}
	}

	/**
	 * 初始化视图
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		collectIcon = (ImageView) this.findViewById(R.id.tvCollectState);
		descTextView = (TextView) this.findViewById(R.id.tvCategory);
		titleTextView = (TextView) this.findViewById(R.id.tvTitle);
		priceTextView = (TextView) this.findViewById(R.id.tvPrice);
		txScoreTextView = (TextView) this.findViewById(R.id.txScore);
		iconImageView = (ImageView) this.findViewById(R.id.ivPicture);
		llRating = (LinearLayout) this.findViewById(R.id.llRating);
		// The control is built only after llRating is looked up.
		llRatingControl = new IndicateLayoutControl(llRating);
		btDownLoad = (CircularProgressButton) this
				.findViewById(R.id.btDownLoad);

		rgFilter = (RadioGroup) this.findViewById(R.id.rgFilter);
		rgFilter.setOnCheckedChangeListener(this);
		
		// The button and collect icon share onClick; the radio group uses onCheckedChanged.
		btDownLoad.setOnClickListener(this);
		collectIcon.setOnClickListener(this);
	}

	/**
	 * APP类型业务
	 */
	private boolean isApkProduct(ProductResourceBean product) {
		// An apk product counts only with a non-empty package name, since installation is checked
		// by that name.
		return product.getProductType().equals("apk")
				&& !TextUtils.isEmpty(product.getPackageName());
	}

	/**
	 * 通过产品类型展示按钮文字
	 */
	private void openProductByType(ProductResourceBean product) {

		// The button is hidden first; each branch that supports an action makes it visible, so
		// "sound", unknown types and an apk without a package name stay hidden.
		btDownLoad.setVisibility(View.INVISIBLE);
		if (product.getProductType().equals("ebook")) {
			btDownLoad.setVisibility(View.VISIBLE);// 电子图书
			UserModule user = getUserModule();
			boolean exist = ProductOperationUtils.isProductFileExist(this,
					user.getUserId(), product);
			if (exist) {// 文件存在
				btDownLoad.setIdleText("阅读");
				btDownLoad.setProgress(0);
			} else {
				btDownLoad.setIdleText("下载");
				btDownLoad.setProgress(0);
			}
		} else if (product.getProductType().equals("sound")) {
			// 音频
		} else if (product.getProductType().equals("microclass")) {
			// 微课
			btDownLoad.setVisibility(View.VISIBLE);
			// A microclass always shows "播放" without checking for a local file.
			btDownLoad.setIdleText("播放");
			btDownLoad.setProgress(0);
		} else if (product.getProductType().equals("reading")) {
			btDownLoad.setVisibility(View.VISIBLE);
			// 绘本阅读查看文件是否存在
			UserModule user = getUserModule();
			boolean exist = ProductOperationUtils.isProductFileExist(this,
					user.getUserId(), product);
			if (exist) {// 文件存在
				btDownLoad.setIdleText("打开");
				btDownLoad.setProgress(0);
			} else {
				btDownLoad.setIdleText("下载");
				btDownLoad.setProgress(0);
			}
		} else if (product.getProductType().equals("apk")) {
			if (isApkProduct(product)) {
				btDownLoad.setVisibility(View.VISIBLE);
				boolean isexist = CommonUtils.checkAPPExist(this,
						product.getPackageName());
				if (!isexist) {
					UserModule user = getUserModule();
					boolean exist = ProductOperationUtils.isProductFileExist(
							this, user.getUserId(), product);
					if (exist) {
						btDownLoad.setIdleText("安装");
						btDownLoad.setProgress(0);
					} else {
						btDownLoad.setIdleText("下载");
						btDownLoad.setProgress(0);
					}
				} else {// 打开
					btDownLoad.setIdleText("打开");
					btDownLoad.setProgress(0);
				}
			}
		}
	}

	/**
	 * 通过产品状态初始化价格
	 */
	private void dispatchByProductFlag(ProductResourceBean product) {
		// "free" and "vip" show "免费" and take their label from the type; "charge" shows the price
		// and "购买" without changing visibility; "paid" shows "已购买" and then lets openProductByType
		// overwrite it, so a paid ebook with its file present ends at "阅读". Other flags leave
		// price and button untouched.
		if (product.getProductFlag().equals("free")
				|| product.getProductFlag().equals("vip")) {// 免费或VIP
			priceTextView.setText("免费");
			// 免费或者VIP直接下载
			openProductByType(product);
		} else if (product.getProductFlag().equals("charge")) { // 收费
			// Appending "" turns the price into a string, e.g. a sale price of 9.9 shows as
			// "￥9.9".
			priceTextView.setText("￥"
					+ CommonUtils.nullToString(product.getSalePrice() + ""));
			btDownLoad.setIdleText("购买");
			btDownLoad.setProgress(0);
		} else if (product.getProductFlag().equals("paid")) {// 已经购买
			priceTextView.setText("￥"
					+ CommonUtils.nullToString(product.getSalePrice() + ""));
			btDownLoad.setIdleText("已购买");
			btDownLoad.setProgress(0);
			openProductByType(product);
		}
	}

	/**
	 * 显示介绍
	 */
	private void showIntroductionFragment() {
		// 开始事务
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// Each show method hides the other two fragments before adding or showing its own, so at
		// most one of the three is visible.
		if (commentFragment != null) {// 隐藏评论
			transaction.hide(commentFragment);
		}
		if (reCommentFragment != null) {// 隐藏推荐列表
			transaction.hide(reCommentFragment);
		}

		if (introductionFragment == null) {
			// The introduction is created with the bean as it is at first selection; the other two
			// lists receive only the product id.
			introductionFragment = ProductIntroductionFragment.newInstance(mProductResourceBean);
			transaction.add(R.id.product_fl_content, introductionFragment);
		} else {
			transaction.show(introductionFragment);
		}
		// commitAllowingStateLoss lets the change commit even after state has been saved, at the
		// cost of not restoring it.
		transaction.commitAllowingStateLoss();
	}

	private void showReCommentFragment() {
		// 开始事务
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (commentFragment != null) {// 隐藏评论
			transaction.hide(commentFragment);
		}
		if (introductionFragment != null) {// 隐藏介绍
			transaction.hide(introductionFragment);
		}

		if (reCommentFragment == null) {
			// Created with the product id from the bean at the moment of first selection.
			reCommentFragment = ProductReCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.product_fl_content, reCommentFragment);
		} else {
			transaction.show(reCommentFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	private void showCommentFragment() {
		// 开始事务
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (reCommentFragment != null) {// 隐藏推荐列表
			transaction.hide(reCommentFragment);
		}
		if (introductionFragment != null) {// 隐藏介绍
			transaction.hide(introductionFragment);
		}

		// Created once and added to product_fl_content; later selections only show it again.
		if (commentFragment == null) {
			commentFragment = ProductCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.product_fl_content, commentFragment);
		} else {
			transaction.show(commentFragment);
		}
		transaction.commitAllowingStateLoss();
	}
}
