package com.cloud.classroom.friendscircle.fragments;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

import java.util.List;

/**
 * Click callbacks for one blog item. OnAttach gets the whole attachment list plus the tapped
 * position, so the receiver knows which attachment among all was chosen.
 */
public interface FriendsCircleBaseListener$FriendsCircleBaseClickListener {

    /**
     * 学习圈点击事件
     * 
     * @param bean
     */
    void OnFriendsCirclrBlogBeanDetail(FriendsCirclrBlogBean bean);

    /**
     * 查看附件点击事件
     * 
     * @param position
     * @param beans
     */
    void OnAttach(int position, List<AttachBean> beans);

    /**
     * 删除学习圈事件
     * 
     * @param bean
     */
    void OnDeleteFriendsCirclrBlog(FriendsCirclrBlogBean bean);

    /**
     * 用户头像点击事件
     * 
     * @param sendUserId
     *            学习圈发布者Id
     */
    void OnUserPhotoClick(String sendUserId);
    
}
