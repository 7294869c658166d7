/*
 * Coordinates the notification screen's tabs and fragments inside a host activity's view, built
 * from that activity, its FragmentManager and the root view. The constructor looks up the tab
 * buttons and frame containers, attaches a checked-change listener that is handed this manager,
 * and builds an audio board for playing attachments. List fragments are created lazily and added
 * to their containers by showReceiveList and showSendList. They are hidden and shown as a group by
 * setVisibility and torn down by clearFragment and clearNewNotification. Each step runs as its own
 * transaction, committed with state loss allowed.
 */
package com.cloud.classroom.notification.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;

import unnamed.NotificationManagerCheckedChangeListener;

public class NotificationManager implements ReceieveNotificationListFragment.OnReceieveNotificationFragmentListener, OnAttachAudioClickListener {
    /**
     * Box codes accepted by chooseBoxType: 1 checks the outbox tab and 0 the inbox tab; any other
     * value only clears the new-notification page.
     */
    public static final int Send_box = 1;
    public static final int Receiver_box = 0;

    private Activity activity;                                      //宿主activity
    private FragmentManager fragmentManager;                        //activity的fragmentmanager
    private View rootView;

    //notificaiton module
    private RadioGroup tabRadioGroup;
    private RadioButton receiveBoxButton;
    private RadioButton sendBoxButton;
    private RadioButton newNoticeButton;
    private FrameLayout receiveListContainer;
    private FrameLayout sendListContainer;
    private FrameLayout receiveReplayContainer;
    private FrameLayout sendReplayContainer;
    private FrameLayout newNoticeContainer;
    private FrameLayout newNoticeDetailContainer;
    private ReceieveNotificationListFragment receiveListFragment;
    private ReceieveNotificationReplayListFragment receiveReplayListFragment;
    private SendNotificationListFragment sendListFragment;
    private NotificationSendDetailFragment sendDetailFragment;
    private NotificationSelectReceieveFragment selectReceiveFragment;
    private EditNotificationFragment editNotificationFragment;
    private View audioBoardView;
    /**
     * Player for attachment audio, bound to audioBoardView; after construction only setVisibility
     * releases or rebuilds it.
     */
    private PlayAudioRecordBottomBoardControl audioControl;

    // 构建Notification管理器
    public NotificationManager(Activity activity, FragmentManager fragmentManager, View rootView) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.rootView = rootView;

        // initViews needs rootView and activity assigned first, since it finds every view in
        // rootView and builds the audio control from activity.
        initViews();
    }

    // 供外部监听器访问的方法
    public static FrameLayout getSendListContainer(NotificationManager manager) {
        return manager.sendListContainer;
    }

    public static FrameLayout getReceiveListContainer(NotificationManager manager) {
        return manager.receiveListContainer;
    }

    public static FragmentManager getFragmentManager(NotificationManager manager) {
        return manager.fragmentManager;
    }

    /**
     * The FragmentManager is passed in rather than taken from the field, so the caller decides
     * which manager holds the list.
     */
    public static void showReceiveListOf(NotificationManager manager, FragmentManager fragmentManager) {
        manager.showReceiveList(fragmentManager);
    }

    public static void showSendListOf(NotificationManager manager, FragmentManager fragmentManager) {
        manager.showSendList(fragmentManager);
    }

    private void initViews() {
        newNoticeButton = (RadioButton) rootView.findViewById(R.id.new_notice_radio);
        receiveBoxButton = (RadioButton) rootView.findViewById(R.id.receive_notice_radio);
        sendBoxButton = (RadioButton) rootView.findViewById(R.id.send_notice_radio);
        receiveListContainer = (FrameLayout) rootView.findViewById(R.id.receive_notification_container);
        sendListContainer = (FrameLayout) rootView.findViewById(R.id.send_notification_container);
        receiveReplayContainer = (FrameLayout) rootView.findViewById(R.id.receive_notification_replay_container);
        sendReplayContainer = (FrameLayout) rootView.findViewById(R.id.send_notification_replay_container);
        newNoticeDetailContainer = (FrameLayout) rootView.findViewById(R.id.edit_notification_container);
        newNoticeContainer = (FrameLayout) rootView.findViewById(R.id.new_notification_container);
        audioBoardView = rootView.findViewById(R.id.play_audio_board);

        tabRadioGroup = (RadioGroup) rootView.findViewById(R.id.notification_tab_radiogroup);
        // The listener is given this manager, so it can reach the containers and list loaders
        // through the static accessors above.
        tabRadioGroup.setOnCheckedChangeListener(new NotificationManagerCheckedChangeListener(this));

        audioControl = new PlayAudioRecordBottomBoardControl(activity);
        // The board is built here once; setVisibility(GONE) releases it and setVisibility(VISIBLE)
        // makes a new one.
        audioControl.onCreateView(audioBoardView);
    }

    //加载通知收件箱列表信息
    private void showReceiveList(FragmentManager fragmentManager) {
        // Creates the inbox fragment on first use and adds it only if it is not already added, so
        // repeated calls keep one instance; after clearFragment removed it, the same stored
        // instance is added again.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (receiveListFragment == null) {
            receiveListFragment = ReceieveNotificationListFragment.newInstance();
        }

        if (!receiveListFragment.isAdded()) {
            transaction.add(R.id.receive_notification_container, receiveListFragment);
        }

        // commitAllowingStateLoss does not throw when the activity has already saved its state,
        // but such a change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void showFragment(BaseFragment baseFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only a fragment that exists, is added and is currently hidden gets shown; anything else
        // returns before a commit.
        if (baseFragment == null || !baseFragment.isAdded() || !baseFragment.isHidden()) {
            return;
        }

        transaction.show(baseFragment);

        transaction.commitAllowingStateLoss();
    }

    // 加载通知发件箱列表信息
    private void showSendList(FragmentManager fragmentManager) {
        // Same lazy create-then-add as showReceiveList, for the outbox fragment and its container.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (sendListFragment == null) {
            sendListFragment = SendNotificationListFragment.newInstance();
        }

        if (!sendListFragment.isAdded()) {
            transaction.add(R.id.send_notification_container, sendListFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(BaseFragment baseFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Mirror of showFragment: only an existing, added, visible fragment is hidden.
        if (baseFragment == null || !baseFragment.isAdded() || baseFragment.isHidden()) {
            return;
        }

        transaction.hide(baseFragment);

        transaction.commitAllowingStateLoss();
    }

    // 选择收件箱或者发件箱
    public void chooseBoxType(int type) {
        // Clearing first checks the new-notice button, so the performClick below moves the check
        // from that button to the box button instead of re-clicking a box that was already
        // checked.
        clearNewNotification();
        switch (type) {
            case Receiver_box:
                receiveBoxButton.performClick();
                break;
            case Send_box:
                sendBoxButton.performClick();
                break;
            default:
                break;
        }
    }

    // 选择收件箱或者发件箱触发的选择事件
    public void chooseRecevieOrSend(int type) {
        // Same effect as chooseBoxType, with the same type codes.
        this.chooseBoxType(type);
    }

    public void clearFragment(Activity activity, FragmentManager fragmentManager) {
        // Removes, in one transaction, each listed fragment that is currently added; the fields
        // keep their instances, so the show methods can later re-add the same objects. The
        // select-receiver fragment is left to clearNewNotification.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (receiveListFragment != null && receiveListFragment.isAdded()) {
            transaction.remove(receiveListFragment);
        }

        if (receiveReplayListFragment != null && receiveReplayListFragment.isAdded()) {
            transaction.remove(receiveReplayListFragment);
        }

        if (sendListFragment != null && sendListFragment.isAdded()) {
            transaction.remove(sendListFragment);
        }

        if (sendDetailFragment != null && sendDetailFragment.isAdded()) {
            transaction.remove(sendDetailFragment);
        }

        if (editNotificationFragment != null && editNotificationFragment.isAdded()) {
            transaction.remove(editNotificationFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    // 切换到新通知页并移除其中的fragment
    public void clearNewNotification() {
        // Checks the new-notice tab first, then removes the select-receiver and edit fragments and
        // drops both references so the next use starts from fresh ones. Both new-notice containers
        // end up GONE.
        newNoticeButton.performClick();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (selectReceiveFragment != null && selectReceiveFragment.isAdded()) {
            transaction.remove(selectReceiveFragment);
        }

        if (editNotificationFragment != null && editNotificationFragment.isAdded()) {
            transaction.remove(editNotificationFragment);
        }

        transaction.commitAllowingStateLoss();
        // With these two nulled, setVisibility, onActivityResult and clearFragment skip them until
        // they are assigned again.
        selectReceiveFragment = null;
        editNotificationFragment = null;

        newNoticeContainer.setVisibility(View.GONE);
        newNoticeDetailContainer.setVisibility(View.GONE);
    }

    // 设置是否可见
    public void setVisibility(int visibility) {
        // Only GONE and VISIBLE are handled; INVISIBLE or any other value changes nothing.
        if (visibility == View.GONE) {
            if (audioControl != null) {
                audioControl.stopPlayAudio();
                // After GONE the control stays null, so onAttachAucio and later GONE calls skip
                // audio until VISIBLE creates it again.
                audioControl = null;
            }

            // Every hide is a separate committed transaction; fragments that are null, not added
            // or already hidden are skipped.
            hideFragment(sendListFragment);
            hideFragment(receiveListFragment);
            hideFragment(receiveReplayListFragment);

            hideFragment(sendDetailFragment);
            hideFragment(selectReceiveFragment);
            hideFragment(editNotificationFragment);
        } else if (visibility == View.VISIBLE) {
            if (audioControl == null) {
                audioControl = new PlayAudioRecordBottomBoardControl(activity);
                audioControl.onCreateView(audioBoardView);
            }

            // Every show is a separate committed transaction; fragments that are null, not added
            // or already visible are skipped.
            showFragment(sendListFragment);
            showFragment(receiveListFragment);
            showFragment(receiveReplayListFragment);

            showFragment(sendDetailFragment);
            showFragment(selectReceiveFragment);
            showFragment(editNotificationFragment);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result, with the same codes, to each of these four fragments that exists,
        // in this order, so each must ignore request codes it did not start. The send-detail and
        // select-receiver fragments do not get it.
        if (editNotificationFragment != null) {
            editNotificationFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (receiveReplayListFragment != null) {
            receiveReplayListFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (receiveListFragment != null) {
            receiveListFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (sendListFragment != null) {
            sendListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachAucio(AttachBean attachBean) {
        if (audioControl != null) {
            // Plays the attachment at getBrowFileUrl() on the bottom board.
            audioControl.startAudioFileUrl(attachBean.getBrowFileUrl());
        }
    }

    @Override
    public void onReceieveItemNotification(NotificationChatBean item) {

    }
}
