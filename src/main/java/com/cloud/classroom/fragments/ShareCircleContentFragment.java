/*
 * Shows a preview of a homework item or product resource about to be shared to a study circle,
 * together with a box for the user's message. newInstance stores the target circle's brief bean
 * plus one of the two content beans in the arguments, and onCreate reads them back. onCreateView
 * then fills the title bar and preview from them. Tapping share only notifies the host activity
 * through OnShare; the host can read the typed text with getShareContent.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ShareCircleContentCloseClickListener;
import com.cloud.classroom.bean.FriendsCircleBean;

/**
 * <p>文件描述：分享内容到学习圈<p>
 */
public class ShareCircleContentFragment extends BaseFragment implements View.OnClickListener {
	
	private EditText shareEditText;
	private TextView shareButton;
	
	private ImageView productIcon;
	private TextView titleView;
	private TextView contentView;
	private FriendsCircleBean.FriendsCircleBriefBean briefBean;
	private HomeWorkDetailBean homeWorkDetail;
	private ProductResourceBean productResource;
	
	private ShareCircleContentFragment.OnShareCircleContentFragmentListener listener;
	
	/**
	 * Static accessor that gives code outside the class the host listener captured in onAttach.
	 */
	public static ShareCircleContentFragment.OnShareCircleContentFragmentListener getListener(ShareCircleContentFragment shareCircleContentFragment) {
		return shareCircleContentFragment.listener;
	}
	
	@Override
	public void onReceiver(Intent intent) {}
	
	@Override
	public void fragmentVisiable() {}
	
	@Override
	public void fragmentInVisiable() {}
	
	@Override
	public void releaseResources() {}
	
	/**
	 * Only the share button is registered with this handler; any other view id falls through
	 * without effect.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.text_share:
			if(listener != null){
				listener.OnShare();
			}
			break;
		}
	}
	
	/**
	 * Pairs the circle bean with homework content; the product key is not stored, so onCreate
	 * reads it back as null.
	 */
	public static ShareCircleContentFragment newInstance(FriendsCircleBean.FriendsCircleBriefBean briefBean,HomeWorkDetailBean homeWorkDetail) {
		ShareCircleContentFragment fragment = new ShareCircleContentFragment();
		Bundle args = new Bundle();
		args.putSerializable("FriendsCircleBriefBean", briefBean);
		args.putSerializable("HomeWorkDetailBean", homeWorkDetail);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Pairs the circle bean with a product resource; the homework key is not stored, so onCreate
	 * reads it back as null.
	 */
	public static ShareCircleContentFragment newInstance(FriendsCircleBean.FriendsCircleBriefBean briefBean,ProductResourceBean productResource) {
		ShareCircleContentFragment fragment = new ShareCircleContentFragment();
		Bundle args = new Bundle();
		args.putSerializable("FriendsCircleBriefBean", briefBean);
		args.putSerializable("ProductResourceBean", productResource);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Trimmed text of the message box; usable only after onCreateView has bound shareEditText.
	 */
	public String getShareContent(){
		return shareEditText.getText().toString().trim();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both factories always store the brief bean key, even with a null value, so this branch
		// runs for them; whichever content key was not stored reads back as null.
		Bundle args = getArguments();
		if(args.containsKey("FriendsCircleBriefBean")){
			briefBean = (FriendsCircleBean.FriendsCircleBriefBean) args.getSerializable("FriendsCircleBriefBean");
			homeWorkDetail = (HomeWorkDetailBean)args.getSerializable("HomeWorkDetailBean");
			productResource = (ProductResourceBean) args.getSerializable("ProductResourceBean");
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (ShareCircleContentFragment.OnShareCircleContentFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnShareCircleContentFragmentListener");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_share_circle_content, container, false);
		
		initTitleBar(view);
		shareButton = (TextView) view.findViewById(R.id.text_share);
		shareButton.setOnClickListener(this);
		
		productIcon = (ImageView)view.findViewById(R.id.img_product_icon);
		titleView = (TextView)view.findViewById(R.id.text_title);
		contentView = (TextView) view.findViewById(R.id.text_content);
		
		shareEditText = (EditText)view.findViewById(R.id.edittext_share);
		
		// Falls back to a generic title when no circle bean was passed.
		setTitle(briefBean == null ? "学习圈":briefBean.getTitle());
		setTitleLeftWithArrowBack("返回");
		setTitleLeftClick(new ShareCircleContentCloseClickListener(this));
		
		// Fills the preview only when exactly one of the two content beans is present; with both
		// or neither, the preview views keep their layout defaults. nullToString turns null titles
		// and texts into displayable strings.
		if(homeWorkDetail != null   && productResource == null){
			titleView.setText(CommonUtils.nullToString(homeWorkDetail.getTitle()));
			contentView.setText(CommonUtils.nullToString(homeWorkDetail.getContent()));
		}else if(productResource != null   && homeWorkDetail == null){
			titleView.setText(CommonUtils.nullToString(productResource.getProductName()));
			contentView.setText(CommonUtils.nullToString(productResource.getProductDesc()));
			// Loads the product icon from its URL, with img_error as the fallback image.
			UrlImageViewHelper.setUrlDrawable(productIcon, productResource.getProductIcon(),R.drawable.img_error, 3);
		}
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the keyboard opened for the message box when the fragment is destroyed.
		hideSoftInputFromWindow(shareEditText);
	}
	

	/**
	 * Callbacks the host activity must implement, as onAttach enforces; OnShare is fired from
	 * onClick.
	 */
	public interface OnShareCircleContentFragmentListener {
		public void OnClose();
		public void OnShare();
	}
}
