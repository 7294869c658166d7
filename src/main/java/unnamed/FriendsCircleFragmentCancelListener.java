/*
 * Resets a view's background to white when the dialog it is registered on is cancelled. The
 * constructor stores the view to repaint and a fragment reference, and cancelling only repaints
 * the view.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseFragment;

public class FriendsCircleFragmentCancelListener implements DialogInterface.OnCancelListener {

        final FriendsCircleBaseFragment fragment;

        private final View view;

        public FriendsCircleFragmentCancelListener(FriendsCircleBaseFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // "#ffffff" parses to opaque white, so this repaints the view on every cancel,
            // whatever colour it had before.
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
