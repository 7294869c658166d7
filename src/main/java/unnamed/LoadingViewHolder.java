/*
 * Base holder for the loading view's children. Each subclass constructor fills layout, textView
 * and, where its layout has them, imageView and subTextView from its own ids. The show methods
 * then reveal and fill those views.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.ui.LoadingCommonView;

public class LoadingViewHolder {
	final LoadingCommonView loadingView;
	public RelativeLayout layout;
	protected ImageView imageView;
	protected TextView subTextView;
	protected TextView textView;
	
	LoadingViewHolder(LoadingCommonView loadingView){
		this.loadingView = loadingView;
	}
	
	/**
	 * layout is set only by a subclass constructor, which must have run before this call.
	 */
	public void setLayoutVisibility(int visibility){
		layout.setVisibility(visibility);	
	}
	
	public void showIconAndText(int resID, String error){
		// Null or empty text leaves every view untouched, even the image; a resID of -1 shows the
		// image view but keeps its current drawable.
		if (!TextUtils.isEmpty(error)){
			textView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			if(resID != -1){
				imageView.setImageResource(resID);
			}
			textView.setText(error);
			if(subTextView != null){
				subTextView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Text and bitmap are handled separately, so either can appear alone; subTextView is not
	 * touched here.
	 */
	public void showBitmapAndText(Bitmap bitmap, String error){
		if (error != null && !error.equals("")){
			textView.setVisibility(View.VISIBLE);
			textView.setText(error);	
		}
	
		if(bitmap != null){
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(bitmap);		
		}
	}

}
