/*
 * Dialog callback that only dismisses the dialog; confirm and cancel are handled alike, and the
 * held fragment is never touched.
 */
package unnamed;

import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.ui.CommonDialog;

public class FragmentDismissDialogListener implements CommonDialog.OnCommonDialog {
    final BaseFragment fragment;

    public FragmentDismissDialogListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnClick(boolean confirm, CommonDialog dialog) {
        dialog.dismiss();
    }
}
