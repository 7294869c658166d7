/*
 * Click handler for one brief entry in a friend circle grid. It passes that FriendsCircleBriefBean
 * to the adapter's brief child listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendCircleGridAdapter;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;

public class FriendCircleBriefClickListener implements View.OnClickListener {
    final FriendCircleGridAdapter adapter;
    private final FriendsCircleBriefBean bean;

    public FriendCircleBriefClickListener(FriendCircleGridAdapter adapter, FriendsCircleBriefBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // If the adapter has no brief child listener, the click is dropped.
        if (FriendCircleGridAdapter.getBriefChildListener(adapter) != null) {
            FriendCircleGridAdapter.getBriefChildListener(adapter).onFriendsCircleBriefChild(bean);
        }
    }
}
