package com.cloud.classroom.friendscircle.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ui.AttachBeanSmallGridLayout;

/**
 * Holder for a single reply row. It does not extend the item holder, so none of the item fields
 * exist here.
 */
public class FriendsCircleBaseViewHolder$ViewReplayHolder {

    /** 评论用户名字 */
    public TextView userNameReplay;

    /** 评论时间 */
    public TextView timeReplay;

    /** 评论内容 */
    public TextView contentReplay;

    /** 整个评论的可点击view */
    public LinearLayout replayView;

    /** 分割线 */
    public View divider;

    /** 评论用户的头像 */
    public ImageView replayUserPhoto;

    /** 单个评论的父容器 */
    public LinearLayout replayListItem;

    /** 附件图片 */
    public AttachBeanSmallGridLayout mAttachBeanSmallGridLayout;

    /**
     * Call once per reply row view. Ids missing from the layout leave their fields null.
     */
    public void bindView(View v) {
        userNameReplay = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_reply_user);
        timeReplay = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_reply_time);
        contentReplay = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_reply_content);
        replayView = (LinearLayout) v
                .findViewById(R.id.friendscircle_item_primary_reply_view);
        // Kept as a plain View since only its visibility or layout is needed, so no cast is made.
        divider = v.findViewById(R.id.friendscircle_divider);
        replayUserPhoto = (ImageView) v
                .findViewById(R.id.reply_user_photo_image);
        replayListItem = (LinearLayout) v
                .findViewById(R.id.friendscircle_reply_list_item);
        mAttachBeanSmallGridLayout = (AttachBeanSmallGridLayout) v
                .findViewById(R.id.friendscircle_item_reply_attach_grid);
    }
}
