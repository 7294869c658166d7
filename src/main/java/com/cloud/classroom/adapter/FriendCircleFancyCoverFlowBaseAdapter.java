/*
 * Feeds an endless carousel from friend-circle blog posts. Positions wrap with a modulo, the same
 * way as in FancyCoverFlowBaseAdapter, and each post shows the browse image of its first
 * attachment. Every view is a new full-width ImageView whose height is 0.4125 of the screen width.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈图片轮播适配器
 */
public class FriendCircleFancyCoverFlowBaseAdapter extends BaseAdapter {

    /**
     * 博客集合
     */
    private List<FriendsCirclrBlogBean> blogList = new ArrayList<FriendsCirclrBlogBean>();

    private Context context;

    /**
     * 图片高度
     */
    private int itemHeight = 0;

    /**
     * 屏幕宽
     */
    private int screenWidth = 0;

    public FriendCircleFancyCoverFlowBaseAdapter(Context context,
            List<FriendsCirclrBlogBean> blogList) {
        this.context = context;
        screenWidth = CommonUtils.getDisplayMetricsWidth(context);
        // Example: a 720-pixel-wide screen gives (int)(720 × 0.4125) = 297 pixels.
        itemHeight = (int) (screenWidth * 0.4125F);
        this.blogList = blogList;
    }

    @Override
    public int getCount() {
        // A practically unbounded count lets the gallery wrap around, while getItem returns only
        // the position.
        return Integer.MAX_VALUE;
    }

    @Override
    public Integer getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;

        // convertView is ignored, so a new view is created on every call.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        // An empty list leaves the view blank and never reaches the modulo by zero. Example: with
        // 4 posts, position 9 shows post 9 % 4 = 1.
        if (blogList.size() != 0) {
            // 循环取用博客，显示第一个附件
            int insPos = position % blogList.size();
            FriendsCirclrBlogBean friendsCirclrBlogBean = blogList.get(insPos);
            List<AttachBean> attachBeanList = friendsCirclrBlogBean.getAttachBeanList();
            // A post with a null or empty attachment list yields a blank view; only the first
            // attachment is used.
            if (attachBeanList != null && attachBeanList.size() > 0) {
                UrlImageViewHelper.setUrlDrawable(imageView,
                        attachBeanList.get(0).getBrowFileUrl(),
                        2130837587, 3);
            }
        }
        return imageView;
    }

}
