/*
 * Binds a grid of friend-circle summary cells, each showing a logo image and a title from a
 * FriendsCircleBriefBean. Tapping an image is handled by a FriendCircleBriefClickListener built
 * with this adapter and the bean. The callback registered here uses an interface declared in
 * FriendsCircleChildListAdapter and is exposed through the static getBriefChildListener.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendCircleBriefClickListener;
import com.cloud.classroom.bean.FriendsCircleBean;

/**
 * 朋友圈简介网格适配器
 * 
 */
public class FriendCircleGridAdapter extends BaseAdapter {

    /**
     * 图片简介列表
     */
    private List<FriendsCircleBean.FriendsCircleBriefBean> briefList = new ArrayList<FriendsCircleBean.FriendsCircleBriefBean>();
    /**
     * 视图加载器
     */
    private LayoutInflater inflater;
    /**
     * 回调事件
     */
    private FriendsCircleChildListAdapter.OnFriendsCircleBriefChildListener briefChildListener;

    /**
     * Only the inflater is taken from the context, and the list is kept by reference, not copied.
     */
    public FriendCircleGridAdapter(final Context context,
            List<FriendsCircleBean.FriendsCircleBriefBean> briefList) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.briefList = briefList;
    }

    /**
     * 获取回调事件
     * 
     * @param owner
     * @return
     */
    public static FriendsCircleChildListAdapter.OnFriendsCircleBriefChildListener getBriefChildListener(
            FriendCircleGridAdapter owner) {
        // Returns null until setOnFriendsCircleBriefChildListener has been called.
        return owner.briefChildListener;
    }

    @Override
    public int getCount() {
        return briefList.size();
    }

    @Override
    public FriendsCircleBean.FriendsCircleBriefBean getItem(int position) {
        return briefList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled through a holder stored as the view tag. The image, title and click
        // listener are all set on every call, so a reused cell shows only the current bean.
        FriendCircleGridAdapter.ViewHolder holder = null;
        final FriendsCircleBean.FriendsCircleBriefBean briefBean = briefList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(2130903249, null);
            holder = new FriendCircleGridAdapter.ViewHolder(this);
            holder.friendscircleImage = (ImageView) convertView
                    .findViewById(2131362591);
            holder.firendscircleTitle = (TextView) convertView
                    .findViewById(2131362593);
            convertView.setTag(holder);
        } else {
            holder = (FriendCircleGridAdapter.ViewHolder) convertView.getTag();
        }

        // 设置图片url
        UrlImageViewHelper.setUrlDrawable(holder.friendscircleImage,
                briefBean.getLogoUrl(), 2130837618, 1);
        // 设置文字
        holder.firendscircleTitle.setText(CommonUtils.nullToString(briefBean
                .getTitle()));
        // 设置点击事件
        holder.friendscircleImage
                .setOnClickListener(new FriendCircleBriefClickListener(this,
                        briefBean));
        return convertView;
    }

    /**
     * 设置简介列表
     * 
     * @param briefList
     */
    public void setDataList(List<FriendsCircleBean.FriendsCircleBriefBean> briefList) {
        // A null list is ignored, which keeps the current list and skips the redraw.
        if (briefList != null) {
            this.briefList = briefList;
            notifyDataSetChanged();
        }
    }

    /**
     * 注册监听器
     * 
     * @param briefChildListener
     */
    public void setOnFriendsCircleBriefChildListener(
            FriendsCircleChildListAdapter.OnFriendsCircleBriefChildListener briefChildListener) {
        this.briefChildListener = briefChildListener;
    }

	/**
	 * 视图
	 * 
	 */
	public static class ViewHolder {
	    public TextView firendscircleTitle;
	    public ImageView friendscircleImage;
	    /**
	     * 所属适配器
	     */
	    final FriendCircleGridAdapter adapter;

	    /**
	     * The adapter reference is stored, but getView reads only the two view fields.
	     */
	    public ViewHolder(FriendCircleGridAdapter adapter) {
	        this.adapter = adapter;
	    }
	}
}
