/*
 * Drives the "course" tab of the home screen. It keeps two content fragments in productfragment,
 * the course home page and the bookshelf, and shows one while hiding the other. Extra pages (more,
 * search, classify, search results) are placed one at a time in productStack through the back
 * stack. showCollection is the single switch that setVisibility, switchContent and the title bar
 * all read. The home page reports its current product type back through
 * showProductClassifyFragment with two arguments, and the classify and search labels use that
 * type.
 */
package com.cloud.classroom.product.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.product.fragment.ProductHomeFragment.OnProductTitleBarListener;

import unnamed.ProductManagerBackStackListener;

/**
 * 首页“课程”页签的管理器。顶部栏有分类、课程/我的课程两个页签、搜索（我的课程时为编辑）；
 * productfragment 放课程首页或我的书架，productStack 放压栈打开的更多、搜索、分类页面，
 * 回退栈空时由 ProductManagerBackStackListener 隐藏。
 */
public class ProductManager implements OnProductTitleBarListener, View.OnClickListener {

	/**
	 * Every transaction goes through this manager, except the first add in showProductFragment,
	 * which uses the manager passed in.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Both content fragments are created on first need and set back to null by clearFragment.
	 */
	private ProductHomeFragment productHomeFragment;
	private ProductCollectionGridFragment collectionFragment;
	/** 当前显示的是我的书架（否则为课程首页） */
	private boolean showCollection = false;
	/**
	 * Last product type reported by the home page. It is passed to the classify page and reset to
	 * "homePage" on clear.
	 */
	private String currentType = "homePage";
	private String currentTypeName = "推荐";

	private FrameLayout stackContainer;
	private TextView classifyView;
	private TextView homeCourseView;
	private TextView myCourseView;
	private TextView searchTextView;
	private TextView editView;

	/**
	 * mView 需包含 home_product_classify、product_home_course、product_my_course、
	 * product_search_text_view、my_product_course_text、productfragment 和 productStack
	 */
	public ProductManager(Activity activity, FragmentManager fragmentManager, View mView) {
		this.fragmentManager = fragmentManager;
		classifyView = (TextView) mView.findViewById(R.id.home_product_classify);
		homeCourseView = (TextView) mView.findViewById(R.id.product_home_course);
		myCourseView = (TextView) mView.findViewById(R.id.product_my_course);
		searchTextView = (TextView) mView.findViewById(R.id.product_search_text_view);
		editView = (TextView) mView.findViewById(R.id.my_product_course_text);
		stackContainer = (FrameLayout) mView.findViewById(R.id.productStack);
		classifyView.setOnClickListener(this);
		homeCourseView.setOnClickListener(this);
		myCourseView.setOnClickListener(this);
		searchTextView.setOnClickListener(this);
		editView.setOnClickListener(this);
		// The stack area stays hidden until pushFragment places a page in it.
		stackContainer.setVisibility(View.GONE);
		searchTextView.setText("搜索" + currentTypeName);
		fragmentManager.addOnBackStackChangedListener(new ProductManagerBackStackListener(this, activity));
		// showCollection starts false, so the title bar opens in the course-home layout.
		updateTitleBar();
	}

	/**
	 * Static accessor that lets code holding only the manager reach the stack container.
	 */
	public static FrameLayout getContainer(ProductManager manager) {
		return manager.stackContainer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_product_classify:
			// Opens the classify page for the type the home page last reported, with an empty
			// classifyKey.
			showProductClassifyFragment(currentType, currentTypeName, "");
			break;
		case R.id.product_home_course:
			onHomeFragment();
			break;
		case R.id.product_my_course:
			onCollectionFragment(currentType);
			break;
		case R.id.product_search_text_view:
			// The search page is told it was opened from the home page by that class's simple
			// name.
			showProductSearchFragment(ProductHomeFragment.class.getSimpleName());
			break;
		case R.id.my_product_course_text:
			// Edit clicks are forwarded only while the bookshelf is attached. The bookshelf
			// receives the edit view itself, and clearFragment later resets that view's text to
			// "编辑".
			if (collectionFragment != null && collectionFragment.isAdded()) {
				collectionFragment.onDeletCollectionClick(editView);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示本页签，第一次调用时创建课程首页
	 */
	public void showProductFragment(FragmentManager fm) {
		// On the first call the home page is added and marked as current. Later calls only re-show
		// whichever content fragment is current.
		if (productHomeFragment == null) {
			productHomeFragment = ProductHomeFragment.newInstance();
			productHomeFragment.setOnProductTitleBarListener(this);
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.productfragment, productHomeFragment);
			ft.commitAllowingStateLoss();
			showCollection = false;
			updateTitleBar();
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 只处理 GONE 和 VISIBLE，作用于当前显示的课程首页或我的书架
	 */
	public void setVisibility(int visibility) {
		// Acts only on the current content fragment, chosen by showCollection. It does nothing
		// when that fragment is absent or not attached.
		BaseFragment current = showCollection ? collectionFragment : productHomeFragment;
		if (current == null || !current.isAdded()) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The guards make repeated calls no-ops. Calling with GONE twice hides the fragment and
		// calls fragmentInVisiable only once, and VISIBLE works the same way.
		if (View.GONE == visibility && !current.isHidden()) {
			ft.hide(current);
			ft.commitAllowingStateLoss();
			current.fragmentInVisiable();
		} else if (View.VISIBLE == visibility && current.isHidden()) {
			ft.show(current);
			ft.commitAllowingStateLoss();
			current.fragmentVisiable();
		}
	}

	/**
	 * 切换账号或退出首页时移除本页签的所有Fragment，下次显示时重新创建
	 */
	public void clearFragment(Activity activity, FragmentManager fragmentManager) {
		// Stacked pages are popped first, so none stays on screen above the removed content.
		onClearFragment();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (productHomeFragment != null && productHomeFragment.isAdded()) {
			ft.remove(productHomeFragment);
		}
		if (collectionFragment != null && collectionFragment.isAdded()) {
			ft.remove(collectionFragment);
		}
		ft.commitAllowingStateLoss();
		// With the fields null, the next showProductFragment builds a fresh home page. The type,
		// label and edit text go back to their starting values.
		productHomeFragment = null;
		collectionFragment = null;
		showCollection = false;
		currentType = "homePage";
		currentTypeName = "推荐";
		searchTextView.setText("搜索" + currentTypeName);
		editView.setText("编辑");
		updateTitleBar();
	}

	/**
	 * 在 productStack 中压栈打开一个页面，返回时弹出
	 */
	private void pushFragment(BaseFragment fragment) {
		// The container is made visible before the commit, so the new page shows up.
		stackContainer.setVisibility(View.VISIBLE);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// replace swaps out the page currently in the stack, and addToBackStack lets a pop bring
		// it back. For example, home, then more, then search leaves two entries, and one pop
		// returns to more.
		ft.replace(R.id.productStack, fragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 在课程首页和我的书架之间切换
	 */
	private void switchContent(boolean collection) {
		// This is the fragment being switched away from. It is hidden only if it is attached and
		// visible, so its fragmentInVisiable call fires once.
		BaseFragment hideFragment = collection ? productHomeFragment : collectionFragment;
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (hideFragment != null && hideFragment.isAdded() && !hideFragment.isHidden()) {
			ft.hide(hideFragment);
			hideFragment.fragmentInVisiable();
		}
		BaseFragment showFragment;
		if (collection) {
			// The bookshelf is created on the first switch and then kept hidden, not removed, for
			// later switches.
			if (collectionFragment == null) {
				collectionFragment = ProductCollectionGridFragment.newInstance();
				ft.add(R.id.productfragment, collectionFragment);
			} else if (collectionFragment.isHidden()) {
				ft.show(collectionFragment);
			}
			showFragment = collectionFragment;
		} else {
			if (productHomeFragment == null) {
				productHomeFragment = ProductHomeFragment.newInstance();
				productHomeFragment.setOnProductTitleBarListener(this);
				ft.add(R.id.productfragment, productHomeFragment);
			} else if (productHomeFragment.isHidden()) {
				ft.show(productHomeFragment);
			}
			showFragment = productHomeFragment;
		}
		ft.commitAllowingStateLoss();
		// 新加的Fragment要先建好界面，才能加载它的数据
		fragmentManager.executePendingTransactions();
		// If the view is still not built, the visible callback is skipped.
		if (showFragment.getView() != null) {
			showFragment.fragmentVisiable();
		}
		// The flag is set after the transaction has run, so updateTitleBar draws the tab that is
		// now shown.
		showCollection = collection;
		updateTitleBar();
	}

	/**
	 * The title bar is derived only from showCollection. On the home page, classify and search are
	 * shown and edit is gone. On the bookshelf, classify becomes INVISIBLE (it keeps its space),
	 * search is gone and edit is shown.
	 */
	private void updateTitleBar() {
		homeCourseView.setSelected(!showCollection);
		myCourseView.setSelected(showCollection);
		classifyView.setVisibility(showCollection ? View.INVISIBLE : View.VISIBLE);
		searchTextView.setVisibility(showCollection ? View.GONE : View.VISIBLE);
		editView.setVisibility(showCollection ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showProductSearchFragment(String fromFragmentClassName) {
		HomePageSearchConditionFragment fragment = HomePageSearchConditionFragment.newInstance(fromFragmentClassName);
		fragment.setOnProductTitleBarListener(this);
		pushFragment(fragment);
	}

	/**
	 * 搜索条件页选定关键词后打开搜索结果
	 */
	@Override
	public void onProductSearchFragment(String fromFragmentClassName, String searchWord) {
		ProductHomePageSearchFragment fragment = ProductHomePageSearchFragment.newInstance(searchWord);
		fragment.setOnProductTitleBarListener(this);
		pushFragment(fragment);
	}

	@Override
	public void onCollectionFragment(String productType) {
		// Stacked pages are cleared first, so the bookshelf is not covered. productType is not
		// used.
		onClearFragment();
		switchContent(true);
	}

	/**
	 * 关闭栈顶的页面
	 */
	@Override
	public void onPopFragment(String fromFragmentClassName) {
		// Pops only the top page. Use onClearFragment to pop all of them.
		fragmentManager.popBackStack();
	}

	/**
	 * 关闭所有压栈打开的页面
	 */
	@Override
	public void onClearFragment() {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The count check skips the
		// call when nothing is stacked, but the container is hidden either way.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		stackContainer.setVisibility(View.GONE);
	}

	@Override
	public void onHomeFragment() {
		onClearFragment();
		switchContent(false);
	}

	@Override
	public void onProductMoreFragment(String productType, String productName, String showValue, String showName) {
		ProductHomePageMoreFragment fragment = ProductHomePageMoreFragment.newInstance(productType, productName,
				showValue, showName);
		fragment.setOnProductTitleBarListener(this);
		pushFragment(fragment);
	}

	/**
	 * 课程首页切换产品类型时记下类型，搜索框显示对应的模块名称
	 */
	@Override
	public void showProductClassifyFragment(String productType, String productName) {
		// Only records the type and does not open a page. The starting type name "推荐" gives the
		// label "搜索推荐".
		currentType = productType;
		currentTypeName = productName;
		searchTextView.setText("搜索" + productName);
	}

	/**
	 * 打开当前产品类型的分类筛选页。分类页按产品类型请求分类，classifyKey 不参与
	 */
	@Override
	public void showProductClassifyFragment(String productType, String productName, String classifyKey) {
		HomePageClassifyFragment fragment = HomePageClassifyFragment.newInstance(productType, productName);
		fragment.setOnProductTitleBarListener(this);
		pushFragment(fragment);
	}

	/**
	 * 分类页确定：关闭分类页，课程首页按所选分类重新加载
	 */
	@Override
	public void productClassifyFragmentBack(DictionaryBean firstClassify, DictionaryBean secondClassify,
			DictionaryBean thirdClassify) {
		// Closes the top stacked page first. If the home page is not attached, the chosen
		// classification is dropped.
		fragmentManager.popBackStack();
		if (productHomeFragment != null && productHomeFragment.isAdded()) {
			productHomeFragment.onClassifyListItemClick(firstClassify, secondClassify, thirdClassify);
		}
	}
}
