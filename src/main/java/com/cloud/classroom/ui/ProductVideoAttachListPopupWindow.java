/*
 * Shows a list of product attachments with their download states in a PopupWindow, sized and
 * placed one way on phones and another on tablets. The constructor only inflates the content view.
 * The first show builds the window through initPupWindow and the list views through initViews;
 * every show then hands the list to the adapter and places the window. The download callbacks find
 * the attachment whose URL matches in the list last passed to show, set its state and refresh the
 * adapter. dismiss drops the window, so the next show builds the window and the views again.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloud.classroom.adapter.MicroVideoAttachListAdapter;
import com.cloud.classroom.adapter.MicroVideoAttachListAdapter.OnOperateFileClickListener;
import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.shiwai.phone.R;

import java.util.ArrayList;
import java.util.List;

public class ProductVideoAttachListPopupWindow {
	private Context context;
	private PopupWindow.OnDismissListener dismissListener;
	private View contentView;
	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private ListView listView;
	private MicroVideoAttachListAdapter adapter;
	private ImageView phoneArrow;
	private ImageView arrowAbove;
	private ImageView arrowBelow;
	/**
	 * Set from the constructor to Phone or Pad; it picks the window size in initPupWindow and the
	 * placement in show.
	 */
	private int windowType = -1;
	public static final int Phone = 1;
	public static final int Pad = 2;
	private MicroVideoAttachListAdapter.OnOperateFileClickListener listener;
	/**
	 * Starts empty, so download callbacks before the first show match nothing and never reach the
	 * adapter, which only initViews creates.
	 */
	private List<ProductAttachInfoBean> attachList = new ArrayList<ProductAttachInfoBean>();
	
	public ProductVideoAttachListPopupWindow(Context context,MicroVideoAttachListAdapter.OnOperateFileClickListener l, int type) {
		this.context = context;
		this.windowType = type;
		listener = l;
		inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(R.layout.product_attach_list_pop_window, null);
	}

	private void initViews() {
		phoneArrow = (ImageView) contentView.findViewById(R.id.iv_micro_video_phone_arrow);
		arrowAbove = (ImageView) contentView.findViewById(R.id.iv_micro_video_arrow_above);
		arrowBelow = (ImageView) contentView.findViewById(R.id.iv_micro_video_arrow_below);
		listView = (ListView) contentView.findViewById(R.id.micro_video_attach_lv);
		adapter = new MicroVideoAttachListAdapter(context);
		adapter.setListener(listener);
		listView.setAdapter(adapter);
	}
	
	public void onDownLoadFailure(String url,String msg) {
	}
	
	public void dismiss(){
		if(popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	/**
	 * On Phone the height argument is ignored. The window is a third of the screen wide and as
	 * tall as the screen minus the status bar and the bottom bar dimension. On Pad it is a quarter
	 * of the screen wide and the given height tall.
	 */
	public void initPupWindow(int height){
		if(windowType == Phone){
        	popupWindow = new PopupWindow(contentView, CommonUtils.getDisplayMetricsWidth(context)/3, 
        			CommonUtils.getDisplayMetricsHeight(context) - CommonUtils.getStatusBarHeight(context) - context.getResources().getDimensionPixelOffset(R.dimen.interaction_detail_bellow_bar_height));
		}else if(windowType == Pad){
			popupWindow = new PopupWindow(contentView,CommonUtils.getDisplayMetricsWidth(context)/4,
					height);
		}
        if(dismissListener != null)
        	popupWindow.setOnDismissListener(dismissListener);
        // A transparent background is set alongside setOutsideTouchable so touches outside the
        // window can dismiss it.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
	}
	
	/**
	 * Each download callback passes its own state code to updateDownloadState, which stores it on
	 * the bean as given.
	 */
	public void onDownLoadFinish(String url) {
		updateDownloadState(url,5);
    }

    public void onDownLoadStart(String url) {
    	updateDownloadState(url, 1);
    }

    public void onDownLoadStop(String url) {
    	updateDownloadState(url,3);
    }

    public void onDownLoadSuccess(String url) {
        updateDownloadState(url,4);
    }
	
	/**
	 * The window and list views are built only on the first call; later calls on Pad resize the
	 * window to the new list.
	 */
	public void show(View anchor,List<ProductAttachInfoBean> attachList) {
		int width = CommonUtils.getDisplayMetricsWidth(context);
		int height = CommonUtils.getDisplayMetricsHeight(context);
		this.attachList = attachList;
		
		// Example: 10 attachments at 70 dp on a density of 2 give 1400 px, which the cap below
		// brings to 960 on a 1920 px screen; 3 attachments give 420.
		int popHeight = CommonUtils.dip2px(context, 70)*attachList.size();
		if(popupWindow == null){
			// window height is capped at half the screen
			initPupWindow(popHeight > height/2?height/2:popHeight);
			initViews();
		}else if(windowType == Pad){
			// Only Pad windows are resized on later calls; a Phone window keeps its first,
			// screen-based height.
			popupWindow.setHeight(popHeight > height/2?height/2:popHeight);
		}
		
		// The data is set before measuring, so the Pad branch below measures the new rows.
		adapter.setDataList(attachList);
		if(windowType == Phone){
			phoneArrow.setVisibility(View.VISIBLE);
			// Centers a window a third of the screen wide: on a 1080 px screen x is 540 - 180 =
			// 360, so the window spans 360 to 720.
			int x = width/2 - width/6;
			int y = height-CommonUtils.getStatusBarHeight(context) - context.getResources().getDimensionPixelOffset(R.dimen.interaction_detail_bellow_bar_height);
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
		}else if(windowType == Pad){
			int viewLocation[] = new int[2];
			anchor.getLocationOnScreen(viewLocation);
			Rect anchorRect = new Rect(viewLocation[0],viewLocation[1],viewLocation[0] + anchor.getWidth(),viewLocation[1] + anchor.getHeight());
			
			// total height of all list items, used to decide whether to show above or below the anchor
			int pointViewHeight = 0;
			// Each row is built and measured with no size limits, which gives its natural height.
			for(int i=0;i<adapter.getCount();i++){
				View aView = adapter.getView(i, null, listView);
				aView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
				pointViewHeight += aView.getMeasuredHeight();
			}
			
			// Puts the quarter-width window near the right edge. With integer division on a 2048
			// px screen, x is 1364 + 341 - 256 = 1449, so the window spans 1449 to 1961.
			int x = width/3*2 + width/6 - width/8;
			int y;
			// If the rows would not fit between the anchor's bottom and the screen bottom, the
			// window goes above the anchor with the upper arrow; otherwise it goes 13 dp below it
			// with the lower arrow.
			if((height - anchorRect.bottom) < pointViewHeight){
				y = anchorRect.top - pointViewHeight - CommonUtils.dip2px(context, 13);
				arrowAbove.setVisibility(View.VISIBLE);
				arrowBelow.setVisibility(View.GONE);
			}else{
				y = anchorRect.bottom + CommonUtils.dip2px(context, 13);
				arrowAbove.setVisibility(View.GONE);
				arrowBelow.setVisibility(View.VISIBLE);
			}
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
		}
	}
	
	/**
	 * Only the first attachment whose URL equals downloadUrl is changed, and the adapter is
	 * refreshed only when one matched.
	 */
	private void updateDownloadState(String downloadUrl, int state) {
		boolean hasUpdate = false;
		for (ProductAttachInfoBean info : attachList) {
			if (info.getAttachUrl().equals(downloadUrl)) {
				info.setDownLoadState(state);
				hasUpdate = true;
				break;
			}
		}
		if (hasUpdate) {
			adapter.notifyDataSetChanged();
		}
	}
}
