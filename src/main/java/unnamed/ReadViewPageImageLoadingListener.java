/*
 * Reacts to Universal Image Loader events for one reading page. When loading fails or completes,
 * the layout is hidden. A loaded bitmap is written to a local cache file derived from the page's
 * image URL, and then shown in the page's image view. Start and cancel events do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cloud.classroom.adapter.ReadViewPageAdapter;
import com.cloud.classroom.bean.ReadingPageBean;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.PictureUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ReadViewPageImageLoadingListener implements
		ImageLoadingListener {

	final ReadViewPageAdapter adapter;
	private final RelativeLayout layout;
	private final ReadingPageBean pageBean;
	private final ImageView imageView;

	public ReadViewPageImageLoadingListener(ReadViewPageAdapter adapter, RelativeLayout layout,
			ReadingPageBean pageBean, ImageView imageView) {
		this.adapter = adapter;
		this.layout = layout;
		this.pageBean = pageBean;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		// On failure, only the layout is hidden and the image view is left unchanged.
		layout.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
		layout.setVisibility(View.GONE);
		// The cache file path is built from the page's image URL, the adapter's cache path with
		// "/image" appended, and the "readingBook" label.
		String filePath = CommonUtils.getLocalCacheFilePath(
				pageBean.getImageUrl(), ReadViewPageAdapter.getCachePath(adapter) + "/" + "image",
				"readingBook");
		// The bitmap is written to the file before it is set on the image view.
		PictureUtils.bitmapToFile(bitmap, filePath);
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * Cancellation leaves the layout's visibility as it was.
	 */
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}
}
