/*
 * Holds a catalog row's title and subtitle views so the PDF catalog adapter can reuse them.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.adapter.PdfCatalogListAdapter;

public class PdfCatalogViewHolder {
	public TextView titleView, subtitleView;
	final PdfCatalogListAdapter adapter;

	private PdfCatalogViewHolder(PdfCatalogListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The other holder argument is ignored, and only the adapter is kept.
	 */
	public PdfCatalogViewHolder(PdfCatalogListAdapter adapter, PdfCatalogViewHolder other) {
		this(adapter);
	}
}
