/*
 * Lists micro-video products and marks the playing one with an icon. A row shows an attachment
 * button when the product has attachments, and a download button or progress bar while its file is
 * not in downloadDir. setPlayingPosition records the playing product and redraws; before any call,
 * the first row is marked. Attachment and download taps go to listener objects that take this
 * adapter and reach the registered OnProductMicroVideoListItemClickListener through getListener.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductMicroVideoAttachClickListener;
import unnamed.ProductMicroVideoDownloadListener;

public class ProductMicroVideoListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;

	private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();
	/**
	 * Product whose row shows the play icon, matched by product id. Null means none has been set,
	 * so row 0 is marked instead.
	 */
	private ProductResourceBean playingBean = null;
	
	private String downloadDir = "";
	public ProductMicroVideoListAdapter(Context context, String downloadDir) {
		this.context = context;
		this.downloadDir = downloadDir;
		inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Gives the item click listeners access to the registered listener
	public static ProductMicroVideoListAdapter.OnProductMicroVideoListItemClickListener getListener(ProductMicroVideoListAdapter adapter) {
		return adapter.onItemClickListener;
	}
	
	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ProductResourceBean productBean = productList.get(position);
	
		ProductMicroVideoListAdapter.CousreViewHolder cousreViewHolder;
		
		// A new row is inflated only when no recycled view is offered. Otherwise the holder saved
		// in the tag supplies all five child views.
		if (view == null) {
			view = inflater.inflate(R.layout.product_micro_video_list_view_item, null);
			cousreViewHolder = new ProductMicroVideoListAdapter.CousreViewHolder(this);
			
			cousreViewHolder.playSong = (ImageView) view.findViewById(R.id.product_resource_song);
			cousreViewHolder.productNameText = (TextView) view.findViewById(R.id.product_resource_text);
			cousreViewHolder.productAttchList = (ImageView) view.findViewById(R.id.product_attach_list);
			cousreViewHolder.videoDownload = (ImageView) view.findViewById(R.id.video_download);
			cousreViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
			
			view.setTag(cousreViewHolder);
		} else {
			cousreViewHolder = (ProductMicroVideoListAdapter.CousreViewHolder) view.getTag();
		}
		
		// Hidden first so a recycled row does not keep the icon of the row it came from. It is
		// then shown for row 0 while no product is playing, or for the row whose id equals the
		// playing product's id.
		cousreViewHolder.playSong.setVisibility(View.INVISIBLE);
		if (playingBean == null && position == 0) {
			cousreViewHolder.playSong.setVisibility(View.VISIBLE);
		} else if (playingBean != null &&
				playingBean.getProductId().equals(productBean.getProductId())) {
			cousreViewHolder.playSong.setVisibility(View.VISIBLE);
		}				
		
		cousreViewHolder.productNameText.setText(CommonUtils.nullToString(productBean.getProductName()));
		
		// GONE, rather than INVISIBLE, removes the attachment button from the layout when there is
		// nothing to list. Its listener is still set either way.
		if(productBean.getProductAttachInfoBeanList() != null
				&& productBean.getProductAttachInfoBeanList().size() > 0) {
			cousreViewHolder.productAttchList.setVisibility(View.VISIBLE);
		} else {
			cousreViewHolder.productAttchList.setVisibility(View.GONE);
		}
		cousreViewHolder.productAttchList.setOnClickListener(new ProductMicroVideoAttachClickListener(this, productBean));
		
		boolean exist = ProductOperationUtils.isProductFileExist(context, downloadDir, productBean);
		
		// A downloaded file hides the progress bar and makes the download button INVISIBLE, so the
		// button keeps its space in the row.
		if(exist) {
			cousreViewHolder.progressBar.setVisibility(View.GONE);
			cousreViewHolder.videoDownload.setVisibility(View.INVISIBLE);
		} else {
			//更新下载进度
			if(productBean.getDownLoadState() == 2 
					|| productBean.getDownLoadState() == 1) {
				cousreViewHolder.progressBar.setVisibility(View.VISIBLE);
				cousreViewHolder.videoDownload.setVisibility(View.GONE);
			} else if (productBean.getDownLoadState() == 5
					|| productBean.getDownLoadState() == 6
					|| productBean.getDownLoadState() == 0
					|| productBean.getDownLoadState() == 3) {
				cousreViewHolder.progressBar.setVisibility(View.GONE);
				cousreViewHolder.videoDownload.setVisibility(View.VISIBLE);
			}
		}		
			
		// Rebuilt on every bind, so a tap on a recycled row downloads the product now at its
		// position.
		cousreViewHolder.videoDownload.setOnClickListener(new ProductMicroVideoDownloadListener(this, productBean));
		
		return view;
	}	
		
	public void setSourceList(List<ProductResourceBean> productList) {
		this.productList = productList;
		this.notifyDataSetChanged();
	}
	
	private ProductMicroVideoListAdapter.OnProductMicroVideoListItemClickListener onItemClickListener;
	
	public void setOnProductMicroVideoListItemClick(ProductMicroVideoListAdapter.OnProductMicroVideoListItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	/**
	 * Only the product id is compared in getView, so any bean with the same id marks that row.
	 */
	public void setPlayingPosition(ProductResourceBean product) {
		playingBean = product;
		this.notifyDataSetChanged();
	}

	public static class CousreViewHolder {
		public ImageView playSong;
		public TextView productNameText;
		public ImageView productAttchList;
		public ImageView videoDownload;
		public ProgressBar progressBar;
		final ProductMicroVideoListAdapter adapter;
		public CousreViewHolder(ProductMicroVideoListAdapter adapter) {	this.adapter = adapter;}
	}

	/**
	 * Callbacks registered with setOnProductMicroVideoListItemClick and fetched through
	 * getListener.
	 */
	public abstract interface OnProductMicroVideoListItemClickListener {
		public abstract void onProductMicroVideoDownLaod(ProductResourceBean productBean);
		public abstract void onProductMicroVideoAttachList(ImageView productAttachList,
				ProductResourceBean productBean);
	}
}
