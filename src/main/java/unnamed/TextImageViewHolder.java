/*
 * Holds one text view and one image view for a list row. The copy constructor ignores its argument
 * and leaves both null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带单图片和文字的adapter view holder
 * 
 * 
 */
public class TextImageViewHolder {

	public TextView textView;
	public ImageView imageView;
	public TextImageViewHolder() {
	}

	public TextImageViewHolder(TextImageViewHolder other) {
		this();
	}
}
