/*
 * Shows a brightness slider in a popup under an anchor view and applies dragged values to the
 * activity through BrightnessUtil. The layout is inflated once in the constructor. show builds the
 * popup and binds the slider on first use, turns automatic brightness off when it is on, and sets
 * the slider to the current brightness. dismiss clears the popup, so a later show rebuilds it
 * around the same content view. The context is cast to Activity for every brightness call.
 */
package com.cloud.classroom.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.cloud.classroom.R;
import com.cloud.classroom.utils.BrightnessUtil;
import com.cloud.classroom.utils.CommonUtils;

public class SeekBarPopupWindow implements SeekBar.OnSeekBarChangeListener {
	private Context context;
	private View contentView;
	private PopupWindow popupWindow;
	private View anchorView;
	private LayoutInflater inflater;
	private SeekBar seekBar;
	private int lowIconRes;
	private int highIconRes;
	private PopupWindow.OnDismissListener dismissListener;
	private ImageView minIcon;
	private ImageView maxIcon;

	public SeekBarPopupWindow(Context context,int lowIconRes,int highIconRes) {
		this.context=context;
		this.lowIconRes=lowIconRes;
		this.highIconRes=highIconRes;
		inflater=LayoutInflater.from(this.context);
		contentView=inflater.inflate(R.layout.seekbar_layout, null);
	}

	/**
	 * 隐藏PopupWindow
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow=null;
		}
	}

	/**
	 * 初始化内容
	 * @param value 亮度值
	 */
	public void initContentView(int value){
		seekBar=(SeekBar)contentView.findViewById(R.id.seekBar);
		// The slider runs from 0 to 255, and its progress is used directly as the brightness
		// value.
		seekBar.setMax(255);
		minIcon=(ImageView)contentView.findViewById(R.id.iv_minDay);
		maxIcon=(ImageView)contentView.findViewById(R.id.iv_maxDay);
		minIcon.setImageResource(lowIconRes);
		maxIcon.setImageResource(highIconRes);
		seekBar.setProgress(value);
		// The listener is set after the initial progress, so that first setProgress does not
		// change brightness.
		seekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * 初始化popupwindow
	 */
	public void initPupWindow() {
		// The width is 90% of the display width, e.g. 1080 px gives 972; the height wraps the
		// content.
		popupWindow = new PopupWindow(contentView,(int)(CommonUtils.getDisplayMetricsWidth(context)*0.9f),LayoutParams.WRAP_CONTENT);
		/**设置popupwindow的事件*/
		if (dismissListener!=null) {
			popupWindow.setOnDismissListener(dismissListener);
		}
		//用来点击外部来关闭PopupWindow
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(dw);
		//点击外部消失
		popupWindow.setOutsideTouchable(true);
		//设置动画
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		//更新
		popupWindow.update();
		popupWindow.setTouchable(true);
		//设置可以获取焦点
		popupWindow.setFocusable(true);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int currentValue,
			boolean fromUser) {
		int value=this.seekBar.getProgress();
		// Values below 70 are ignored, so dragging to the low end never dims the screen under 70;
		// e.g. 40 leaves brightness unchanged.
		if (value>=70) {
			BrightnessUtil.setBrightness((Activity) context, value);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	
	/**
	 * 设置关闭PopupWindow事件
	 * @param dismissListener
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener){
		this.dismissListener=dismissListener;
	}

	/**
	 * 显示PopupWindow
	 * @param anchorView
	 * @param value 亮度值
	 */
	public void show(View anchorView,int value){
		this.anchorView=anchorView;
		if (popupWindow==null) {
			// On the first show, or the first show after dismiss, the popup is built and seekBar
			// is bound here, before it is read below.
			initPupWindow();
			initContentView(value);
		}
		if (BrightnessUtil.isAutoBrightness((Activity)context)) {
			BrightnessUtil.stopAutoBrightness((Activity)context);
		}
		float currentScreenBrightness=BrightnessUtil.getScreenBrightness((Activity)context);
		// The float brightness is rounded to an int progress. This setProgress can fire
		// onProgressChanged, which reapplies the value when it is 70 or more.
		seekBar.setProgress(Math.round(currentScreenBrightness));
		// The guard stops a repeated show from showing an already open popup again.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(this.anchorView);
		}
	}
}
