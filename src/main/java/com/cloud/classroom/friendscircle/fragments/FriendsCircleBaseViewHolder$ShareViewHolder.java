package com.cloud.classroom.friendscircle.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;

/**
 * Holder for a forwarded homework or resource item; its layout needs the base ids plus the share
 * ids.
 */
public class FriendsCircleBaseViewHolder$ShareViewHolder extends
        FriendsCircleBaseViewHolder {

    /** 可以是作业名字，也可以是资源名字 */
    public TextView shareTitle;

    /** 分享到学习圈的 举例，作业名字，或者资源名字 需要在与标题一样的高度 */
    public TextView shareSystemTitle;

    /** 转发对象的可点击View */
    public RelativeLayout shareLayout;

    /** 转发对象的内容 */
    public TextView shareContent;

    /** 转发对象的图片 */
    public ImageView shareImage;

    /** 系统内容 */
    public TextView shareSystemContent;

    @Override
    public void bindView(View v) {
        // Binds the inherited fields first, including content.
        super.bindView(v);
        shareTitle = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_share_title);
        shareSystemTitle = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_share_system_title);
        shareLayout = (RelativeLayout) v
                .findViewById(R.id.friendscircle_item_primary_share_layout);
        shareContent = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_share_content);
        shareImage = (ImageView) v
                .findViewById(R.id.friendscircle_item_primary_share_image);
        // This is the same id as the inherited content field, so both fields point at one TextView
        // and text set through either shows in the same place.
        shareSystemContent = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_content);
    }
}
