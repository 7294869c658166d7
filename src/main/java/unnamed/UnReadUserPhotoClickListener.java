package unnamed;

import com.cloud.classroom.adapter.FriendsCircleUnReadMessageAdapter.OnFriendsCircleUserPhotoItemClickListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;
import com.cloud.classroom.adapter.FriendsCircleUnReadMessageAdapter;

/**
 * @description 用户头像点击
 * @ClassName UnReadUserPhotoClickListener
 */
public class UnReadUserPhotoClickListener implements FriendsCircleUnReadMessageAdapter.OnFriendsCircleUserPhotoItemClickListener {

	final FriendsCircleUnReadMessageListFragment fragment;
	
	public UnReadUserPhotoClickListener(FriendsCircleUnReadMessageListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Any userId, including null or empty, is accepted and has no effect.
	 */
	@Override
	public void OnUserPhotoItemClick(String userId) {
	}

}
