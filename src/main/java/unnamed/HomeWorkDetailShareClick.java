package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener.OnFriendsCircleClickListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleShareManager;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener;

/**
 * @description 家庭作业详情分享
 * @ClassName HomeWorkDetailShareClick
 */
public class HomeWorkDetailShareClick implements View.OnClickListener {

	final FriendsCircleShareManager shareManager;
	
	private final HomeWorkDetailBean homeWorkDetail;//作业详情
	
	private final FriendsCirclrBlogBean blog;//隶属的微博
	
	private final FriendsCircleBaseListener.OnFriendsCircleClickListener listener;
	
	public HomeWorkDetailShareClick(FriendsCircleShareManager shareManager,FriendsCircleBaseListener.OnFriendsCircleClickListener listener,FriendsCirclrBlogBean blog,HomeWorkDetailBean homeWorkDetail) {
		this.shareManager = shareManager;
		this.listener = listener;
		this.blog = blog;
		this.homeWorkDetail = homeWorkDetail;
	}
	
	/**
	 * Forwards the share to the listener with both the owning blog and the homework detail. With
	 * no listener the click does nothing. Null blog or detail values are still passed on.
	 */
	@Override
	public void onClick(View v) {
		if(listener != null){
			listener.OnShareHomeWorkDetail(blog, homeWorkDetail);
		}
	}

}
