/*
 * Icon loading holder: it binds only the layout, image and text views. subTextView stays null, so
 * the base holder's null check skips the subtext.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ui.LoadingCommonView;

/**
 * 显示图片和文字的布局
 *
 */
public class IconLoadingViewHolder extends LoadingViewHolder{
	public IconLoadingViewHolder(LoadingCommonView loadingView, View loadingLayout){
		super(loadingView);
		
		layout = (RelativeLayout)loadingLayout.findViewById(R.id.icon_loading_layout);
		imageView = (ImageView)loadingLayout.findViewById(R.id.icon_loading_imageview);
		textView = (TextView)loadingLayout.findViewById(R.id.icon_loading_text);
	}
}
