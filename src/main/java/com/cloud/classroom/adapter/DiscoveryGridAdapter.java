/*
 * Shows products in a discovery grid, each cell loading the product's show-picture URL with a
 * default background as placeholder and showing the product name. Cells reuse their views through
 * a ViewHolder kept as the tag. The list comes from the constructor or from setDataList, which
 * ignores null.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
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

public class DiscoveryGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty, so the one-argument constructor yields zero cells until setDataList is called.
	 */
	private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();
	
    public DiscoveryGridAdapter(Context context) {
		super();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
    
    public DiscoveryGridAdapter(Context context, List<ProductResourceBean> productList) {
		super();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is stored as given and only setDataList rejects null, so a null passed here
		// fails in getCount.
		this.productList = productList;
	}
    
    @Override
    public int getCount() {
    	return productList.size();
    }

    @Override
    public ProductResourceBean getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	DiscoveryGridAdapter.ViewHolder holder;
    	ProductResourceBean bean = productList.get(position);
    	if(convertView == null){
    		convertView = inflater.inflate(R.layout.list_discovery_reading_grid_item, null);
    		holder = new DiscoveryGridAdapter.ViewHolder(this);
    		holder.productImage = (ImageView) convertView.findViewById(R.id.textbook_image);
    		holder.productName = (TextView) convertView.findViewById(R.id.textbook_name);
    		convertView.setTag(holder);
    	}else{
    		holder = (DiscoveryGridAdapter.ViewHolder) convertView.getTag();
    	}
    	
    	// The image is loaded on every bind so a recycled cell switches to the current product's
    	// picture.
    	UrlImageViewHelper.setUrlDrawable(holder.productImage, bean.getShowPicUrl(), R.drawable.bg_defalut, 3);
		holder.productName.setText(CommonUtils.nullToString(bean.getProductName()));
    	
        return convertView;
    }
    
    /**
     * A null list is ignored and the grid keeps its previous products.
     */
    public void setDataList(List<ProductResourceBean> productList){
    	if(productList != null){
    		this.productList = productList;
	    	this.notifyDataSetChanged();
    	}
    }

	/**
	 * Holds the image and name views found once per inflated cell.
	 */
	public static class ViewHolder
	{
	  public ImageView productImage;
	  public TextView productName;
	  final DiscoveryGridAdapter adapter;

	  public ViewHolder(DiscoveryGridAdapter adapter)
	  {
	    this.adapter = adapter;
	  }
	}
}
