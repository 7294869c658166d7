/*
 * Declares the callback contracts that the study circle list raises toward its host: copying text
 * to the clipboard, opening or deleting a post or tapping its author, top/praise/reply/fine
 * actions, reply clicks, and forwarding of homework or resources. OnFriendsCircleClickListener
 * extends all five interfaces, so a single implementer receives every event of a list item.
 */
package com.cloud.classroom.friendscircle.fragments;
import android.view.View;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import java.util.List;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;

/**
 * 学习圈一些操作的接口回调Listener
 * 
 */
public class FriendsCircleBaseListener {

	/**
	 * 文本内容复制到剪切板
	 * 
	 */
	public interface CopyTextToClipboardListener {

	    void OnTextToClipboard(View v, String text);
    
	}

	public interface FriendsCircleBaseClickListener {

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

	/**
	 * Each action receives the whole post bean rather than an id, so the implementer reads
	 * whatever fields it needs from it.
	 */
	public interface FriendsCircleFeaturesListener {

	    /** 学习圈段子被顶 */
	    void OnTop(FriendsCirclrBlogBean bean);

	    /** 学习圈段子被赞 */
	    void OnPraise(FriendsCirclrBlogBean bean);

	    /** 发布评论信息 */
	    void OnReplay(FriendsCirclrBlogBean bean);

	    /** 设为加精 */
	    void OnFine(FriendsCirclrBlogBean bean);
    
	}

	/**
	 * OnReplay here takes a reply bean, while FriendsCircleFeaturesListener.OnReplay takes a post
	 * bean; inside OnFriendsCircleClickListener the two become overloads chosen by argument type,
	 * so an implementer must provide both.
	 */
	public interface FriendsCircleReplayListener {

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

	/** 学习圈列表用到的所有点击事件合集 */
	public interface OnFriendsCircleClickListener extends
	        FriendsCircleBaseClickListener,
	        FriendsCircleReplayListener,
	        FriendsCircleFeaturesListener,
	        ShareFriendsCircleListener,
	        CopyTextToClipboardListener {

	}

	/**
	 * Both share callbacks carry the forwarded post together with the homework detail or product
	 * resource bean that is being forwarded.
	 */
	public interface ShareFriendsCircleListener {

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
}
