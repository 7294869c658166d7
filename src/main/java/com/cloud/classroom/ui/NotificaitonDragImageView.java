/*
 * Draws a red notification dot in the bottom-right corner of the view and lets the user drag it,
 * snapping it back to its start under a boundary check. The rectangles are created on the first
 * size change, so hit tests, drags and drawing all need the view to have been laid out. Touch
 * input arrives through onOverrideInterceptTouchEvent and onOverrideTouchEvent, not through the
 * View touch callbacks, which this class does not override. A down inside the dot sets isHandDrag,
 * which gates later moves and the snap-back on release. The dot is drawn only when both
 * showNotification and hasNotificationNum are true. Clicks go to the listener stored by
 * setOnClickListener rather than to View's own click handling.
 */
package com.cloud.classroom.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.R;
import com.cloud.classroom.utils.CollisionUtil;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.PictureUtils;

/**
 * 显示消息气泡的拖拽控件
 */
public class NotificaitonDragImageView extends View {

	private Paint paint;
	private RectF dragRect;
	private boolean sized = false;
	protected Bitmap dragBitmap;
	protected Bitmap dragRedBitmap;
	private RectF boundaryRect;
	private RectF originRect;
	private Activity activity;
	private float downX = -1;
	private float currentX = -1;
	private float currentY = -1;
	protected boolean isHandDrag = false;
	private OnClickListener clickListener;

	private int viewWidth = -1;
	private int viewHeight = -1;

	// 是否显示通知气泡
	private boolean showNotification = false;
	// 是否有通知数量
	private boolean hasNotificationNum = false;

	/**
	 * Overwritten in initPaint with 42dp converted to pixels. It is the side length of the square
	 * dot.
	 */
	private float dragSize = 80;

	public NotificaitonDragImageView(Context context) {
		super(context);
		initPaint();
		// 现在默认不可用
		setEnabled(false);
	}

	public NotificaitonDragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		// 现在默认不可用
		setEnabled(false);
	}

	public NotificaitonDragImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
		// 现在默认不可用
		setEnabled(false);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		dragSize = CommonUtils.dip2px(getContext(), 42);
	}

	/**
	 * 判断当前点是否在区域内
	 */
	private boolean isPointInRect(float x, float y) {
		// dragRect is null until onSizeChanged runs, so this must not be called before layout.
		return dragRect.contains(x, y);
	}

	public boolean isHandDrag() {
		return isHandDrag;
	}

	/**
	 * 拖动Item
	 */
	public void onDragItem(float x, float y) {

		// Re-centres the rectangle on the touch point and keeps its size. For example, a 42x42
		// rect moved to (100, 50) becomes left 79, top 29, right 121, bottom 71.
		float leftPadding = x - (dragRect.width() / 2);
		float topPadding = y - (dragRect.height() / 2);
		float rightPadding = x + (dragRect.width() / 2);
		float bottomPadding = y + (dragRect.height() / 2);

		dragRect.left = leftPadding;
		dragRect.top = topPadding;
		dragRect.right = rightPadding;
		dragRect.bottom = bottomPadding;

		postInvalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showNotification && hasNotificationNum) {
			// The bitmap is loaded on the first qualifying draw, using the Activity given to
			// setActivity, and is then cached.
			if (dragRedBitmap == null) {
				dragRedBitmap = PictureUtils.zoomDrawableToBitmap(activity,
						R.drawable.invite_dot_red);
			}

			// 画消息通知，供参考
			if (hasNotificationNum && dragRedBitmap != null)
				canvas.drawBitmap(dragRedBitmap, null, dragRect, paint);

		}
	}

	/**
	 * Returns true only while the latest down began inside the dot, so the caller can claim the
	 * gesture. Always returns false while showNotification is off.
	 */
	public boolean onOverrideInterceptTouchEvent(MotionEvent ev) {
		boolean isDrag = false;
		if (showNotification) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				LogUtil.v("onInterceptTouchEvent:ACTION_DOWN");
				// The raw X of the down is the reference for both the drag threshold and the click
				// test in onOverrideTouchEvent.
				downX = ev.getRawX();
				if (isPointInRect(ev.getX(), ev.getY())) {
					isHandDrag = true;
					LogUtil.v("短消息");
				} else {
					isHandDrag = false;
					LogUtil.v("其他");
				}
				// fall through
			case MotionEvent.ACTION_MOVE:
				LogUtil.v("onInterceptTouchEvent:ACTION_MOVE");
				// fall through
			case MotionEvent.ACTION_CANCEL:
				LogUtil.v("onInterceptTouchEvent:ACTION_CANCEL");
				break;
			case MotionEvent.ACTION_UP:
				LogUtil.v("onInterceptTouchEvent:ACTION_UP");
				break;
			}
			// isHandDrag keeps its value from the last down until an up in onOverrideTouchEvent
			// clears it.
			isDrag = isHandDrag;
		}

		return isDrag;
	}

	public boolean onOverrideTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			LogUtil.v("onTouchEvent:ACTION_MOVE");

			currentX = event.getRawX();

			// 短消息拖动
			if (isHandDrag) {
				// The dot follows the finger only after more than 10 px of horizontal raw movement
				// from the down point. Purely vertical movement never starts a drag.
				if (Math.abs(currentX - downX) > 10) {
					onDragItem(event.getX(), event.getY());
				}
			}
			break;
		case MotionEvent.ACTION_UP: {

			LogUtil.v("onTouchEvent:ACTION_UP");
			currentX = event.getX();
			currentY = event.getY();

			if (isHandDrag) {
				// When CollisionUtil reports true for the dragged rect against the view bounds,
				// the dot is reset to its original corner.
				if (CollisionUtil
						.IsBoundaryDetection(boundaryRect, dragRect)) {
					dragRect.set(originRect.left, originRect.top,
							originRect.right, originRect.bottom);
					postInvalidate();
				}
				isHandDrag = false;
			}

			// 点击消息通知
			if (Math.abs(event.getRawX() - downX) < 5) {
				performClick(currentX, currentY);
				downX = -1;
				currentX = -1;
				currentY = -1;
			}
		}
			break;
		default:
			break;
		}

		// Every event is reported as consumed, whatever its action.
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);

		// Only the first size is used. Later size changes keep the original rectangles and bounds.
		if (sized == false) {

			this.viewWidth = w;
			this.viewHeight = h;

			sized = true;
			// 初始化消息通知气泡图像
			dragRect = new RectF(viewWidth - dragSize, viewHeight - dragSize,
					viewWidth, viewHeight);

			// A separate copy is kept so dragging can change dragRect and the start position can
			// still be restored.
			originRect = new RectF(dragRect.left, dragRect.top,
					dragRect.right, dragRect.bottom);
			boundaryRect = new RectF(0, 0, this.viewWidth, this.viewHeight);
		}
	}

	protected void performClick(float x, float y) {

		if (isPointInRect(x, y)) {
			if (clickListener != null) {
				// The listener is called with a null View, so it must not rely on its argument.
				clickListener.onClick(null);
			}
		}
	}
	public void setActivity(Activity paramActivity)
	{
	  this.activity = paramActivity;
	  return;
	}
	

	public void setHasNotificaitonNum(boolean num) {
		hasNotificationNum = num;
		postInvalidate();
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	// 设置是否显示消息气泡
	public void setShowNotificaiton(boolean num) {
		showNotification = num;
		postInvalidate();
	}
}
