package unnamed;

import android.os.Bundle;

import com.cloud.classroom.adapter.FriendsCircleUnReadMessageAdapter.OnFriendsCircleUnReadReplayItemClickListener;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;
import com.cloud.classroom.adapter.FriendsCircleUnReadMessageAdapter;

/**
 * @description 回复
 * @ClassName UnReadReplayClickListener
 */
public class UnReadReplayClickListener implements FriendsCircleUnReadMessageAdapter.OnFriendsCircleUnReadReplayItemClickListener {

	final FriendsCircleUnReadMessageListFragment fragment;
	
	public UnReadReplayClickListener(FriendsCircleUnReadMessageListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void OnReplay(FriendsCirclrUnReadMessageBean unReadMessageBean) {
		Bundle bundle=new Bundle();
		// The key matches the bean's class name exactly, and readers must use the same string. The
		// bean must stay Serializable for this call to compile.
		bundle.putSerializable("FriendsCirclrUnReadMessageBean", unReadMessageBean);
	}

}
