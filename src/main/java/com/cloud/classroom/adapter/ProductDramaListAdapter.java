/*
 * Lists products, each with a name and one action button whose label follows the product's state:
 * price, download progress, install, open or read. getView first sets a label from the purchase
 * flag through setButtonText and setActionLabel. Then, by product type, bindAppButton,
 * bindDownloadButton or showOpenLabel overwrite that label, and the first two attach a button
 * listener. File existence is checked in downloadDir through ProductOperationUtils, and
 * installed-app info is looked up by package name for each row. Row and button taps go to listener
 * objects that take this adapter and reach the registered OnProductDramaListItemClickListener via
 * getItemListener.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.AppionInfoBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductDramaAppInfoClickListener;
import unnamed.ProductDramaItemClickListener;
import unnamed.ProductDramaOpenAppListener;

public class ProductDramaListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	
	private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();
	/**
	 * Used only by isFileExist to turn a file name into a path under the local cache.
	 */
	private String cachePath = "";
	/**
	 * Directory that ProductOperationUtils checks for downloaded product files when a label such
	 * as install, read or open is chosen.
	 */
	private String downloadDir = "";
	public ProductDramaListAdapter(Context context, String cachePath, String downloadDir) {
		this.context = context;
		this.cachePath = cachePath;
		this.downloadDir = downloadDir;
		
		inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Gives the item click listeners access to the registered listener
	public static ProductDramaListAdapter.OnProductDramaListItemClickListener getItemListener(ProductDramaListAdapter adapter) {
		return adapter.onProductDramaListItemClickListener;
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
		String packageName = CommonUtils.nullToString(productBean.getPackageName());
		// Looked up on each bind. A null result is the case bindAppButton treats as not installed,
		// choosing between install and download instead of open.
		AppionInfoBean appInfo = CommonUtils.getAppionInfoBean(context, packageName);
		ProductDramaListAdapter.ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.product_drama_list_view_item, null);
			holder = new ProductDramaListAdapter.ViewHolder(this);
			
			holder.productDramaText = (TextView) view.findViewById(R.id.product_drama_text);
			
			holder.productDramaOpen = (Button) view.findViewById(R.id.product_drama_open);
			
			holder.productDramaCollection = (ImageView) view.findViewById(R.id.product_drama_collection);
			view.setTag(holder);
		} else {
			holder = (ProductDramaListAdapter.ViewHolder) view.getTag();
		}
		
		holder.productDramaText.setText(CommonUtils.nullToString(productBean.getProductName()));
		
		// Gives a first label from the purchase flag. The type branch below may overwrite it.
		setButtonText(holder.productDramaOpen, productBean);
		// Rows whose branch below sets no button listener must not keep one from a recycled row.
		holder.productDramaOpen.setOnClickListener(null);
		
		String productType = productBean.getProductType();
		// The extension comes from the file name in the download URL. An apk product is bound as
		// an app only when that file ends in .apk; otherwise it keeps the label from setButtonText
		// and, because of the clear above, gets no button listener.
		String fileName = CommonUtils.getUrlContrainFileName(ProductOperationUtils.getProductDownLoadUrl(productBean));
		String ext = CommonUtils.getExtFromFilename(fileName);
		//已下载可打开的APP
		if (productType.equalsIgnoreCase("apk")
				&& ext.equalsIgnoreCase("apk")) {
			bindAppButton(holder, productBean, appInfo);
		} else if(productType.equalsIgnoreCase("ebook")){
			bindDownloadButton(holder, productBean);
		} else if(productType.equalsIgnoreCase("reading")){
			// Reading products show the open label and get no button listener. Taps on the row
			// still go through the item listener set below.
			showOpenLabel(holder, productBean);
		}
		
		// A new row listener is set on every bind, so a recycled row opens the product now at its
		// position.
		view.setOnClickListener(new ProductDramaItemClickListener(this, productBean));
		
		return view;
	}	
	
	/**
	 * 是否文件存在
	 * @param dramaFilename
	 * @return
	 */
	public boolean isFileExist(String dramaFilename) {
		String localPath = CommonUtils.getLocalCacheFilePath(dramaFilename,
				cachePath);
		boolean exist = CommonUtils.isFileExist(localPath);
		return exist;
	}
	
	/**
	 * Empty, "free" and "paid" flags defer to setActionLabel, and "charge" shows the sale price
	 * after a yuan sign. Any other flag leaves the button text unchanged.
	 */
	private void setButtonText(Button selectState, ProductResourceBean productBean) {
		if (TextUtils.isEmpty(productBean.getProductFlag())) {
			setActionLabel(selectState, productBean);
		} else {
			if (productBean.getProductFlag().equals("free")) {
				setActionLabel(selectState, productBean);
			} else if (productBean.getProductFlag().equals("charge")) {
				selectState.setText("￥" + CommonUtils.nullToString(productBean.getSalePrice() + ""));
			} else if (productBean.getProductFlag().equals("paid")) {
				setActionLabel(selectState, productBean);
			}
		}
	}
	
	/**
	 * Only sets the open label; the product argument is not read.
	 */
	private void showOpenLabel(ProductDramaListAdapter.ViewHolder holder,
			ProductResourceBean productBean) {	
		holder.productDramaOpen.setText("打开");
	}
	
	/**
	 * Not installed with the downloaded file present gives install, and not downloaded gives
	 * download. While the state is 1 or 2, download is replaced by a percentage. An installed app
	 * shows open. The listener is attached in every case and receives appInfo even when it is
	 * null.
	 */
	private void bindAppButton(ProductDramaListAdapter.ViewHolder holder,
			ProductResourceBean productBean, AppionInfoBean appInfo) {
		//没有在编目信息中安装
		if(appInfo == null) {
			boolean exist = ProductOperationUtils.isProductFileExist(context, downloadDir, productBean);
			
			if(exist) {
				holder.productDramaOpen.setText("安装");
			} else {
				holder.productDramaOpen.setText("下载");
				// download states 2 and 1 show the progress
				if(productBean.getDownLoadState() == 2 
						|| productBean.getDownLoadState() == 1) {
					holder.productDramaOpen.setText(productBean.getDownloadProgress() + "%");
				} else if(productBean.getDownLoadState() == 5
						|| productBean.getDownLoadState() == 6
						|| productBean.getDownLoadState() == 0
						|| productBean.getDownLoadState() == 3) {
					holder.productDramaOpen.setText("下载");
				}
			}
			
		} 
		//已安装
		else if(appInfo != null) {
			holder.productDramaOpen.setText("打开");
		}		
		
		holder.productDramaOpen.setOnClickListener(new ProductDramaAppInfoClickListener(this, appInfo, productBean));
	}
	
	/**
	 * True for apk products whose package name is non-empty, since an installed app can only be
	 * checked by package name.
	 */
	private boolean isInstallableApk(ProductResourceBean productBean) {
		return productBean.getProductType().equals("apk") 
				&& !TextUtils.isEmpty(productBean.getPackageName());
	}

	/**
	 * For an ebook, the label is read when the file is downloaded and download otherwise. For an
	 * installable apk, the label is open if CommonUtils.checkAPPExist finds the package, then
	 * install if the file is downloaded, else download. Other types leave the text unchanged.
	 */
	private void setActionLabel(Button selectState,
			ProductResourceBean productBean) {
		if (productBean.getProductType().equals("ebook")) {
			boolean exist = ProductOperationUtils.isProductFileExist(context, downloadDir, productBean);
			if(exist) {
				selectState.setText("阅读");
			} else {
				selectState.setText("下载");
			}
		} 
		//可安装type = apk
		else if (productBean.getProductType().equals("apk") 
				&& isInstallableApk(productBean)) {
			//已安装，打开
			if (CommonUtils.checkAPPExist(context, productBean.getPackageName())) {
				selectState.setText("打开");
			} else {
				//已下载，安装
				boolean exist = ProductOperationUtils.isProductFileExist(context, downloadDir, productBean);
				if (exist) {
					selectState.setText("安装");
				} else {
					selectState.setText("下载");
				}
			} 
		}
	}

	private void bindDownloadButton(ProductDramaListAdapter.ViewHolder holder,
			ProductResourceBean productBean) {
		
		// The existence check comes first, so a downloaded file shows open whatever its download
		// state.
		boolean exist = ProductOperationUtils.isProductFileExist(context, downloadDir, productBean);
		
		if(exist) {
			holder.productDramaOpen.setText("打开");
		} else {
			holder.productDramaOpen.setText("下载");
			// download states 2 and 1 show the progress, state 3 is paused
			if(productBean.getDownLoadState() == 2 
					|| productBean.getDownLoadState() == 1) {
				holder.productDramaOpen.setText(productBean.getDownloadProgress() + "%");
			} else if(productBean.getDownLoadState() == 3) {
				holder.productDramaOpen.setText("暂停");
			} else if(productBean.getDownLoadState() == 5
					|| productBean.getDownLoadState() == 6
					|| productBean.getDownLoadState() == 0) {
				holder.productDramaOpen.setText("下载");
			}
		}
		// Attached in every case, whether the label is open, a percentage, pause or download.
		holder.productDramaOpen.setOnClickListener(new ProductDramaOpenAppListener(this, productBean));
	}
	
	/**
	 * Stores the given list reference as it is and redraws.
	 */
	public void setSourceList(List<ProductResourceBean> productList) {
		this.productList = productList;
		this.notifyDataSetChanged();
	}
	
	private ProductDramaListAdapter.OnProductDramaListItemClickListener onProductDramaListItemClickListener;
	
	public void setOnProductDramaListClick(ProductDramaListAdapter.OnProductDramaListItemClickListener onProductDramaListItemClickListener) {
		this.onProductDramaListItemClickListener = onProductDramaListItemClickListener;
	}

	/**
	 * 点击打开app
	 * 
	 */
	public abstract interface OnProductDramaListItemClickListener {
		/**
		 * Registered with setOnProductDramaListClick and fetched through
		 * getItemListener.
		 */
		public abstract void collectionProduct(ProductResourceBean productBean);
		public abstract void openProductResourceBean(ProductResourceBean productBean);
		public abstract void openApp(String packname, String appName, ProductResourceBean productBean);
	}

	/**
	 * Cache of one row's child views, kept as the row's tag and reused when the list recycles the
	 * row.
	 */
	public static class ViewHolder {
		public TextView productDramaText;
		public Button productDramaOpen;
		public ImageView productDramaCollection;
		final ProductDramaListAdapter adapter;
		public ViewHolder(ProductDramaListAdapter adapter){
			this.adapter = adapter;
		}
	}
}
