/*
 * Hides the product manager's container when the activity's fragment back stack becomes empty. The
 * listener only hides the container; it never shows it again.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager.OnBackStackChangedListener;
import android.view.View;

import com.cloud.classroom.product.fragment.ProductManager;

/**
 * Backstack 监听
 * 
 */
public class ProductManagerBackStackListener implements OnBackStackChangedListener
{
    final ProductManager manager;
    private final Activity activity;

    public ProductManagerBackStackListener(ProductManager manager, Activity activity)
    {
        this.manager = manager;
        this.activity = activity;
    }

    public void onBackStackChanged()
    {
        // A count below 1 means every back stack entry has been popped.
        if (activity.getFragmentManager().getBackStackEntryCount() < 1)
        {
            ProductManager.getContainer(manager).setVisibility(View.GONE);
        }
    }
}
