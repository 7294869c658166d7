/*
 * Click handler that hands the change-password action straight to the fragment's changPassword
 * method; it reads no input itself.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.ChangePasswordFragment;

    public class ChangePasswordClickListener implements View.OnClickListener {
        final ChangePasswordFragment fragment;

        public ChangePasswordClickListener(ChangePasswordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.changPassword();
        }
    }
