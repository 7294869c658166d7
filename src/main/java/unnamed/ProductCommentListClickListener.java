/*
 * Sends any click to the comment list fragment's addComments method.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.product.fragment.ProductCommentListFragment;

public class ProductCommentListClickListener implements OnClickListener
{
    final ProductCommentListFragment fragment;

    public ProductCommentListClickListener(ProductCommentListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        fragment.addComments();
    }
}
