package com.cloud.classroom.friendscircle.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;

/**
 * 单条学习圈ViewHolder基类
 * 
 */
public class FriendsCircleBaseViewHolder {
    
    /**删除学习圈*/
    public TextView deleteBlog;
    
    /** 学习圈发布者名字 */
    public TextView userName;

    /** 学习圈发布时间 */
    public TextView createTime;

    /** 回复数目 */
    public TextView replayNum;

    /** 赞数目 */
    public TextView praiseNum;

    /** 发布者头像 */
    public ImageView userPhoto;

    /** 赞 */
    public LinearLayout userPraiseNumView;

    /** 评论 */
    public LinearLayout userReplayNumView;

    /** 赞图标 */
    public ImageView praiseNumImage;

    /** 评论更多图标 */
    public ImageView replayNumMore;

    /** 赞更多图标 */
    public ImageView praiseNumMore;

    /** 置顶 */
    public LinearLayout topBlogView;

    /** 加精 */
    public LinearLayout fineBlogView;

    /** 加精图标 */
    public ImageView fineBlogIcon;

    /** 小圈名字 */
    public TextView circleName;

    /** 学习圈主要内容 */
    public TextView content;

    /**
     * Looks up every shared field in one inflated item view; call it once per row view. The layout
     * must contain these ids: a missing id leaves its field null, and a view of another type fails
     * the cast with ClassCastException. Subclasses call this first, then bind their own fields.
     */
    public void bindView(View v) {
        deleteBlog = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_reply_delete);

        userName = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_user_name);
        createTime = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_create_time);
        replayNum = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_operation_reply_view_num_user);
        praiseNum = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_operation_praise_view_num_user);
        userPhoto = (ImageView) v
                .findViewById(R.id.friendscircle_item_primary_left_img);
        userPraiseNumView = (LinearLayout) v
                .findViewById(R.id.friendscircle_item_primary_operation_praise_view_user);
        userReplayNumView = (LinearLayout) v
                .findViewById(R.id.friendscircle_item_primary_operation_reply_view_user);
        praiseNumImage = (ImageView) v
                .findViewById(R.id.friendscircle_item_primary_operation_praise_view_image);
        replayNumMore = (ImageView) v
                .findViewById(R.id.friendscircle_item_primary_operation_reply_view_num_more_user);
        praiseNumMore = (ImageView) v
                .findViewById(R.id.friendscircle_item_primary_operation_praise_view_num_more_user);
        topBlogView = (LinearLayout) v
                .findViewById(R.id.friendscircle_item_primary_operation_top_blog_user);
        fineBlogView = (LinearLayout) v
                .findViewById(R.id.friendscircle_item_primary_operation_essence_user);
        // fineBlogIcon is bound to the top image id, not an essence id, so layouts must provide
        // that id for the fine icon.
        fineBlogIcon = (ImageView) v
                .findViewById(R.id.friendscircle_item_primary_top_img);
        circleName = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_user_small_name);
        content = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_content);
        
    }
}
