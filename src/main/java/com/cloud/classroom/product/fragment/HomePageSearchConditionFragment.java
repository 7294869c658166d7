/*
 * Shows a search screen with two lists: past search terms read from the local search-record
 * database, and hot keywords fetched by a GetHotKeyWord request. onCreateView builds the views,
 * starts the keyword fetch and loads the history. The request reports back through
 * onHotKeyWordFinish, which fills the keyword adapter or shows an error or no-data state. Taps on
 * the lists, the clear button, the keyword error layout and the search bar go to separate listener
 * classes that are each given this fragment. The static accessors at the end expose private state
 * to code that holds only a fragment reference.
 */
package com.cloud.classroom.product.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.SearchRecordAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.HotKeyWordBean;
import com.cloud.classroom.db.SearchRecordDatabaseHelper;
import com.cloud.classroom.entry.GetHotKeyWord;
import com.cloud.classroom.entry.GetHotKeyWord.GetHotKeyWordListListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.SearchViewBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchHistoryClearClickListener;
import unnamed.SearchHistoryItemClickListener;
import unnamed.SearchHotKeywordClickListener;
import unnamed.SearchSuggestionItemClickListener;
import unnamed.SearchViewCallbackListener;

/**
 * 主页面搜索条件Fragment，显示搜索历史记录和热词
 * 
 */
public class HomePageSearchConditionFragment extends BaseFragment implements View.OnClickListener, GetHotKeyWord.GetHotKeyWordListListener {
	/**
	 * Cached keyword list. getHotKeyWordList sends a request only while this is null or empty, so
	 * after one successful load later calls rebind the cached beans without a network call.
	 */
	private List<HotKeyWordBean> hotKeyWords = new ArrayList<HotKeyWordBean>();
	/**
	 * Created lazily on the first getHotKeyWordList call. releaseResources cancels it and sets it
	 * to null, so the next call builds a fresh request.
	 */
	private GetHotKeyWord hotKeyWordRequest;
	private TextView backButton;
	private ImageView clearHistoryButton;
	private SearchViewBar searchViewBar;
	private View searchBarView;
	private LoadingCommonView historyLoadingView, hotKeyLoadingView;
	private ListView historyListView, hotKeyListView;
	private SearchRecordAdapter historyAdapter, hotKeyAdapter;
	private ProductHomeFragment.OnProductTitleBarListener titleBarListener;
	/**
	 * Stays the empty string when the arguments lack the key; read through
	 * getFromFragmentClassName.
	 */
	private String fromFragmentClassName = "";// 来自哪个Fragment

	public HomePageSearchConditionFragment() {

	}

	/**
	 * The caller's class name goes into the arguments bundle rather than a field, so onCreate can
	 * restore it when the system recreates the fragment.
	 */
	public static HomePageSearchConditionFragment newInstance(String fragmentClassName) {
		HomePageSearchConditionFragment fragment = new HomePageSearchConditionFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fromFragmentClassName", fragmentClassName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Both checks keep the empty default when the fragment was built with the plain
		// constructor or without the key.
		if (bundle != null && bundle.containsKey("fromFragmentClassName")) {
			fromFragmentClassName = bundle.getString("fromFragmentClassName");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_homepage_search_condition_fragment, container, false);
		initViews(view);
		// Must follow initViews: both calls use the loading views and adapters it assigns, and
		// they would hit null fields if run earlier.
		getHotKeyWordList();
		loadHistory();
		return view;
	}

	private void initViews(View view) {
		searchBarView = view.findViewById(R.id.product_search_view_bar);
		searchViewBar = new SearchViewBar(getActivity(), searchBarView);

		clearHistoryButton = (ImageView) view.findViewById(R.id.product_history_clear_text);

		historyLoadingView = (LoadingCommonView) view.findViewById(R.id.product_history_loading_view);
		hotKeyLoadingView = (LoadingCommonView) view.findViewById(R.id.product_hotkeyword_loading_view);
		historyListView = (ListView) view.findViewById(R.id.product_history_search_words);
		hotKeyListView = (ListView) view.findViewById(R.id.product_hotkeyword_search_words);

		// Both lists use the same adapter class and differ only in the text colour passed in.
		hotKeyAdapter = new SearchRecordAdapter(getActivity(), Color.parseColor("#069646"));
		hotKeyListView.setAdapter(hotKeyAdapter);
		historyAdapter = new SearchRecordAdapter(getActivity(), Color.parseColor("#232323"));

		backButton = (TextView) view.findViewById(R.id.product_search_cancel);
		backButton.setText("返回");
		backButton.setOnClickListener(this);

		hotKeyLoadingView.setErrorLayoutClick(new SearchHotKeywordClickListener(this));
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
		// 事件
		hotKeyListView.setOnItemClickListener(new SearchSuggestionItemClickListener(this));
		clearHistoryButton.setOnClickListener(new SearchHistoryClearClickListener(this));
		searchViewBar.setSearchViewCallBack(new SearchViewCallbackListener(this));
	}

	public void setOnProductTitleBarListener(ProductHomeFragment.OnProductTitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}

	/**
	 * Results are dispatched on the state string: "-1" shows the error state with the server
	 * message, "-2" shows a fixed no-data text, and "0" with a non-null list replaces the cache.
	 * Any other state, or "0" with a null list, leaves the loading view hidden and the keyword
	 * list unchanged.
	 */
	@Override
	public void onHotKeyWordFinish(String state, String message, List<HotKeyWordBean> keyWordBeansList) {
		// Hidden first so that only the error and no-data branches bring it back; on success it
		// stays gone.
		hotKeyLoadingView.setVisibility(View.GONE);
		if (state.equals("-1")) {
			hotKeyLoadingView.setVisibility(View.VISIBLE);
			hotKeyLoadingView.setErrorState(-1, message);
		}
		if (state.equals("-2")) {
			hotKeyLoadingView.setVisibility(View.VISIBLE);
			hotKeyLoadingView.setNodataState(-1, "暂无最新热词");
		}
		// 使用返回keyWordLists数据进行初始化
		if (state.equals("0") && keyWordBeansList != null) {
			// Keeps the caller's list itself, so a later getHotKeyWordList sees it as non-empty
			// and reuses it.
			this.hotKeyWords = keyWordBeansList;
			hotKeyAdapter.setDataList(toKeyWordStrings(this.hotKeyWords));
		}

	}

	/**
	 * 获取热词列表
	 */
	public void getHotKeyWordList() {
		if (hotKeyWordRequest == null) {
			hotKeyWordRequest = new GetHotKeyWord(getActivity(), this);
		}
		// Example: on the first call hotKeyWords is empty, so the loading text shows and a request
		// is sent. After a state "0" result with three beans, a second call skips the request and
		// rebinds those three strings.
		if (hotKeyWords == null || hotKeyWords.size() == 0) {
			hotKeyLoadingView.setVisibility(View.VISIBLE);
			hotKeyLoadingView.setLoadingState("正在加载...");
			// 发起请求
			hotKeyWordRequest.getHotKeyWordList();
		} else {
			// 使用返回keyWordLists数据进行初始化
			hotKeyAdapter.setDataList(toKeyWordStrings(hotKeyWords));
		}
	}

	/**
	 * 把KeyWordList转换为字符串List
	 */
	private List<String> toKeyWordStrings(List<HotKeyWordBean> lists) {
		List<String> strings = new ArrayList<String>();
		// Each bean's toString is used as its display text; an empty input yields an empty list.
		for (HotKeyWordBean keyWordListBean : lists) {
			strings.add(keyWordListBean.toString());
		}
		return strings;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener; the other controls use their own
		// listener classes.
		switch (v.getId()) {
		case R.id.product_search_cancel:
			// The keyboard is hidden before the pop request so it does not stay open over the
			// screen shown next.
			searchViewBar.hideSoftInputFromWindow();
			// Without a host listener, the back button only hides the keyboard.
			if (titleBarListener != null) {
				titleBarListener.onPopFragment(HomePageSearchConditionFragment.class.getSimpleName());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载历史记录
	 */
	private void loadHistory() {
		// Runs on view creation and again each time the fragment becomes visible, so the list
		// reflects newly saved records.
		List<String> histories = SearchRecordDatabaseHelper.getKeyWordList(getActivity(), "", "");
		// The list is handed to the adapter even when empty, so stale rows are cleared before the
		// empty-state view is shown.
		historyAdapter.setDataList(histories);
		if (histories.size() == 0) {
			historyLoadingView.setVisibility(View.VISIBLE);
			historyLoadingView.setNodataState(-1, "历史记录为空");
		} else {
			historyLoadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Static wrapper giving outside code access to the private loadHistory.
	 */
	public static void refreshHistory(HomePageSearchConditionFragment fragment) {
		fragment.loadHistory();

	}

	public static String getFromFragmentClassName(HomePageSearchConditionFragment fragment) {
		return fragment.fromFragmentClassName;
	}

	public static SearchRecordAdapter getHistoryAdapter(HomePageSearchConditionFragment fragment) {
		return fragment.historyAdapter;
	}

	public static SearchRecordAdapter getHotKeyAdapter(HomePageSearchConditionFragment fragment) {
		return fragment.hotKeyAdapter;
	}

	public static ProductHomeFragment.OnProductTitleBarListener getTitleBarListener(HomePageSearchConditionFragment fragment) {
		return fragment.titleBarListener;
	}

	public static SearchViewBar getSearchViewBar(HomePageSearchConditionFragment fragment) {
		return fragment.searchViewBar;
	}

	@Override
	public void fragmentVisiable() {
		// Reloads on every visibility change, so records saved while the fragment was hidden
		// appear when it returns.
		loadHistory();

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		if (hotKeyWordRequest != null) {
			// Cancelled and dropped so no keyword result arrives after release, and the next fetch
			// builds a new request.
			hotKeyWordRequest.cancelEntry();
			hotKeyWordRequest = null;
		}
	}

}
