/*
 * Sends any click to the fragment's reload step, whichever view was clicked.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.product.fragment.ProductHomePageMoreFragment;

public class ProductHomePageMoreClickListener implements OnClickListener
{
    final ProductHomePageMoreFragment fragment;

    public ProductHomePageMoreClickListener(ProductHomePageMoreFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        ProductHomePageMoreFragment.reload(fragment);
    }
}
