package com.cloud.classroom.friendscircle.fragments;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;

/**
 * Actions on a whole blog item; each callback gets the bean it acts on.
 */
public interface FriendsCircleBaseListener$FriendsCircleFeaturesListener {

    /** 学习圈段子被顶 */
    void OnTop(FriendsCirclrBlogBean bean);

    /** 学习圈段子被赞 */
    void OnPraise(FriendsCirclrBlogBean bean);

    /** 发布评论信息 */
    void OnReplay(FriendsCirclrBlogBean bean);

    /** 设为加精 */
    void OnFine(FriendsCirclrBlogBean bean);
    
}
