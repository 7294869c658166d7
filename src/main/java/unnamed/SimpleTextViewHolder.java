/*
 * Plain holder for a single TextView reference; the one-argument constructor ignores its argument.
 */
package unnamed;

import android.widget.TextView;

public class SimpleTextViewHolder {
    public TextView textView;

    public SimpleTextViewHolder() {
    }

    // 供外部类创建实例
    public SimpleTextViewHolder(SimpleTextViewHolder ignored) {
        this();
    }

}
