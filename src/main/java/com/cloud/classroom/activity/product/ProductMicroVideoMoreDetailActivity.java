/*
 * Shows extra information about a product under three tabs, switched by a RadioGroup:
 * introduction, all comments and recent comments. onCreate reads the product bean from the
 * launching extras, sets the title bar to the product name and opens the introduction tab. Each
 * tab method hides the other two fragments, then either shows its own fragment or creates it on
 * first use in the shared content layout, so only one tab's fragment is visible at a time.
 * Attachments are opened in a system viewer, while the download and broadcast callbacks here do
 * nothing.
 */
package com.cloud.classroom.activity.product;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.MicroVideoAttachListAdapter.OnOperateFileClickListener;
import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.cloud.classroom.product.fragment.ProductIntroductionFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.util.fileutil.IntentBuilder;

/**********
 * @ClassName: ProductMicroVideoMoreDetailActivity 
 * @Description: 微课更多信息显示
 *
 **********/
public class ProductMicroVideoMoreDetailActivity extends ProductBaseActivity implements OnCheckedChangeListener, OnOperateFileClickListener, DownLoadFileListener{

	//选项卡
	private RadioGroup radioGroup;
	//显示的内容
	//产品的介绍fragment
	private ProductIntroductionFragment introductionFragment;
	//产品的评论fragment
	private ProductCommentListFragment commentFragment;
	//最近添加评论fragment
	private ProductReCommentListFragment reCommentFragment;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initTitleBar and initViews look up their views, and
		// getBundleExtras must fill the bean before its name is used as the title.
		setContentView(R.layout.product_detail_more_info_layout);
		//获取跳转过来是带的参数
		getBundleExtras();
		
		//注册广播
		registBaseReceiver(null, true, false);
		
		//初始化banner
		initTitleBar();
		//设置标题
		setTitle(mProductResourceBean.getProductName());
		setTitleLeftWithArrowBack("返回");
		
		initViews();
		// The introduction is shown directly on entry; when the describe tab is checked later, the
		// same method just re-shows the existing fragment.
		showIntroductionTab();
	}
	
	
	/**********
	 * @Title: initViews 
	 */
	private void initViews()
	{
		
		radioGroup = (RadioGroup) findViewById(R.id.product_detail_tab_layout);
		radioGroup.setOnCheckedChangeListener(this);
		
	}
	


	@Override
	public void onCheckedChanged(RadioGroup group, int checkId)
	{
		
		//选中了
		switch(checkId)
		{
			//点选数字资源的详细简叙
			case R.id.product_detail_tab_describe:
			{
				showIntroductionTab();
				break;
			}
			//点选数字资源的所有评论
			case R.id.product_detail_tab_comment:
			{
				showCommentTab();
				break;
			}
			//点选数字资源的最近评论
			case R.id.product_detail_tab_recomment:
			{
				showReCommentTab();
				break;
			}
		}
	}
	
	
	/**********
	 * @Title: showIntroductionTab 
	 */
	private void showIntroductionTab()
	{
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		//隐藏全部评论tab
		if(commentFragment != null)
			transaction.hide(commentFragment);
		//隐藏最近评论tab
		if(reCommentFragment != null)
			transaction.hide(reCommentFragment);
		// Only the introduction fragment is added with a tag, so after the activity is recreated
		// it is found again in the fragment manager rather than added a second time. The two
		// comment fragments are tracked only through their fields.
		if(introductionFragment == null)
			introductionFragment = (ProductIntroductionFragment) getFragmentManager().findFragmentByTag(ProductIntroductionFragment.class.getSimpleName());
		//如果简叙tab为空，创建fragment
		if(introductionFragment == null)
		{
			introductionFragment = ProductIntroductionFragment.newInstance(mProductResourceBean);
			transaction.add(R.id.product_detail_content_layout, introductionFragment, ProductIntroductionFragment.class.getSimpleName());
		}
		else
			//显示简叙tab
			transaction.show(introductionFragment);
		transaction.commitAllowingStateLoss();
	}
	
	
	/**********
	 * @Title: showReCommentTab 
	 */
	private void showReCommentTab()
	{
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		//隐藏全部评论tab
		if(commentFragment != null)
			transaction.hide(commentFragment);
		//隐藏简叙tab
		if(introductionFragment != null)
			transaction.hide(introductionFragment);
		//如果最近评论tab为空，则创建fragment
		if(reCommentFragment == null)
		{
			// The recent-comment and all-comment lists are built from the product id alone, while
			// the introduction receives the whole bean.
			reCommentFragment = ProductReCommentListFragment.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.product_detail_content_layout, reCommentFragment);
		}
		else
			transaction.show(reCommentFragment);
		transaction.commitAllowingStateLoss();
	}
	
	
	/**********
	 * @Title: showCommentTab 
	 */
	private void showCommentTab()
	{
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		//隐藏最近评论tab
		if(reCommentFragment != null)
			transaction.hide(reCommentFragment);
		//隐藏简叙tab
		if(introductionFragment != null)
			transaction.hide(introductionFragment);
		//如果全部评论tab为空，创建fragment
		if(commentFragment == null)
		{
			commentFragment = ProductCommentListFragment.newInstance(mProductResourceBean.getProductId());
			transaction.add(R.id.product_detail_content_layout, commentFragment);
		}
		else
			transaction.show(commentFragment);
		transaction.commitAllowingStateLoss();
	}
	

	@Override
	public void onChangeUserInfo()
	{
		
	}

	@Override
	public void onReceiver(Intent intent)
	{
		
	}

	@Override
	public void onProductStateChange()
	{
		
	}

	@Override
	public void onDownLoadStart(String directoryUrl)
	{
		
		
	}

	@Override
	public void onDownLoadLoading(String directoryUrl, long loadBytes, long loadSize, long downSpeed)
	{
		
		
	}

	@Override
	public void onDownLoadSuccess(String directoryUrl)
	{
		
		
	}

	@Override
	public void onDownLoadFailure(String directoryUrl, String resultMsg)
	{
		
		
	}

	@Override
	public void onDownLoadFinish(String directoryUrl)
	{
		
		
	}

	@Override
	public void onDownLoadStop(String directoryUrl)
	{
		
		
	}

	@Override
	public void releaseResources()
	{
		
		
	}

	/**
	 * A tapped, already downloaded attachment is opened in a viewer chosen by IntentBuilder from
	 * its path, name and suffix.
	 */
	@Override
	public void OnOpenFile(String filePath, String fileName, String fileSuffix)
	{
		
		//打开文件
		IntentBuilder.viewFile(this, filePath, fileName, fileSuffix, false);
	}

	/**
	 * Download requests from the attachment list are accepted here, but nothing is started on this
	 * screen.
	 */
	@Override
	public void OnDownLoadFile(ProductAttachInfoBean bean)
	{
		
		
	}

}
