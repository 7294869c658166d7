/*
 * Shows a single micro-lecture video product: onCreate pauses audio playback through a service
 * intent, keeps the screen on, locks portrait, reads the product bean from the launching extras
 * and embeds a PlayMicroVideoFragment. When the product's resource list arrives in
 * onProductSourceListFinish, the activity stores the returned bean, adds a play-list fragment and
 * redraws the title, score, stars, mark icon and price label. The player and the play list call
 * back into the listener methods here, so picking an item re-targets the player and the
 * full-screen toggle swaps layout visibility and orientation. Broadcasts about mark status,
 * ratings and payment update the shared mProductResourceBean and redraw it, and download events
 * are relayed to the attachment popup once it exists.
 */
package com.cloud.classroom.activity.product;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.product.fragment.MicroVideoPlayListFragment;
import com.cloud.classroom.product.fragment.MicroVideoPlayListFragment.OnMicroVideoPlayListClickListener;
import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;
import com.cloud.classroom.product.fragment.PlayMicroVideoFragment.OnPlayMicroVideoListener;
import com.cloud.classroom.ui.IndicateLayoutControl;
import com.cloud.classroom.ui.ProductVideoAttachListPopupWindow;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

/**********
 * @ClassName: ProductMicroVideoDetailActivity 
 * @Description: 点播微课
 *
 **********/
public class ProductMicroVideoDetailActivity extends ProductBaseActivity implements OnClickListener, OnOperateFileClickListener, DownLoadFileListener, OnMicroVideoPlayListClickListener, OnPlayMicroVideoListener
{

	//播放列表布局
	private FrameLayout playerContainer;
	//正文
	private LinearLayout contentLayout;
	
	//微课名称和微课类型 显示
	private TextView titleText, typeText, starScoreText;
	
	//底部栏
	private LinearLayout bottomBarLayout;
	//收藏  下载
	private LinearLayout collectionLayout, downloadLayout;
	//星级布局
	private LinearLayout attachLayout;
	//附件  标记
	private ImageView attachIcon, markIcon;
	private TextView attachText, markText;
	
	//分享 价格
	private LinearLayout shareLayout;
	private ImageView shareIcon;
	private TextView priceText;
	
	//星级显示控件
	private IndicateLayoutControl indicateControl;
	
	//微课视频播放
	private PlayMicroVideoFragment playFragment;
	//视频播放列表
	private MicroVideoPlayListFragment playListFragment;
	//附件列表
	private ProductVideoAttachListPopupWindow attachPopupWindow;
	
	//需要监听的广播的动作名称
	private String[] actionNames = new String[] { 
			"ProductMarkStatusAction",//标记数字资源状态
			"ProductCommentAction" };//数字资源点评
	
	//父微课id
	private String parentProductId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		//当进入微课视频界面时，暂停音频录音播放
		startService(new Intent("com.cloud.classroom.audiorecord.shiwai.action.PAUSE"));
		//视频开启是，设置屏幕一直处于开启状态
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The layout must be set before initViews, because every findViewById there looks inside
		// it.
		setContentView(R.layout.product_micro_video_details_layout);
		//设置成竖屏状态
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		getBundleExtras();
		// getBundleExtras fills mProductResourceBean and initViews binds the widgets, and both
		// must run before the isSub check and onProductStateChange, which read the bean and write
		// into those views.
		initViews();
		
		// A bean whose isSub is "0" is treated as its own parent, so its id becomes the
		// parentProductId later handed to the play-list fragment; for any other value the field
		// stays an empty string.
		if(mProductResourceBean.getIsSub().equals("0"))
			parentProductId = mProductResourceBean.getProductId();
		
		//注册广播
		registBaseReceiver(actionNames, true, false);
		
		// onProductStateChange only calls refreshView, so the header first shows the bean from the
		// extras, before the resource list has arrived.
		onProductStateChange();
		
		//判断系统是否是3G或4G网络类型
		NetWorkHelper.isMobileNetworkType(this);
		
		openProductByType(mProductResourceBean);

	}
	
	
	/**********
	 * @Title: initViews 
	 */
	private void initViews()
	{
		playerContainer = (FrameLayout) findViewById(R.id.player_container);
		contentLayout = (LinearLayout) findViewById(R.id.player_content_layout);
		
		bottomBarLayout = (LinearLayout) findViewById(R.id.player_bottom_button_bar);
		
		titleText = (TextView) findViewById(R.id.product_video_title_view);
		typeText = (TextView) findViewById(R.id.product_video_type);
		
		starScoreText = (TextView) findViewById(R.id.product_star_score);
		attachLayout = (LinearLayout) findViewById(R.id.product_data_layout);
		// The star indicator is built over attachLayout, the same layout whose visibility
		// onProductMicroAttachClick reads to choose the popup mode.
		indicateControl = new IndicateLayoutControl(attachLayout);
		
		attachIcon = (ImageView) findViewById(R.id.product_attach_view);
		markIcon = (ImageView) findViewById(R.id.product_mark_view);
		shareIcon = (ImageView) findViewById(R.id.product_share_view);
		
		attachText = (TextView) findViewById(R.id.product_attach_text);
		markText = (TextView) findViewById(R.id.product_mark_text);
		priceText = (TextView) findViewById(R.id.product_price);
		
		shareLayout = (LinearLayout) findViewById(R.id.product_share_layout);
		collectionLayout = (LinearLayout) findViewById(R.id.product_collection_layout);
		downloadLayout = (LinearLayout) findViewById(R.id.product_download_layout);
		
		// Only the share, collect and download rows get click handling, and onClick tells them
		// apart by view id.
		collectionLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
	
		
	}


	
	/**********
	 * @Title: dispatchByProductFlag 
	 * 显示资源的状态
	 * @param bean
	 */
	private void dispatchByProductFlag(ProductResourceBean bean)
	{
		//价值标签
		if(bean.getProductFlag().equals("free"))
		{
			priceText.setText("免费");
		}
		else if(bean.getProductFlag().equals("charge"))
		{
			// For "charge" the label ends up reading 购买, because the second setText replaces the
			// price text; "paid" keeps the ￥ price, and any other flag, such as "vip", leaves the
			// label as it was.
			priceText.setText("￥" + CommonUtils.nullToString("" + bean.getSalePrice()));
			priceText.setText("购买");
		}
		else if(bean.getProductFlag().equals("paid"))
		{
			priceText.setText("￥" + CommonUtils.nullToString("" + bean.getSalePrice()));
		}
	}
	
	
	/**********
	 * @Title: refreshView 
	 */
	private void refreshView()
	{
		
		// Everything here is read from mProductResourceBean, so callers change the bean first and
		// then redraw; for example a rating broadcast carrying 4.5 sets starNum, then this shows
		// "4.5分" and 4.5 on the indicator. A mark status other than "0" or "1" leaves the mark
		// icon unchanged.
		titleText.setText(CommonUtils.nullToString(mProductResourceBean.getProductName()));
		starScoreText.setText(CommonUtils.nullToString("" + mProductResourceBean.getStarNum() + "分"));
		
		typeText.setText(CommonUtils.nullToString("微课"));
		//星级
		
		indicateControl.setRating(mProductResourceBean.getStarNum());
		
		//标记
		if(mProductResourceBean.getMarkStatus().equals("0"))
			markIcon.setImageResource(R.drawable.product_attach_mark_n);
		else if(mProductResourceBean.getMarkStatus().equals("1"))
			markIcon.setImageResource(R.drawable.product_attach_mark_y);
		
		//价格
		dispatchByProductFlag(mProductResourceBean);
		
	}
	
	
	/**********
	 * @Title: openProductByType 
	 * @param bean
	 */
	private void openProductByType(ProductResourceBean bean)
	{
		// The transaction is begun up front but committed only when a new player is created. If no
		// player is cached but the container already holds one, for example one restored by the
		// fragment manager after recreation, that instance is adopted and the method returns
		// without passing it the bean.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if(playFragment == null && getFragmentManager().findFragmentById(R.id.video_laycontainer) instanceof PlayMicroVideoFragment)
		{
			playFragment = (PlayMicroVideoFragment) getFragmentManager().findFragmentById(R.id.video_laycontainer);
			return;
		}
		if(playFragment == null)
		{
			// A new player gets the bean through newInstance. Because commitAllowingStateLoss
			// schedules the add rather than running it at once, isAdded is normally still false
			// right afterwards, so the setProductResourceBean call mainly serves later calls such
			// as play-list clicks.
			playFragment = PlayMicroVideoFragment.newInstance(bean);
			transaction.add(R.id.video_laycontainer, playFragment);
			transaction.commitAllowingStateLoss();
		}
		if(playFragment.isAdded())
			playFragment.setProductResourceBean(bean, false);
	}
	

	/**********
	 * @Title: showPlayListFragment 
	 */
	private void showPlayListFragment()
	{
		// The play list is created once, on the first successful resource-list result, with the
		// parent id set in onCreate; later results only refresh the header.
		if(playListFragment == null)
		{
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			playListFragment = MicroVideoPlayListFragment.newInstance(mProductResourceBean, parentProductId, true);
			playListFragment.setMicroVideoPlayListClickListener(this);
			transaction.add(R.id.player_container, playListFragment);
			transaction.commitAllowingStateLoss();
		}
	}
	

	@Override
	public void onClick(View view)
	{
		
		// Share and collect need a non-empty user id and otherwise open the login screen; download
		// asks for login only for products flagged "vip", and any other product goes straight to
		// getProduct.
		UserModule userModule = getUserModule();
		switch(view.getId())
		{
			//分享
			case R.id.product_share_layout:
			{
				if(!TextUtils.isEmpty(userModule.getUserId()))
				{
					if(mProductResourceBean != null)
					{
						Bundle bundle = new Bundle();
						bundle.putSerializable("ProductResourceBean", mProductResourceBean);
						openActivity(ShareInnerActivity.class, bundle);
					}
				}
				else
				{
					startLoginActivity();
				}
				break;
			}
			
			//获取产品
			case R.id.product_download_layout:
			{
				if(mProductResourceBean.getProductFlag().equals("vip") && TextUtils.isEmpty(userModule.getUserId()))
				{
					startLoginActivity(true);
				}
				else
				{
					if(mProductResourceBean != null)
						getProduct(mProductResourceBean);
				}
				break;
			}
			
			//收藏
			case R.id.product_collection_layout:
			{
				if(!TextUtils.isEmpty(userModule.getUserId()))
				{
					if(mProductResourceBean != null)
						collectionProduct(mProductResourceBean);
				}
				else
					startLoginActivity();
				break;
			}
		}
	}
	
	@Override
	public void onReceiver(Intent intent)
	{
		
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// Broadcasts are ignored until a product bean exists. Each branch acts only when the
		// broadcast's ProductId matches the shown product, and then it updates the bean and
		// redraws.
		if(mProductResourceBean == null)
			return;
		//来自各界面的对数字资源标记后的消息提醒
		if(action.equals("ProductMarkStatusAction"))
		{
			String productId = bundle.getString("ProductId");
			String markState = bundle.getString("ProductMarkStatus");
			//判断是否是同一个资源
			if(productId.equals(mProductResourceBean.getProductId()))
			{
				//更改状态
				mProductResourceBean.setMarkStatus(markState);
				//更改显示
				refreshView();
			}
		}
		
		//数字资源已经被评论的星级
		else if(action.equals("ProductCommentAction"))
		{
			if(bundle == null)
				return;
			//判断是否带有星级
			if(!bundle.containsKey("startNum"))
				return;
			// The rating arrives as a float under the key "startNum"; a broadcast without that key
			// leaves the rating unchanged.
			float newStarNum = bundle.getFloat("startNum");
			
			//获取是那个产品的？
			String productId = bundle.getString("ProductId");
			
			if(productId.equals(mProductResourceBean.getProductId()))
			{
				mProductResourceBean.setStarNum(newStarNum);
				refreshView();
			}
		}
		
		else if(action.equals("ProductPayAction"))
		{
			if(bundle == null)
				return;
			
			if(!bundle.containsKey("ProductOrderState"))
				return;
			ProductToPayOrderBean orderBean = (ProductToPayOrderBean) bundle.getSerializable("ProductToPayOrderBean");
			int state = bundle.getInt("ProductOrderState");	
			//判断产品是否是这个
			if(orderBean.getGoodsId().equals(mProductResourceBean.getProductId()))
			{
				// Only order state 2 triggers a fresh product-detail request for the shown
				// product, and every other state is ignored.
				if(state == 2)
				{
					getProductDetail(mProductResourceBean, false);
				}
			}
		}
	}

	
	@Override
	public void onProductStateChange()
	{
		
		refreshView();
	}
	

	@Override
	public void onDownLoadStart(String url)
	{
		
		// Download events go only to the attachment popup, and only after an attachment click has
		// built it, so any earlier events are dropped. The loading and failure callbacks do
		// nothing.
		if(attachPopupWindow == null)
			return;
		attachPopupWindow.onDownLoadStart(url);
	}


	@Override
	public void onDownLoadLoading(String url, long count, long current, long downLoadSpeed)
	{
		
	}


	@Override
	public void onDownLoadSuccess(String url)
	{
		if(attachPopupWindow == null)
			return;
		
		attachPopupWindow.onDownLoadSuccess(url);
	}


	@Override
	public void onDownLoadFailure(String url, String resultMsg)
	{
		
	}

	
	@Override
	public void onDownLoadFinish(String url)
	{
		if(attachPopupWindow == null)
			return;
		
		attachPopupWindow.onDownLoadFinish(url);
	}


	@Override
	public void onDownLoadStop(String url)
	{
		
		if(attachPopupWindow == null)
			return;
		
		attachPopupWindow.onDownLoadStop(url);
	}
	
	
	@Override
	public void OnOpenFile(String filePath, String name, String suffix)
	{
		//打开文件
		IntentBuilder.viewFile(this, filePath, name, suffix, false);
	}


	@Override
	public void OnDownLoadFile(ProductAttachInfoBean bean)
	{
		
		//下载文件
		if(mProductResourceBean != null)
		{
			UserModule user = getUserModule();
			
			// Attachment downloads ask for login only for "vip" products; every other product is
			// handed to the download manager under the "microClass" category.
			if(mProductResourceBean.getProductFlag().equals("vip") && TextUtils.isEmpty(user.getUserId()))
				startLoginActivity(true);
			else
				//在下载管理器里下载
				downLoadFile(bean.getAttachUrl(), bean.getAttachName(), "microClass");
		}
	}
	
	
	@Override
	public void releaseResources()
	{
		
		
	}


	@Override
	public void onChangeUserInfo()
	{
		
	}


	/**
	 * The toggle is driven by the play list's visibility. When the list is hidden, the list and
	 * content return and portrait is restored; when it is visible, both are hidden and landscape
	 * is requested. Any other visibility state changes nothing.
	 */
	@Override
	public void onFullScreen()
	{
		
		//全屏
		if(playerContainer.getVisibility() == View.GONE)
		{
			playerContainer.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			
			if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			
		}
		//小屏
		else if(playerContainer.getVisibility() == View.VISIBLE)
		{
			playerContainer.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
	}


	@Override
	public void onPlayFinish()
	{
		
		
	}


	@Override
	public void onProductSourceListFinish(String resultCode, String resultMsg, ProductResourceBean resourceBean)
	{
		// The progress dialog is closed for every result code. "-2" and "-1" show the server
		// message, "0" replaces the bean with the returned one unless the activity is finishing,
		// and any other code does nothing more.
		dismissProgressDialog();
		if(resultCode.equals("-2"))
		{
			CommonUtils.showShortToast(this, resultMsg);
		}
		else if(resultCode.equals("-1"))
		{
			CommonUtils.showShortToast(this, resultMsg);
		}
		else if(resultCode.equals("0"))
		{
			if(isFinishing())
				return;
			
			mProductResourceBean = resourceBean;
			showPlayListFragment();
			refreshView();
			
		}
		
	}


	@Override
	public void onProductMicroVideoClick(ProductResourceBean bean, Boolean isAutoPlay)
	{
		
		// A play-list pick re-targets the existing player with the chosen bean, and isAutoPlay is
		// not used here.
		if(bean != null)
		{
			//重新打开产品
			openProductByType(bean);
		}
		
		
	}


	@Override
	public void onProductMicroVideoDownLoad(ProductResourceBean bean)
	{
		
		if(bean != null)
		{
			//这里需要看一下是否是vip，是否要登录
			UserModule user = getUserModule();
			// Before the download starts, the chosen item is given the current product's icon and
			// name, so its download data carries the parent lecture's details.
			if(bean.getProductFlag().equals("vip") && TextUtils.isEmpty(user.getUserId()))
				startLoginActivity();
			else
			{
				//需要将父微课的信息写入，并用来构造附件下载数据
				bean.setParentIcon(mProductResourceBean.getProductIcon());
				bean.setParentName(mProductResourceBean.getProductName());
				ProductOperationUtils.downLoadFile(bean);
			}
		}
	}


	@Override
	public void onProductMicroAttachClick(ImageView image, ProductResourceBean bean)
	{
		
		
		//收起来时
		if(attachLayout.getVisibility() == View.GONE)
		{
			// The popup is built only once: with mode 1 if attachLayout is hidden at the first
			// click, or mode 2 if it is visible. Later clicks reuse that popup whatever the
			// visibility and anchor it to the tapped image with the bean's attachment list.
			if(attachPopupWindow == null)
			{
				attachPopupWindow = new ProductVideoAttachListPopupWindow(this, this, 1);
			}
		}
		//展开时
		else if(attachLayout.getVisibility() == View.VISIBLE)
		{
			if(attachPopupWindow == null)
			{
				attachPopupWindow = new ProductVideoAttachListPopupWindow(this, this, 2);
			}
		}
		
		//显示附件列表框
		attachPopupWindow.show(image, bean.getProductAttachInfoBeanList());
	}
	
	/**
	 * Runs after login and fetches the product detail again for the same bean.
	 */
	public void switchAccount()
	{
		
		//用户在登录后，重新获取一次产品详细
		getProductDetail(mProductResourceBean, false);
	}

}
