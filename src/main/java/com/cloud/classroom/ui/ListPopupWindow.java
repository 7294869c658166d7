/*
 * Shows a 200 dp wide drop-down list under an anchor view. Callers set the data, the single-item
 * listener and the dismiss listener first; show() then builds the popup and binds the data when
 * none is showing. The static accessors give the external item-click listener the adapter, the
 * popup and the callback. dismiss() closes the popup and clears it.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloud.classroom.adapter.ListPopupWindowAdapter;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.shiwai.phone.R;

import java.util.ArrayList;

import unnamed.ListPopupItemClickListener;

public class ListPopupWindow {

	private View contentView;
	private LayoutInflater inflater;
	private Context context;
	private ListView listView;
	private ListPopupWindowAdapter adapter;
	private PopupWindow popupWindow;
	private ArrayList<ListPopupWindow.ListPopupWindowBean> dataList = new ArrayList<ListPopupWindow.ListPopupWindowBean>();
	private ListPopupWindow.OnSingleListPopupWindowItemListener singleItemListener;
	private PopupWindow.OnDismissListener dismissListener;

	private View anchorView;

	public ListPopupWindow(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(2130903269, null);
	}

	// 供列表item点击监听访问的方法
	public static ListPopupWindowAdapter getAdapter(ListPopupWindow window) {
		return window.adapter;
	}

	public static PopupWindow getPopupWindow(ListPopupWindow window) {
		return window.popupWindow;
	}

	public static ListPopupWindow.OnSingleListPopupWindowItemListener getSingleItemListener(ListPopupWindow window) {
		return window.singleItemListener;
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public void initContentView() {
		listView = (ListView) contentView.findViewById(R.id.listview);
		listView.setVisibility(View.VISIBLE);
		adapter = new ListPopupWindowAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListPopupItemClickListener(this));
		// Data reaches the adapter only when the views are built, so setSingleListData after
		// show() takes effect at the next rebuild.
		if (dataList != null && dataList.size() > 0) {
			adapter.setDataList(dataList);
		}
	}

	/**
	 * 初始化当前弹出框
	 */
	public void initPupWindow() {
		// 设置popuwindow的大小
		popupWindow = new PopupWindow(contentView,
				CommonUtils.dip2px(context, 200f),
				LayoutParams.WRAP_CONTENT);
		// The dismiss listener must be set before show() builds the popup, or it is not attached.
		if (dismissListener != null) {
			popupWindow.setOnDismissListener(dismissListener);
		}
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		// 设置popuwindw出现和消失的动画效果
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		// 设置popuwindow可触摸
		popupWindow.setTouchable(true);
		// 设置popuwindow是否获取点击获取焦点
		popupWindow.setFocusable(true);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setSingleListData(ArrayList<ListPopupWindow.ListPopupWindowBean> list) {
		dataList = list;
	}

	public void setSingleListListener(ListPopupWindow.OnSingleListPopupWindowItemListener singleItemListener) {
		this.singleItemListener = singleItemListener;
	}

	public void show(View view) {
		anchorView = view;
		// The popup and the adapter are rebuilt whenever nothing is showing, including after an
		// outside touch closed the popup without clearing it.
		if (popupWindow == null || !popupWindow.isShowing()) {
			// 1.popuwindow的属性设置函数
			initPupWindow();
			// 2.popuwindow内部布局的初始化设置函数
			initContentView();
		}
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(anchorView);
		}
	}

	/**
	 * 列表选项数据（值和显示文字）
	 */
	public static class ListPopupWindowBean {
		/**
		 * value identifies the option, and text is what the list displays.
		 */
		private String value;
		private String text;

		public ListPopupWindowBean() {

		}

		public ListPopupWindowBean(String value, String text) {
			super();
			this.value = value;
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * 在一般下一列额外信息显示一个选择器
	 * Item单击事件处理接口
	 *
	 */
	public interface OnDoubleListPopupWindowItemListener {
		public void OnGroupItemClick(ListPopupWindowBean groupItem);

		public void OnChildItemClick(ListPopupWindowBean childItem);
	}

	/**
	 * 在一般下一列显示一个选择器
	 * Item单击事件处理接口
	 *
	 */
	public interface OnSingleListPopupWindowItemListener {
		public void OnSingleItemClick(ListPopupWindowBean item);
	}
}
