/*
 * Full loading holder: it binds the layout, image, main text and subtext views from the inflated
 * loading layout. The base holder's show methods can therefore also reveal the subtext.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ui.LoadingCommonView;

/**
 * 显示图片、文字和副文字的布局
 *
 */
public class FullLoadingViewHolder extends LoadingViewHolder{
	public FullLoadingViewHolder(LoadingCommonView loadingView, View loadingLayout){
		super(loadingView);
		
		// A non-null subTextView is what lets showIconAndText make the subtext visible; the other
		// two holders leave it null.
		subTextView = (TextView) loadingLayout.findViewById(R.id.loading_subTextView);
		layout = (RelativeLayout)loadingLayout.findViewById(R.id.loading_layout);		
		textView = (TextView)loadingLayout.findViewById(R.id.loading_textview);
		imageView = (ImageView)loadingLayout.findViewById(R.id.loading_imageview);		
	}
}
