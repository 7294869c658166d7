/*
 * Shows one published homework task to the teacher who published it. getBundleData reads a
 * PublishTaskBean from the intent and requests the full task by its id through a
 * GetPublishHomeWorkTask, with the loading view covering the content container meanwhile.
 * onGetPublishTaskFinish takes the first returned bean and hands it to a JobContentFragment, which
 * is added once and refreshed on later loads. Audio attachments clicked in the fragment play
 * through the bottom audio board. releaseResources cancels the request and stops playback.
 */
package com.cloud.classroom.activity.homework;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.homework.fragments.JobContentFragment;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;

import java.util.List;

import unnamed.ErrorRetryClickListener;

/**
 * 
 * @描述 老师发布作业的详情
 * 
 */
public class TeacherPublishHomeWorkDetailActivity extends BaseActivity implements
        GetPublishTaskListener, OnAttachAudioClickListener {
    private PlayAudioRecordBottomBoardControl tradioControl;
    // 加载控件
    private LoadingCommonView loadingView;
    private FrameLayout contentContainer;
    // 获取已发布作业任务
    private GetPublishHomeWorkTask getPublishWorkTask;
    private PublishTaskBean publishTaskBean;
    private View bottomView;
    private JobContentFragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_checkdetail);
        // Views are set up before getBundleData, since the request it starts uses loadingView and
        // contentContainer.
        initViews();
        initTitleBar();
        getBundleData();
        this.setTitleLeftWithArrowBack("返回");
        this.setTitle("作业详情");
    }

    @Override
    public void onReceiver(Intent intent) {

    }

    // 获取Intent传递过来的数据
    private void getBundleData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("PublishTaskBean")) {
            publishTaskBean = (PublishTaskBean) bundle
                    .getSerializable("PublishTaskBean");
            // Without this extra no request is made.
            getPublishTaskDetail(publishTaskBean.getTaskId());
        }
    }

    private void initViews() {
        bottomView = findViewById(R.id.bottom);
        tradioControl = new PlayAudioRecordBottomBoardControl(this);
        tradioControl.onCreateView(bottomView);

        loadingView = (LoadingCommonView) findViewById(R.id.loadingview);
        // The same numeric id serves as the fragment container in showJobContent.
        contentContainer = (FrameLayout) findViewById(2131361826);
        loadingView
                .setErrorLayoutClick(new ErrorRetryClickListener(this));
    }

    // 报错点击重试
    public void getPublishTaskDetail(String taskId) {
        // 显示正在加载效果
        loadingView.setVisibility(View.VISIBLE);
        // The container stays hidden until a successful load returns at least one bean.
        contentContainer.setVisibility(View.GONE);
        loadingView.setLoadingState("正在加载...");
        if (getPublishWorkTask == null) {
            getPublishWorkTask = new GetPublishHomeWorkTask(this, this);
        }
        UserModule mUserModule = getUserModule();
        // The current user is sent as publisher, with an empty string as the third argument.
        String publisher = mUserModule.getUserId();
        getPublishWorkTask.getPublishTaskDetail(taskId, publisher, "");
    }

    @Override
    public void onGetPublishTaskFinish(String result, String msg,
            List<PublishTaskBean> publishTaskBeans) {
        if (result.equals("0")) {// 如果请求成功
            // A success with a null or empty list changes nothing, so the loading state stays on
            // screen.
            if (publishTaskBeans != null && publishTaskBeans.size() > 0) {
                publishTaskBean = publishTaskBeans.get(0);
                loadingView.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
                showJobContent(publishTaskBean);
            }
        } else {
            // On failure the error state replaces the loading text and the container stays hidden.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setErrorState(-1, msg);
        }
    }

    private void showJobContent(PublishTaskBean taskBean) {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        // The fragment is created once, and the audio listener is attached only at creation.
        if (contentFragment == null) {
            contentFragment = JobContentFragment.newInstance(taskBean, null,
                    true);
            contentFragment.setOnAttachAudioClickListener(this);
        }
        // The first load adds the fragment, which gets the bean through newInstance; later loads
        // refresh the attached fragment, and the transaction then commits with no changes.
        if (!contentFragment.isAdded()) {
            transaction.add(2131361826, contentFragment);
        } else {
            contentFragment.showJobContent(taskBean, null);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void releaseResources() {
        if (getPublishWorkTask != null) {// 取消网络请求
            getPublishWorkTask.cancelEntry();
            getPublishWorkTask = null;
        }
        if (tradioControl != null) {
            tradioControl.stopPlayAudio();
            tradioControl = null;
        }
    }

    @Override
    public void onAttachAucio(AttachBean attachBean) {
        // Plays the attachment from its browse URL on the bottom board.
        tradioControl.startAudioFileUrl(attachBean.getBrowFileUrl());
    }

    /**
     * Returns the bean from the intent until a load succeeds, then the first bean that load
     * returned.
     */
    public static PublishTaskBean getPublishTask(
            TeacherPublishHomeWorkDetailActivity activity) {
        return activity.publishTaskBean;
    }
}
