/*
 * Lays out attachments as a grid of ImageLoadingView cells, which can be taller than they are
 * wide. Each cell's inner image view gets the click handlers and then an image from a URL, a play
 * icon, or an icon chosen by file suffix. The imageDes attribute, read by the two attribute-taking
 * constructors, is passed to every cell; when it is 0 those constructors make the cells square.
 * The items list keeps the cells in add order, so setProgress can reach a cell by attachment
 * index. onMeasure narrows the width to the child count when all children fit in one row, while
 * onLayout takes its columns from the full width.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.melvoza.shiwai.phone.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttachBeanSmallGridClickListener;
import unnamed.AttachBeanSmallGridLongClickListener;

public class AttachBeanSmallGridLayout extends ViewGroup {
	
	/**
	 * Pixel defaults; each constructor replaces them with dimension resources.
	 */
	private int itemWidth = 150;
	private int itemHeight = 170;
	private int itemSpacing = 10;
	private AttachBeanGridLayout.OnAttachItemListener listener;
	/**
	 * Holds the same cells as the children, in the same order, so attachment index i maps to
	 * items.get(i).
	 */
	private List<ImageLoadingView> items = new ArrayList<ImageLoadingView>();
	/**
	 * 0 means square cells; with the single-argument constructor it stays 0, yet itemHeight keeps
	 * the rank height because that constructor skips the square adjustment.
	 */
	private int showImageDes = 0;

	public AttachBeanSmallGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The attribute has to be read before recycle, which returns the TypedArray for reuse.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AttachBeanSmallGridLayout);
		showImageDes = array.getInteger(R.styleable.AttachBeanSmallGridLayout_imageDes, 0);
		array.recycle();
		itemWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.rank_item_size);
		itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.rank_item_height);
		// Without descriptions, the cell height collapses to the width.
		if(showImageDes == 0)
		{
			itemHeight = itemWidth;
		}
		itemSpacing = context.getResources().getDimensionPixelOffset(R.dimen.activity_attach_item_spacing);
	}

	/**
	 * Gives the width used for counting columns: the spec size when one is given, otherwise three
	 * cell pitches; it also logs the spec size.
	 */
	private int resolveSpecSize(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		LogUtil.v("ui:specSize",specSize+"");
		int size = (itemWidth + itemSpacing) * 3;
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
	public static AttachBeanGridLayout.OnAttachItemListener getListener(AttachBeanSmallGridLayout attachBeanGridLayout) {
		// Takes the layout as an argument rather than using this; the per-item handlers are built
		// with this layout.
		return attachBeanGridLayout.listener;
	}

	/**
	 * The cell id is index * 101, e.g. 2 gives 202, while the inner image view later gets the
	 * plain index; the two ids match only at index 0.
	 */
	private ImageLoadingView createItemView(int itemIndex) {
		ImageLoadingView view = new ImageLoadingView(getContext());
		android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(
				itemWidth, itemHeight);
		view.setId(itemIndex * 100 + itemIndex);
		view.setLayoutParams(layoutParams);
		return view;
	}

	public AttachBeanSmallGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AttachBeanSmallGridLayout);
		showImageDes = array.getInteger(R.styleable.AttachBeanSmallGridLayout_imageDes, 0);
		array.recycle();
		itemWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.rank_item_size);
		itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.rank_item_height);
		itemSpacing = context.getResources().getDimensionPixelOffset(R.dimen.activity_attach_item_spacing);
		if(showImageDes == 0)
		{
			itemHeight = itemWidth;
		}
	}

	public AttachBeanSmallGridLayout(Context context) {
		super(context);

		itemWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.rank_item_size);
		itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.rank_item_height);
		itemSpacing = context.getResources().getDimensionPixelOffset(R.dimen.activity_attach_item_spacing);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;		
		int childCount = getChildCount();
		if (childCount == 0) {
			return;
		}
		// Integer division, e.g. a width of 500 with a pitch of 160 gives 3; it can be 0 when the
		// width is narrower than one pitch.
		int columnCount = width / (itemWidth + itemSpacing);
		int rowCount = 1;
		if(columnCount > 0)
		{
			if (childCount % columnCount == 0) {
				rowCount = childCount / columnCount;
			} else {
				rowCount = (childCount / columnCount) + 1;
			}
		}else
		{
			// In this branch rowCount stays 1, so the loop places only the first child.
			columnCount = 1;
		}
		
		int top = 0;
		
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				View childView = getChildAt((i * columnCount) + j);
				// Ends layout at the first missing index in a partly filled last row.
				if (childView == null) {
					return;
				}
				int left = itemWidth * j + itemSpacing * j;
				int right = left + itemWidth;
				// Rows step by itemHeight plus spacing, so taller cells push later rows down.
				int bottom = top + itemHeight;
				childView.layout(left, top, right, bottom);
			}
			top = top + itemHeight + itemSpacing;
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = 0, measureHeigth = 0;
		int childCount = getChildCount();
		// With no children, resolveSize(0, spec) gives 0 unless the spec is EXACTLY, in which case
		// it gives the spec size.
		if (childCount == 0) {
			measureWidth = resolveSize(0, widthMeasureSpec);
			measureHeigth = resolveSize(0, heightMeasureSpec);
			setMeasuredDimension(measureWidth, measureHeigth);
			return;
		}
		
		int columnCount = 0;
		int rowCount = 1;
		int childWidth = MeasureSpec.makeMeasureSpec(itemWidth,
				MeasureSpec.AT_MOST);
		int specWidth = resolveSpecSize(widthMeasureSpec);
		int childHeigth = MeasureSpec.makeMeasureSpec(itemHeight,
				MeasureSpec.AT_MOST);
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			childView.measure(childWidth, childHeigth);
		}
		float fCount = (float) specWidth / (float) (itemWidth + itemSpacing);
		// Truncation of the float ratio, e.g. 500 / 160 = 3.125 becomes 3.
		columnCount = (int) fCount;
		
		if(columnCount == 0)
		{
			columnCount = 1;
		}

		// 行数向上取整
		if(childCount > columnCount)
		{
			if (childCount % columnCount == 0) {
				rowCount = childCount / columnCount;
			} else {
				rowCount = childCount / columnCount + 1;
			}
		}else
		{
			columnCount = childCount;
		}
		
		// Counts one trailing spacing per column and row before resolveSize clamps to the spec.
		measureWidth = columnCount * (itemWidth + itemSpacing);
		measureHeigth = rowCount * (itemHeight + itemSpacing);
		measureWidth = resolveSize(measureWidth, widthMeasureSpec);
		measureHeigth = resolveSize(measureHeigth, heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeigth);
	}
	
	/**
	 * showFileDes only controls the description text, while the layout-wide showImageDes controls
	 * cell height; children and items are both cleared so their indices stay aligned.
	 */
	public void setAttachBeanList(List<AttachBean> attachBeanList,boolean showFileDes)
	{	
		removeAllViews();
		items.clear();
		int attachBeanIndex = 0;
		for (AttachBean attachBean : attachBeanList) {
			
			ImageLoadingView itemView = createItemView(attachBeanIndex);
			itemView.setShowImageDes(showImageDes);
			ImageView imgaeView = itemView.getAttachmentImage();
			// The inner image view's id is set to the plain attachment index, and the handlers
			// receive this layout and that inner view.
			imgaeView.setId(attachBeanIndex);
			imgaeView.setOnClickListener(new AttachBeanSmallGridClickListener(this));
			imgaeView.setOnLongClickListener(new AttachBeanSmallGridLongClickListener(this, imgaeView));
			if (attachBean.getFileType().equals("image")) {
				// The requested image is square at itemWidth even when the cell is taller.
				ImageSize imageSize = new ImageSize(itemWidth, itemWidth);

				// The whole cell view is passed to the loader instead of the inner image view.
				UrlImageViewHelper.setUrlImageWithLoading(
						CommonUtils.urlToSmallIcon(attachBean),
						imageSize,
						R.drawable.process_default_bg
						,itemView);

			} else if (attachBean.getFileType().equals("sound")) {
				imgaeView.setImageResource(R.drawable.play_icon);
			}
			else if(attachBean.getFileType().equals("file"))
			{
				// The file icon is chosen from the suffix of the browse URL.
				imgaeView.setImageResource(FileIconHelper.getFileIcon(IntentBuilder.getFileSuffix(attachBean.getBrowFileUrl())));
			}
			if(showFileDes)
			{
				itemView.setFileDesText(attachBean.getFileDes());
			}
			addView(itemView);
			// Appended in the same order as addView, keeping index i in both lists.
			items.add(itemView);
			attachBeanIndex++;
		}
	}
	/**
	 * @param listener the listener to set
	 */
	public void setListener(AttachBeanGridLayout.OnAttachItemListener listener) {
		this.listener = listener;
	}
	
	public void setProgress(int attachBeanIndex,int value)
	{
		// attachBeanIndex must be below the item count, or List.get throws; before any
		// setAttachBeanList call the list is empty.
		items.get(attachBeanIndex).setProgress(value);
	}
}
