package com.cloud.classroom.friendscircle.fragments;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;

/**
 * Forwarding callbacks. Each passes the blog item together with the homework or resource bean it
 * forwards.
 */
public interface FriendsCircleBaseListener$ShareFriendsCircleListener {

    /**
     * 转发作业点击事件
     */
    void OnShareHomeWorkDetail(FriendsCirclrBlogBean bean,
            HomeWorkDetailBean sendHomeWorkDetailBean);

    /**
     * 转发资源点击事件
     */
    void OnShareProduct(FriendsCirclrBlogBean bean,
            ProductResourceBean productResourceBean);
    
}
