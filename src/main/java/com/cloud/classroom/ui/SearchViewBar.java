/*
 * Wraps an inflated search layout: it finds the edit text, clear icon and cancel label, installs
 * listener objects on them, and exposes its private state through static accessors that take the
 * bar as an argument. It also acts as a gesture listener whose onDown reveals the cancel label and
 * notifies the soft-input listener. The cancel/search callback and the soft-input listener are
 * null until their setters run.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;

import unnamed.SearchCancelClickListener;
import unnamed.SearchClearClickListener;
import unnamed.SearchFocusChangeListener;
import unnamed.SearchKeyListener;
import unnamed.SearchTextWatcher;
import unnamed.SearchTouchListener;

public class SearchViewBar implements GestureDetector.OnGestureListener{
	private Context context;
	private EditText editText;
	private ImageView clearButton;
	private TextView cancelButton;
	private OnSoftInputModeClickListener softInputModeClickListener;
	private SearchTextWatcher textWatcher;
	private SearchViewCallBack searchViewCallBack;
	private View view;
	/**
	 * Gesture callbacks go to this bar, but the detector only reacts to touch events that are
	 * passed into it, and it is reached through getGestureDetector.
	 */
	private GestureDetector gestureDetector=new GestureDetector (this);
	
	/**
	 * The view must contain the three search ids. Listeners are installed last, so the widget
	 * fields they use are already found.
	 */
	public SearchViewBar(Context context, View view) {
		this.context=context;
		this.view=view;
		editText = (EditText) this.view.findViewById(R.id.common_search_editText);
		clearButton = (ImageView) this.view.findViewById(R.id.common_search_clear);
		cancelButton = (TextView) this.view.findViewById(R.id.common_search_cancel);
		initListeners();
	}
	
	/**
	 * These static accessors hand a private field of the given bar to code outside the class.
	 */
	public static ImageView getClearButton(SearchViewBar searchViewBar) {
		return searchViewBar.clearButton;
	}

	private void initListeners() {
		// The watcher is kept in a field as well as registered on the edit text.
		textWatcher=new SearchTextWatcher(this, null);
		editText.addTextChangedListener(textWatcher);
		editText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		editText.setOnTouchListener(new SearchTouchListener(this));
		cancelButton.setOnClickListener(new SearchCancelClickListener(this));
		editText.setOnKeyListener(new SearchKeyListener(this));
		clearButton.setOnClickListener(new SearchClearClickListener(this));
	}

	public static OnSoftInputModeClickListener getSoftInputModeClickListener(SearchViewBar searchViewBar) {
		return searchViewBar.softInputModeClickListener;
	}
	
	public static GestureDetector getGestureDetector(SearchViewBar searchViewBar) {
		return searchViewBar.gestureDetector;
	}
	
	public static TextView getCancelButton(SearchViewBar searchViewBar) {
		return searchViewBar.cancelButton;
	}
	
	public static SearchViewCallBack getSearchViewCallBack(SearchViewBar searchViewBar) {
		return searchViewBar.searchViewCallBack;
	}

	public static EditText getEditText(SearchViewBar searchViewBar) {
		return searchViewBar.editText;
	}

	/**
	 * 清除数据
	 */
	public void clearData() {
		// Setting empty text goes through the registered TextWatcher like any other edit.
		editText.setText("");
	}
	
	/**
	 * 清除焦点
	 */
	public void clearFocus() {
		editText.clearFocus();
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInputFromWindow() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the edit text's window token with flags 0, so the keyboard shown for that window is
		// closed.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Any touch that reaches the detector's onDown shows the cancel label and fires
		// onSoftInputModeClick if a listener is set. Returning false leaves the event unconsumed.
		cancelButton.setVisibility(View.VISIBLE);
		if (softInputModeClickListener != null) {
			softInputModeClickListener.onSoftInputModeClick();
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	public void setOnFocusChangeListener(View.OnFocusChangeListener listener){
		// Replaces the SearchFocusChangeListener installed in initListeners, because a view holds
		// only one focus listener.
		editText.setOnFocusChangeListener(listener);
	}
	/**
	 * 软键盘下缩事件点击
	 * @param softInputModeClickListener
	 */
	public void setOnSoftInputModeClickListener(OnSoftInputModeClickListener softInputModeClickListener) {
		// Read by onDown; null turns the notification off.
		this.softInputModeClickListener = softInputModeClickListener;
	}
	
	/**
	 * 取消及搜索时回调
	 * @param searchViewCallBack
	 */
	public void setSearchViewCallBack(SearchViewCallBack searchViewCallBack) {
		this.searchViewCallBack = searchViewCallBack;
	}
	
	/**
	 * 设置默认搜索框文字
	 * @param value
	 */
	public void setText(String value) {
		editText.setText(value);
	}

	/**
	 * onSoftInputModeClick is the only method of this interface that this class calls.
	 */
	public interface OnSoftInputModeClickListener {
		/**
		 * 软键盘向下滑动时触发
		 */
		public void onSoftInputModeClick();
		
		/**
		 * 隐藏软件盘
		 */
		public void onHideSoftInputMode();
	}

	public interface SearchViewCallBack {
		/**
		 * 取消时回调
		 */
		public void OnCancel();
		/**
		 * 点击完成时回调
		 */
		public void OnSearch(String text);
	}
}
