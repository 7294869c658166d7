/*
 * Lays out attachment thumbnails as a grid of fixed-size square cells. setAttachBeanList replaces
 * every child with one ImageView per attachment: image types load a small icon from a URL, and
 * sound types show a play icon. onMeasure fits as many columns as the width allows, with at least
 * one, and rounds the row count up to size the view. onLayout recomputes the column count from the
 * real width and places children row by row from the top-left corner. Each constructor reads item
 * size and spacing from dimension resources, and setListener stores the item listener that the
 * static getListener returns.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.melvoza.shiwai.phone.R;

import java.util.List;

import unnamed.AttachBeanGridClickListener;
import unnamed.AttachBeanGridLongClickListener;

public class AttachBeanGridLayout extends ViewGroup {

	/**
	 * Callbacks split by attachment kind: the image and audio callbacks get the whole list plus
	 * the selected bean, while the file callback gets only the bean.
	 */
	public interface OnAttachBeanClickListener {
		/**
		 * 文件类型的显示
		 * 
		 * @param attachBean
		 */
		public void onFileAttachBean(AttachBean attachBean);

		/**
		 * 图片类型的显示
		 * 
		 * @param attachBeanList
		 * @param selectAttachBean
		 */
		public void onImgaeAttachBean(List<AttachBean> attachBeanList,
				AttachBean selectAttachBean);

		/**
		 * 播放语音
		 * 
		 * @param attachBeanList
		 * @param selectAttachBean
		 */
		public void onAudioAttachBean(List<AttachBean> attachBeanList,
				AttachBean selectAttachBean);

		/**
		 * Long-press variant that also receives the pressed view.
		 */
		public void onAttachItemLongClick(View view, AttachBean selectAttachBean);
	}
	
	
	/**
	 * Pixel defaults that every constructor replaces with dimension resources.
	 */
	private int itemSize = 150;
	private int itemSpacing = 10;
   /**
    * Stays null until setListener is called.
    */
   private OnAttachItemListener listener;

 

	public AttachBeanGridLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		itemSize = context.getResources().getDimensionPixelSize(
				R.dimen.activity_attach_item_size);
		itemSpacing = context.getResources().getDimensionPixelSize(
				R.dimen.activity_attach_item_spacing);
	}

	/**
	 * Width used for counting columns: the spec size when one is given, otherwise room for three
	 * cells, e.g. (150 + 10) * 3 = 480.
	 */
	private int resolveSpecSize(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int size = (itemSize + itemSpacing) * 3;
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result = size;
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		}
		return result;
	}

	/**
	 * @return the listener
	 */
	public static OnAttachItemListener getListener(AttachBeanGridLayout attachBeanGridLayout) {
		// Takes the layout as an argument rather than using this; the per-item handlers are built
		// with this layout.
		return attachBeanGridLayout.listener;
	}

	/**
	 * Each call creates a new square view of itemSize, with its id set to the given index.
	 */
	public ImageView getImageView(int id) {
		ImageView view = new ImageView(getContext());
		android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
				itemSize, itemSize);
		view.setId(id);
		view.setLayoutParams(layoutParams);
		view.setContentDescription("图片");
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return view;
	}

	public AttachBeanGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemSize = context.getResources().getDimensionPixelSize(
				R.dimen.activity_attach_item_size);
		itemSpacing = context.getResources().getDimensionPixelSize(
				R.dimen.activity_attach_item_spacing);
	}

	public AttachBeanGridLayout(Context context) {
		super(context);

		itemSize = context.getResources().getDimensionPixelSize(
				R.dimen.activity_attach_item_size);
		itemSpacing = context.getResources().getDimensionPixelSize(
				R.dimen.activity_attach_item_spacing);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		// Floors width over cell pitch and keeps at least one column, e.g. 500 / (150 + 10) = 3.
		int columnCount = Math.max(1, width / (itemSize + itemSpacing));
		int childCount = getChildCount();
		int rowCount = 0;
		// Ceiling division, e.g. 7 children in 3 columns gives 3 rows.
		if (childCount % columnCount == 0) {
			rowCount = childCount / columnCount;
		} else {
			rowCount = (childCount / columnCount) + 1;
		}
		int top = 0;
		// Nothing to place; the earlier division is safe because columnCount is at least 1.
		if (childCount == 0) {
			return;
		}

		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				View childView = getChildAt((i * columnCount) + j);
				// In a partly filled last row, getChildAt returns null past the last child, which
				// ends layout.
				if (childView == null) {
					return;
				}
				// Cells start at x = 0 and step by item plus spacing, e.g. j = 2 gives 320;
				// padding is not applied.
				int left = itemSize * j + itemSpacing * j;
				int right = left + itemSize;
				int bottom = top + itemSize;
				childView.layout(left, top, right, bottom);
			}
			top = top + itemSize + itemSpacing;
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = 0, measureHeigth = 0;
		int childCount = getChildCount();
		int columnCount = 0;
		int rowCount = 0;
		int specWidth = resolveSpecSize(widthMeasureSpec);
		// Each child may be at most itemSize in both directions.
		int childWidth = MeasureSpec.makeMeasureSpec(itemSize,
				MeasureSpec.AT_MOST);
		int childHeigth = MeasureSpec.makeMeasureSpec(itemSize,
				MeasureSpec.AT_MOST);
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			childView.measure(childWidth, childHeigth);
		}
		// Same column rule as onLayout, but applied to the resolved spec width rather than the
		// laid-out width.
		float fCount = (float) specWidth / (float) (itemSize + itemSpacing);
		columnCount = Math.max(1, (int) fCount);

		// 行数向上取整
		if (childCount % columnCount == 0) {
			rowCount = childCount / columnCount;
		} else {
			rowCount = childCount / columnCount + 1;
		}
		// Each column and row counts one trailing spacing, e.g. 7 children in 3 columns gives 480
		// x 480 before resolveSize clamps it to the spec; with no children the height is 0.
		measureWidth = columnCount * (itemSize + itemSpacing);
		measureHeigth = rowCount * (itemSize + itemSpacing);
		measureWidth = resolveSize(measureWidth, widthMeasureSpec);
		measureHeigth = resolveSize(measureHeigth, heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeigth);
	}
	
	/**
	 * The list must be non-null; old views are removed first, so the grid always matches the
	 * latest list, in order.
	 */
	public void setAttachBeanList(List<AttachBean> attachBeanList)
	{
	
		removeAllViews();
		int attachBeanIndex = 0;
		for (AttachBean attachBean : attachBeanList) {
			
			// The view id equals the attachment's position in the list.
			ImageView imgaeView = getImageView(attachBeanIndex);
			imgaeView.setVisibility(View.VISIBLE);
			imgaeView.setOnClickListener(new AttachBeanGridClickListener(this));
			imgaeView.setOnLongClickListener(new AttachBeanGridLongClickListener(this, imgaeView));
			// getFileType must be non-null; types other than image and sound get a view with no
			// image set.
			if (attachBean.getFileType().equals("image")) {
				ImageSize imageSize = new ImageSize(itemSize, itemSize);

				// Loads the small-icon URL into a square of itemSize, with default_image as the
				// placeholder.
				UrlImageViewHelper.setUrlDrawable(imgaeView,
						CommonUtils.urlToSmallIcon(attachBean),
						R.drawable.default_image, imageSize, 3);

			} else if (attachBean.getFileType().equals("sound")) {
				imgaeView.setImageResource(R.drawable.play_icon);
			}
			// Add order decides grid position: index i lands in row i / columns, column i %
			// columns.
			addView(imgaeView);
			attachBeanIndex++;
		}
	}
	/**
	 * @param listener the listener to set
	 */
	public void setListener(OnAttachItemListener listener) {
		this.listener = listener;
	}
	

	/**
	 * Item callback type stored by setListener; AttachBeanSmallGridLayout uses it as its listener
	 * type too.
	 */
	public interface OnAttachItemListener
	{
		public void OnAttachItemClick(int index);
		public void OnAttachItemLongClick(View item,int index);
	}



}
