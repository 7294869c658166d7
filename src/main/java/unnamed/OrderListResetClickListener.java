/*
 * Reset button handler for the order list: it clears the list, tells the adapter its data changed
 * so the rows disappear, then queries the orders again.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.mine.fragments.OrderListFragment;

    public class OrderListResetClickListener implements OnClickListener {

        final OrderListFragment fragment;

        public OrderListResetClickListener(OrderListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            OrderListFragment.getOrderList(fragment).clear();
            OrderListFragment.getAdapter(fragment).notifyDataSetChanged();
            fragment.queryUserOrderInfo();
        }
    }
