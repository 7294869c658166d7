/*
 * Text-only loading holder: it binds the layout and text view from the inflated layout and leaves
 * imageView and subTextView null. showBitmapAndText with a null bitmap then touches only the text.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ui.LoadingCommonView;

/**
 * 只显示文字的布局
 *
 */
public class TextLoadingViewHolder extends LoadingViewHolder{
	public TextLoadingViewHolder(LoadingCommonView loadingView, View loadingLayout){
		super(loadingView);
		
		layout = (RelativeLayout)loadingLayout.findViewById(R.id.text_loading_layout);
		textView = (TextView)loadingLayout.findViewById(R.id.text_loading_textview);
	}
}
