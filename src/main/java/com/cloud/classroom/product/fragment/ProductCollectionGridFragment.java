/*
 * Shows the signed-in user's collected products in a pull-to-refresh grid with five tabs, one per
 * product type; the fifth tab, "offLine", hands the display to ProductOffLineManager for locally
 * stored items. Each online type keeps its loaded pages in productListMap. Tab changes, becoming
 * visible and pull events call loadProducts, which asks GetMyProductResourceList for the next
 * page, and onTextBookListFinish appends that page to the current type's list. Uncollecting goes
 * through CollectionProductEntry; on success a ProductMarkStatusAction broadcast is sent, the same
 * action onReceiver handles through setProductMarkStatus. onCreateView must run before any
 * handler, since it sets the sizes, the offline manager and the views they use.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.CollectionOfflineGridAdapter.OnOfflineProductClickListener;
import com.cloud.classroom.adapter.ProductCollectionGridAdapter;
import com.cloud.classroom.adapter.ProductCollectionGridAdapter.OnProductCollectAdapterClickListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage.OnUserInfoListener;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.entry.CollectionProductEntry;
import com.cloud.classroom.entry.CollectionProductEntry.CollectionBookListener;
import com.cloud.classroom.entry.GetMyProductResourceList;
import com.cloud.classroom.entry.GetMyProductResourceList.GetMyProductResourceListListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ProductCollectionGridClickListener;
import unnamed.ProductCollectionGridRefreshListener;

/**
 * 收藏产品列表
 *
 */
public class ProductCollectionGridFragment extends BaseFragment implements OnCheckedChangeListener,OnProductCollectAdapterClickListener,OnUserInfoListener,CollectionBookListener,GetMyProductResourceListListener,OnOfflineProductClickListener{

	private RadioGroup tabGroup;
	private RadioButton[] tabButtons;
	private PullToRefreshGridView gridView;
	/**
	 * Icons and buttons share indexes with the tab order in onCheckedChanged: reading, sound,
	 * microclass, ebook, offLine, the same order as productTypes.
	 */
	private ImageView[] tabIcons;
	private LoadingCommonView loadingView;
	private ProductCollectionGridAdapter adapter;
	/**
	 * Both sizes are read as pixel dimensions in onCreateView and applied with COMPLEX_UNIT_PX;
	 * the selected size marks the active tab.
	 */
	private float textSizeNormal;
	private float textSizeSelected;
	/**
	 * Starts as "offLine", so the offline panel is what updateLoginState shows until another tab
	 * is checked.
	 */
	private String currentType="offLine";
	/**
	 * Created lazily in loadProducts, and cancelled and set to null on every tab switch and in
	 * releaseResources.
	 */
	private GetMyProductResourceList resourceListEntry;
	private CollectionProductEntry collectionEntry;
	/**
	 * Maps each product type to every page loaded so far. initProductLists puts an empty list
	 * under every productTypes key, and the readers call size() on the result without a null
	 * check, so the keys must stay present.
	 */
	private HashMap<String, List<ProductResourceBean>> productListMap=new HashMap<String, List<ProductResourceBean>>();
	private ProductOffLineManager offLineManager;
	private RelativeLayout noLoginLayout;
	private Button loginButton;
	private TextView noLoginText;
    private View offLineView;
    /**
     * Toggled by onDeletCollectionClick and pushed to both the grid adapter and the offline
     * manager, so both panels show the same edit mode.
     */
    private Boolean deleteState=false;
    /**
     * Registered in onCreateView so that mark-status broadcasts reach onReceiver.
     */
    private String[] actions= new String[]{"ProductMarkStatusAction"};
    private final String[] productTypes=new String[]{"reading","sound","microclass","ebook","offLine"};
    private FrameLayout contentLayout;
    /**
     * Number of grid columns, set in onCreateView before the adapter and the offline manager are
     * built with it.
     */
    private int rowNumber=0;
	
	public static ProductCollectionGridFragment newInstance(){
		ProductCollectionGridFragment fragment=new ProductCollectionGridFragment();
		Bundle args=new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Replaces every type's list with a new empty one, so the first load of each tab requests page
	 * 1.
	 */
	private void initProductLists(){
		productListMap.clear();
		for (String productType : productTypes) {
			List<ProductResourceBean> tmpList=new ArrayList<ProductResourceBean>();
			productListMap.put(productType, tmpList);
		}
	}

	/**
	 * Needs loginButton, textSizeNormal and rowNumber to be set already, which is why onCreateView
	 * calls it last.
	 */
	private void initViews(View view){
		initProductLists();
		tabIcons=new ImageView[5];
		tabIcons[0]=(ImageView) view.findViewById(R.id.manage_tab_icon_1);
		tabIcons[1]=(ImageView) view.findViewById(R.id.manage_tab_icon_2);
		tabIcons[2]=(ImageView) view.findViewById(R.id.manage_tab_icon_3);
		tabIcons[3]=(ImageView) view.findViewById(R.id.manage_tab_icon_4);
		tabIcons[4]=(ImageView) view.findViewById(R.id.manage_tab_icon_5);
		tabButtons=new RadioButton[5];
		tabButtons[0]=(RadioButton) view.findViewById(R.id.manage_tab_1);
		tabButtons[1]=(RadioButton) view.findViewById(R.id.manage_tab_2);
		tabButtons[2]=(RadioButton) view.findViewById(R.id.manage_tab_3);
		tabButtons[3]=(RadioButton) view.findViewById(R.id.manage_tab_4);
		tabButtons[4]=(RadioButton) view.findViewById(R.id.manage_tab_5);
		tabButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
		tabButtons[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
		tabButtons[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
		tabButtons[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
		tabButtons[4].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
		tabGroup=(RadioGroup) view.findViewById(R.id.manage_tab_group);
		tabGroup.setOnCheckedChangeListener(this);
		gridView=(PullToRefreshGridView) view.findViewById(R.id.product_collection_grid_view);
		gridView.setMode(Mode.BOTH);
		loadingView=(LoadingCommonView) view.findViewById(R.id.common_loading_view);
		// Pauses image loading while the grid scrolls or flings, so fast scrolling does not start
		// downloads for cells that scroll away.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		adapter=new ProductCollectionGridAdapter(getActivity(), rowNumber);
		gridView.setOnRefreshListener(new ProductCollectionGridRefreshListener(this));
		loginButton.setOnClickListener(new ProductCollectionGridClickListener(this));
		gridView.setAdapter(adapter);
		adapter.setOnProductClickListener(this);
	}
	
	/**
	 * The extras keys written here are the ones onReceiver reads back, and ProductType picks which
	 * map entry setProductMarkStatus changes.
	 */
	private void sendMarkStatusBroadcast(ProductResourceBean resourcesBean,String markStatus){
		Intent intent=new Intent("ProductMarkStatusAction");
		Bundle bundle=new Bundle();
		bundle.putString("ProductId", resourcesBean.getProductId());
		bundle.putString("ProductMarkStatus", markStatus);
		bundle.putString("ProductType", resourcesBean.getProductType());
		intent.putExtras(bundle);
		getActivity().sendBroadcast(intent);
	}
	
	/**
	 * Prunes uncollected items first, then shows either the empty-shelf message or the remaining
	 * list. Because pruning replaces the map entry, the adapter has to be given the new list, and
	 * it is in both branches.
	 */
	private void refreshProductList(String currentTpe){
		removesetProductMarkStatus0(currentTpe);
		List<ProductResourceBean> productList=productListMap.get(currentTpe);
		if (productList.size()==0) {
			adapter.setDataList(productList);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(R.drawable.img_loadding_no_collection, "您的书架中该类资源为空，赶紧去收集吧");
		}else {
			loadingView.setVisibility(View.GONE);
			adapter.setDataList(productList);
		}
	}

	@Override
	public void OnProductClick(View view, ProductResourceBean resourcesBean) {
		ProductOperationUtils.openProductResource(getActivity(),resourcesBean,null);
	}
	
	/**
	 * 取消收藏
	 */
	@Override
	public void OnProductUnCollectClick(ProductResourceBean resourcesBean) {
		collectionProduct(resourcesBean);
	}
	
	/**
	 * isMark mirrors the current status: true only for "1"; "0" or any other value leaves it
	 * false. The result arrives through onCollectionBookFinish or onUnCollectionBookFinish.
	 */
	protected void collectionProduct(ProductResourceBean resourcesBean){
		if (collectionEntry==null) {
			collectionEntry=new CollectionProductEntry(getActivity(), this);
		}
		boolean isMark=false;
		if (resourcesBean.getMarkStatus().equals("0")) {
			isMark=false;
		}else if (resourcesBean.getMarkStatus().equals("1")) {
			isMark=true;
		}
		UserModule user = getUserModule();
		collectionEntry.collecResource(resourcesBean, user.getUserId(), isMark);
	}

	@Override
	public void deleteOfflineProductClick(View view,ProductResourceBean resourcesBean) {
		UserModule user=getUserModule();
		ProductSourceColumnDatabaseHelper.delete(getActivity(), user.getUserId(), resourcesBean.getProductId());
		offLineManager.loadOffLineData();
	}

	@Override
	public void fragmentInVisiable() {
		offLineManager.fragmentInVisiable();
	}

	@Override
	public void fragmentVisiable() {
		offLineManager.fragmentVisiable();
		if (!TextUtils.isEmpty(currentType)) {
			List<ProductResourceBean> productList=productListMap.get(currentType);
			if (productList.size()==0) {
				adapter.setDataList(productList);
				loadProducts();
			}
		}
		
	}

	@Override
	public void onChangeUserInfo() {
		updateLoginState();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < tabIcons.length; i++) {
			tabIcons[i].setVisibility(View.INVISIBLE);
		}
		tabButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
		tabButtons[1].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
		tabButtons[2].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
		tabButtons[3].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
		tabButtons[4].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeNormal);
		// Cancelling here keeps a late reply from being appended under the newly chosen type;
		// onRefreshComplete stops the pull animation that request had started.
		if (resourceListEntry!=null) {
			resourceListEntry.cancelEntry();
			resourceListEntry=null;
			gridView.onRefreshComplete();
		}
		switch (checkedId) {
		case R.id.manage_tab_1:
			currentType="reading";
			tabIcons[0].setVisibility(View.VISIBLE);
			tabButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeSelected);	
			break;
		case R.id.manage_tab_2:
			currentType="sound";
			tabIcons[1].setVisibility(View.VISIBLE);
			tabButtons[1].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeSelected);	
			break;	
		case R.id.manage_tab_3:
			currentType="microclass";
			tabIcons[2].setVisibility(View.VISIBLE);
			tabButtons[2].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeSelected);	
			break;
		case R.id.manage_tab_4:
			currentType="ebook";
			tabIcons[3].setVisibility(View.VISIBLE);
			tabButtons[3].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeSelected);	
			break;
		case R.id.manage_tab_5:
			currentType="offLine";
			tabIcons[4].setVisibility(View.VISIBLE);
			tabButtons[4].setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizeSelected);	
			break;
		default:
			break;
		}
		// Online tabs fetch only when nothing is cached for the type; otherwise the cached list is
		// shown at once. The offline tab just switches panels.
		if (!currentType.equals("offLine")) {
			removesetProductMarkStatus0(currentType);
			List<ProductResourceBean> productList=productListMap.get(currentType);
			if (productList.size()==0) {
				adapter.setDataList(productList);
				loadProducts();
			}else {
				// loadProducts calls updateLoginState itself, so both branches end with the right
				// panel and login prompt showing.
				updateLoginState();
				adapter.setDataList(productList);
				loadingView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
			}
		}else {
			updateLoginState();
		}
		
	}

	@Override
	public void onCollectionBookFinish(ProductResourceBean resourcesBean,
			String result, String msg) {
		dismissProgressDialog();
		// On success the local bean is marked collected, other screens are told by broadcast, and
		// the type's list is pruned and redrawn.
		if (result.equals("0")) {// 收藏完成
			resourcesBean.setMarkStatus("1");
			sendMarkStatusBroadcast(resourcesBean, "1");
			refreshProductList(resourcesBean.getProductType());
		}else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Keeps this fragment instance, along with productListMap and any pending entries, across
		// configuration changes.
		setRetainInstance(true);
		View view=inflater.inflate(R.layout.fragment_product_tab_collect, container,false);
		textSizeNormal=getResources().getDimension(R.dimen.page_tip_size);
		textSizeSelected=getResources().getDimension(R.dimen.page_tip_selected_size);
		// Screen width divided by item width, truncated to int; for example 1080 px / 300 px = 3.6
		// gives 3 columns.
		rowNumber=(int) (CommonUtils.getDisplayMetricsWidth(getActivity())/getResources().getDimension(R.dimen.collect_item_width));
		LogUtil.v("rowNumber:"+rowNumber);
		noLoginLayout=(RelativeLayout) view.findViewById(R.id.no_login_layout);
		loginButton=(Button) view.findViewById(R.id.login_button);
		noLoginText=(TextView) view.findViewById(R.id.no_login_text);
		noLoginText.setText("您还没有登录，登录后方可使用该功能");
		offLineView=view.findViewById(R.id.offLine_layout);
		contentLayout=(FrameLayout) view.findViewById(R.id.layout_product_frame);
		offLineManager = new ProductOffLineManager(getActivity(), offLineView, rowNumber);
		offLineManager.setOnOfflineProductClickListener(this);
		initViews(view);
		registBaseReceiver(actions, false, false);
		return view;
	}
	
	/**
	 * The button label names what the next tap will do: "完成" while editing, "编辑" otherwise.
	 */
	public void onDeletCollectionClick(TextView buttonSetState){
		if (!deleteState) {
			buttonSetState.setText("完成");
			adapter.setDeleteState(true);
			offLineManager.setDeleteState(true);
			deleteState=true;
		}else {
			buttonSetState.setText("编辑");	
			adapter.setDeleteState(false);
			offLineManager.setDeleteState(false);
			deleteState=false;
		}
		
	}


	@Override
	public void onOfflineProductClick(View view, ProductResourceBean resourcesBean) {
		ProductOperationUtils.openLocalCacheProductResource(getActivity(),resourcesBean,null);
		
	}

	/**
	 * 接收产品收藏状态变化的广播
	 */
	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		if (action.equals("ProductMarkStatusAction")) {
			Bundle productMarkStatusBundle=null;
			if (intent != null) {
				productMarkStatusBundle = intent.getExtras();
			}		
			// Passes id, status and type straight through, so a broadcast this fragment sends
			// itself also updates its own lists.
			setProductMarkStatus(productMarkStatusBundle.getString("ProductId"),productMarkStatusBundle.getString("ProductMarkStatus"),productMarkStatusBundle.getString("ProductType"));
		}
	}

	@Override
	public void onSwitchAccount() {
		updateLoginState();
	}

	/**
	 * Handles the three reply codes. "-1" and a "0" with no data show an error page if nothing is
	 * loaded, otherwise a toast. "-2" means no more pages: an empty-shelf page when empty,
	 * otherwise a "no more" toast. "0" with data appends the page.
	 */
	@Override
	public void onTextBookListFinish(String REQUEST_RESPOSE_CODE, String MSG,
			List<ProductResourceBean> resourcesBeans) {
		gridView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// A pending request is cancelled on a tab switch, so the current type is the type that
		// was requested.
		List<ProductResourceBean> productList=productListMap.get(currentType);
		if (REQUEST_RESPOSE_CODE.equals("-1")) {// 服务返回出错
			if (productList.size()==0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1,MSG);
			} else {
				CommonUtils.showShortToast(getActivity(), MSG);
			}
		}
		if (REQUEST_RESPOSE_CODE.equals("-2")) {// 服务返回没有更多信息
			if (productList.size() == 0) {
				adapter.setDataList(new ArrayList<ProductResourceBean>());
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(R.drawable.img_loadding_no_collection,"您的书架中该类资源为空，赶紧去收集吧");
			} else {
				CommonUtils.showShortToast(getActivity(),"没有更多产品信息了");
			}
		}
		if (REQUEST_RESPOSE_CODE.equals("0")) {// 请求成功
			if (resourcesBeans !=null) {
				loadingView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				// Appending keeps earlier pages; loadProducts takes the next page number from the
				// last bean appended here.
				productList.addAll(resourcesBeans);
				adapter.setDataList(productList);
			} else {
				if (productList.size() == 0) {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setErrorState(-1,MSG);
				} else {
					CommonUtils.showShortToast(getActivity(),MSG);
				}
			}
		}
		
	}

	@Override
	public void onUnCollectionBookFinish(ProductResourceBean resourcesBean,
			String result, String msg) {
		dismissProgressDialog();
		// Mirror of onCollectionBookFinish: marks the bean "0", broadcasts it, and pruning then
		// drops it from the grid.
		if (result.equals("0")) {// 取消收藏完成
			resourcesBean.setMarkStatus("0");
			sendMarkStatusBroadcast(resourcesBean, "0");
			refreshProductList(resourcesBean.getProductType());
		}else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}
	
	@Override
	public void releaseResources() {
		// Clears the cached pages and cancels both network entries; setting them to null makes
		// loadProducts and collectionProduct build new ones if used again.
		productListMap.clear();
		if (resourceListEntry!=null) {
			resourceListEntry.cancelEntry();
			resourceListEntry=null;
		}
		if (collectionEntry!=null) {
			collectionEntry.cancelEntry();
			collectionEntry=null;
		}
	}

	/**
	 * Static accessors expose private state and loadProducts to outside helpers that receive the
	 * fragment.
	 */
	public static HashMap getProductListMap(
			ProductCollectionGridFragment productCollectionGridFragment) {
		return productCollectionGridFragment.productListMap;
	}

	public static String getCurType(
			ProductCollectionGridFragment productCollectionGridFragment) {
		return productCollectionGridFragment.currentType;
	}
	
	/**
	 * 移除列表没有收藏的书
	 */
	public void removesetProductMarkStatus0(String currentType){
		List<ProductResourceBean> productList=productListMap.get(currentType);
		List<ProductResourceBean> collectionProductList=new ArrayList<ProductResourceBean>();
		for (ProductResourceBean productResourceBean : productList) {
			if (productResourceBean.getMarkStatus().equals("1")) {
				collectionProductList.add(productResourceBean);
			}
		}
		productListMap.put(currentType, collectionProductList);
	}
	
	/**
	 * A "1" status empties the type's list so its next visit reloads from page 1 with the new
	 * item. A "0" marks only the first bean with a matching id and then prunes and redraws it.
	 * Other status values change nothing.
	 */
	public void setProductMarkStatus(String productId,String markStatus,String productType){
		if (productListMap!=null&&!TextUtils.isEmpty(productType)) {
			List<ProductResourceBean> productList = productListMap.get(productType);
			if (markStatus.equals("1")) {//收藏，清空列表以便重新加载
				productList.clear();
			}else if (markStatus.equals("0")) {//取消收藏，更新列表
				for (ProductResourceBean productResourceBean : productList) {
					if (productResourceBean.getProductId().equals(productId)) {
						productResourceBean.setMarkStatus(markStatus);
						break;
					}
				}
				refreshProductList(productType);
			}
		}
		
	}


	public static ProductCollectionGridAdapter getAdapter(
			ProductCollectionGridFragment productCollectionGridFragment) {
		return productCollectionGridFragment.adapter;
	}

	public static void startLogin(ProductCollectionGridFragment page){
		page.startLoginActivity();
	}
	
	/**
	 * For "offLine" only the offline panel shows. For other types the content shows, and the login
	 * prompt covers it when the user id is empty.
	 */
	private void updateLoginState() {
		if (currentType.equals("offLine")) {
			contentLayout.setVisibility(View.GONE);
			offLineView.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.GONE);
			offLineManager.fragmentVisiable();
		} else {
			offLineManager.fragmentInVisiable();
			contentLayout.setVisibility(View.VISIBLE);
			offLineView.setVisibility(View.GONE);

			UserModule user = getUserModule();
			if (TextUtils.isEmpty(user.getUserId())) {
				noLoginLayout.setVisibility(View.VISIBLE);
			} else {
				noLoginLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Computes the next page from the last loaded bean: if it has currentPage 2, page 3 is
	 * requested; an empty list requests page 1 and shows the loading state. Nothing is requested
	 * for the offline type or when no user id is set, though the entry is still created.
	 */
	private void loadProducts() {
		if (resourceListEntry == null) {
			resourceListEntry = new GetMyProductResourceList(getActivity());
			resourceListEntry.setProductResourceListener(this);
		}
		if (!TextUtils.isEmpty(currentType)) {
			updateLoginState();
			UserModule user = getUserModule();
			if (!currentType.equals("offLine")) {
				if (!TextUtils.isEmpty(user.getUserId())) {
					List<ProductResourceBean> productList = productListMap
							.get(currentType);
					int currentPage = 1;
					if (productList.size() > 0) {
						currentPage = productList.get(productList.size() - 1)
								.getCurrentPage() + 1;
					} else {
						loadingView.setVisibility(View.VISIBLE);
						loadingView.setLoadingState("正在加载...");
					}
					resourceListEntry.getMyProductResourceList(
							user.getUserId(), currentType, Integer
									.toString(currentPage));
				}
			}
		}
	}
	
	public static void triggerLoadProducts(ProductCollectionGridFragment productCollectionGridFragment) {
		productCollectionGridFragment.loadProducts();
	}

}
