/*
 * Shows a product's description and its list of child resources, and reacts to taps and download
 * events on that list. newInstance stores the parent ProductResourceBean in the arguments,
 * onCreate reads it back, and onCreateView builds the views before starting the first load. The
 * list request goes through GetProductSourceListEntry, whose callback onProductSourceListFinish
 * fills resourceList and the adapter. Download callbacks find items by their download URL and
 * update their state and progress. Adapter callbacks route to openApp and openProductResourceBean,
 * which open, install, download or charge for an item.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ProductDramaListAdapter;
import com.cloud.classroom.adapter.ProductDramaListAdapter.OnProductDramaListItemClickListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.entry.GetProductSourceListEntry;
import com.cloud.classroom.entry.GetProductSourceListEntry.GetProductSourceListListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.MyListView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductDramaListClickListener;

/**
 * 功能描述  作品的目录页
 * 
 */
public class ProductDramaListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, OnProductDramaListItemClickListener,
		DownLoadFileListener ,
		GetProductSourceListListener {
	/**
	 * Parent product read from the arguments; its product id and eval flag select the child list,
	 * and its name and icon are copied onto ebook children before they download.
	 */
	private ProductResourceBean resourceBean;
	private TextView              descriptionView;
	private MyListView            listView ;
	/**
	 * Loaded children: onItemClick indexes into it by position, every download callback scans it,
	 * and fragmentVisiable loads only while it is empty.
	 */
	private List<ProductResourceBean> resourceList = new ArrayList<ProductResourceBean>();
	private ProductDramaListAdapter   adapter;
	private LoadingCommonView     loadingView;
	/**
	 * Created on first load and dropped by releaseResources, so a later load builds a new entry
	 * and registers the listener again.
	 */
	private GetProductSourceListEntry sourceListEntry ;
	
	/**
	 * Needs resourceBean and loadingView to be set already, so it can only run after onCreate and
	 * initViews; the result comes back in onProductSourceListFinish.
	 */
	private void loadSourceList() {
		if ( sourceListEntry == null ) {
			sourceListEntry = new GetProductSourceListEntry(getActivity()) ;
			sourceListEntry.setGetProductSourceListListener(this);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在加载目录...");
		
		UserModule userModule = getUserModule() ;
		sourceListEntry.getSubSourceList(userModule.getUserId(), resourceBean.getProductId() ,resourceBean.getIsEval());
	}
	
	private void initViews(View parentView){
		descriptionView = (TextView) parentView.findViewById(R.id.product_description_textview);
		descriptionView.setText(CommonUtils.nullToString(resourceBean.getProductDesc()));
		
		listView = (MyListView) parentView.findViewById(R.id.product_source_list);
		String modularName = ProductOperationUtils.getDownloadModularName(resourceBean);
		adapter  = new ProductDramaListAdapter(getActivity(), modularName, getUserModule().getUserId()) ;
		listView.setAdapter(adapter);
		adapter.setOnProductDramaListClick(this);
		listView.setOnItemClickListener(this);
		
		loadingView = (LoadingCommonView) parentView.findViewById(R.id.loading_commn_view) ;
		// The error layout's click listener receives this fragment, so it can retry through
		// reloadSourceList.
		loadingView.setErrorLayoutClick(new ProductDramaListClickListener(ProductDramaListFragment.this));
	}
	
	/**
	 * Static entry point that runs the private loader on the given fragment, letting code outside
	 * this class trigger a reload.
	 */
	public static void reloadSourceList(ProductDramaListFragment unitListFrag) {
		unitListFrag.loadSourceList() ;
	}
	
	/**
	 * The type check is exact and case-sensitive, unlike openApp's equalsIgnoreCase: a type of
	 * "APK" with an .apk URL passes openApp's first checks, fails here and shows the toast.
	 */
	private boolean isValidApk(ProductResourceBean productResourceBean) {
		if (productResourceBean.getProductType().equals("apk")
				&& !TextUtils.isEmpty(productResourceBean.getPackageName()) ) {
			return true ;
		} else {
			return false ;
		}
		
	}
	
	/**
	 * The bean is stored under the key "ProductResourceBean", which onCreate reads back, so the
	 * fragment has to be built through this method.
	 */
	public static ProductDramaListFragment newInstance (ProductResourceBean productResourceBean) {
		ProductDramaListFragment fragment= new ProductDramaListFragment() ;
		Bundle bundle = new Bundle() ;
		bundle.putSerializable("ProductResourceBean", productResourceBean);
		fragment.setArguments(bundle);

		return fragment ;
	}
	
	@Override
	public void fragmentVisiable() {
		// Because a successful load leaves the list non-empty, showing the fragment again does not
		// reload it.
		if ( resourceList.size() == 0 ) {
			loadSourceList() ;
		}
	}
	
	@Override
	public void fragmentInVisiable() {
		
	}
	
	@Override
	public void collectionProduct(ProductResourceBean productResourceBean) {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is only non-null when the fragment was built by newInstance.
		resourceBean = (ProductResourceBean) getArguments().getSerializable("ProductResourceBean");
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View parentView = inflater.inflate(R.layout.fragment_dramalist_layout, container,false);
		registBaseReceiver(null, true, false);
		initViews(parentView);
		// Neither host calls fragmentVisiable, so the list loads once its views exist.
		fragmentVisiable();
        return parentView; 
	}
	@Override
	public void onDownLoadFailure(String arg0, String arg1) {
		// Each download callback marks every item whose download URL equals arg0 and then
		// refreshes the adapter: start sets 1, loading 2, stop 3, success 4, finish 5 and failure
		// 6.
		for ( ProductResourceBean productBean : resourceList ) {
			if ( ProductOperationUtils.getProductDownLoadUrl(productBean).equals(arg0) ) {
				productBean.setDownLoadState(6) ;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDownLoadFinish(String arg0) {
		for ( ProductResourceBean productBean : resourceList ) {
			if ( ProductOperationUtils.getProductDownLoadUrl(productBean).equals(arg0) ) {
				productBean.setDownLoadState(5);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDownLoadLoading(String arg0, long arg1, long arg2, long arg3) {
		for ( ProductResourceBean productBean : resourceList ) {
			if ( ProductOperationUtils.getProductDownLoadUrl(productBean).equals(arg0) ) {
				productBean.setDownLoadState(2) ;
				// With arg1 as the total and arg2 as the amount so far, arg1=2000 and arg2=500
				// give 25; when arg1 is 0 the state still becomes 2 but the progress keeps its old
				// value.
				if ( arg1 != 0 ) {
					int persent = (int) ((100.0f * arg2) / arg1 ) ;
					productBean.setDownloadProgress(persent);
				} 
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStart(String arg0) {
		for ( ProductResourceBean productBean : resourceList ) {
			if ( ProductOperationUtils.getProductDownLoadUrl(productBean).equals(arg0) ) {
				productBean.setDownLoadState(1) ;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStop(String arg0) {
		for ( ProductResourceBean productBean : resourceList ) {
			if ( ProductOperationUtils.getProductDownLoadUrl(productBean).equals(arg0) ) {
				productBean.setDownLoadState(3) ;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadSuccess(String arg0) {
		for ( ProductResourceBean productBean : resourceList ) {
			if ( ProductOperationUtils.getProductDownLoadUrl(productBean).equals(arg0) ) {
				productBean.setDownLoadState(4);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 can index resourceList directly because the list and the adapter were filled from
		// the same sourceList in the same order.
		ProductResourceBean productResourceBean = resourceList.get(arg2) ;
		ProductOperationUtils.openProductFile(getActivity(), productResourceBean);
	}

	@Override
	public void onReceiver(Intent arg1) {
		
	}

	/**
	 * Result code "-1" shows a toast when items came back and otherwise the error view with retry.
	 * Code "-2" shows the no-data view when the list is empty and otherwise a toast. Code "0"
	 * shows the list. Any other code only hides the loading view.
	 */
	@Override
	public void onProductSourceListFinish(String resultCode, String msg,
			List<ProductResourceBean> sourceList) {
		
		loadingView.setVisibility(View.GONE);
		
		if (resultCode.equals("-1")) {
			if (sourceList != null && sourceList.size() != 0) {
				CommonUtils.showShortToast(getActivity(), msg);
			} else {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, msg);
			}
		} else if (resultCode.equals("-2")) {
			
			if (sourceList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1,msg);
			} else {
				CommonUtils.showShortToast(getActivity(), "没有资源子目录");
			}
		} else if ( resultCode.equals("0")) {
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Keeping the items here is what stops fragmentVisiable from loading again and lets
			// clicks and download callbacks find the items.
			resourceList.addAll(sourceList) ;
			adapter.setSourceList(sourceList);
		}
	}
	
	@Override
	public void openApp(String packageName, String activityName,ProductResourceBean productResourceBean) {
		String productType = productResourceBean.getProductType();
		// The extension comes from the file name in the download URL, not from the product type.
		String filenameExt = CommonUtils.getUrlContrainFileName(ProductOperationUtils.getProductDownLoadUrl(productResourceBean));
		String extensionName = CommonUtils.getExtFromFilename(filenameExt);// 看作品扩展名
		
		if (productType.equalsIgnoreCase("apk")) {
			if (extensionName.equalsIgnoreCase("apk")) {
				if (isValidApk(productResourceBean)) {
					UserModule userModule = getUserModule();
					if (productResourceBean.getProductFlag().equals("vip")
							&& TextUtils.isEmpty(userModule.getUserId())) {
						startLoginActivity();
					} else if (productResourceBean.getProductFlag().equals(
							"charge")) {
						ProductOperationUtils.openProductResource(getActivity(),
								productResourceBean, this.resourceBean);
					} else {
						if (!TextUtils.isEmpty(packageName)
								&& !TextUtils.isEmpty(activityName)) {
							ProductOperationUtils.openProductApplication(getActivity(),
									packageName, activityName);
						} else {
							if (ProductOperationUtils.isProductFileExist(getActivity(),
									getUserModule().getUserId(),
									productResourceBean)) {
								// The install path is built from the download URL and the
								// "appLication" key.
								CommonUtils.installApk(getActivity(),CommonUtils.getLocalCacheFilePath(
										ProductOperationUtils.getProductDownLoadUrl(productResourceBean),"appLication"));
							} else {
								ProductOperationUtils.downLoadFile(productResourceBean);
							}
						}

					}
				} else {
					CommonUtils.showShortToast(getActivity(), "是不是有效的安卓应用");
				}
			} 
		} else if (productType.equalsIgnoreCase("ebook")) {
				UserModule userModule = getUserModule();
				// The existence check comes first, so an ebook already on disk opens even when it
				// is vip and no user is logged in.
				if (ProductOperationUtils.isProductFileExist(getActivity(), getUserModule().getUserId(),
						productResourceBean)) {
					ProductOperationUtils.openProductEBook(getActivity(), productResourceBean);
				} else if (productResourceBean.getProductFlag().equals("vip")
						&& TextUtils.isEmpty(userModule.getUserId())) {
					startLoginActivity();
				} else if (productResourceBean.getProductFlag().equals("charge")) {
					ProductOperationUtils.openProductResource(getActivity(),
							productResourceBean, this.resourceBean);
				} else {
					// Copies the parent's name and icon onto the child before the download starts;
					// when resourceBean is null, nothing is downloaded.
					if (!ProductOperationUtils.isProductFileExist(getActivity(), getUserModule().getUserId(),productResourceBean) && resourceBean != null) {
						productResourceBean.setParentName(resourceBean.getProductName());
						productResourceBean.setParentIcon(resourceBean.getProductIcon());
						ProductOperationUtils.downLoadFile(productResourceBean);
					}
		       }
		} 
	}
	
	@Override
	public void openProductResourceBean(ProductResourceBean productResourceBean) {
		// Passes the parent bean along with the chosen child, as the charge branches in openApp
		// do.
		ProductOperationUtils.openProductResource(getActivity(), productResourceBean, resourceBean);
	}

	@Override
	public void releaseResources() {
		// Cancels any request still pending and clears the entry.
		if ( sourceListEntry != null ) {
			sourceListEntry.cancelEntry();
			sourceListEntry = null ;
		}
	}

	
}
