package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener.OnFriendsCircleClickListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleShareManager;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener;

/**
 * @description 成果分享
 * @ClassName ProductShareClick
 */
public class ProductShareClick implements View.OnClickListener {

	final FriendsCircleShareManager shareManager;
	
	private final FriendsCircleBaseListener.OnFriendsCircleClickListener listener;
	
	private final ProductResourceBean product;
	
	private final FriendsCirclrBlogBean blog;
	
	public ProductShareClick(FriendsCircleShareManager shareManager,FriendsCircleBaseListener.OnFriendsCircleClickListener listener,ProductResourceBean product,FriendsCirclrBlogBean blog) {
		this.shareManager = shareManager;
		this.listener = listener;
		this.product = product;
		this.blog = blog;
	}
	
	@Override
	public void onClick(View v) {
		// A null product also blocks the call, so the listener never receives a null product. The
		// blog may still be null.
		if(listener != null && product != null){
			listener.OnShareProduct(blog, product);
		}
	}

}
