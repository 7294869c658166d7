package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图
 * 
 */
public class FriendCircleGridAdapter$ViewHolder {
    public TextView firendscircleTitle;
    public ImageView friendscircleImage;
    /**
     * 所属适配器
     */
    final FriendCircleGridAdapter adapter;

    /**
     * Created once per inflated row and kept as that row's tag.
     */
    public FriendCircleGridAdapter$ViewHolder(FriendCircleGridAdapter adapter) {
        this.adapter = adapter;
    }
}
