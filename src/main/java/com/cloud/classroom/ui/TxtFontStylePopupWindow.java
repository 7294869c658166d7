/*
 * Offers four font-size buttons in a wrap-content popup below an anchor view and reports the
 * chosen size through OnTxtFontItemClickListener. show creates the popup and wires the buttons on
 * first use. A click maps the button to a size code, dismisses the popup and then calls the
 * listener. Because dismiss clears the popup, each show after a choice rebuilds it around the
 * content view inflated in the constructor.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cloud.classroom.R;

public class TxtFontStylePopupWindow implements android.view.View.OnClickListener {
	private Context context;
	private View contentView;
	private PopupWindow popupWindow;
	private View anchorView;
	private LayoutInflater inflater;
	private Button styleButton0,styleButton1,styleButton3,styleButton2;
	private PopupWindow.OnDismissListener dismissListener;
	private int fontSize;
	private int fontColor;
	private OnTxtFontItemClickListener listener;

	public TxtFontStylePopupWindow(Context context,int fontSize,int fontColor) {
		this.context=context;
		this.fontSize=fontSize;
		this.fontColor=fontColor;
		inflater=LayoutInflater.from(this.context);
		contentView=inflater.inflate(R.layout.txtfontstyle_popupwindow, null);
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
	 * 初始化字号
	 * @param size
	 */
	public void initContentView(int size){
		styleButton0=(Button)contentView.findViewById(R.id.btn_fontstyle_small);
		styleButton1=(Button)contentView.findViewById(R.id.btn_fontstyle_middle);
		// styleButton3 holds the large button and styleButton2 the big one, matching the size
		// codes used in onClick.
		styleButton3=(Button)contentView.findViewById(R.id.btn_fontstyle_large);
		styleButton2=(Button)contentView.findViewById(R.id.btn_fontstyle_big);
		styleButton0.setOnClickListener(this);
		styleButton1.setOnClickListener(this);
		styleButton3.setOnClickListener(this);
		styleButton2.setOnClickListener(this);
	}

	/**
	 * 初始化popupwindow
	 */
	public void initPupWindow() {
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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
	public void onClick(View view) {
		// The size codes are small 0, middle 1, large 3 and big 2; any other id keeps 0, the same
		// as small.
		int size=0;
		switch (view.getId()) {
		case R.id.btn_fontstyle_small: //小号
			break;
		case R.id.btn_fontstyle_middle: //中号
			size=1;
			break;
		case R.id.btn_fontstyle_large: //大号
			size=3;
			break;
		case R.id.btn_fontstyle_big: //超大号
			size=2;
			break;
		default:
			break;
		}
		// Dismissal happens before the callback, so the listener runs with the popup already
		// closed and popupWindow null.
		this.dismiss();
		// Without a listener, a click only closes the popup.
		if (this.listener!=null) {
			this.listener.OnTxtFontItemClick(size);
		}
	}
	
	/**
	 * 设置选择中的回调事件
	 * @param listener
	 */
	public void setListener(OnTxtFontItemClickListener listener){
		this.listener=listener;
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
	 * @param size 字号
	 */
	public void show(View anchorView,int size){
		this.anchorView=anchorView;
		// The first show, or the first show after dismiss, builds the popup and wires the four
		// buttons.
		if (popupWindow==null) {
			initPupWindow();
			initContentView(size);
		}
		// Calling show while the popup is open leaves it where it is.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(this.anchorView);
		}
	}

	public interface OnTxtFontItemClickListener {
		/**
		 * 选择不同的字号
		 * @param size
		 */
		public void OnTxtFontItemClick(int size);
	}
}
