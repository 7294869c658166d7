/*
 * Pull-to-refresh handler for the order list. Pulling down writes the current date and time into
 * the header's last-updated label. It then empties the order list, hands the empty list to the
 * adapter and queries orders again. Pulling up queries again without clearing, leaving the current
 * rows in place.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.mine.fragments.OrderListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

    public class OrderListRefreshListener implements OnRefreshListener2<ListView> {

        final OrderListFragment fragment;

        public OrderListRefreshListener(OrderListFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The flags ask for both date and time in abbreviated form, formatted with the
            // application context.
            String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // 更新显示的label
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            OrderListFragment.getOrderList(fragment).clear();
            OrderListFragment.getAdapter(fragment).setDataList(OrderListFragment.getOrderList(fragment));
            fragment.queryUserOrderInfo();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            fragment.queryUserOrderInfo();
        }
    }
