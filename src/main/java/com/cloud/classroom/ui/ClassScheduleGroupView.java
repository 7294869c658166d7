/*
 * Floats a copy of a bitmap in its own window over the screen and moves it with the finger. A
 * caller first calls createDragImage with a start point, bitmap, bound data and rectangle, which
 * stores them and calls performLongClick. On ACTION_DOWN, if a rectangle is stored, the view adds
 * an ImageView with that bitmap through WindowManager, and each ACTION_MOVE repositions it by raw
 * screen coordinates. ACTION_UP removes it, clears the rectangle and reports the release point and
 * data to the listener, while ACTION_CANCEL only removes it and keeps the rectangle.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cloud.classroom.bean.DictionaryBean;

public class ClassScheduleGroupView extends FrameLayout implements View.OnTouchListener {
	private OnClassScheduleDragImageListener dragListener;
	/**
	 * Created on the first drag and reused for later ones.
	 */
	private WindowManager.LayoutParams dragLayoutParams = null;
	private WindowManager windowManager = null;
	private ImageView dragImage;
	private Bitmap dragBitmap;
	/**
	 * Set by the five-argument createDragImage and cleared by endDrag; while non-null, ACTION_DOWN
	 * starts a drag, and its size sets the image offset.
	 */
	private Rect dragRect;
	private float startX;
	private float startY;
	/**
	 * Last move position, cast to int before it is stored.
	 */
	private float rawX;
	private float rawY;
	private DictionaryBean dragData;

	public ClassScheduleGroupView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
	}

	public ClassScheduleGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	public ClassScheduleGroupView(Context context) {
		super(context);
		setOnTouchListener(this);
	}
	
	/**
	 * 删除拖拽的图片
	 */
	private void removeDragImage()
	{
		// The null check lets removal run more than once, e.g. cancel after up, without touching
		// the window twice.
		if(dragImage != null)
		{
			windowManager.removeView(dragImage);
			dragImage = null;
		}
	}
	
	private void endDrag(float rawX,float rawY)
	{
		removeDragImage();
		dragRect = null;
		if(dragListener != null)
		{
			// Receives the raw screen position of the release and the bound data. It is called
			// only for a drag whose image was shown.
			dragListener.onRemoveDragImage(rawX, rawY,dragData);
		}
	}
	
	/**
	 * 移动图片时的偏移值
	 * @param rawX
	 * @param rawY
	 */
	private void updateDragImagePosition(float rawX,float rawY)
	{
		// Puts the image one rectangle size above and left of the finger, e.g. a raw point of
		// (500, 800) with a 100 x 60 rectangle gives (400, 740).
		dragLayoutParams.x = (int) (rawX - dragRect.width());
		dragLayoutParams.y = (int) (rawY - dragRect.height());
		windowManager.updateViewLayout(dragImage, dragLayoutParams);
	}
	
	/**
	 * 创建拖拽图片对象
	 * @param x startX		起始x左标(全局)
	 * @param y startY      起始y左标(全局)
	 * @param dragBitmap	拖拽图
	 * @param dragData      拖拽图绑定的数据
	 * @param dragRect		拖拽图对象的位置信息(非全局)
	 */
	public void createDragImage(float x,float y,Bitmap dragBitmap,DictionaryBean dragData,Rect dragRect)
	{
		this.startX = x;
		this.startY = y;
		this.dragBitmap = dragBitmap;
		this.dragRect = dragRect;
		this.dragData = dragData;
		// Fires this view's long-click handling; the drag image itself only appears on the next
		// ACTION_DOWN.
		performLongClick();
	}
	
	/**
	 * 拖拽图片时的初始化配置
	 */
	public void createDragImage()
	{
		if(dragLayoutParams == null)
		{
			dragLayoutParams = new WindowManager.LayoutParams();
			dragLayoutParams.format = PixelFormat.TRANSLUCENT;
			dragLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			dragLayoutParams.alpha = 1.0f;
			dragLayoutParams.width = LayoutParams.WRAP_CONTENT;
			dragLayoutParams.height = LayoutParams.WRAP_CONTENT;
			// Not focusable and not touchable, so the floating window takes no input.
			dragLayoutParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		}
		
		dragLayoutParams.x = (int) (startX - dragRect.width()); 
		dragLayoutParams.y = (int) (startY-dragRect.height());
		dragImage = new ImageView(getContext());
		dragImage.setImageBitmap(dragBitmap);
		if(windowManager == null)
			windowManager = (WindowManager) getContext().getSystemService("window");
		// Each call adds a new window view; it runs only on ACTION_DOWN while dragRect is set.
		windowManager.addView(dragImage, dragLayoutParams);
		
	}
	

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			if(dragRect != null)
				createDragImage();
			break;
		case MotionEvent.ACTION_MOVE:
			rawX = (int) event.getRawX();
			rawY = (int) event.getRawY();
			if(dragImage != null)
				updateDragImagePosition(rawX,rawY);
			break;
		case MotionEvent.ACTION_UP:
			if(dragImage != null)
				endDrag(event.getRawX(), event.getRawY());
			break;
		case MotionEvent.ACTION_CANCEL:
			removeDragImage();
			break;
		}
		// Returning true claims the whole gesture, so move, up and cancel events keep reaching
		// this listener.
		return true;
	}
	
	public void setOnClassScheduleDragImageListener(OnClassScheduleDragImageListener dragListener)
	{
		this.dragListener = dragListener;
	}
	

	/**
	 * Receives the release point in raw screen coordinates and the data bound by createDragImage.
	 */
	public interface OnClassScheduleDragImageListener
	{
	   public void onRemoveDragImage(float rawX,float rawY,DictionaryBean data);	 
	} 

}
