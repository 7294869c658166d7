/*
 * Opens the product detail screen for a tapped order, unless the order's product type is "sale". A
 * new ProductResourceBean carrying only the product id is passed as a serialized extra.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.activity.product.ProductDramaDetailActivity;
import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.mine.fragments.OrderListFragment;

public class OrderListItemClickListener  implements AdapterView.OnItemClickListener {
	
	private final OrderListFragment fragment;
	
	public OrderListItemClickListener(OrderListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		// Row positions count a header row first, so the first order is at arg2 1 and maps to
		// index 0.
		OrderBean order = OrderListFragment.getOrderList(fragment).get(arg2 - 1);
			
		// A null product type also opens the detail screen.
		if(order.getProductType() == null || ! order.getProductType().equals("sale") ){	
			ProductResourceBean bean = new ProductResourceBean();
			bean.setProductId(order.getProductId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", bean);
			
			OrderListFragment.launchActivity(fragment, ProductDramaDetailActivity.class, bundle);
		}		
		
	}

}
