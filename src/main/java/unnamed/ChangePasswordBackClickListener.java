/*
 * Back button handler for the change-password screen that forwards the click to the hosting
 * activity's back handling, as if the system back key were pressed.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.ChangePasswordFragment;

    public class ChangePasswordBackClickListener implements View.OnClickListener {
        final  ChangePasswordFragment fragment;

        public ChangePasswordBackClickListener(ChangePasswordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.getActivity().onBackPressed();
        }
    }
