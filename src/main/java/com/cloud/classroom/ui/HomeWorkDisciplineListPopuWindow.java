/*
 * A drop-down list of subjects for one user, loaded through GetDisciplineCodeGroupByStu and shown
 * under an anchor at its width. show() builds the popup when needed and queries while the cached
 * list is empty. The result callback rebuilds the list with an extra first entry named 全部, then
 * fills the adapter. setUserId clears the cache when the user changes, so the next show() queries
 * for the new user. releaseAsyncTask cancels a pending query without closing the popup.
 */
package com.cloud.classroom.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.HomeWorkTypeListAdapter;
import com.cloud.classroom.bean.DisciplineCodeGroupBean;
import com.cloud.classroom.bean.DisciplineCodeGroupBean.DisciplineCodeGroupData;
import com.cloud.classroom.entry.GetDisciplineCodeGroupByStu;
import com.cloud.classroom.entry.GetDisciplineCodeGroupByStu.GetDisciplineCodeGroupByStuListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkDisciplineListPopuWindow implements GetDisciplineCodeGroupByStu.GetDisciplineCodeGroupByStuListener {

    private Activity activity = null;

    /**
     * 布局管理器
     */
    private LayoutInflater inflater = null;

    /**
     * 子容器
     */
    private View contentView = null;

    /**
     * 列表
     */
    private ListView listView = null;

    /**
     * 适配器
     */
    private HomeWorkTypeListAdapter adapter = null;

    /**
     * 列表项目点击监听
     */
    private HomeWorkDisciplineListPopuWindow.OnHomeWorkDisciplineListItemClickListener itemClickListener = null;

    /**
     * PopupWindow 消失时候回调Listener
     */
    private PopupWindow.OnDismissListener dismissListener = null;

    /**
     * 初始化显示位置
     */
    private View anchorView = null;

    /**
     * 弹窗
     */
    private PopupWindow popupWindow = null;

    /**
     * 用户ID
     */
    private String userId = "";

    /**
     * Created on the first query and reused until releaseAsyncTask clears it.
     */
    private GetDisciplineCodeGroupByStu disciplineQuery = null;

    /**
     * 学科信息列表
     */
    private List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplineInfoList = new ArrayList<DisciplineCodeGroupBean.DisciplineCodeGroupData>();

    /**
     * Loading界面
     */
    private LoadingCommonView loadingView = null;

    /**
     * The userId given here is the one queried, until setUserId changes it.
     */
    public HomeWorkDisciplineListPopuWindow(Activity activity,
            HomeWorkDisciplineListPopuWindow.OnHomeWorkDisciplineListItemClickListener itemClickListener, String userId) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.userId = userId;

        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(2130903290, null);
    }

    private void initListView() {
        loadingView = (LoadingCommonView) contentView.findViewById(R.id.loading_common_view);
        listView = (ListView) contentView.findViewById(R.id.common_list_view);
        adapter = new HomeWorkTypeListAdapter(activity);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (itemClickListener != null) {
                    // Position 0 is the synthetic 全部 entry added in fillDisciplineList. Later
                    // positions map to the server's subjects in order.
                    itemClickListener.OnHomeWorkDisciplineListItemClick(disciplineInfoList.get(position));
                }
            }
        });
    }

    /**
     * Hides the list behind the loading view. The result arrives in onQueryDicGroupByStu on this
     * instance.
     */
    private void queryDiscipline() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadingState("正在查询，请稍后...");
        if (disciplineQuery == null) {
            disciplineQuery = new GetDisciplineCodeGroupByStu(activity, this);
        }
        disciplineQuery.queryDicGroupByStu(userId);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void initPupWindow(int width) {
        popupWindow = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT);

        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }
        // 点击其他地方消失
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        // 点击外面消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Edits the existing list object in place rather than replacing it, so any holder of that
     * reference sees the change. A synthetic entry with only its name set always goes first,
     * followed by the server items in order. For example, three subjects from the server give four
     * entries.
     */
    private void fillDisciplineList(DisciplineCodeGroupBean disciplineGroup) {
        disciplineInfoList.clear();
        DisciplineCodeGroupBean.DisciplineCodeGroupData all = new DisciplineCodeGroupBean.DisciplineCodeGroupData();
        all.setDisciplineName("全部");
        disciplineInfoList.add(all);
        for (DisciplineCodeGroupBean.DisciplineCodeGroupData disciplineCodeGroupData : disciplineGroup.getDisciplineCodeGroupData()) {
            disciplineInfoList.add(disciplineCodeGroupData);
        }
    }

    @Override
    public void onQueryDicGroupByStu(String response, String msg, DisciplineCodeGroupBean disciplineGroup) {
        // Whatever the result, the loading view is hidden again.
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        if (response.equals("-2")) {
            CommonUtils.showShortToast(activity, "没有查询信息");
        }
        if (response.equals("-1")) {
            CommonUtils.showShortToast(activity, msg);
        }
        // Only "0" with a non-null group refreshes the data. Even an empty server list leaves one
        // entry, so later shows do not query again.
        if (response.equals("0") && disciplineGroup != null) {
            fillDisciplineList(disciplineGroup);
            adapter.setDisciplineInfoList(disciplineInfoList);
        }
    }

    /**
     * Cancels the pending query and drops it; the popup stays as it is.
     */
    public void releaseAsyncTask() {
        if (disciplineQuery != null) {
            disciplineQuery.cancelEntry();
            disciplineQuery = null;
        }
    }

    /**
     * A non-empty list set here is shown directly by show() with no query, and later fills replace
     * its contents in place.
     */
    public void setDisciplineInfoList(List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplineInfoList) {
        this.disciplineInfoList = disciplineInfoList;
    }

    /**
     * 当查询另一个用户所拥有的学科方法调用此方法
     * 
     * @param userId
     */
    public void setUserId(String userId) {
        // An empty new id is ignored. If none is stored yet, the id is adopted and the cache kept.
        // A different id is adopted and the cache cleared. The same id changes nothing. For
        // example, "a" to "b" clears the list, so the next show() queries for "b".
        if (!TextUtils.isEmpty(userId)) {
            if (TextUtils.isEmpty(this.userId)) {  //本地为空
                this.userId = userId;
            }else if(!userId.equals(this.userId)){
                this.userId = userId;
                disciplineInfoList.clear();
            }
        }
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        if (popupWindow == null) {
            initPupWindow(this.anchorView.getWidth());
            initListView();
        }
        // Querying happens only while the list is empty, so a cached list from the same user is
        // reused.
        if (disciplineInfoList == null || disciplineInfoList.size() == 0) {
            queryDiscipline();
        } else {
            adapter.setDisciplineInfoList(disciplineInfoList);
        }
        popupWindow.showAsDropDown(this.anchorView);
    }

    // 供列表点击监听器访问
    public static List<DisciplineCodeGroupBean.DisciplineCodeGroupData> getDisciplineInfoList(HomeWorkDisciplineListPopuWindow window) {
        // Gives access to the live list, including the synthetic first entry.
        return window.disciplineInfoList;
    }

    public static HomeWorkDisciplineListPopuWindow.OnHomeWorkDisciplineListItemClickListener getItemClickListener(HomeWorkDisciplineListPopuWindow window) {
        return window.itemClickListener;
    }

	public interface OnHomeWorkDisciplineListItemClickListener {
	        public void OnHomeWorkDisciplineListItemClick(DisciplineCodeGroupBean.DisciplineCodeGroupData model);
	    }
}
