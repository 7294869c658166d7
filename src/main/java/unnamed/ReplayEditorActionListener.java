/*
 * Sends a reply from the reply fragment when the soft keyboard's Send action fires, first hiding
 * the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cloud.classroom.notification.fragments.ReceieveNotificationReplayListFragment;

public class ReplayEditorActionListener implements TextView.OnEditorActionListener {
    final ReceieveNotificationReplayListFragment fragment;
    public ReplayEditorActionListener(ReceieveNotificationReplayListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is only hidden when the input method reports it is active, using the
            // text view's application window token.
            if(inputMethodManager.isActive()){
                inputMethodManager.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
            }
            fragment.replayNotification();
            // True means the Send action was consumed. Any other action returns false and gets the
            // default editor handling.
            handled = true;
        }
        return handled;
    }
}
