/*
 * A drop-down list of grade/class entries loaded through GetGroupAndClass, shown under an anchor
 * at its width. The constructor used picks the query: task class/group ids, or teacher ids.
 * queryClassGroup chooses the teacher query whenever teacherId is non-empty. show() builds the
 * popup when needed and, while classInfoList is empty, starts a query behind a loading view.
 * onFinish swaps the loading view back to the list and fills the adapter. releaseAsyncTask cancels
 * the pending query; it does not close the popup.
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
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the query object as its result listener, so results come back to onFinish.
 */
public class HomeWorkClassListPopuWindow implements GetGroupAndClass.GetGroupClassBeanListener {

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
    private HomeWorkClassListPopuWindow.OnHomeWorkClassListItemClickListener itemClickListener = null;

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
     * 任务班级ID
     */
    private String taskClassId = "";

    /**
     * Stays "" unless the teacher constructor is used. Its emptiness decides which query
     * queryClassGroup sends.
     */
    private String teacherId = "";

    /**
     * 老师的年级ID
     */
    private String teacherGroupId = "";

    /**
     * 老师的班级ID
     */
    private String teacherClassId = "";

    /**
     * Created on the first query and reused by later ones until releaseAsyncTask clears it.
     */
    private GetGroupAndClass groupClassQuery = null;

    /**
     * 年级班级信息列表
     */
    private List<GroupAndClassBean> classInfoList = new ArrayList<GroupAndClassBean>();

    /**
     * Loading界面
     */
    private LoadingCommonView loadingView = null;

    private String taskGroupId = "";

    /**
     * Task mode: teacherId keeps its "" default, so queries use taskClassId and taskGroupId.
     */
    public HomeWorkClassListPopuWindow(Activity activity,
            HomeWorkClassListPopuWindow.OnHomeWorkClassListItemClickListener itemClickListener, String taskClassId, String taskGroupId) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.taskClassId = taskClassId;
        this.taskGroupId = taskGroupId;

        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(2130903290, null);
    }

    /**
     * Teacher mode: the task ids keep their "" defaults and are not used.
     */
    public HomeWorkClassListPopuWindow(Activity activity,
            HomeWorkClassListPopuWindow.OnHomeWorkClassListItemClickListener itemClickListener, String teacherId, String teacherGroupId,
            String teacherClassId) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.teacherId = teacherId;
        this.teacherGroupId = teacherGroupId;
        this.teacherClassId = teacherClassId;

        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(2130903290, null);
    }

    /**
     * loadingView and listView must be found before queryClassGroup or onFinish touch them. show()
     * ensures this by calling this method before it queries.
     */
    private void initListView() {
        loadingView = (LoadingCommonView) contentView.findViewById(R.id.loading_common_view);
        listView = (ListView) contentView.findViewById(R.id.common_list_view);
        adapter = new HomeWorkTypeListAdapter(activity);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (itemClickListener != null) {
                    // The position indexes classInfoList, which onFinish replaces with the same
                    // list it hands to the adapter, so the rows and entries stay aligned.
                    itemClickListener.OnHomeWorkClassListItemClick(classInfoList.get(position));
                }
            }
        });
    }

    /**
     * The list is hidden and the loading view shown until onFinish restores them.
     */
    private void queryClassGroup() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadingState("正在查询，请稍后...");
        if (groupClassQuery == null) {
            groupClassQuery = new GetGroupAndClass(activity, this);
        }
        // A null or empty teacherId selects the task query.
        if (TextUtils.isEmpty(teacherId)) {
            groupClassQuery.getTaskClassGroupList(taskClassId, taskGroupId);
        } else {
            groupClassQuery.getTeacherGroupClassInfo(teacherId, teacherGroupId, teacherClassId);
        }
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

    @Override
    public void onFinish(String response, String msg, List<GroupAndClassBean> classInfoList) {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        if (response.equals("-2")) {
            CommonUtils.showShortToast(activity, "没有查询到你的学生信息");
        }
        if (response.equals("-1")) {
            CommonUtils.showShortToast(activity, msg);
        }
        if (response.equals("0") && classInfoList != null) {
            this.classInfoList = classInfoList;
            adapter.setClassInfoList(classInfoList);
        }
    }

    /**
     * Cancels the pending query and drops it; the next query creates a new one. The popup stays
     * open.
     */
    public void releaseAsyncTask() {
        if (groupClassQuery != null) {
            groupClassQuery.cancelEntry();
            groupClassQuery = null;
        }
    }

    /**
     * A non-empty list set here makes show() display it without querying.
     */
    public void setClassInfoList(List<GroupAndClassBean> classInfoList) {
        this.classInfoList = classInfoList;
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        if (popupWindow == null) {
            initPupWindow(this.anchorView.getWidth());
            initListView();
        }
        // A null or empty list triggers a query on every show(), including after the server
        // returned an empty list.
        if (classInfoList == null || classInfoList.size() == 0) {
            queryClassGroup();
        } else {
            adapter.setClassInfoList(classInfoList);
        }
        popupWindow.showAsDropDown(this.anchorView);
    }

    // 供列表点击监听器访问
    public static List<GroupAndClassBean> getClassInfoList(HomeWorkClassListPopuWindow window) {
        return window.classInfoList;
    }

    public static HomeWorkClassListPopuWindow.OnHomeWorkClassListItemClickListener getItemClickListener(HomeWorkClassListPopuWindow window) {
        return window.itemClickListener;
    }

	public interface OnHomeWorkClassListItemClickListener {
	        public void OnHomeWorkClassListItemClick(GroupAndClassBean model);
	    }
}
