/*
 * Passes the share-circle entry at the tapped row to the fragment's registered listener. The
 * static accessors read the fragment's listener and adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.fragments.ShareCircleFragment;

public class ShareCircleItemClickListener implements AdapterView.OnItemClickListener {

        final ShareCircleFragment fragment;

        public ShareCircleItemClickListener(ShareCircleFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no listener registered, the click is ignored before the adapter is read.
            if (ShareCircleFragment.getListener(fragment) == null) {
                return;
            }
            // The tapped row's position is used directly as the adapter index, so list rows and
            // adapter items must stay in the same order.
            FriendsCircleBean.FriendsCircleBriefBean share = ShareCircleFragment.getAdapter(fragment).getItem(position);
            ShareCircleFragment.getListener(fragment).OnShareCircleItem(share);
        }
    }
