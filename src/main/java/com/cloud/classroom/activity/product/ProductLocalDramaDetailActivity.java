/*
 * Shows a product's locally stored sub-items: the header keeps only the title, icon and action
 * button, and the body is a single drama list fragment. onCreate reads the sub-products for the
 * current user and product from the local database, stores them on mProductResourceBean, and then
 * calls onProductSourceListFinish itself. It passes code 0 when the list has entries and -2 when
 * it is empty. Only code 0 for the same product id rebinds the header and shows the list. The
 * download callbacks have empty bodies, so download events leave this screen unchanged.
 */
package com.cloud.classroom.activity.product;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.download.button.CircularProgressButton;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.product.fragment.ProductDramaListFragment;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

public class ProductLocalDramaDetailActivity extends ProductBaseActivity
		implements OnClickListener,DownLoadFileListener {
	private ImageView markView;
	private ImageView iconView;
	private TextView titleView;
	private TextView priceView;
	private TextView scoreView;
	private RadioGroup tabGroup;
	private LinearLayout ratingLayout;
	private CircularProgressButton actionButton;

	/**
	 * Created or recovered at most once, by showDramaListFragment.
	 */
	private ProductDramaListFragment dramaListFragment;

	private void initViews() {
		markView=(ImageView) findViewById(R.id.mark);
		titleView = (TextView) findViewById(R.id.title);
		priceView = (TextView) findViewById(R.id.price);
		scoreView = (TextView) findViewById(R.id.score_text);
		iconView = (ImageView) findViewById(R.id.icon);
		ratingLayout = (LinearLayout) findViewById(R.id.rating_container);
		actionButton = (CircularProgressButton) findViewById(R.id.button);
		tabGroup = (RadioGroup) findViewById(R.id.tabs_group);
		actionButton.setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		// The shared layout's price, tabs, score, rating and mark views are hidden, since
		// bindProductDetail here fills only the title and icon.
		priceView.setVisibility(View.GONE);
		tabGroup.setVisibility(View.GONE);
		scoreView.setVisibility(View.GONE);
		ratingLayout.setVisibility(View.GONE);
		markView.setVisibility(View.GONE);
	}

	private void bindProductDetail() {
		titleView
				.setText(CommonUtils.nullToString(mProductResourceBean
						.getProductName()));
		UrlImageViewHelper.setUrlDrawable(iconView, CommonUtils
				.nullToString(mProductResourceBean.getProductIcon()),
				R.drawable.product_default_bg, 3);
	}

	private void showDramaListFragment() {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (dramaListFragment == null) {
			// A fragment already in the container, such as one the fragment manager restored, is
			// reused before a new one is created, so the list is not added twice.
			dramaListFragment = (ProductDramaListFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
		}
		if (dramaListFragment == null) {
			dramaListFragment = ProductDramaListFragment
					.newInstance(mProductResourceBean);
			transaction.add(R.id.fragment_container, dramaListFragment);
		} else {
			transaction.show(dramaListFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onChangeUserInfo() {

	}

	@Override
	public void onClick(View v) {
		UserModule userModule = this.getUserModule();
		switch (v.getId()) {
		case R.id.button:
			if(mProductResourceBean!=null){
				// Only vip products react to the button: without a user id the login screen opens,
				// otherwise getProduct runs; every other flag does nothing here.
				if(mProductResourceBean.getProductFlag().equals("vip")){
					if(TextUtils.isEmpty(userModule.getUserId())){
						this.startLoginActivity(true);
					}else{
						getProduct(mProductResourceBean);
					}
				}
			}
			break;
		case R.id.share:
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
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_ebook_detail);
		getBundleExtras();
		initTitleBar();
		this.setTitle("详情");
		setTitleLeftWithArrowBack("返回");
		registerAppInstallBoradCastReceiver();
		registBaseReceiver(broadcastReceiverActions,true, false);
		initViews();
		this.onProductStateChange();
		// Reads mProductResourceBean's id, so the product must already be set, as
		// bindProductDetail above also requires.
		List<ProductResourceBean> productList=ProductSourceColumnDatabaseHelper.getSubProductResourceList(this, this.getUserModule().getUserId(), mProductResourceBean.getProductId());
		this.mProductResourceBean.setSubList(productList);
		// The bean passed back is the current one, so the id check in onProductSourceListFinish
		// passes for code 0. For example, three sub-products give code 0 and show the list, while
		// none gives the -2 toast.
		if(productList.size()>0){
			this.onProductSourceListFinish("0", "", mProductResourceBean);
		}else{
			this.onProductSourceListFinish("-2", "", mProductResourceBean);
		}
	}

	@Override
	public void onDownLoadFailure(String url, String errorMsg) {
	}

	@Override
	public void onDownLoadFinish(String url) {
	}

	@Override
	public void onDownLoadLoading(String url, long totalSize, long downSize,
			long netSpeed) {
	}

	@Override
	public void onDownLoadStart(String url) {
	}

	@Override
	public void onDownLoadStop(String url) {
	}

	@Override
	public void onDownLoadSuccess(String url) {
	}

	@Override
	public void onProductSourceListFinish(String code, String msg,ProductResourceBean productResourceBean) {
		this.dismissProgressDialog();
		if (code.equals("-2")) {
			CommonUtils.showShortToast(this, "该资源还没有可用的子目录");
		} else if (code.equals("-1")) {
			CommonUtils.showShortToast(this, msg);
		} else if (code.equals("0")) {
			if(this.mProductResourceBean.getProductId().equals(productResourceBean.getProductId())){// 只处理与当前产品对应的结果
				mProductResourceBean =productResourceBean;
				showDramaListFragment();
				bindProductDetail();
			}
		}
	}

	@Override
	public void onProductStateChange() {
		bindProductDetail();
	}

	@Override
	public void releaseResources() {

	}
}
