/*
 * Click handler for one brief entry in the friends circle child list. It passes that
 * FriendsCircleBriefBean to the adapter's brief child listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleChildListAdapter;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;

public class FriendsCircleChildBriefClickListener implements View.OnClickListener {
    final FriendsCircleChildListAdapter adapter;
    private final FriendsCircleBriefBean bean;

    public FriendsCircleChildBriefClickListener(FriendsCircleChildListAdapter adapter, FriendsCircleBriefBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // If the adapter has no brief child listener, the click is dropped without effect.
        if (FriendsCircleChildListAdapter.getBriefChildListener(adapter) != null) {
            FriendsCircleChildListAdapter.getBriefChildListener(adapter).onFriendsCircleBriefChild(bean);
        }
    }
}
