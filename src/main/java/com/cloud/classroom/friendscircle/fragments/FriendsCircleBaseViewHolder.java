/*
 * Caches the child views of one study circle list item so an adapter can look them up once and
 * reuse them. bindView must be called with the item's inflated root before any field is read,
 * because every field is null until then. PrimaryViewHolder and ShareViewHolder extend the base
 * holder and call super.bindView first, so the shared header, counter and action views are filled
 * for both item kinds. ViewReplayHolder stands alone and binds a single reply row.
 */
package com.cloud.classroom.friendscircle.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ui.AttachBeanSmallGridLayout;
import android.widget.RelativeLayout;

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
     * Resolves each field by resource id inside v. If the layout lacks an id, findViewById returns
     * null and the cast leaves the field null, so later use of that field fails with a
     * NullPointerException. A view of the wrong type at an id throws ClassCastException here
     * instead.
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
        // fineBlogIcon is looked up by the top image id, so it refers to whatever view the layout
        // places under that id.
        fineBlogIcon = (ImageView) v
                .findViewById(R.id.friendscircle_item_primary_top_img);
        circleName = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_user_small_name);
        content = (TextView) v
                .findViewById(R.id.friendscircle_item_primary_content);
        
    }

	public static class PrimaryViewHolder extends
	        FriendsCircleBaseViewHolder {

	    /** 附件图片 */
	    public AttachBeanSmallGridLayout mAttachBeanSmallGridLayout;

	    @Override
	    public void bindView(View v) {
	        // The super call fills the shared fields; without it they would stay null for primary
	        // items.
	        super.bindView(v);
	        mAttachBeanSmallGridLayout = (AttachBeanSmallGridLayout) v
	                .findViewById(R.id.friendscircle_item_primary_attach_grid);
	    }
	}

	/**
	 * Holder for an item that forwards homework or a resource, so its layout must contain both the
	 * shared ids and the share ids.
	 */
	public static class ShareViewHolder extends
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
	        // Uses the same id as the inherited content field, so shareSystemContent and content
	        // reference one and the same TextView, and writing to either changes that view.
	        shareSystemContent = (TextView) v
	                .findViewById(R.id.friendscircle_item_primary_content);
	    }
	}

	/**
	 * Static nested holder that does not extend the base class, so it binds only the reply row
	 * views and none of the post header fields.
	 */
	public static class ViewReplayHolder {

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

	    public void bindView(View v) {
	        userNameReplay = (TextView) v
	                .findViewById(R.id.friendscircle_item_primary_reply_user);
	        timeReplay = (TextView) v
	                .findViewById(R.id.friendscircle_item_primary_reply_time);
	        contentReplay = (TextView) v
	                .findViewById(R.id.friendscircle_item_primary_reply_content);
	        replayView = (LinearLayout) v
	                .findViewById(R.id.friendscircle_item_primary_reply_view);
	        // Kept as a plain View with no cast, so any view type at this id is accepted.
	        divider = v.findViewById(R.id.friendscircle_divider);
	        replayUserPhoto = (ImageView) v
	                .findViewById(R.id.reply_user_photo_image);
	        replayListItem = (LinearLayout) v
	                .findViewById(R.id.friendscircle_reply_list_item);
	        // Reply attachments use their own grid id, separate from the primary item's attach
	        // grid.
	        mAttachBeanSmallGridLayout = (AttachBeanSmallGridLayout) v
	                .findViewById(R.id.friendscircle_item_reply_attach_grid);
	    }
	}
}
