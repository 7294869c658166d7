/*
 * Shows three linked lists (grade, subject, version) so the user can narrow a textbook category
 * for one product type. onCreateView first loads a Gson-serialized DynamicBookBean cached in
 * HomePageDataPreferences and builds the lists from it if present. It then always requests fresh
 * categories through GetDoubleListCategory. onCategoryFinish stores each successful result in the
 * cache, but rebuilds the lists only when nothing was cached. Item clicks and the confirm button
 * are handled by separate listener classes. They use the static accessors at the end to read and
 * change lists, adapters and selections, and call refreshSubjectsOf or refreshVersionsOf to
 * cascade a change downward.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.PopupDoubleTwoListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.bean.DynamicBookBean.ProducrtCategroyBean;
import com.cloud.classroom.entry.GetDoubleListCategory;
import com.cloud.classroom.entry.GetDoubleListCategory.GetDoubleListCategoryListListener;
import com.cloud.classroom.product.fragment.ProductHomeFragment.OnProductTitleBarListener;
import com.cloud.classroom.sharedpreferences.HomePageDataPreferences;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomePageCategoryItemClickListener;
import unnamed.HomePageSubCategoryItemClickListener;
import unnamed.HomePageVersionItemClickListener;
import unnamed.HomePageConfirmClickListener;

public class HomePageClassifyFragment extends BaseFragment implements
		OnClickListener, GetDoubleListCategoryListListener {
	/**
	 * Taken from the arguments and used as the filter for every category lookup on bookBean.
	 */
	private String productType = "";
	private String title = "";
	private TextView backTextView;
	private TextView titleTextView;
	private TextView selectTextView;
	private ListView gradeListview;
	private ListView subjectListview;
	private ListView versionListview;

	private RelativeLayout contentLayout;
	private LoadingCommonView loadingView;
	private OnProductTitleBarListener titleBar;
	/**
	 * Category tree the lists are built from; null until the cache or the first successful
	 * response fills it. onCategoryFinish assigns it only while it is still null.
	 */
	private DynamicBookBean bookBean;
	/**
	 * These are the adapters' backing lists; after every rebuild, index 0 of each holds the
	 * synthetic "all" entry with an empty code.
	 */
	private List<ProducrtCategroyBean> gradeList = new ArrayList<ProducrtCategroyBean>();
	private List<ProducrtCategroyBean> subjectList = new ArrayList<ProducrtCategroyBean>();
	private List<ProducrtCategroyBean> versionList = new ArrayList<ProducrtCategroyBean>();
	private GetDoubleListCategory mGetProductCategory;
	/**
	 * Preference key under which the category JSON is written and read.
	 */
	private final String cache = "homePageClassify";
	private PopupDoubleTwoListAdapter gradeAdapter;
	private PopupDoubleTwoListAdapter subjectAdapter;
	private PopupDoubleTwoListAdapter versionAdapter;
	/**
	 * Current picks in each column; null before the lists are first built, then reset to the "all"
	 * entries.
	 */
	private ProducrtCategroyBean selectedGrade;
	private ProducrtCategroyBean selectedSubject;
	private ProducrtCategroyBean selectedVersion;

	public static HomePageClassifyFragment newInstance(String productType,
			String title) {
		HomePageClassifyFragment fragment = new HomePageClassifyFragment();
		Bundle bundle = new Bundle();
		// onCreate reads these two keys back, so the fragment must be created through this
		// factory.
		bundle.putString("nowProductType", productType);
		bundle.putString("title", title);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arguments = this.getArguments();
		// getArguments is used without a null check, so an instance not built by newInstance fails
		// here.
		productType = arguments.getString("nowProductType");
		title = arguments.getString("title");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homepage_classify,
				container, false);
		initViews(view);
		productType= CommonUtils.nullToString(productType);
		getDynamicBookBeanCache();
		// Both branches request data. With a cache the lists show at once, and the response only
		// refreshes the stored cache because bookBean is already set.
		if (bookBean == null) {
			requestCategories();
		} else {
			resetDefaultLists();
			requestCategories();
		}
		return view;
	}

	private void initViews(View parentView) {
		backTextView = (TextView) parentView.findViewById(R.id.product_back_tv);
		backTextView.setText("返回");
		titleTextView = (TextView) parentView
				.findViewById(R.id.product_name_tv);
		titleTextView.setText(title);
		backTextView.setOnClickListener(this);
		selectTextView = (TextView) parentView.findViewById(R.id.select_tv);
		selectTextView.setText("确定");
		contentLayout = (RelativeLayout) parentView
				.findViewById(R.id.content_layout);
		loadingView = (LoadingCommonView) parentView.findViewById(R.id.loading);
		gradeListview = (ListView) parentView
				.findViewById(R.id.three_grade_lv);
		subjectListview = (ListView) parentView
				.findViewById(R.id.three_subject_lv);
		versionListview = (ListView) parentView
				.findViewById(R.id.three_version_lv);
		gradeAdapter = new PopupDoubleTwoListAdapter(getActivity(), 1);
		subjectAdapter = new PopupDoubleTwoListAdapter(getActivity(), 2);
		versionAdapter = new PopupDoubleTwoListAdapter(getActivity(), 3);
		gradeListview.setAdapter(gradeAdapter);
		subjectListview.setAdapter(subjectAdapter);
		versionListview.setAdapter(versionAdapter);
		// Each listener receives this fragment and works on it only through the static accessors
		// below.
		gradeListview
				.setOnItemClickListener(new HomePageCategoryItemClickListener(
						this));
		subjectListview
				.setOnItemClickListener(new HomePageSubCategoryItemClickListener(
						this));
		versionListview
				.setOnItemClickListener(new HomePageVersionItemClickListener(
						this));
		selectTextView
				.setOnClickListener(new HomePageConfirmClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_back_tv:
			// Without a title-bar listener, the back tap does nothing.
			if (titleBar != null) {
				titleBar.onPopFragment(ProductHomePageMoreFragment.class
						.getSimpleName());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 设置标题监听
	 * 
	 * */
	public void setOnProductTitleBarListener(OnProductTitleBarListener titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	/**
	 * Leaves bookBean unchanged when the cache is empty; a malformed cached string makes Gson
	 * throw out of onCreateView.
	 */
	public void getDynamicBookBeanCache() {
		final String cacheData = HomePageDataPreferences.getHomePageData(
				getActivity(), cache);
		if (!TextUtils.isEmpty(cacheData)) {
			bookBean = new Gson().fromJson(cacheData, DynamicBookBean.class);
		}
	}

	/**
	 * Reuses a single GetDoubleListCategory per fragment and requests with only productType set.
	 */
	private void requestCategories() {
		if (mGetProductCategory == null) {
			mGetProductCategory = new GetDoubleListCategory(getActivity(), this);
		}
		// The spinner appears only when there is nothing cached to show meanwhile.
		if (bookBean == null) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在为您努力加载中...");
		}
		mGetProductCategory.getTextBookCategory(productType, "", "", "");
	}

	/**
	 * "-2", or "0" with no bean, shows "no category info", and "-1" shows a load failure. Either
	 * error is shown only when nothing is cached, so cached lists stay visible after a failed
	 * refresh.
	 */
	@Override
	public void onCategoryFinish(final String result, String ReCode,
			DynamicBookBean mBean) {
		if (result.equals("-2")) {
			if (bookBean == null) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, "没有获取分类信息");
			}
		}
		if (result.equals("-1")) {
			if (bookBean == null) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, "加载数据失败");
			}
		}
		if (result.equals("0")) {
			if (mBean != null) {
				contentLayout.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				// Every successful response overwrites the cache, so the next opening of this
				// fragment starts from the newest data.
				final String bookinfo = new Gson().toJson(mBean);
				HomePageDataPreferences.catchHomePageData(getActivity(), cache,
						bookinfo);
				if (bookBean == null) {
					bookBean = mBean;
					resetDefaultLists();
				}
			} else {
				if (bookBean == null) {
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setErrorState(-1, "没有获取分类信息");
				}
			}
		}
	}

	/**
	 * Needs a non-null bookBean. Rebuilds all three columns unfiltered and selects each "all"
	 * entry. For example, grades [G1, G2] become [all grades, G1, G2] with "all grades" selected.
	 */
	private void resetDefaultLists() {
		/* 当前选中为“所有” */
		selectedGrade = null;
		selectedSubject = null;
		selectedVersion = null;
		gradeList.clear();
		subjectList.clear();
		versionList.clear();
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		List<ProducrtCategroyBean> gList = bookBean.getGradeList(productType);
		List<ProducrtCategroyBean> sList = bookBean.getSubjectList(productType,
				"");
		List<ProducrtCategroyBean> vList = bookBean.getVersionList(productType,
				"", "");
		ProducrtCategroyBean allGradeBean = new ProducrtCategroyBean();
		allGradeBean.setGrade("");
		allGradeBean.setGradeName("所有年级");
		allGradeBean.setProductType(productType);
		gradeList.add(allGradeBean);
		gradeList.addAll(gList);
		selectedGrade = allGradeBean;
		ProducrtCategroyBean allSubjectBean = new ProducrtCategroyBean();
		allSubjectBean.setDisciplineCode("");
		allSubjectBean.setDisciplineName("所有学科");
		allSubjectBean.setProductType(productType);
		subjectList.add(allSubjectBean);
		subjectList.addAll(sList);
		selectedSubject = allSubjectBean;
		ProducrtCategroyBean allVersionBean = new ProducrtCategroyBean();
		allVersionBean.setTextBook("");
		allVersionBean.setTextName("所有版本");
		allVersionBean.setProductType(productType);
		versionList.add(allVersionBean);
		versionList.addAll(vList);
		selectedVersion = allVersionBean;
		gradeAdapter.setDataList(gradeList, 0);
		subjectAdapter.setDataList(subjectList, 0);
		versionAdapter.setDataList(versionList, 0);
	}

	/**
	 * Runs after a grade pick: it keeps the selected grade and refills subjects and versions
	 * filtered by that grade's code. Each list again starts with an "all" entry.
	 */
	private void refreshSubjects() {
		// 选中的年级变化
		subjectList.clear();
		versionList.clear();
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		List<ProducrtCategroyBean> sList = bookBean.getSubjectList(productType,
				selectedGrade.getGrade());
		List<ProducrtCategroyBean> vList = bookBean.getVersionList(productType,
				selectedGrade.getGrade(), "");
		ProducrtCategroyBean allSubjectBean = new ProducrtCategroyBean();
		allSubjectBean.setDisciplineCode("");
		allSubjectBean.setDisciplineName("所有学科");
		allSubjectBean.setProductType(productType);
		subjectList.add(allSubjectBean);
		subjectList.addAll(sList);
		ProducrtCategroyBean allVersionBean = new ProducrtCategroyBean();
		allVersionBean.setTextBook("");
		allVersionBean.setTextName("所有版本");
		versionList.add(allVersionBean);
		versionList.addAll(vList);
		subjectAdapter.setDataList(subjectList, 0);
		versionAdapter.setDataList(versionList, 0);
	}

	/**
	 * Runs after a subject pick: it refills only the versions, filtered by both the selected grade
	 * and the selected subject codes.
	 */
	private void refreshVersions() {
		// 选中的学科变化
		versionList.clear();
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		List<ProducrtCategroyBean> vList = bookBean.getVersionList(productType,
				selectedGrade.getGrade(), selectedSubject.getDisciplineCode());
		ProducrtCategroyBean allVersionBean = new ProducrtCategroyBean();
		allVersionBean.setTextBook("");
		allVersionBean.setTextName("所有版本");
		versionList.add(allVersionBean);
		versionList.addAll(vList);
		versionAdapter.setDataList(versionList, 0);
	}

	/**
	 * These accessors return the fragment's own list objects, not copies, so callers change the
	 * same lists the fragment fills.
	 */
	public static List<ProducrtCategroyBean> getGradeList(HomePageClassifyFragment fragment) {
		return fragment.gradeList;
	}

	public static List<ProducrtCategroyBean> getSubjectList(HomePageClassifyFragment fragment) {
		return fragment.subjectList;
	}

	public static List<ProducrtCategroyBean> getVersionList(HomePageClassifyFragment fragment) {
		return fragment.versionList;
	}

	public static PopupDoubleTwoListAdapter getGradeAdapter(
			HomePageClassifyFragment fragment) {
		return fragment.gradeAdapter;
	}

	public static PopupDoubleTwoListAdapter getSubjectAdapter(
			HomePageClassifyFragment fragment) {
		return fragment.subjectAdapter;
	}

	public static OnProductTitleBarListener getTitleBarListener(
			HomePageClassifyFragment fragment) {
		return fragment.titleBar;
	}

	public static PopupDoubleTwoListAdapter getVersionAdapter(
			HomePageClassifyFragment fragment) {
		return fragment.versionAdapter;
	}

	/**
	 * Setters only store the pick; callers must invoke the matching refresh so the lower columns
	 * follow it.
	 */
	public static void setSelectedGrade(HomePageClassifyFragment fragment,
			ProducrtCategroyBean selectedGrade) {
		fragment.selectedGrade = selectedGrade;
	}

	public static void setSelectedSubject(HomePageClassifyFragment fragment,
			ProducrtCategroyBean selectedSubject) {
		fragment.selectedSubject = selectedSubject;
	}

	public static void refreshSubjectsOf(HomePageClassifyFragment fragment) {
		fragment.refreshSubjects();
	}

	public static void setSelectedVersion(HomePageClassifyFragment fragment,
			ProducrtCategroyBean selectedVersion) {
		fragment.selectedVersion = selectedVersion;
	}

	public static void refreshVersionsOf(HomePageClassifyFragment fragment) {
		fragment.refreshVersions();
	}

	public static ProducrtCategroyBean getSelectedGrade(HomePageClassifyFragment fragment) {
		return fragment.selectedGrade;
	}

	public static ProducrtCategroyBean getSelectedSubject(HomePageClassifyFragment fragment) {
		return fragment.selectedSubject;
	}

	public static ProducrtCategroyBean getSelectedVersion(HomePageClassifyFragment fragment) {
		return fragment.selectedVersion;
	}
}
