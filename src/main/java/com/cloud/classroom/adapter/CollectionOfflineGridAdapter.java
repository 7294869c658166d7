/*
 * Shows offline collected products in a grid whose cell count is padded up to whole rows, with
 * padding cells drawn blank. Real cells prefer the parent name and icon and fall back to the
 * product's own when those are empty. A delete icon shows only while deleteState is set. Every
 * bind attaches delete and open listeners built for that cell's bean, and the static accessor
 * exposes the registered OnOfflineProductClickListener. setDataList and setDeleteState redraw the
 * grid.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionOfflineClickListener;
import unnamed.CollectionOfflineDeleteListener;

public class CollectionOfflineGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();
	private boolean deleteState = false;
	private CollectionOfflineGridAdapter.OnOfflineProductClickListener listener;
	/**
	 * Replaced by the constructor's value and used as a divisor in getCount, so it must be
	 * positive; zero makes the modulo throw ArithmeticException.
	 */
	private int columnCount = 4;
	
    public CollectionOfflineGridAdapter(Context context, int columnCount) {
		super();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.columnCount = columnCount;
	}
    
    public CollectionOfflineGridAdapter(Context context, List<ProductResourceBean> productList, int columnCount) {
		super();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.productList = productList;
		this.columnCount = columnCount;
	}
    
    // Lets the cell click listeners reach the registered product listener
    public static CollectionOfflineGridAdapter.OnOfflineProductClickListener getOfflineProductClickListener(CollectionOfflineGridAdapter adapter) {
    	return adapter.listener;
    }
    
    // Pads the item count up to whole rows of columnCount cells
    @Override
    public int getCount() {
    	// With columnCount 4: 0 items gives 0, 2 items is raised to one row of 4, 6 items has
    	// remainder 2 and becomes 8, and 8 items stays 8.
    	int count = productList.size();
    	// One full row of cells, the minimum count for a non-empty list.
    	int number = columnCount * 1;
    	if(count == 0){
    		number = 0;
    	}else{
    		if(number > count){
    			count = number;
    		}
    		int moduler = count % columnCount;
    		if(0 != moduler){
    			int newCount = count + (columnCount - moduler);
    			count = newCount;
    		}
    	}
        return count;
    }

    @Override
    public ProductResourceBean getItem(int position) {
        // Padding positions lie beyond productList, so asking for them here throws
        // IndexOutOfBoundsException.
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	CollectionOfflineGridAdapter.ViewHolder holder;
    	if(convertView == null){
    		convertView = inflater.inflate(R.layout.grid_textbook_item, null);
    		holder = new CollectionOfflineGridAdapter.ViewHolder(this);
    		holder.productImage = (ImageView) convertView.findViewById(R.id.textbook_image);
    		holder.productName = (TextView) convertView.findViewById(R.id.textbook_name);
    		holder.textbookDelete = (ImageView) convertView.findViewById(R.id.textbook_delete);
    		convertView.setTag(holder);
    	}else{
    		holder = (CollectionOfflineGridAdapter.ViewHolder) convertView.getTag();
    	}
    	
		if(productList.size() > position){//先判断这个位置是否有对应的图片，没有就隐藏view，有就添加商品数据
	    	ProductResourceBean bean = productList.get(position);
	    	String productName = bean.getParentName();
	    	String showPicUrl = bean.getParentIcon();
	    	// A null or empty parent name or icon falls back to the product's own value.
	    	if(TextUtils.isEmpty(productName)){
	    		productName = bean.getProductName();
	    	}
	    	if(TextUtils.isEmpty(showPicUrl)){
	    		showPicUrl = bean.getProductIcon();
	    	}
	    	holder.productImage.setVisibility(View.VISIBLE);
	    	holder.productName.setVisibility(View.VISIBLE);
    		UrlImageViewHelper.setUrlDrawable(holder.productImage, showPicUrl, R.drawable.bg_defalut, 3);
    		holder.productName.setText(CommonUtils.nullToString(productName));
    		// INVISIBLE rather than GONE keeps the icon's space, so cells keep the same layout in
    		// both states.
    		if(deleteState){
    			holder.textbookDelete.setVisibility(View.VISIBLE);
    		}else{
    			holder.textbookDelete.setVisibility(View.INVISIBLE);
    		}
    		
    		// Both listeners are rebuilt on every bind so a recycled cell acts on the bean it now
    		// shows.
    		holder.textbookDelete.setOnClickListener(new CollectionOfflineDeleteListener(this, bean));
    		holder.productImage.setOnClickListener(new CollectionOfflineClickListener(this, bean));
	    }else{
	    	// Padding cells keep the inflated layout but hide all three views, leaving blank
	    	// spaces that complete the last row.
	    	holder.productImage.setVisibility(View.INVISIBLE);
	    	holder.textbookDelete.setVisibility(View.INVISIBLE);
	    	holder.productName.setVisibility(View.INVISIBLE);
	    }
    	
        return convertView;
    }
    
    /**
     * A null list is ignored and the previous list stays shown.
     */
    public void setDataList(List<ProductResourceBean> productList){
    	if(productList != null){
    		this.productList = productList;
	    	this.notifyDataSetChanged();
    	}
    }
    
    public void setDeleteState(boolean deleteState){
    	this.deleteState = deleteState;
    	notifyDataSetChanged();
    }
    
    public void setOnOfflineProductClickListener(CollectionOfflineGridAdapter.OnOfflineProductClickListener listener){
    	this.listener = listener;
    }

	public interface OnOfflineProductClickListener
	{
	  void deleteOfflineProductClick(View view, ProductResourceBean bean);

	  void onOfflineProductClick(View view, ProductResourceBean bean);
	}

	public static class ViewHolder
	{
	  public TextView downloadFileState;
	  public ImageView productImage;
	  public TextView productName;
	  public ImageView textbookDelete;
	  final CollectionOfflineGridAdapter adapter;

	  public ViewHolder(CollectionOfflineGridAdapter adapter)
	  {
	    this.adapter = adapter;
	  }
	}
}
