/*
 * Handles the answer to the delete-bookmark confirmation dialog. On confirm, it deletes the bound
 * bookmark's database record and refreshes the fragment's bookmark display.
 */
package unnamed;

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.db.ReadTxtBookMarkColumnDatabaseHelper;
import com.cloud.classroom.fragments.TxtBookMoreInfoFragment;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.CommonDialog.OnCommonDialog;

public class TxtBookMarkDeleteDialogListener implements OnCommonDialog {

        final TxtBookMoreInfoFragment fragment;

        private final BookMarkBean bean;

        public TxtBookMarkDeleteDialogListener(TxtBookMoreInfoFragment fragment, BookMarkBean bean) {
            this.fragment = fragment;
            this.bean = bean;
        }

        @Override
        public void OnClick(boolean ckick, CommonDialog commonDialog) {
            // The dialog is dismissed for either answer, before the answer is checked.
            commonDialog.dismiss();
            if (ckick) {
                // The row is matched on user, file id, file path, catalog number, page, font and
                // style. A bookmark that differs in any of these is a separate record.
                ReadTxtBookMarkColumnDatabaseHelper.delete(fragment.getActivity(), TxtBookMoreInfoFragment.getUserId(fragment),
                        TxtBookMoreInfoFragment.getFileId(fragment), TxtBookMoreInfoFragment.getFilePath(fragment), bean.getCatalogNum(), bean.getPageNUM(),
                        bean.getTxtfont(), bean.getTxtstyle());
                // Runs after the delete, so the refreshed bookmarks no longer include the removed
                // one.
                fragment.showBookMark();
            }
        }
    }
