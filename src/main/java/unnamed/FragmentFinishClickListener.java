/*
 * Finishes the fragment's host activity on any click; the clicked view is not inspected.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.application.BaseFragment;

public class FragmentFinishClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    public FragmentFinishClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
