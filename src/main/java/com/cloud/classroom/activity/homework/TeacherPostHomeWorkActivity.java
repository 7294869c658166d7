/*
 * Lets a teacher create, edit and publish a homework task through two fragments in two frame
 * containers: a condition fragment (subject, students, book, chapter, deadline, receipt) and a
 * content fragment (title, text, topics, attachments). The launching intent decides between a new
 * task of a given type and editing an existing PublishTaskBean. postHomeWork gathers and checks
 * values from both fragments, then hands them to a PublishHomeWork entry that reports back through
 * onFinish. The publishing flag blocks a second request until onFinish clears it. A taskId filled
 * in by the first save turns later saves into updates.
 */
package com.cloud.classroom.activity.homework;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.PublishHomeWork;
import com.cloud.classroom.entry.PublishHomeWork.PublishHomeWorkListener;
import com.cloud.classroom.homework.fragments.PostHomeWorkConditionFragment;
import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;
import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment.OnPostHomeWorkListener;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TeacherPostHomeWorkNextListener;
import unnamed.TeacherPostHomeWorkSaveListener;
import unnamed.SaveDialogListener;
import unnamed.AttachDialogListener;

/**
 * 
 * @description 老师发布作业
 * 
 */
public class TeacherPostHomeWorkActivity extends BaseActivity implements
        PublishHomeWorkListener, OnPostHomeWorkListener {
    public static final int ActivityResultCode = 29;
    // Fragment显示的容器
    private FrameLayout conditionContainer, contentContainer;
    private PostHomeWorkConditionFragment conditionFragment;
    private PostHomeWorkContentFragment contentFragment;
    // 第一步表示是作业条件内容，还是第二步作业的具体内容
    private int step = -1;
    private PublishHomeWork publishHomeWork;
    // 是否正在发布中
    private boolean publishing = false;
    // 发布作业的Id
    private String taskId = "";
    // 是否已经提交作业
    private boolean submitted = false;
    // 当前发布作业的类型
    private int homeWorkType = -1;
    /**
     * Set only when the intent carries a PublishTaskBean for editing; otherwise null, and passed
     * to both fragment factories as null.
     */
    private PublishTaskBean publishTask;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Forwards every result to the content fragment, including the one from NewTopicActivity
        // opened with request code 31 in onFinish; the activity handles none itself.
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_main);
        initTitleBar();
        initTypeAndTitle();
        mTitleBar.setTitle("作业");
        this.setTitleLeftWithArrowBack("作业列表");
        this.setTitleRightText("下一步");
        // Fragments are built after initTypeAndTitle, so publishTask and homeWorkType are already
        // known when they go to the fragment factories.
        initFragments();
        // 点击下一步
        this.setTitleRightClick(new TeacherPostHomeWorkNextListener(this));
        // 点击返回，保存数据
        this.setTitleLeftClick(new TeacherPostHomeWorkSaveListener(this));
    }

    /**
     * 初始化Type和Title
     */
    private void initTypeAndTitle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A HomeWorkType extra means a new task and is checked first, so if both extras are
        // present the PublishTaskBean is ignored.
        if (bundle != null && bundle.containsKey("HomeWorkType")) {// 发布作业
            homeWorkType = bundle.getInt("HomeWorkType");
        } else if (bundle != null && bundle.containsKey("PublishTaskBean")) {// 编辑作业
            publishTask = (PublishTaskBean) bundle
                    .getSerializable("PublishTaskBean");
            // Editing seeds taskId from the bean, so saves from this screen are sent as updates.
            taskId = publishTask.getTaskId();
            homeWorkType = publishTask.getTaskType();
        }

        // 识别当前作业
        if (homeWorkType == 0) {// 口头作业
            // Types 0 to 3 each pick a title; any other value, including the default -1 when
            // neither extra is present, leaves the title unchanged.
            setTitle("新建口头作业");
        } else if (1 == homeWorkType) {// 书面作业
            setTitle("新建书面作业");
        } else if (3 == homeWorkType) {// 发布评测作业
            setTitle("新建评测作业");
        } else if (2 == homeWorkType) {// 发布客观作业
            setTitle("新建客观作业");
        }
    }

    /**
     * 初始化两个Fragment
     */
    private void initFragments() {
        // 完善作业条件和完善作业内容Fragment是通过两个Framelayout来展示的
        conditionContainer = (FrameLayout) findViewById(R.id.contentContainer1);// 作业条件内容
        contentContainer = (FrameLayout) findViewById(R.id.contentContainer2);// 作业内容
        // 初始步骤为步骤一
        step = 0;
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        // Fragments already attached to the containers are looked up first, so a recreated
        // activity reuses them; only missing ones are created and added.
        if (conditionFragment == null) {
            conditionFragment = (PostHomeWorkConditionFragment) getFragmentManager()
                    .findFragmentById(R.id.contentContainer1);
        }
        if (contentFragment == null) {
            contentFragment = (PostHomeWorkContentFragment) getFragmentManager()
                    .findFragmentById(R.id.contentContainer2);
        }
        if (conditionFragment == null) {
            conditionFragment = PostHomeWorkConditionFragment.newInstance(
                    publishTask, homeWorkType);
            transaction.add(R.id.contentContainer1, conditionFragment);
        }
        if (contentFragment == null) {
            contentFragment = PostHomeWorkContentFragment.newInstance(
                    publishTask, homeWorkType);
            transaction.add(R.id.contentContainer2, contentFragment);
        }
        // Set on both new and reused fragments so that postHomeWorkContentFragment reaches this
        // activity.
        contentFragment.setOnPostHomeWorkListener(this);
        // Allows the commit even after the activity state has been saved, at the risk of the
        // change being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    // 发送网络请求
    public void postHomeWork(String isCommit) {
        // 如果正在发送中。则不作处理
        if (publishing) {
            // Only one request may run at a time; publishing is set just before the call and
            // cleared in onFinish.
            CommonUtils.showShortToast(this, "作业正在发送中，请稍后...");
            return;
        }
        TeacherClassInfoBean disciplineBean = conditionFragment
                .getTeacherDisciplineBean();
        String disciplineCode = "";
        String grade = "";
        // Checks run in a fixed order and stop at the first failure with a toast: subject,
        // students, book and chapter for type 3, title, unsent attachments, then topics for a type
        // 2 publish; a failed check leaves publishing false.
        if (disciplineBean == null) {
            CommonUtils.showShortToast(this, "您还没有选择学科");
            return;
        } else {
            disciplineCode = disciplineBean.getDisciplineCode();
            grade = disciplineBean.getGrade();
        }

        // 接收作业列表
        String receieveStudentIds = conditionFragment.getReceieveStudentIds();
        // Class and group ids are not checked; only the student ids must be non-empty.
        String receieveStudentClassIds = conditionFragment
                .getReceieveStudentClassIds();
        String receieveStudentGroupIds = conditionFragment
                .getReceieveStudentGroupIds();
        AppBookBean bookBean = conditionFragment.getAppBookBean();
        BookChapterBean bookChapterBean = conditionFragment
                .getBookChapterBean();
        // 如果接收作业的学生为空
        if (TextUtils.isEmpty(receieveStudentIds)) {
            CommonUtils.showShortToast(this, "您还没有选择学生");
            return;
        }
        // 完成时间
        String endDatetime = conditionFragment.getEndDateText();
        // 是否需要回执
        String receipt = conditionFragment.getReceipt();
        // Book and chapter are optional except for type 3 tasks; when absent they are sent as
        // empty strings.
        String sourceId = "";
        String chapterCatalogId = "";
        if (bookBean != null) {
            sourceId = bookBean.getSourceId();
        }
        if (bookChapterBean != null) {
            chapterCatalogId = bookChapterBean.getCatalogId();
        }

        if (homeWorkType == 3) {// 评测作业
            if (TextUtils.isEmpty(sourceId)) {
                CommonUtils.showShortToast(this, "请选择课本");
                return;
            } else if (TextUtils.isEmpty(chapterCatalogId)) {
                CommonUtils.showShortToast(this, "请选择章节");
                return;
            }
        }
        String taskTitle = contentFragment.getTitle();
        if (taskTitle == null || taskTitle.equals("")) {
            CommonUtils.showShortToast(this, "请输入作业标题");
            return;
        }

        String taskContent = contentFragment.getContent();
        java.util.ArrayList<TopicBean> topicBeanLists = contentFragment
                .getItemList();

        // The size test short-circuits, so the attachment helper is skipped for an empty list; a
        // pending attachment opens a dialog instead of a toast.
        List<AttachBean> attachBeans = contentFragment.getAttachList();
        // 检查是否有附件没有传输，如果有，则不提交作业
        if (attachBeans.size() > 0
                && CommonUtils.hasAttachNotCommit(attachBeans)) {
            showAttachNotCommitDialog(this);
            return;
        }
        String multiAttachUrl = CommonUtils.getAttachCommitUrls(attachBeans);
        // 如果是客观作业，则检测是否填入了题目
        if (homeWorkType == 2 && isCommit.equals("0")
                && topicBeanLists.size() == 0) {
            // Only a publish ("0") of a type 2 task needs topics; a save ("1") passes with none,
            // and after a first save onFinish opens NewTopicActivity to add them.
            CommonUtils.showShortToast(this, "请添加题目");
            return;
        }

        // taskId如果存在，表示是更新添加作业功能
        if (publishTask != null) {
            // When editing, the id is re-read from the bean on each call; when creating, taskId
            // keeps whatever onFinish last stored.
            taskId = publishTask.getTaskId();
        }
        // isCommit "1" saves, creating when taskId is empty and updating otherwise; "0" publishes.
        // Each case shows its own progress text.
        if (isCommit.equals("1") && TextUtils.isEmpty(taskId)) {
            showProgressDialog(this, "作业创建中,请稍后...");
        }
        if (isCommit.equals("1") && !TextUtils.isEmpty(taskId)) {
            showProgressDialog(this, "作业更新中,请稍后...");
        }
        if (isCommit.equals("0")) {
            showProgressDialog(this, "作业发布中,请稍后...");
        }
        publishing = true;
        // Created lazily and reused; releaseResources cancels and drops it, after which the next
        // call builds a new one.
        if (publishHomeWork == null) {
            publishHomeWork = new PublishHomeWork(this, this);
        }
        UserModule mUserModule = getUserModule();
        // The receiver and sender arguments both carry the current user's id.
        String recieverId = mUserModule.getUserId();
        String sender = mUserModule.getUserId();
        // 调用发布作业的接口
        publishHomeWork.publishHomeWork(taskId, recieverId, grade, taskTitle,
                sourceId, chapterCatalogId, taskContent, disciplineCode,
                receieveStudentIds, receieveStudentClassIds,
                receieveStudentGroupIds, isCommit, multiAttachUrl, sender,
                receipt, endDatetime, homeWorkType);
    }

    public void saveHomeWork() {
        CommonDialog mDialog = new CommonDialog(this);
        mDialog.setTitle("提示");
        mDialog.setMsg("是否保存当前操作");
        mDialog.setShowOkButtonText("保存");
        mDialog.setCancle_text("取消");
        // The dialog's buttons are handled by a SaveDialogListener given this activity.
        mDialog.setListener(new SaveDialogListener(this));
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void releaseResources() {
        if (publishHomeWork != null) {
            publishHomeWork.cancelEntry();
            publishHomeWork = null;
        }
    }

    public void showAttachNotCommitDialog(Context context) {
        showCommitDialog(context, "提示", "您还有附件尚未提交成功，请先处理这些未提交的附件!", "确定",
                new AttachDialogListener(this));
    }

    // 点击物理返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回
            // The back key is consumed and opens the save dialog instead of closing the screen;
            // other keys keep their default handling.
            saveHomeWork();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onFinish(String result, String msg, String taskId, String commit) {
        String becommit = CommonUtils.nullToString(commit);
        // The progress dialog is dismissed on success and on failure alike.
        dismissProgressDialog();
        if (result.equals("0")) {// 作业发布成功
            submitted = true;
            publishing = false;
            // On success with a commit flag other than "0" or "1", only the two flags change and
            // the screen stays open.
            if (becommit.equals("1")) {
                // 刚保存时taskId可能为空，为空时才需要新建题目
                if (TextUtils.isEmpty(this.taskId)) {
                    // First save: the server id is kept here and in the content fragment, then
                    // NewTopicActivity opens with that id and topicType 2 under request code 31.
                    this.taskId = taskId;
                    contentFragment.setTaskId(taskId);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", taskId);
                    bundle.putInt("topicType", 2);
                    openActivityForResult(NewTopicActivity.class, bundle,
                            31);
                } else {
                    // 如果taskId不为空，则已经保存过了。则不需要新建题目
                    CommonUtils.showShortToast(this, "作业更新成功");
                    // An existing id means this save was an update, so the screen closes with
                    // RESULT_OK.
                    this.setResult(RESULT_OK);
                    this.finish();
                }
            } else if (becommit.equals("0")) {// 发布成功之后，自动返回
                CommonUtils.showShortToast(this, "作业发布成功");
                this.setResult(RESULT_OK);
                this.finish();
            }
        } else {
            // On failure publishing is cleared so the user can retry, and the returned message is
            // shown.
            publishing = false;
            CommonUtils.showShortToast(this, msg);
        }
    }

    @Override
    public void postHomeWorkContentFragment(String iscommit) {
        // The content fragment's submit callback goes straight into postHomeWork with its commit
        // flag.
        postHomeWork(iscommit);
    }

    /**
     * The static accessors below expose private state to code outside this class.
     */
    public static int getStep(TeacherPostHomeWorkActivity activity) {
        return activity.step;
    }

    public static void setStep(TeacherPostHomeWorkActivity activity, int step) {
        activity.step = step;
    }

    public static PostHomeWorkConditionFragment getConditionFragment(
            TeacherPostHomeWorkActivity activity) {
        return activity.conditionFragment;
    }

    public static FrameLayout getConditionContainer(
            TeacherPostHomeWorkActivity activity) {
        return activity.conditionContainer;
    }

    public static FrameLayout getContentContainer(
            TeacherPostHomeWorkActivity activity) {
        return activity.contentContainer;
    }

    public static boolean isSubmitted(TeacherPostHomeWorkActivity activity) {
        return activity.submitted;
    }
}
