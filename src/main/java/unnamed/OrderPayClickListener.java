/*
 * When the pay button is clicked, hands the order bound at construction to the order list
 * adapter's listener through toPayMoney.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.OrderListAdapter;
import com.cloud.classroom.bean.OrderBean;

public class OrderPayClickListener implements OnClickListener {
	final OrderListAdapter adapter;
	private final OrderBean orderBean;

	public OrderPayClickListener(OrderListAdapter adapter, OrderBean orderBean) {
		this.adapter = adapter;
		this.orderBean = orderBean;
	}

	@Override
	public void onClick(View v) {
		// With no listener registered on the adapter, the click is dropped silently.
		if (OrderListAdapter.getListener(adapter) != null) {
			OrderListAdapter.getListener(adapter).toPayMoney(orderBean);
		}

	}

}
