/*
 * Holds one text view for a list row. The copy constructor ignores its argument.
 */
package unnamed;

import android.widget.TextView;

public class SingleTextViewHolder {
	public TextView textView;

	private SingleTextViewHolder() {
	}

	public SingleTextViewHolder(SingleTextViewHolder other) {
		this();
	}
}
