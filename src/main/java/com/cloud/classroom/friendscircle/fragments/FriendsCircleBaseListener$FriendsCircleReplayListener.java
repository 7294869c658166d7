package com.cloud.classroom.friendscircle.fragments;

import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;

/**
 * Callbacks for reply rows. This OnReplay takes a reply bean, so it overloads rather than clashes
 * with the blog-level OnReplay.
 */
public interface FriendsCircleBaseListener$FriendsCircleReplayListener {

    /**
     * 评论详情点击事件
     * 
     * @param bean
     */
    void OnFriendsCirclrBlogReplayBeanDetail(FriendsCirclrBlogReplayBean bean);

    /**
     * 评论当前评论，发起评论
     * 
     * @param replayBean
     */
    void OnReplay(FriendsCirclrBlogReplayBean replayBean);
    
}
