/*
 * Shows one sent notification: sender, title, content, attachments and, on demand, its receivers.
 * The bean comes through the arguments bundle, is read in onCreate and is applied to the views in
 * onCreateView through setNotificationBean. loadReceivers fetches the receivers with
 * GetNotificationListEntry. onFinish then stores their read states on the bean, builds a coloured
 * name list once, caches it there and displays it when the flag is set. The title toggle and
 * attachment grid listeners are separate classes that reach this fragment through the static
 * accessors.
 */
package com.cloud.classroom.notification.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.NotificationReceiecerReadStateBean;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.cloud.classroom.entry.GetNotificationListEntry.GetNotificationReceieverListEntryListener;
import com.cloud.classroom.ui.AttachBeanSmallGridLayout;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;
import com.cloud.classroom.ui.ProgressCommonDialog;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.NotificationSendDetailAttachItemListener;
import unnamed.NotificationSendDetailToggleListener;

// 发件箱消息
public class NotificationSendDetailFragment extends BaseFragment implements GetNotificationReceieverListEntryListener{
    /**
     * Set from the arguments or by setNotificationBean; onFinish writes receiver states and the
     * cached receiver text into this same object.
     */
    private SendNotificationBean notificationBean;                          //通知发件箱信息
    private LoadingCommonView loadingView;
    private LinearLayout detailLayout;
    private TextView senderNameView;
    private TextView receiverNamesView;
    private TextView contentView;
    private TextView titleView;
    private TextView titleToggleView;
    private AttachBeanSmallGridLayout attachGrid;
    private LinearLayout attachLabelLayout;
    /**
     * Created on the first loadReceivers and reused; releaseAsyncTask cancels and clears it.
     */
    private GetNotificationListEntry receiverListLoader;                                //加載通知的接收人列表
    /**
     * Null whenever no dialog is open: showProgressDialog creates it and dismissProgressDialog
     * closes and drops it.
     */
    private ProgressCommonDialog progressDialog = null;
    /**
     * Not read inside this class; outside code gets it through getAttachAudioListener.
     */
    private OnAttachAudioClickListener attachAudioListener;

    // 供外部监听器访问的方法
    public static TextView getReceiverNamesView(NotificationSendDetailFragment fragment) {
        return fragment.receiverNamesView;
    }

    public static void launchActivity(NotificationSendDetailFragment fragment, Class activityClass, Bundle bundle) {
        fragment.openActivity(activityClass, bundle);
    }

    /**
     * Lets outside listeners trigger loadReceivers, which is private.
     */
    public static void requestReceivers(NotificationSendDetailFragment fragment, String notificationId, boolean showProgress) {
        fragment.loadReceivers(notificationId, showProgress);
    }

    public static TextView getTitleToggleView(NotificationSendDetailFragment fragment) {
        return fragment.titleToggleView;
    }

    public static SendNotificationBean getNotificationBean(NotificationSendDetailFragment fragment) {
        return fragment.notificationBean;
    }

    public static OnAttachAudioClickListener getAttachAudioListener(NotificationSendDetailFragment fragment) {
        return fragment.attachAudioListener;
    }

    /**
     * The bean is stored as a Serializable under "SendNotificationBean", the same key
     * loadArguments reads.
     */
    public static NotificationSendDetailFragment newInstance(SendNotificationBean bean) {
        NotificationSendDetailFragment fragment = new NotificationSendDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable("SendNotificationBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fragmentInVisiable() {

    }

    @Override
    public void fragmentVisiable() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here, before onCreateView, has the bean ready when the views are
        // built.
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_notification_detail, container, false);
        this.titleToggleView = (TextView) view.findViewById(R.id.notification_title_toggle_label);
        this.attachLabelLayout = (LinearLayout) view.findViewById(R.id.notification_attach_label);
        this.detailLayout = (LinearLayout) view.findViewById(R.id.notification_detail_layout);
        this.loadingView = (LoadingCommonView) view.findViewById(R.id.notification_loading_view);

        this.senderNameView = (TextView) view.findViewById(R.id.notification_send_user_name_view);
        this.receiverNamesView = (TextView) view.findViewById(R.id.notification_receiver_names_view);
        this.contentView = (TextView) view.findViewById(R.id.notification_content_view);
        this.titleView = (TextView) view.findViewById(R.id.notification_title_view);
        this.attachGrid = (AttachBeanSmallGridLayout) view.findViewById(R.id.notification_attach_grid);

        // The detail stays hidden until setNotificationBean has a bean to show.
        detailLayout.setVisibility(View.GONE);

        titleToggleView.setOnClickListener(new NotificationSendDetailToggleListener(this));
        attachGrid.setListener(new NotificationSendDetailAttachItemListener(this));

        // With no argument bean, the views keep their inflated state and the detail stays hidden.
        if (notificationBean != null) {
            setNotificationBean(notificationBean);
        }

        return view;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onReceiver(Intent intent) {

    }

    /**
     * Writes to the views, so it must run after onCreateView. A null bean shows a no-data message
     * with the detail hidden. Otherwise the receiver names are cleared and hidden and the toggle
     * is reset to "显示详情" before the new fields are written, so nothing from an earlier bean
     * remains. nullToString turns null fields into text.
     */
    public void setNotificationBean(SendNotificationBean bean) {
        if (bean == null) {
            loadingView.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            loadingView.setNodataState(-1, "无消息通知");

            return;
        }

        loadingView.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        loadingView.setNodataState(-1, "");

        receiverNamesView.setText("");
        receiverNamesView.setVisibility(View.GONE);
        titleToggleView.setText("显示详情");
        loadingView.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);

        // Stored here so onFinish and the toggle listener work on this bean.
        this.notificationBean = bean;
        senderNameView.setText(CommonUtils.nullToString(bean.getUserName()));
        contentView.setText(CommonUtils.nullToString(bean.getContent()));
        contentView.setFocusable(true);
        contentView.setTextIsSelectable(true);
        titleView.setText(CommonUtils.nullToString(bean.getTitle()));
        titleView.setFocusable(true);
        titleView.setTextIsSelectable(true);

        // Attachments and their label are shown only for a non-null, non-empty list.
        if (bean.getAttachBeanList() != null && bean.getAttachBeanList().size() != 0) {
            attachGrid.setVisibility(View.VISIBLE);
            attachLabelLayout.setVisibility(View.VISIBLE);
            attachGrid.setAttachBeanList(bean.getAttachBeanList(), false);
        } else {
            attachGrid.setVisibility(View.GONE);
            attachLabelLayout.setVisibility(View.GONE);
        }
    }

    public void setOnAttachAudioClickListener(OnAttachAudioClickListener listener) {
        this.attachAudioListener = listener;
    }


    private void loadArguments() {
        Bundle bundle = this.getArguments();
        // A missing bundle or key leaves notificationBean as it was.
        if (bundle != null && bundle.containsKey("SendNotificationBean")) {
            notificationBean = (SendNotificationBean) bundle.getSerializable("SendNotificationBean");
        }
    }

    // 查询收件人信息
    private void loadReceivers(String notificationId, boolean showProgress) {
        // Shows the progress dialog only when asked, and passes the same flag along with the
        // request.
        if (receiverListLoader == null) {
            receiverListLoader = new GetNotificationListEntry(this.getActivity(), this);
        }

        if (showProgress) {
            showProgressDialog("正在查询收件人信息...");
        }
        receiverListLoader.getNotificationReceievers(notificationId, showProgress);
    }

    public void releaseAsyncTask() {
        if (receiverListLoader != null) {
            receiverListLoader.cancelEntry();
            receiverListLoader = null;
        }
        // Also closes any open progress dialog.
        dismissProgressDialog();
    }

    @Override
    public void onFinish(String code, String msg, List<NotificationReceiecerReadStateBean> receievers, boolean showInDialog) {
        // The dialog is dismissed first, so it closes on success and on failure. The success path
        // writes into notificationBean, so it must be set by then.
        dismissProgressDialog();
        if (code.equals("0")) {
            notificationBean.setNotificationReadStateList(receievers);

            // The text is built only while the bean has none, so later answers reuse the first
            // cached spannable and new read states do not recolour it.
            if (notificationBean.getReceieverSpannable() == null || notificationBean.getReceieverSpannable().length() == 0) {
                SpannableStringBuilder spannable = buildReceiverSpannable(receievers);
                notificationBean.setReceieverSpannable(spannable);
            }

            // With the flag set, the names are shown and the toggle switches to "隐藏详情"; without
            // it, the result is only cached on the bean.
            if (showInDialog) {
                receiverNamesView.setText(notificationBean.getReceieverSpannable());
                receiverNamesView.setVisibility(View.VISIBLE);
                titleToggleView.setText("隐藏详情");
            }

            return;
        } else {
            // Failures are silent unless the flag is set; code "-1" shows the server message and
            // any other code a fixed text.
            if (showInDialog) {
                if (code.equals("-1")) {
                    CommonUtils.showShortToast(getActivity(), msg);
                } else {
                    CommonUtils.showShortToast(getActivity(), "查询收件人信息失败");
                }
            }

            return;
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // The message is set only when the dialog is created; a call while one exists keeps the
        // old message and only makes sure it is showing.
        if (progressDialog == null) {
            progressDialog = new ProgressCommonDialog(getActivity(), R.style.dialog);
            progressDialog.setMessage(message);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            // Dropping the reference makes the next showProgressDialog build a new dialog with its
            // new message.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // 构建收件人列表
    private SpannableStringBuilder buildReceiverSpannable(List<NotificationReceiecerReadStateBean> receievers) {
        // Appends each non-empty name followed by ';' and colours just that piece: status "1" gets
        // the blue span and anything else the gray one. Names "ab" (status 1) and "c" (status 0)
        // give "ab;c;" with 0–3 blue and 3–5 gray. Empty names are skipped with no separator, and
        // a null status throws on equals.
        SpannableStringBuilder spannbleBuilder = new SpannableStringBuilder();
        for (NotificationReceiecerReadStateBean reeiver : receievers) {
            if (!TextUtils.isEmpty(reeiver.getUserName())) {
                String content = reeiver.getUserName() + ";";
                spannbleBuilder.append(content);

                int end = spannbleBuilder.length();
                int spanLength = content.length();
                if (reeiver.getStatus().equals("1")) {
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#0000ff"));
                    spannbleBuilder.setSpan(blueSpan, end - spanLength, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ForegroundColorSpan grayspan = new ForegroundColorSpan(Color.parseColor("#808080"));
                    spannbleBuilder.setSpan(grayspan, end - spanLength, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannbleBuilder;
    }
}
