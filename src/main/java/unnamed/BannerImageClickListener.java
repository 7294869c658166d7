/*
 * Click listener that only keeps a reference to a banner image adapter. Its onClick body is empty,
 * so a click runs no code.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.BannerViewPageImageAdapter;

public class BannerImageClickListener implements View.OnClickListener {
    final BannerViewPageImageAdapter adapter;

    public BannerImageClickListener(BannerViewPageImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
