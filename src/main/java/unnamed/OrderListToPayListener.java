/*
 * Forwards the pay action from an order list row to the fragment, which starts payment for that
 * order bean.
 */
package unnamed;

import com.cloud.classroom.adapter.OrderListAdapter.OnOrderListItemClickListener;
import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.mine.fragments.OrderListFragment;

public class OrderListToPayListener implements OnOrderListItemClickListener {
	
	private final OrderListFragment fragment;
	
	public OrderListToPayListener(OrderListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void toPayMoney(OrderBean bean) {
		
		OrderListFragment.doStartPayment(fragment, bean);	
	}

}
