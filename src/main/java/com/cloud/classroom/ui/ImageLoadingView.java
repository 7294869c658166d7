/*
 * Stacks an image-and-caption column, a translucent dark overlay, a centred percentage label and
 * an error icon in one frame to show an upload's state over its thumbnail. initAttributes sets the
 * sizes, either from XML attributes or, when built in code, from dimension resources. It then
 * builds and adds the children in drawing order. setProgress switches the overlay, label and icon
 * between uploading, failed and finished. setShowImageDes can collapse the caption space so the
 * view becomes square.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.shiwai.phone.R;

public class ImageLoadingView extends FrameLayout {
	
	public ImageView attachmentImage;
	/**
	 * Dark translucent cover over the image square, shown while uploading and on error.
	 */
	public View attachmentImageBard; 
	public ImageView attachmentUpLoadFileError;
    private LinearLayout container; 
	private TextView fileDesText;  
	
	//用来显示百分比进度
	private TextView progressText;
	//字体大小
	private float textSize = 2;
	/**
	 * These defaults are replaced in initAttributes, which every constructor calls before any
	 * child is built.
	 */
	private int imageWidth = 150;
	private int imageHeight = 150;
	private int errorIconSize = 68;

	//是否显示标题描述(0表示不现显示，1表示显示)
	private int showImageDesMode = 0;

	public ImageLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}
	public ImageLoadingView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initAttributes(context, attrs);
	}
	public ImageLoadingView(Context context) {
		super(context);
		initAttributes(context, null);
	}
    private void initContainer() {
		container = new LinearLayout(this.getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		// The column is imageWidth by imageHeight; the image takes an imageWidth square at the
		// top, and the caption gets the rest.
		LayoutParams containerLayoutParams = new LayoutParams(imageWidth,
				imageHeight);
		container.setLayoutParams(containerLayoutParams);

		attachmentImage = new ImageView(this.getContext());
		LinearLayout.LayoutParams attachmentImageLayoutParams = new LinearLayout.LayoutParams(
				imageWidth, imageWidth);
		attachmentImageLayoutParams.gravity = Gravity.CENTER;
		attachmentImage.setLayoutParams(attachmentImageLayoutParams);
		attachmentImage.setContentDescription("图片");
		attachmentImage.setScaleType(ScaleType.CENTER_CROP);

		fileDesText = new TextView(this.getContext());
		LinearLayout.LayoutParams fileDesTextLayoutParams = new LinearLayout.LayoutParams(
				imageWidth, LayoutParams.WRAP_CONTENT);
		fileDesTextLayoutParams.gravity = Gravity.CENTER;
		fileDesText.setLayoutParams(fileDesTextLayoutParams);
		fileDesText.setTextColor(Color.parseColor("#111111"));
		// The caption size is 15 dp converted to pixels, independent of textSize.
		fileDesText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonUtils.dip2px(this.getContext(), 15));
		fileDesText.setSingleLine();
		// Long file names keep their start and end and lose the middle.
		fileDesText.setEllipsize(TruncateAt.MIDDLE);
		fileDesText.setVisibility(View.GONE);

		container.addView(attachmentImage);
		container.addView(fileDesText);

	}
    private void  initAttributes(Context context, AttributeSet attrs) {
    	if (attrs != null) {
        	TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ImageLoadingView);
			// Indices are positions in the ImageLoadingView styleable array. The fallbacks (2, 70,
			// 70, 50) are pixel values.
			textSize = ta.getDimension(3,2);
			imageHeight = (int) ta.getDimension(0,70);
			imageWidth  = (int) ta.getDimension(1,70);
			errorIconSize = (int) ta.getDimension(2,50);
			ta.recycle(); 
		}else{
			// Without XML attributes, the sizes come from dimension resources.
			imageWidth = context.getResources().getDimensionPixelOffset(2131427407);
			imageHeight = context.getResources().getDimensionPixelOffset(2131427408);
			textSize = context.getResources().getDimensionPixelOffset(2131427452);
			// The error icon is 45% of the width, so a width of 100 gives 45 px.
			errorIconSize = (int)(imageWidth * 0.45f);
		}
		initContainer();    
		initProgressText();
		initErrorIcon(); 
		initBard();
		// Later children draw on top, so the error icon sits above the label, the overlay and the
		// image.
		addView(container);
		addView(attachmentImageBard);
		addView(progressText);
		addView(attachmentUpLoadFileError);
    }
	private void initProgressText() {
		progressText = new TextView(this.getContext());
		// The label is centred in the frame and uses textSize in pixels.
		LayoutParams progressTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressText.setFocusable(false);
		progressText.setClickable(false);
		progressTextLayoutParams.gravity = Gravity.CENTER;
		progressText.setLayoutParams(progressTextLayoutParams);
		progressText.setTextColor(Color.WHITE);
		progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		progressText.setVisibility(View.INVISIBLE);
	}
	//图片上传出错时显示的默认Icon
	private void initErrorIcon() {
		attachmentUpLoadFileError = new ImageView(this.getContext());
		LayoutParams errorIconLayoutParams = new LayoutParams(errorIconSize,errorIconSize);
		attachmentUpLoadFileError.setFocusable(false);
		attachmentUpLoadFileError.setClickable(false); 
		errorIconLayoutParams.gravity = Gravity.CENTER;
		attachmentUpLoadFileError.setLayoutParams(errorIconLayoutParams);
		attachmentUpLoadFileError.setContentDescription("图片");
		attachmentUpLoadFileError.setImageResource(2130838057);
		attachmentUpLoadFileError.setScaleType(ScaleType.FIT_CENTER);
		attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
	}
	
	private void initBard() {
		attachmentImageBard = new View(this.getContext());
		attachmentImageBard.setFocusable(false);
		attachmentImageBard.setClickable(false); 
		// The overlay covers only the image square at the top, not the caption.
		LayoutParams errorIconLayoutParams = new LayoutParams(imageWidth,imageWidth);
		errorIconLayoutParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		attachmentImageBard.setLayoutParams(errorIconLayoutParams);
        attachmentImageBard.setVisibility(View.INVISIBLE);
        attachmentImageBard.setBackgroundColor(Color.parseColor("#88000000"));
	}

	public ImageView getAttachmentImage() {
		return attachmentImage;
	}
	public void setFileDesText(String des) {
		fileDesText.setVisibility(View.VISIBLE);
		fileDesText.setText(des);
	}
	public void setImageResource(int resId) {
		attachmentImage.setImageResource(resId);
	}
	/**
	 * 显示的百分比
	 * @param progress 进度 -1 上传异常，0-100 上传数据 100上传完成
	 */
	public void setProgress(int progress){
		if(progress == -1){
			progressText.setVisibility(View.INVISIBLE);
			attachmentImageBard.setVisibility(View.VISIBLE);
			attachmentUpLoadFileError.setVisibility(View.VISIBLE);
		}else if(progress >= 0 && progress < 100){
			progressText.setVisibility(View.VISIBLE);progressText.setText(progress + "%");
			attachmentImageBard.setVisibility(View.VISIBLE);
			attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
		}else if(progress == 100){
			progressText.setVisibility(View.INVISIBLE);
			attachmentImageBard.setVisibility(View.INVISIBLE);
			attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
		}else{
			progressText.setVisibility(View.INVISIBLE);
			attachmentImageBard.setVisibility(View.INVISIBLE);
			attachmentUpLoadFileError.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * 判断是否显示标题描述
	 * @param mode 0表示不现显示，1表示显示
	 */
	public void setShowImageDes(int mode){
        this.showImageDesMode = mode;
		// Mode 0 shrinks the column to a square and hides the caption; any other mode only stores
		// the value. A later setFileDesText call makes the caption visible again.
		if(mode == 0){
          this.imageHeight = this.imageWidth;
          container.getLayoutParams().height = imageHeight;
          container.requestLayout();
          fileDesText.setVisibility(View.GONE);
		}
	}
}
