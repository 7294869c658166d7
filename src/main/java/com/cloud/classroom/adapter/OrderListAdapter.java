/*
 * Lists orders with their number, status, creation time and product name, description and price,
 * and shows a pay button on unpaid orders. getView recycles rows through a ViewHolder tag. Every
 * bind attaches a new OrderPayClickListener built from this adapter and the order, which can reach
 * the OnOrderListItemClickListener through the static getListener. setDataList only accepts
 * non-empty lists.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderPayClickListener;

/**
 * 订单列表adapter
 * 
 */
public class OrderListAdapter extends BaseAdapter {
	private List<OrderBean> dataList = new ArrayList<OrderBean>();
    private LayoutInflater inflater;
    private OrderListAdapter.OnOrderListItemClickListener listener;
    public OrderListAdapter(Context context) {
    	this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
	}
    @Override
    public int getCount() {
	return dataList.size();
    }
    @Override
    public OrderBean getItem(int position) {
    	// Returns the order itself; position must be within 0..getCount()-1.
    	return dataList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
    	return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	OrderListAdapter.ViewHolder holder;
    	OrderBean bean = dataList.get(position);
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.list_item_order, null);
    		holder = new OrderListAdapter.ViewHolder(this);
    		holder.orderNumber = (TextView) convertView.findViewById(R.id.order_number);
    		holder.orderState = (TextView) convertView.findViewById(R.id.order_state);
    		holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
    		holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
    		holder.goodsDes = (TextView) convertView.findViewById(R.id.goods_des);
    		holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
    		holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
    		holder.toPayMoney = (Button) convertView.findViewById(R.id.to_pay);
    		convertView.setTag(holder);
    	} else {
    		holder = (OrderListAdapter.ViewHolder) convertView.getTag();
    	}
    	
    	holder.goodsDes.setText(CommonUtils.nullToString(bean.getProductDesc()));
    	holder.goodsName.setText(CommonUtils.nullToString(bean.getProductName()));
    	// The label and the value are concatenated first, so nullToString always receives a
    	// non-null string here.
    	holder.goodsPrice.setText(CommonUtils.nullToString("价格:￥"+bean.getOrderPrice()));
    	holder.orderNumber.setText(CommonUtils.nullToString("订单编码："+bean.getOrderCode()));
    	// getOrderStatus must not return null, or this call throws. A status equal to "yzf",
    	// ignoring case, shows the paid label and hides the button with INVISIBLE, which keeps its
    	// space in the layout; any other status shows the pending label and a visible button.
    	if (bean.getOrderStatus().equalsIgnoreCase("yzf")) {
    		holder.orderState.setText("已支付");
    		holder.toPayMoney.setVisibility(View.INVISIBLE);
		} else {
			holder.orderState.setText("待付款");
			holder.toPayMoney.setVisibility(View.VISIBLE);
		}
    	holder.orderTime.setText(CommonUtils.nullToString(bean.getCreateTime()));
    	// The text and click listener are reset on every bind so a recycled button always acts on
    	// the order now in the row.
    	holder.toPayMoney.setText("去付款");
    	holder.toPayMoney.setOnClickListener(new OrderPayClickListener(this, bean));

    	return convertView;
    }
    
	/**
	 * 设置数据
	 * 
	 * @param dataList
	 */
	public void setDataList(List<OrderBean> dataList) {
		// Both a null list and an empty list are ignored, so an empty result leaves the earlier
		// orders on screen.
		if (dataList != null&&dataList.size() != 0 ) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}
	
	public void setListener(OrderListAdapter.OnOrderListItemClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Static accessor for code that holds only the adapter; it returns null if setListener was
	 * never called.
	 */
	public static OrderListAdapter.OnOrderListItemClickListener getListener(OrderListAdapter adapter) {
		return adapter.listener;
	}

	/**
	 * Receives the order whose pay button was used.
	 */
	public interface OnOrderListItemClickListener{
		void toPayMoney(OrderBean bean);
	}

	public static class ViewHolder {
		public TextView orderNumber;
		public TextView orderState;
		public TextView orderTime;
		public TextView goodsName;
		public TextView goodsDes;
		public TextView goodsPrice;
		public ImageView goodsImage;
		public Button toPayMoney;
		final OrderListAdapter adapter;

		public ViewHolder(OrderListAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
