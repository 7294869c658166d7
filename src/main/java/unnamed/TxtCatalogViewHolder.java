/*
 * Holds the left and right text views of a catalog row together with its adapter; the public
 * constructor ignores its second argument and delegates to the private one.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.adapter.TxtCatalogListAdapter;

public class TxtCatalogViewHolder {
    final TxtCatalogListAdapter adapter;
    public TextView leftText;
    public TextView rightText;

    private TxtCatalogViewHolder(TxtCatalogListAdapter adapter) {
        this.adapter = adapter;
    }

    // 供外部类创建实例
    public TxtCatalogViewHolder(TxtCatalogListAdapter adapter, TxtCatalogViewHolder ignored) {
        this(adapter);
    }

}
