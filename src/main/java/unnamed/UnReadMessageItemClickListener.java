package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;

/**
 * @description 点击条目
 * @ClassName UnReadMessageItemClickListener
 */
public class UnReadMessageItemClickListener implements AdapterView.OnItemClickListener {

	final FriendsCircleUnReadMessageListFragment fragment;
	
	public UnReadMessageItemClickListener(FriendsCircleUnReadMessageListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position is shifted by one to skip a leading row of the list. A click at position 0
		// would request index -1.
		FriendsCirclrUnReadMessageBean unReadMessageBean=FriendsCircleUnReadMessageListFragment.getReadMessageList(fragment).get(position-1);
		// The progress view is shown before the reply starts.
		FriendsCircleUnReadMessageListFragment.getReplayProgressView(fragment).setVisibility(View.VISIBLE);
		FriendsCircleUnReadMessageListFragment.getReplayLayout(fragment).replayFriendsCircleUnReadMessageBean(200,unReadMessageBean);
	}

}
