/*
 * Lets the user pick notification receivers grouped by class, then returns the checked users' ids
 * and names to the activity that opened it. When the view is created, it sets the receiver role
 * from the logged-in user's role and calls loadGroups. loadGroups either draws class tabs from the
 * per-role cache (teachers only) or requests groups through GetGroupAndClass. onFinish caches the
 * answer, adds every group member to the selectable list and draws the tabs. The grid adapter
 * reports each check change to onSelectStudentHomeWorkInfo, which refreshes the per-tab counts,
 * and CompleteMenuController.ok reads the checked users when the user is done.
 */
package com.cloud.classroom.notification.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter.OnSelectStudentHomeWorkInfoListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.NotificationReceiveTypeCheckedChangeListener;
import unnamed.NotificationSelectClassClickListener;

public class NotificationSelectReceieveFragment extends BaseFragment implements OnSelectStudentHomeWorkInfoListener, GetGroupClassBeanListener {
    //类型：家长、老师、学生，用于缓存
    private String userType = "";
    /**
     * Receiver role being queried and the key into groupCache; initViews sets it to Teacher for
     * parent users and Student for everyone else, and setUserType can change it.
     */
    private PullToRefreshGridView studentGrid;
    private HomeWorkClassStudentGridAdapter studentAdapter;
    private GetGroupAndClass groupAndClassLoader;                                                  //用于加载群组班级信息
    private LoadingCommonView loadingView;

    //缓存群组和群组成员信息
    private HashMap<String, List<GroupAndClassBean>> groupCache = new HashMap<String, List<GroupAndClassBean>>();
    /**
     * Groups loadGroups is about to show; for teachers it is replaced by the cache entry, which is
     * null until that role has loaded.
     */
    private List<GroupAndClassBean> currentGroups = new ArrayList<GroupAndClassBean>();
    /**
     * Every member of every group loaded so far, across roles; onFinish appends entries and
     * nothing here removes them, and the id and name getters read check flags from this list.
     */
    private ArrayList<StudentHomeWorkInfo> selectableStudents = new ArrayList<StudentHomeWorkInfo>();

    /**
     * Parallel lists rebuilt by showClassTabs: one title view and one count badge per group, both
     * tagged with that group.
     */
    private List<TextView> classTabViews = new ArrayList<TextView>();
    private List<TextView> countViews = new ArrayList<TextView>();
    private LayoutInflater inflater;
    private RelativeLayout groupContainer;
    private RadioGroup typeRadioGroup;
    private LinearLayout classTabLayout;

    // 供外部监听器访问的方法
    public static String getUserType(NotificationSelectReceieveFragment fragment) {
        return fragment.userType;
    }

    public static void setUserType(NotificationSelectReceieveFragment fragment, String userType) {
        fragment.userType = userType;
    }

    public static HomeWorkClassStudentGridAdapter getStudentAdapter(NotificationSelectReceieveFragment fragment) {
        return fragment.studentAdapter;
    }

    public static void reloadGroups(NotificationSelectReceieveFragment fragment) {
        fragment.loadGroups();
    }

    public static List<TextView> getClassTabViews(NotificationSelectReceieveFragment fragment) {
        return fragment.classTabViews;
    }

    /**
     * The arguments bundle is empty; the fragment takes what it needs from the logged-in user.
     */
    public static NotificationSelectReceieveFragment newInstance() {
        NotificationSelectReceieveFragment fragment = new NotificationSelectReceieveFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fragmentInVisiable() {

    }

    @Override
    public void fragmentVisiable() {

    }

    //获取接收通知的学生的ID
    public String getReceieveStudentIds() {
        // Joins the user ids of checked entries, each followed by ';': checked ids 12 and 34 give
        // "12;34;". With nothing checked the result is "", which CompleteMenuController.ok treats
        // as no selection.
        String studentIds = "";
        for (StudentHomeWorkInfo info : selectableStudents) {
            if (info.isChecked()) {
                studentIds += info.getUserId() + ";";
            }
        }
        return studentIds;
    }

    //获取接收通知的学生的姓名
    public String getReceieveStudentNames() {
        // Walks the same list in the same order as the id getter, so the names line up with the
        // ids entry for entry.
        String studentNames = "";
        for (StudentHomeWorkInfo info : selectableStudents) {
            if (info.isChecked()) {
                studentNames += info.getUserName() + ";";
            }
        }
        return studentNames;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_select_receiever, container, false);
        // Kept for createClassTab, which builds tabs later when groups arrive.
        this.inflater = inflater;

        initViews(view);
        return view;
    }

    private void initViews(View view) {
        groupContainer = (RelativeLayout) view.findViewById(R.id.homework_group_container);
        typeRadioGroup = (RadioGroup) view.findViewById(R.id.homework_receiver_radio_group);

        loadingView = (LoadingCommonView) view.findViewById(R.id.homework_loading_view);

        classTabLayout = (LinearLayout) view.findViewById(R.id.homework_class_tab_container);
        studentGrid = (PullToRefreshGridView) view.findViewById(R.id.homework_receiver_grid);
        studentAdapter = new HomeWorkClassStudentGridAdapter(getActivity());
        studentAdapter.setOnSelectStudentHomeWorkInfoListener(this);
        studentGrid.setAdapter(studentAdapter);
        typeRadioGroup.setOnCheckedChangeListener(new NotificationReceiveTypeCheckedChangeListener(this));

        // Only teachers see the group container; parents query teachers and every other role
        // starts on students.
        UserModule userModule = this.getUserModule();
        if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
            groupContainer.setVisibility(View.VISIBLE);
        } else {
            groupContainer.setVisibility(View.GONE);
        }

        if (userModule.getUserType().equals(UserBeanFactory.Parent)) {
            currentGroups.clear();
            userType = UserBeanFactory.Teacher;
        } else {
            currentGroups.clear();
            userType = UserBeanFactory.Student;
        }

        // loadGroups uses loadingView and classTabLayout found above, so it runs last.
        loadGroups();
    }

    // 加载群组班级信息
    private void loadGroups() {
        // Created once and reused; releaseAsyncTask clears it so this check builds a new loader
        // next time.
        if (groupAndClassLoader == null) {
            groupAndClassLoader = new GetGroupAndClass(getActivity(), this);
        }

        UserModule userModule = this.getUserModule();

        loadingView.setVisibility(View.VISIBLE);
        if (userModule.getUserType().equals(UserBeanFactory.Parent)) {
            loadingView.setLoadingState("正在查询孩子的教师信息，请稍后...");
        } else if (userModule.getUserType().equals(UserBeanFactory.Student)) {
            loadingView.setLoadingState("正在查询教师信息，请稍后...");
        } else if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
            if (userType.equals(UserBeanFactory.Parent)) {
                loadingView.setLoadingState("正在查询学生的家长信息，请稍后...");
            } else if (userType.equals(UserBeanFactory.Student)) {
                loadingView.setLoadingState("正在查询学生信息，请稍后...");
            }
            // Teachers read the cache for the selected receiver role; a miss leaves currentGroups
            // null and falls through to the request. Parents and students keep the list cleared in
            // initViews, so for them this method always requests.
            currentGroups = groupCache.get(userType);
        }

        if (currentGroups != null && currentGroups.size() != 0) {
            //从缓存中获取到有群组信息
            loadingView.setVisibility(View.GONE);
            showClassTabs(currentGroups);
        } else {
            // 请求群组班级信息
            groupAndClassLoader.getNotificaitonGroupClassInfo(userModule.getUserId(), userModule.getUserType(), userType);
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onFinish(String code, String msg, List<GroupAndClassBean> groupAndClassBeans) {
        UserModule userModule = this.getUserModule();
        // Handled codes are "-2" (no data, role-specific message), "-1" (error in the loading view
        // plus a toast) and "0" (success); other codes change nothing, and a null code throws on
        // equals.
        if (code.equals("-2")) {
            loadingView.setVisibility(View.VISIBLE);
            if (userModule.getUserType().equals(UserBeanFactory.Parent)) {
                loadingView.setNodataState(-1, "没有查询到孩子的教师信息");
            } else if (userModule.getUserType().equals(UserBeanFactory.Student)) {
                loadingView.setNodataState(-1, "没有查询到教师信息");
            } else if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
                if (userType.equals(UserBeanFactory.Parent)) {
                    loadingView.setNodataState(-1, "没有查询到学生的家长信息");
                } else if (userType.equals(UserBeanFactory.Student)) {
                    loadingView.setNodataState(-1, "没有查询到学生信息");
                }
            }
        }

        if (code.equals("-1")) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setErrorState(-1, msg);
            CommonUtils.showShortToast(getActivity(), msg);
        }

        if (code.equals("0") && groupAndClassBeans != null) {
            loadingView.setVisibility(View.GONE);
            // Caching under the current role lets a teacher who switches back to it skip the
            // request.
            groupCache.put(userType, groupAndClassBeans);

            for (GroupAndClassBean bean : groupAndClassBeans) {
                // Members are appended without clearing, so checked users from every role loaded
                // so far count toward the returned ids and names.
                selectableStudents.addAll(bean.getUserBeanList());
            }

            showClassTabs(groupAndClassBeans);

            return;
        }

        // A success code with no list only shows a toast; the loading view keeps its loading
        // message.
        if (code.equals("0") && groupAndClassBeans == null) {
            String errInfo = "没有查询信息失败";
            CommonUtils.showShortToast(getActivity(), errInfo);
        }
    }

    // 显示班级Tab
    private void showClassTabs(List<GroupAndClassBean> groups) {
        // Old tabs and both lists are cleared first, so a second call replaces the tabs rather
        // than appending; with an empty group list no tab is built and nothing is clicked.
        if (classTabLayout != null) {
            classTabViews.clear();
            countViews.clear();
            classTabLayout.removeAllViews();
        }

        if (groups.size() > 0) {
            for (GroupAndClassBean group : groups) {
                FrameLayout classLayout = createClassTab();
                TextView classTabView = (TextView) classLayout.findViewById(R.id.class_tab_view);
                classTabView.setTag(group);
                TextView countTabView = (TextView) classLayout.findViewById(R.id.class_count_view);
                countTabView.setTag(group);

                classTabView.setTextColor(Color.parseColor("#616767"));
                classTabView.setBackgroundResource(R.drawable.homework_class_tab);
                classTabView.setText(group.showName());

                // The layout params are supplied here because createClassTab inflates without a
                // parent.
                classTabLayout.addView(classLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                classTabViews.add(classTabView);
                countViews.add(countTabView);

                classTabView.setOnClickListener(new NotificationSelectClassClickListener(this));
            }

            // Runs the first tab's click listener as though the user had tapped it.
            classTabViews.get(0).performClick();
        }
    }

    private FrameLayout createClassTab() {
        // Inflating with a null parent means the XML root's layout params are not applied;
        // showClassTabs gives WRAP_CONTENT when adding.
        FrameLayout classLayout = (FrameLayout) inflater.inflate(R.layout.notification_class_layout, null, false);
        return classLayout;
    }

    @Override
    public void onSelectStudentHomeWorkInfo() {
        if (countViews != null) {
            for (TextView tabView : countViews) {
                int selectCount = 0;
                GroupAndClassBean group = (GroupAndClassBean) tabView.getTag();
                for (StudentHomeWorkInfo info : group.getUserBeanList()) {
                    if (info.isChecked()) {
                        selectCount++;
                    }
                }

                if (selectCount > 0) {
                    tabView.setVisibility(View.VISIBLE);
                    tabView.setText(selectCount + "");
                } else {
                    tabView.setVisibility(View.INVISIBLE);
                    tabView.setText("");
                }
            }
        }
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /** 标题栏“完成”按钮的处理 */
    public CompleteMenuController getCompleteMenuController() {
        // Returns a new stateless controller each call; it reads the fragment's selection at the
        // moment ok runs.
        return new CompleteMenuController();
    }

    /**
     * 完成选择：把选中的收件人id和姓名(ReceiverIds、ReceiverNames)返回给打开本界面的页面。
     * 没有选中任何人时只提示。
     */
    public class CompleteMenuController {
        public void ok() {
            String receiverIds = getReceieveStudentIds();
            if (receiverIds.equals("")) {
                CommonUtils.showShortToast(getActivity(), "请选择收件人");
                return;
            }
            Intent data = new Intent();
            data.putExtra("ReceiverIds", receiverIds);
            data.putExtra("ReceiverNames", getReceieveStudentNames());
            // RESULT_OK and the extras go back to the activity that started this one, which is
            // then finished.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    public void releaseAsyncTask() {
        // Cancels any pending group request and drops the loader; a later loadGroups creates a new
        // one.
        if (groupAndClassLoader != null) {
            groupAndClassLoader.cancelEntry();
            groupAndClassLoader = null;
        }
    }
}
