/*
 * Drives a product home screen with five type tabs, each backed by a HomePageDataBean kept in a
 * map keyed by type string. Selecting a tab or a classify filter updates the current type and
 * filters, rebinds the screen from the in-memory bean or, if that is empty, from JSON cached in
 * preferences, and then asks GetHomePageDataEntry for fresh data. The onScuess callback caches the
 * reply as JSON, stores it in the map and rebinds. A Handler loop on message 1 advances the banner
 * gallery every 6000 ms; it is started when banners exist or the fragment becomes visible, and
 * stopped when hidden or released. onCreateView must compute text sizes and pageSize before
 * initViews and initHomePageData run, because both read them.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.FancyCoverFlowBaseAdapter;
import com.cloud.classroom.adapter.ProductBookGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.bean.HomePageDataBean;
import com.cloud.classroom.bean.HomePageDataBean.HomeProductFirstLevelBean;
import com.cloud.classroom.bean.HomePageDataBean.HomeProductSecondLevelBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetHomePageDataEntry;
import com.cloud.classroom.entry.GetHomePageDataEntry.HomePageDataListener;
import com.cloud.classroom.sharedpreferences.HomePageDataPreferences;
import com.cloud.classroom.ui.CloudGallery;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ProductHomeClickListener;
import unnamed.ProductHomeRetryClickListener;

/**
 * 资源模块首页
 *
 */
public class ProductHomeFragment extends BaseFragment implements Callback, OnClickListener, 
	OnItemClickListener, OnItemSelectedListener, OnCheckedChangeListener, HomePageDataListener {

	/**
	 * Built with this as its Callback, so posted messages reach handleMessage; message 1 is the
	 * only code used, for banner rotation.
	 */
	private Handler handler = new Handler(this);
	/**
	 * Delay before the first banner step and between each later step.
	 */
	private final int bannerIntervalMs = 6000;//广告栏轮播时间间隔
	/**
	 * Key into homePageDataMap and into the preferences cache, and the type sent with each
	 * request; after initHomePageData the map holds exactly the five productTypes keys.
	 */
	private String currentType = "homePage";//首页默认值推荐
	private String currentTypeName = "推荐";//分类名称默认值
	/**
	 * Index order matches typeIcons and typeRadioButtons, so index i is the tab, icon and type for
	 * the same tab.
	 */
	private final String[] productTypes = {"homePage", "reading", "sound", "microclass", "ebook"};
	/**
	 * One bean per type, pre-filled with empty beans in initHomePageData and later replaced by
	 * cached or received data; emptied by releaseResources.
	 */
	private HashMap<String, HomePageDataBean> homePageDataMap = new HashMap<String, HomePageDataBean>();
	/**
	 * Reassigned from the current bean on every rebind and on each successful reply; its size
	 * drives the modulo in onItemClick and stops the rotation loop when zero.
	 */
	private List<ProductResourceBean> bannerList = new ArrayList<ProductResourceBean>();
	/**
	 * Recomputed in onCreateView from screen and cover widths, e.g. 1080 px / 240 px = 4 by int
	 * division, times 2 = 8, then sent as a string.
	 */
	private int pageSize = 16;//每页显示默认16条数据
	/**
	 * Pixel sizes read from dimen resources in onCreateView, before initViews applies
	 * normalTextSize.
	 */
	private float normalTextSize;
	private float selectedTextSize;
	
	private LinearLayout bannerLayout;
	private CloudGallery bannerGallery;
	private FancyCoverFlowBaseAdapter bannerAdapter;
	private LinearLayout firstLevelContainer;
	/**
	 * Recreated on every bind and given id 1, which onItemClick uses to tell it apart from the
	 * banner and the second grid.
	 */
	private GridView firstGridView;//第一层级高效课内容
	private ProductBookGridAdapter firstGridAdapter;
	private LinearLayout secondLevelContainer;
	/**
	 * Recreated on every bind and given id 2 for onItemClick.
	 */
	private GridView secondGridView;//第二层级班本课内容
	private ProductBookGridAdapter secondGridAdapter;
	private TextView firstTitleView;//名称标题
	private TextView secondTitleView;//名称标题
	private TextView firstMoreView;
	private TextView secondMoreView;
	private LinearLayout firstContentLayout;
	private LinearLayout secondContentLayout;
	private LoadingCommonView firstLevelLoadingView;
	private LoadingCommonView secondLevelLoadingView;
	private LoadingCommonView mainLoadingView;
	
	/**
	 * The three filters supply the area codes for requests; each tab switch resets them to null.
	 */
	private DictionaryBean firstClassify;//产品分类管理返回改变
	private DictionaryBean secondClassify;//产品分类管理返回改变
	private DictionaryBean thirdClassify;//产品分类管理返回改变
	
	private GetHomePageDataEntry homePageDataEntry;
	private RadioGroup typeRadioGroup;
	
	private ImageView[] typeIcons;
	private RadioButton[] typeRadioButtons;
	
	private OnProductTitleBarListener titleBarListener;
	
	/**提供静态方法创建Fragment实例*/
	public static ProductHomeFragment newInstance() {
		// Arguments bundle is attached empty; nothing here reads it back.
		ProductHomeFragment fragment = new ProductHomeFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	public ProductHomeFragment() {
		// Required empty public constructor
	}
	
	@Override
	public void onClick(View v) {
		// Both "显示全部" links use the bean of the current tab; an empty showValue only shows a toast
		// and skips the listener.
		HomePageDataBean homePageDataBean = homePageDataMap.get(currentType);
		switch (v.getId()) {
		case R.id.tv_product_title4://显示全部-高效课
			String firstShowValue = homePageDataBean.getHomeProductFirstLevelBean().getShowValue();
			String firstShowName = homePageDataBean.getHomeProductFirstLevelBean().getShowName();
			if(TextUtils.isEmpty(firstShowValue)) {
				CommonUtils.showShortToast(getActivity(), "没有更多数据");
				return;
			}
			if(titleBarListener != null) { 
				titleBarListener.onProductMoreFragment(currentType, currentTypeName, firstShowValue, firstShowName);
			}
			break;
		case R.id.tv_product_title5://显示全部-班本课
			String secondShowValue = homePageDataBean.getHomeProductSecondLevelBean().getShowValue();
			String secondShowName = homePageDataBean.getHomeProductSecondLevelBean().getShowName();
			if(TextUtils.isEmpty(secondShowValue)) {
				CommonUtils.showShortToast(getActivity(), "没有更多数据");
				return;
			}
			if(titleBarListener != null) {
				titleBarListener.onProductMoreFragment(currentType, currentTypeName, secondShowValue, secondShowName);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		//重置所有状态
		typeIcons[0].setVisibility(View.INVISIBLE);
		typeIcons[1].setVisibility(View.INVISIBLE);
		typeIcons[2].setVisibility(View.INVISIBLE);
		typeIcons[3].setVisibility(View.INVISIBLE);
		typeIcons[4].setVisibility(View.INVISIBLE);
		typeRadioButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		typeRadioButtons[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		typeRadioButtons[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		typeRadioButtons[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		typeRadioButtons[4].setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		
		//切换分类类型-------->读取首页的数据缓存
		switch(checkId) {
		case R.id.rb_home_tab_home://首页-推荐
			currentType = productTypes[0];
			currentTypeName = "推荐";
			typeIcons[0].setVisibility(View.VISIBLE);
			typeRadioButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
			break;
		case R.id.rb_home_tab_read://点读
			currentType = productTypes[1];
			currentTypeName = "点读";
			typeIcons[1].setVisibility(View.VISIBLE);
			typeRadioButtons[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
			break;
		case R.id.rb_home_tab_sound://静听
			currentType = productTypes[2];
			currentTypeName = "静听";
			typeIcons[2].setVisibility(View.VISIBLE);
			typeRadioButtons[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
			break;
		case R.id.rb_home_tab_class://微课
			currentType = productTypes[3];
			currentTypeName = "微课";
			typeIcons[3].setVisibility(View.VISIBLE);
			typeRadioButtons[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
			break;
		case R.id.rb_home_tab_enjoy://悦读
			currentType = productTypes[4];
			currentTypeName = "悦读";
			typeIcons[4].setVisibility(View.VISIBLE);
			typeRadioButtons[4].setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
			break;
		}
		
		//搜索框对应对应的模块名称
		if(titleBarListener != null) {
			// Tells the title bar which type and name are now active.
			titleBarListener.showProductClassifyFragment(currentType, currentTypeName);
		}
		
		// Filters are cleared so the new tab is requested without area codes.
		firstClassify = null;
		secondClassify = null;
		thirdClassify = null;
		//切换数据到首页
		showHomePageDataByProductType();
		//如果本地没有数据，请求数据
		requestHomePageData();
	}
	
	/**
	 * 分类管理界面--->选中类型时改变首页顶部UI标题
	 * @param firstClassify
	 * @param secondClassify
	 * @param thirdClassify
	 */
	public void onClassifyListItemClick(DictionaryBean firstClassify, 
			DictionaryBean secondClassify, DictionaryBean thirdClassify) {
		// Stores the filters for requestHomePageData, then rebinds and requests with their codes.
		this.firstClassify = firstClassify;
		this.secondClassify = secondClassify;
		this.thirdClassify = thirdClassify;
		// Joins the names of filters that have both a name and a code, separated by commas, e.g.
		// only first "A" and third "C" set gives "A,C".
		StringBuffer nameBuffer = new StringBuffer();
		if(firstClassify != null && !TextUtils.isEmpty(firstClassify.getDicName()) 
				&& !TextUtils.isEmpty(firstClassify.getDicCode())) {
			nameBuffer.append(firstClassify.getDicName());
		}
		if(secondClassify != null && !TextUtils.isEmpty(secondClassify.getDicName())
				&& !TextUtils.isEmpty(secondClassify.getDicCode())) {
			String secondName = secondClassify.getDicName();
			if(TextUtils.isEmpty(nameBuffer.toString())) {
				nameBuffer.append(secondName);
			} else {
				nameBuffer.append("," + secondName);
			}
		}
		if(thirdClassify != null && !TextUtils.isEmpty(thirdClassify.getDicName())
				&& !TextUtils.isEmpty(thirdClassify.getDicCode())) {
			String thirdName = thirdClassify.getDicName();
			if(TextUtils.isEmpty(nameBuffer.toString())) {
				nameBuffer.append(thirdName);
			} else {
				nameBuffer.append("," + thirdName);
			}
		}
		showHomePageDataByProductType();
		requestHomePageData();
	}
	
	/**初始化界面控件*/
	private void initViews(View view) {
		// Both arrays hold five entries, indexed the same as productTypes.
		typeIcons = new ImageView[5];
		typeIcons[0] = (ImageView) view.findViewById(R.id.iv_item_home_choise_icon);
		typeIcons[1] = (ImageView) view.findViewById(R.id.iv_item_home_read_icon);
		typeIcons[2] = (ImageView) view.findViewById(R.id.iv_item_home_sound_icon);
		typeIcons[3] = (ImageView) view.findViewById(R.id.iv_item_home_class_icon);
		typeIcons[4] = (ImageView) view.findViewById(R.id.iv_item_home_enjoy_icon);
		//顶部标题控件
		typeRadioButtons = new RadioButton[5];
		typeRadioButtons[0] = (RadioButton) view.findViewById(R.id.rb_home_tab_home);
		typeRadioButtons[1] = (RadioButton) view.findViewById(R.id.rb_home_tab_read);
		typeRadioButtons[2] = (RadioButton) view.findViewById(R.id.rb_home_tab_sound);
		typeRadioButtons[3] = (RadioButton) view.findViewById(R.id.rb_home_tab_class);
		typeRadioButtons[4] = (RadioButton) view.findViewById(R.id.rb_home_tab_enjoy);
		
		//设置常规文字大小
		typeRadioButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		typeRadioButtons[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		typeRadioButtons[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		typeRadioButtons[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		typeRadioButtons[4].setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
		
		typeRadioGroup = (RadioGroup) view.findViewById(R.id.rg_product_top_tab);
		// Registered only after both arrays are filled, since onCheckedChanged indexes all five
		// entries.
		typeRadioGroup.setOnCheckedChangeListener(this);
		
		firstTitleView = (TextView) view.findViewById(R.id.tv_product_title);
		secondTitleView = (TextView) view.findViewById(R.id.tv_product_title1);
		firstMoreView = (TextView) view.findViewById(R.id.tv_product_title4);
		secondMoreView = (TextView) view.findViewById(R.id.tv_product_title5);
		firstMoreView.setOnClickListener(this);
		secondMoreView.setOnClickListener(this);
		
		firstMoreView.setText("显示全部");
		secondMoreView.setText("显示全部");
		
		firstLevelContainer = (LinearLayout)view.findViewById(R.id.ll_first_hight_class_container);
		secondLevelContainer = (LinearLayout)view.findViewById(R.id.ll_first_book_class_container);
		firstContentLayout = (LinearLayout) view.findViewById(R.id.gf_hight_class_layout);
		secondContentLayout = (LinearLayout) view.findViewById(R.id.gf_book_class_layout);
		bannerLayout = (LinearLayout) view.findViewById(R.id.gf_layout);//广告栏整个布局
		bannerGallery = (CloudGallery) view.findViewById(R.id.gf_home_book_class);//广告栏
		bannerGallery.setOnItemClickListener(this);
		
		firstLevelLoadingView = (LoadingCommonView) view.findViewById(R.id.lv_first_level_common_layout);
		secondLevelLoadingView = (LoadingCommonView) view.findViewById(R.id.lv_second_level_common_layout);
		mainLoadingView = (LoadingCommonView) view.findViewById(R.id.product_loading_layout);
		// Tapping the main error layout is routed to ProductHomeClickListener with this fragment.
		mainLoadingView.setErrorLayoutClick(new ProductHomeClickListener(this));
	}
	
	/**绑定第一层级高效课资源*/
	private void bindFirstLevel(HomeProductFirstLevelBean firstLevelBean) {
		firstTitleView.setText(firstLevelBean.getShowName());
		
		// The old grid is removed first so the container never holds more than one grid for this
		// section.
		if(firstGridView != null) {
			//先删除旧的Grid视图
			firstLevelContainer.removeView(firstGridView);
			firstGridView = null;
			firstGridAdapter = null;
		}
		
		//数据为空时的情况
		if(firstLevelBean.getFristList().size() == 0) {
			if(mainLoadingView.getVisibility() != View.VISIBLE) {
				firstLevelLoadingView.setVisibility(View.VISIBLE);
				firstLevelLoadingView.setNodataState(-1, "敬请期待新资源...");
				firstContentLayout.setVisibility(View.INVISIBLE);
			} else {
				firstContentLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			//基础版GridView
			firstLevelLoadingView.setLoadingState("");
			firstLevelLoadingView.setVisibility(View.INVISIBLE);
			firstContentLayout.setVisibility(View.VISIBLE);
			int displayWidth = CommonUtils.getDisplayMetricsWidth(getActivity());
			// Four items fit across the screen, e.g. 1080 px gives 270 px per item.
			int itemWidth = (int) (displayWidth / 4f);
			firstGridView = createGridView(firstLevelBean.getFristList().size(), itemWidth);
			firstLevelContainer.addView(firstGridView);
			//Grid控件的初始化和资源点击事件
			firstGridView.setId(1);
			firstGridView.setOnItemClickListener(this);
			firstGridAdapter = new ProductBookGridAdapter(getActivity(),
					firstLevelBean.getFristList());
			firstGridView.setAdapter(firstGridAdapter);
		}
	}
	
	/**绑定第二层级班本课资源*/
	private void bindSecondLevel(HomeProductSecondLevelBean secondLevelBean) {
		secondTitleView.setText(secondLevelBean.getShowName());
		
		// Same replace-then-rebuild step as the first section, keeping one grid in the container.
		if(secondGridView != null) {
			//先删除旧的Grid视图
			secondLevelContainer.removeView(secondGridView);
			secondGridView = null;
			secondGridAdapter = null;
		}
		
		//数据为空时的情况
		if(secondLevelBean.getSecondList().size() == 0) {
			if(mainLoadingView.getVisibility() != View.VISIBLE) {
				secondLevelLoadingView.setVisibility(View.VISIBLE);
				secondLevelLoadingView.setNodataState(-1, "敬请期待新资源...");
				secondContentLayout.setVisibility(View.INVISIBLE);
			} else {
				secondContentLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			secondLevelLoadingView.setLoadingState("");
			secondLevelLoadingView.setVisibility(View.INVISIBLE);
			secondContentLayout.setVisibility(View.VISIBLE);
			int displayWidth = CommonUtils.getDisplayMetricsWidth(getActivity());
			int itemWidth = (int) (displayWidth / 4f);
			secondGridView = createGridView(secondLevelBean.getSecondList().size(), itemWidth);
			//创建GridView视图控件
			secondGridView.setId(2);
			secondLevelContainer.addView(secondGridView);
			secondGridView.setOnItemClickListener(this);
			secondGridAdapter = new ProductBookGridAdapter(getActivity(),
					secondLevelBean.getSecondList());
			secondGridView.setAdapter(secondGridAdapter);
		}
	}
	
	/**创建一个Grid数据视图，首页各行内容通用*/
	private GridView createGridView(int dataCount, int itemWidth) {
		//根据内容大小设置容器宽度
		int itemSpace = CommonUtils.dip2px(getActivity(), 10.0f);
		// Total width of one row with all items, e.g. 8 items at 270 px with 30 px gaps (10 dp at
		// density 3) gives 8*270 + 7*30 = 2370 px; callers only pass non-empty counts.
		int actualWidth = dataCount * itemWidth + (dataCount - 1) * itemSpace;
		GridView gridView = new GridView(getActivity());
		LayoutParams params = new LayoutParams(actualWidth, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth);
		gridView.setHorizontalSpacing(CommonUtils.dip2px(getActivity(), 10.0f));
		gridView.setStretchMode(GridView.NO_STRETCH);
		// One column per item keeps all data in a single row, so click positions index the list
		// directly.
		gridView.setNumColumns(dataCount);
		
		return gridView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.view_product_home_fragment, container, false);
		//获取文字大小
		normalTextSize = getResources().getDimension(R.dimen.product_top_tab_normal_size);
		selectedTextSize = getResources().getDimension(R.dimen.product_top_tab_selected_size);
		//每页请求数据大小
		pageSize = CommonUtils.getDisplayMetricsWidth(getActivity()) / 
				(getActivity().getResources().getDimensionPixelOffset(R.dimen.product_book_cover_width)) * 2;
		
		// Views must exist before initHomePageData, which binds into them.
		initViews(contentView);
		initHomePageData();
		return contentView;
	}
	
	/**
	 * Fills the map with an empty bean for every type so that lookups by any productTypes key find
	 * a bean, then shows cached data and requests fresh data for the current type.
	 */
	public void initHomePageData() {
		//show第一页数据缓存
		for(String productType : productTypes) {
			HomePageDataBean homePageDataBean = new HomePageDataBean();
			homePageDataMap.put(productType, homePageDataBean);
		}
		showHomePageDataByProductType();
		//如果本地没有数据，请求数据
		requestHomePageData();
	}

	@Override
	public void onReceiver(Intent intent) {
	}
	
	@Override
	public void fragmentVisiable() {
		//如果广告栏有数据，则重新开始轮播
		if(bannerList != null && bannerList.size() > 0) {
			// Any pending step is removed first so that repeated visibility calls never run two
			// rotation loops.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, bannerIntervalMs);
		}
	}
	
	@Override
	public void fragmentInVisiable() {
		//广告定时置空
		handler.removeMessages(1);
	}

	public void setOnProductTitleBarListener(OnProductTitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}
	
	/**
	 * Assigns the same field as setOnProductTitleBarListener; whichever is called last wins.
	 */
	public void setOnProductHomeElementListener(OnProductTitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}

	@Override
	public void releaseResources() {
		//释放网络请求
		if(homePageDataEntry != null) {
			// Cancels the pending request and drops the entry, so the next request builds a new
			// one.
			homePageDataEntry.cancelEntry();
			homePageDataEntry = null;
		}
		
		homePageDataMap.clear();
		bannerAdapter = null;
		//移除广告栏轮播消息
		handler.removeMessages(1);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Each message 1 moves the gallery one item forward and schedules the next, forming a loop
		// that ends once bannerList is empty.
		switch (msg.what) {
		case 1://轮播广告栏
			if(bannerList == null || bannerList.size() == 0) {
				return false;
			} 
			
			// Starts from the middle selection set in showHomePageDataByProductType, so
			// incrementing can continue for a very long time.
			int position = bannerGallery.getSelectedItemPosition();
			position++;
			bannerGallery.setSelection(position);
			handler.sendEmptyMessageDelayed(1, bannerIntervalMs);
			break;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bean of the current tab supplies the items for both grids.
		HomePageDataBean homePageDataBean = homePageDataMap.get(currentType);
		if(homePageDataBean == null) {
			return;
		}
		if(parent.getId() == bannerGallery.getId()) {//广告栏
			if(bannerList.size() > 0) {
				// Gallery positions grow without bound, so they are wrapped, e.g. start position
				// 1073741823 with 3 banners gives 1073741823 % 3 = 0.
				int selectPosition = position % bannerList.size();
				ProductResourceBean resourceBean = bannerList.get(selectPosition);
				ProductOperationUtils.openProductResource(getActivity(), resourceBean, null);
			}
		} else if(firstGridView != null && parent.getId() == firstGridView.getId()) {//第一层级高效课具体点击
			
			if(homePageDataBean.getHomeProductFirstLevelBean().getFristList().size() == 0) {
				return;
			}
			// The grid is a single row, so position indexes the list directly.
			ProductResourceBean resourceBean = homePageDataBean.getHomeProductFirstLevelBean().getFristList().get(position);
			ProductOperationUtils.openProductResource(getActivity(), resourceBean, null);
		} else if(secondGridView != null && parent.getId() == secondGridView.getId()) {//第二层级班本课具体点击
			
			if(homePageDataBean.getHomeProductSecondLevelBean().getSecondList().size() == 0) {
				return;
			}
			ProductResourceBean resourceBean = homePageDataBean.getHomeProductSecondLevelBean().getSecondList().get(position);
			ProductOperationUtils.openProductResource(getActivity(), resourceBean, null);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// Returns early when there are no banners, which also keeps the modulo below from dividing
		// by zero.
		if(bannerList == null) {
			return;
		} else if(bannerList.size() == 0) {
			return;
		}
		int selectPosition = position % bannerList.size();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {}
	
	/**
	 * 请求首页数据
	 */
	private void requestHomePageData() {
		// Returns early without a type, so no request is built.
		if(TextUtils.isEmpty(currentType)) {
			return;
		}
		
		UserModule userModule = getUserModule();
		String grade = "";
		// Only students send their grade; other user types send an empty grade.
		if(userModule.getUserType().equals(UserBeanFactory.Student)) {
			grade = userModule.getGrade();
		}
		
		HomePageDataBean homePageDataBean = homePageDataMap.get(currentType);
		//如果没有缓存的首页对象数据，才显示加载进度动画效果
		//如果有缓存，则不显示无数据、加载进度动画效果，直接进行数据替换
		if(homePageDataBean.getHomeProductFirstLevelBean().getFristList().size() == 0 &&
				homePageDataBean.getHomeProductSecondLevelBean().getSecondList().size() == 0) {
			mainLoadingView.setVisibility(View.VISIBLE);
			mainLoadingView.setLoadingState("正在加载...");
		}
		
		String provinceCode = "";//省code
		String municipalityCode = "";//市code
		String areaCode = "";//区县code
		// firstClassify supplies the municipality code, secondClassify the province code and
		// thirdClassify the area code; null filters send empty strings.
		if(firstClassify != null) {
			municipalityCode = firstClassify.getDicCode();
		}
		if(secondClassify != null) {
			provinceCode = secondClassify.getDicCode();
		}
		if(thirdClassify != null) {
			areaCode = thirdClassify.getDicCode();
		}
		// Created lazily and reused with this fragment as listener; releaseResources sets it back
		// to null.
		if(homePageDataEntry == null) {
			homePageDataEntry = new GetHomePageDataEntry(getActivity(), this);
		}
		// Always asks for page "1" with pageSize items.
		homePageDataEntry.getHomePageData(userModule.getUserId(), currentType, municipalityCode, 
				provinceCode, areaCode, "", grade, pageSize + "", "1");
	}
	
	@Override
	public void onScuess(String result, String message, String productType, HomePageDataBean homePageDataBean) {
		// Result "0" hides every loading view and shows the banner area.
		if(result.equals("0")) {//数据正常
			mainLoadingView.setVisibility(View.INVISIBLE);
			firstLevelLoadingView.setVisibility(View.INVISIBLE);
			secondLevelLoadingView.setVisibility(View.INVISIBLE);
			bannerLayout.setVisibility(View.VISIBLE);
			
			if(homePageDataBean != null) {
				//保存首页数据到缓存
				Gson gson = new Gson();
				String homePageJson = gson.toJson(homePageDataBean);
				// Reply is saved as JSON under its own productType, which
				// showHomePageDataByProductType reads back when memory is empty.
				HomePageDataPreferences.catchHomePageData(getActivity(), productType, homePageJson);
				//切换数据列表
				bannerList = homePageDataBean.getHomeBannerBean().getBannerList();
				homePageDataMap.put(productType, homePageDataBean);
				// Rebinding uses currentType, so a reply for a tab no longer selected is cached
				// and stored but the screen shows the current tab.
				showHomePageDataByProductType();
			} else {//返回数据为空
				setEmptyView();
			}
		} else if(result.equals("-1")) {//网络错误
			HomePageDataBean dataBean = homePageDataMap.get(productType);
			//没有数据显示错误界面
			if(dataBean.getHomeProductFirstLevelBean().getFristList().size() == 0 &&
					dataBean.getHomeProductSecondLevelBean().getSecondList().size() == 0) {
				mainLoadingView.setVisibility(View.VISIBLE);
				mainLoadingView.setErrorState(-1, message);
			}
		} else if(result.equals("-2")) {//返回数据为空
			HomePageDataBean dataBean = homePageDataMap.get(productType);
			//没有数据显示到空界面
			if(dataBean.getHomeProductFirstLevelBean().getFristList().size() == 0 &&
					dataBean.getHomeProductSecondLevelBean().getSecondList().size() == 0) {
				mainLoadingView.setVisibility(View.VISIBLE);
				mainLoadingView.setNodataState(-1, message);
			}
		}
	}

	/**显示首页数据*/
	public void showHomePageDataByProductType() {
		//获取本地数据
		HomePageDataBean dataBean = homePageDataMap.get(currentType);
		// Falls back to the preferences cache when the first level is null or both lists are
		// empty; an empty cached string leaves the bean in the map as it is.
		if(dataBean.getHomeProductFirstLevelBean() == null || 
				(dataBean.getHomeProductFirstLevelBean().getFristList().size() == 0 &&
				dataBean.getHomeProductSecondLevelBean().getSecondList().size() == 0)) {
			//如果没有数据内容，从本地缓存中获取数据
			String homePageJson = HomePageDataPreferences.getHomePageData(getActivity(), currentType);
			Gson gson = new Gson();
			if(!TextUtils.isEmpty(homePageJson)) {
				dataBean = gson.fromJson(homePageJson, HomePageDataBean.class);
				homePageDataMap.put(currentType, dataBean);
			}
		}
		// bannerList always follows the bean of currentType.
		bannerList = dataBean.getHomeBannerBean().getBannerList();
		// Both sections are rebound every time, replacing their grids.
		bindFirstLevel(dataBean.getHomeProductFirstLevelBean());
		bindSecondLevel(dataBean.getHomeProductSecondLevelBean());
		//加载广告栏数据
		if(bannerList.size() > 0) {
			bannerAdapter = new FancyCoverFlowBaseAdapter(getActivity(), bannerList);
			bannerGallery.setAdapter(bannerAdapter);
			//设置中间数据
			int totalCount = Integer.MAX_VALUE;
			int selection = totalCount / 2;
			bannerGallery.setSelection(selection);
			//设置轮播
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, bannerIntervalMs);
		}
	}
	
	/**设置界面数据为空时的界面刷新*/
	public void setEmptyView() {
		mainLoadingView.setVisibility(View.VISIBLE);
		mainLoadingView.setNodataState(-1, "首页数据为空");
		// Tapping the no-data layout is routed to ProductHomeRetryClickListener with this
		// fragment.
		mainLoadingView.setNoDataLayoutClick(new ProductHomeRetryClickListener(this));
	}

	/**
	 * These static setters only change a filter field; no request is sent until reloadData or
	 * another trigger runs.
	 */
	public static void clearProductTypeSelection(ProductHomeFragment fragment, DictionaryBean classify) {
		fragment.firstClassify = classify;
	}

	public static void clearSubjectSelection(ProductHomeFragment fragment, DictionaryBean classify) {
		fragment.secondClassify = classify;
	}

	public static void clearClassifySelection(ProductHomeFragment fragment, DictionaryBean classify) {
		fragment.thirdClassify = classify;
	}

	/**
	 * Requests again with the current type and whatever filters are set now.
	 */
	public static void reloadData(ProductHomeFragment fragment) {
		fragment.requestHomePageData();
	}

	/**
	 * 顶部搜索、收藏、历史记录监听点击事件
	 *
	 */
	public interface OnProductTitleBarListener {

		void showProductSearchFragment(String productType);
		
		void onProductSearchFragment(String searchKey, String searchName);
		
		void onCollectionFragment(String productType);
		
		void onPopFragment(String productType);
		
		void onClearFragment();
		
		void onHomeFragment();
		
		/**
		 * Called from onClick with the current type, its display name and the section's showValue
		 * and showName.
		 */
		void onProductMoreFragment(String productType, String productName, String showValue, String showName);
		
		/**
		 * Called from onCheckedChanged after each tab change with the new type and its display
		 * name.
		 */
		void showProductClassifyFragment(String productType, String productName);
		
		void showProductClassifyFragment(String productType, String productName, String classifyKey);
		
		void productClassifyFragmentBack(DictionaryBean firstClassify, DictionaryBean secondClassify, 
				DictionaryBean thirdClassify);
	}
}
