package com.cloud.classroom.friendscircle.fragments;

import android.view.View;

import com.cloud.classroom.R;
import com.cloud.classroom.ui.AttachBeanSmallGridLayout;

/**
 * Holder for an item with its own attachments; its layout needs the base ids plus the attach grid
 * id.
 */
public class FriendsCircleBaseViewHolder$PrimaryViewHolder extends
        FriendsCircleBaseViewHolder {

    /** 附件图片 */
    public AttachBeanSmallGridLayout mAttachBeanSmallGridLayout;

    @Override
    public void bindView(View v) {
        // Binds the inherited fields before the attach grid.
        super.bindView(v);
        mAttachBeanSmallGridLayout = (AttachBeanSmallGridLayout) v
                .findViewById(R.id.friendscircle_item_primary_attach_grid);
    }
}
