package com.cloud.classroom.activity.friendscircle;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.cloud.classroom.R;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;

/**
 * 未读消息列表界面
 *
 */

public class FriendsCircleUnReadMessageActivity extends FriendsCircleBaseActivity {

    private FriendsCircleUnReadMessageListFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendscircle_unread_message);
        // 初始化TitleBar
        initTitleBar();
        // 设置TitleBar左按钮文本
        setTitleLeftWithArrowBack("返回");
        // 设置TitleBar标题文本
        setTitle("未读消息");
        if (savedInstanceState == null) {
            FragmentManager m = getFragmentManager();
            FragmentTransaction t = m.beginTransaction();
            messageFragment = FriendsCircleUnReadMessageListFragment.newInstance();
            t.add(R.id.fragment, messageFragment);
            t.commitAllowingStateLoss();
        }

    }

    @Override
    public void releaseResources() {

    }

    @Override
    protected void onFriendsCirclePraiseNum(String targetId, int praiseNum, String markStatus) {

    }

    @Override
    protected void onFriendsCircleDelete(String delId, String title) {

    }

    @Override
    protected void onFriendsCircleReplay(String targetId, int replayNums) {

    }

    @Override
    protected void onFriendsCircleFine(String fineTargetId) {

    }

    @Override
    protected void onFriendsCircleTop(String targetId) {

    }

}
