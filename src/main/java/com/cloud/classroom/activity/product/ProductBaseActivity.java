/*
 * Shared base for product screens: it reads a serialized product, and optionally its parent, from
 * the launching intent, then fetches the detail from the server when the product is not local. A
 * tap on a product goes through getProduct, which sends it to login, payment, download, unzip,
 * install or open depending on its flag and type. Mark (collection) requests go through a lazily
 * created CollectionProductEntry. Their results update the bean, broadcast ProductMarkStatusAction
 * and call the abstract onProductStateChange. Unzip results come back through the handler to the
 * overridable unZipFileSuccess and unZipFileFail hooks, and releaseResources cancels and clears
 * both request entries.
 */
package com.cloud.classroom.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;

import com.cloud.classroom.PayOrderActivity;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.UserAccountManage.OnUserInfoListener;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.db.DownLoadColumnDatabaseHelper;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.entry.CollectionProductEntry;
import com.cloud.classroom.entry.CollectionProductEntry.CollectionBookListener;
import com.cloud.classroom.entry.ProductDetailEntry;
import com.cloud.classroom.entry.ProductDetailEntry.GetProductDetailListener;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

public abstract class ProductBaseActivity extends BaseActivity implements
		Callback, OnUserInfoListener,
		CollectionBookListener, GetProductDetailListener {

	// 收藏意愿:0--未收藏，1--已收藏
	public static final String ProductMarkStatus = "ProductMarkStatus";
	// 广播事件：收藏状态改变
	public static final String ProductMarkStatusAction = "ProductMarkStatusAction";
	// 产品ID的标识
	public static final String ProductId = "ProductId";
	// 图书分类
	public static final String ProductType = "ProductType";

	/**
	 * Set by getBundleExtras; onSwitchAccount re-requests its detail, so it must be set before an
	 * account switch arrives.
	 */
	public ProductResourceBean mProductResourceBean;
	/**
	 * 当前产品的父产品<br>
	 * 当下载列表的下载资源时，同样需要产品的父产品，作为下载资源的父类的描述
	 */
	protected ProductResourceBean mParentProductResourceBean;

	/**
	 * Created on first use and nulled by releaseResources, so a later call builds a fresh one.
	 */
	private CollectionProductEntry collectionEntry;
	private ProductDetailEntry productDetailEntry;

	/**
	 * 广播事件的名称
	 */
	protected String[] broadcastReceiverActions = {ProductMarkStatusAction, ProductCommentDialogActivity.ProductCommentAction};

	/**
	 * Built with this activity as Callback, so messages sent to it by unZipFile are handled in
	 * handleMessage.
	 */
	protected Handler handler = new Handler(this);

	/**
	 * 收藏产品
	 * 
	 * @param productBean
	 */
	protected void collectionProduct(ProductResourceBean productBean) {
		UserModule mUserModule = getUserModule();
		boolean isCollection = false;
		// Without a logged-in user id the login screen opens and no request is sent.
		if (TextUtils.isEmpty(mUserModule.getUserId())) {
			startLoginActivity(true);
		} else {
			if (collectionEntry == null) {
				collectionEntry = new CollectionProductEntry(this, this);
			}
			// The current state is passed, not the wanted one: "1" gives true, "0" or any other
			// value gives false. The mark status must be non-null here.
			isCollection = productBean.getMarkStatus().equals("0") ? false : productBean
					.getMarkStatus().equals("1") ? true : false;
			// The outcome arrives in onCollectionBookFinish or onUnCollectionBookFinish.
			collectionEntry.collecResource(productBean,
					mUserModule.getUserId(), isCollection);
		}
	}

	protected void getBundleExtras() {
		// Registers for account switches so that onSwitchAccount can reload the detail.
		setOnGetUserInfoListener(this);
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null && mBundle.containsKey("ProductResourceBean")) {
			mProductResourceBean = (ProductResourceBean) mBundle
					.getSerializable("ProductResourceBean");
			if (mBundle != null
					&& mBundle
							.containsKey("ParentProductResourceBean")) {
				mParentProductResourceBean = (ProductResourceBean) mBundle.getSerializable("ParentProductResourceBean");
			}
			// Local products skip the server fetch. The detail result goes to
			// onProductSourceListFinish, which is empty here for subclasses to override.
			if (!mProductResourceBean.isLocal()) {
				getProductDetail(mProductResourceBean, false);
			}

		} else {
			// With no bean the screen closes and mProductResourceBean stays null.
			finish();
			CommonUtils.showShortToast(this, "缺少商品主键参数");
		}
	}

	/**
	 * 阅览产品
	 */
	protected void getProduct(ProductResourceBean productBean) {
		UserModule mUserModule = getUserModule();
		if (productBean != null) {
			// 处理收费还是免费的产品
			if (productBean.getProductFlag().equals("free")) {
				dispatchByProductFlag(productBean);
			} else {
				if (!mUserModule.getUserId().equals("")) {
					// 处理不同类型的选择
					dispatchByProductFlag(productBean);
				} else {
					startLoginActivity();
				}
			}

		}
	}

	/**
	 * 通过产品标记判断产品的方式，支付或者普通浏览
	 * 
	 * @param productBean
	 */
	private void dispatchByProductFlag(ProductResourceBean productBean) {
		// "free" and "paid" open the product and "charge" goes to payment. Any other flag does
		// nothing.
		if (productBean.getProductFlag().equals("free")) {
			openProductByType(productBean);
		} else if (productBean.getProductFlag().equals("charge")) {
			gotoPayMoney(productBean);
		} else if (productBean.getProductFlag().equals("paid")) {
			openProductByType(productBean);
		}
	}

	/**
	 * 根据产品的不同类型，使用不同的手段打开产品
	 * 
	 * @param productBean
	 */
	private void openProductByType(ProductResourceBean productBean) {
		if (productBean != null) {
			// ebook: an empty URL shows a toast, an existing file is opened, otherwise it is
			// downloaded.
			if (productBean.getProductType().equals("ebook")) {
				if (TextUtils
						.isEmpty(ProductOperationUtils
								.getProductDownLoadUrl(productBean))) {
					CommonUtils.showShortToast(this, "资源链接为空");
				} else {
					if (ProductOperationUtils.isProductFileExist(this,
							getUserModule().getUserId(), productBean)) {
						// 打开产品
						ProductOperationUtils.openProductFile(this,
								productBean);
					} else {
						// 下载产品所有资源
						if (mParentProductResourceBean != null) {
							// Copies the parent's name and icon onto the child so the download
							// record can describe its parent.
							productBean
									.setParentName(mParentProductResourceBean
											.getProductName());
							productBean
									.setParentIcon(mParentProductResourceBean
											.getProductIcon());
							ProductOperationUtils.downLoadFile(productBean);
						} else {
							// A child with a parent id but no parent bean only requests its detail
							// here; no download starts on this path.
							if (TextUtils.isEmpty(productBean.getParentId())) {
								ProductOperationUtils.downLoadFile(productBean);
							} else {
								getProductDetail(productBean, false);
							}
						}
					}
				}

			} else if (productBean.getProductType().equals("sound")
					|| productBean.getProductType().equals("microclass")) {

			} else {
				// This branch tests productBean for type, local path and file existence.
				if (productBean.getProductType().equals("reading")) {
					if (TextUtils
							.isEmpty(ProductOperationUtils
									.getProductDownLoadUrl(productBean))) {
						CommonUtils.showShortToast(this, "资源链接为空");
					} else {

						String localFilePath = ProductOperationUtils
								.getProductLocalFilePath(productBean);
						// Strips "/" plus the file name to get the folder. If that name is
						// book.zip, "/a/b/book.zip" gives "/a/b".
						String downLoadDir = localFilePath
								.replace(
										"/"
												+ CommonUtils
														.getUrlContrainFileName(localFilePath),
										"");
						// 如果产品资源已经下载了并且资源路径已经存在分类文件夹，打开产品
						if (ProductOperationUtils.isProductFileExist(this,
								getUserModule().getUserId(),
								productBean)
								&& CommonUtils.isFileExist(downLoadDir)) {
							// 打开产品
							ProductOperationUtils.openProductFile(this,
									productBean);
						} else if (ProductOperationUtils.isProductFileExist(
								this, getUserModule().getUserId(),
								productBean)
								&& !CommonUtils.isFileExist(downLoadDir)) {
							ProductOperationUtils.unZipFile(localFilePath,
									handler);
						} else if (!ProductOperationUtils.isProductFileExist(
								this, getUserModule().getUserId(),
								productBean)) {
							// 下载产品所有资源
							if (mParentProductResourceBean != null) {
								productBean
										.setParentName(mParentProductResourceBean
												.getProductName());
								productBean
										.setParentIcon(mParentProductResourceBean
												.getProductIcon());
								ProductOperationUtils.downLoadFile(productBean);
							} else {
								if (TextUtils.isEmpty(productBean
										.getParentId())) {
									ProductOperationUtils
											.downLoadFile(productBean);
								} else {
									getProductDetail(productBean, false);
								}
							}
						}

					}

				} else if (productBean.getProductType().equals("apk")) {
					// apk: an installed package is launched; otherwise a downloaded file is
					// installed, and failing that the apk is downloaded.
					if (CommonUtils.checkAPPExist(this,
							productBean.getPackageName())) {
						// 启动APP
						ProductOperationUtils.openProductFile(this,
								productBean);
					} else {
						if (ProductOperationUtils.isProductFileExist(this,
								getUserModule().getUserId(), productBean)) {
							// 安装APK
							String filePath = ProductOperationUtils
									.getProductLocalFilePath(productBean);
							CommonUtils.installApk(this, filePath);
						} else {
							// 下载APK
							ProductOperationUtils.downLoadFile(productBean);
						}

					}
				}
			}
		}
	}

	/**
	 * 跳转到支付页面
	 * 
	 * @param productBean
	 */
	protected void gotoPayMoney(ProductResourceBean productBean) {
		// An empty product code is treated as a delisted product, so no order is built.
		if (productBean.getProductCode().equals("")) {
			CommonUtils.showShortToast(this, "产品已下架");
		} else {
			ProductToPayOrderBean productToPayOrderBean = new ProductToPayOrderBean();
			productToPayOrderBean.setGoodsId(CommonUtils
					.nullToString(productBean.getProductId()));
			String goodsDes = CommonUtils.nullToString(productBean
					.getProductDesc());
			// The order description falls back to the product name when the description is empty
			// or null.
			if (TextUtils.isEmpty(goodsDes)) {
				productToPayOrderBean.setGoodsDes(CommonUtils
						.nullToString(productBean.getProductName()));
			} else {
				productToPayOrderBean.setGoodsDes(goodsDes);
			}
			productToPayOrderBean.setGoodsName(CommonUtils
					.nullToString(productBean.getProductName()));
			productToPayOrderBean.setGoodsPrice(productBean.getSalePrice());
			productToPayOrderBean.setImmediatePayment(true);

			Bundle mBundle = new Bundle();
			mBundle.putSerializable("ProductToPayOrderBean",
					productToPayOrderBean);
			// PayOrderActivity receives the order under the key "ProductToPayOrderBean".
			openActivity(PayOrderActivity.class, mBundle);
		}
	}

	/**
	 * 获取产品
	 * 
	 * @param productBean
	 *            : 产品信息
	 * @param showDialog
	 *            : 是否弹出进度条
	 */
	protected void getProductDetail(ProductResourceBean productBean,
			boolean showDialog) {
		// The entry is created once with this activity as listener; repeated calls reuse it.
		if (productDetailEntry == null) {
			productDetailEntry = new ProductDetailEntry(this);
			productDetailEntry.setGetProductSourceListListener(this);
		}
		// Nothing in this class dismisses this dialog on the detail path.
		if (showDialog) {
			showProgressDialog(this, "");
		}
		UserModule mUserModule = getUserModule();
		productDetailEntry.getProductDetail(mUserModule.getUserId(),
				productBean.getProductId());
	}

	@Override
	public void onProductSourceListFinish(String state, String message,
			ProductResourceBean parentProductBean) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		// 1 means unzip success and -1 means failure; any other code is ignored. A message without
		// data passes "" for both paths.
		int flag = msg.what;
		Bundle mBundle = msg.getData();
		String zipFilePath = "";
		String zipFileFolder = "";
		if (mBundle != null) {
			zipFilePath = mBundle
					.getString("zipFilePath");
			zipFileFolder = mBundle
					.getString("zipFolderPath");
		}
		// 1：解压成功，-1：解压失败
		if (flag == 1) {
			unZipFileSuccess(zipFilePath,zipFileFolder);
		} else if (flag == -1) {
			unZipFileFail(zipFilePath,zipFileFolder);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public void onReceiver(Intent mIntent) {

	}

	@Override
	public void onSwitchAccount() {
		// Reloads the detail for the new account and shows a progress dialog.
		getProductDetail(mProductResourceBean, true);
	}

	@Override
	public void onCollectionBookFinish(ProductResourceBean productBean, String state,
			String message) {
		dismissProgressDialog();
		// Only state "0" counts as success. The bean is then marked "1" before the broadcast and
		// the subclass notification.
		if (state.equals("0")) {
			productBean.setMarkStatus("1");
			sendProductMarkStatusBroastcast(productBean, "1");
			onProductStateChange();
		} else {
			CommonUtils.showShortToast(this, message);
		}

	}

	@Override
	public void onUnCollectionBookFinish(ProductResourceBean productBean, String state,
			String message) {
		dismissProgressDialog();
		// On success the bean is marked "0", the reverse of onCollectionBookFinish.
		if (state.equals("0")) {
			productBean.setMarkStatus("0");
			sendProductMarkStatusBroastcast(productBean, "0");
			onProductStateChange();
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	/**
	 * 广播发送收藏操作，已经发布完成
	 * 
	 * @param markStatus
	 */
	public void sendProductMarkStatusBroastcast(ProductResourceBean productBean, String markStatus) {
		// Receivers listen for ProductMarkStatusAction, which is one of broadcastReceiverActions,
		// and read the id, mark status and type under this class's key constants.
		Intent mIntent = new Intent(ProductMarkStatusAction);
		Bundle mBundle = new Bundle();
		mBundle.putString(ProductId, productBean.getProductId());
		mBundle.putString(ProductMarkStatus, markStatus);
		mBundle.putString(ProductType, productBean.getProductType());
		mIntent.putExtras(mBundle);
		sendBroadcast(mIntent);
	}

	/**
	 * Empty hook, called from handleMessage with the zip path and folder.
	 */
	public void unZipFileSuccess(String zipFiePath, String zipFileFolder){
		
	}
	
	public abstract void onProductStateChange();
	
	public void unZipFileFail(String zipFiePath, String zipFileFolder){
		
	}

	@Override
	public void releaseResources() {
		// Cancels pending requests and drops the entries so that any later call recreates them.
		if (collectionEntry != null) {
			collectionEntry.cancelEntry();
			collectionEntry = null;
		}
		if (productDetailEntry != null) {
			productDetailEntry.cancelEntry();
			productDetailEntry = null;
		}
	}
	
	/**
	 * 更新本地子产品信息
	 * 
	 * @param productResourceBean
	 *            ：子产品信息
	 * @param parentProductResourceBean
	 *            ：父产品信息
	 */
	public void updateLocalDBData(
			ProductResourceBean productResourceBean,
			ProductResourceBean parentProductResourceBean) {
		UserModule mUserModule = getUserModule();
		try {
			// Only server products are written. A child with a parent id is updated only when its
			// parent bean is given, and then takes the parent's name and icon.
			if (!productResourceBean.isLocal()) {
				if (!TextUtils.isEmpty(productResourceBean.getParentId())) {
					if (parentProductResourceBean != null) {

						productResourceBean
								.setParentName(parentProductResourceBean
										.getProductName());
						productResourceBean
								.setParentIcon(parentProductResourceBean
										.getProductIcon());
						ProductSourceColumnDatabaseHelper.update(this,
								mUserModule.getUserId(), productResourceBean);
						DownLoadFileBean downLoadFileBean = ProductOperationUtils
								.getDownLoadFileBean(productResourceBean);
						// The download table is touched only when the product maps to a download
						// record.
						if (downLoadFileBean != null) {
							DownLoadColumnDatabaseHelper.update(this,
									mUserModule.getUserId(), downLoadFileBean);
						}

					}
				} else {
					ProductSourceColumnDatabaseHelper.update(this,
							mUserModule.getUserId(), productResourceBean);
					DownLoadFileBean downLoadFileBean = ProductOperationUtils
							.getDownLoadFileBean(productResourceBean);
					if (downLoadFileBean != null) {
						DownLoadColumnDatabaseHelper.update(this,
								mUserModule.getUserId(), downLoadFileBean);
					}
				}
			}
		} catch (Exception ex) {

		}
	}
}
