/*
 * Answers the confirm dialog for deleting a locally saved product from its grid. The dialog is
 * dismissed on either answer, and only a confirm deletes the database row for the current user's
 * id and the product id, then rebuilds the list.
 */
package unnamed;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.product.fragment.ProductLocalGridFragment;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.CommonDialog.OnCommonDialog;

public class ProductLocalDeleteDialogListener implements OnCommonDialog
{
    /**
     * The product to delete is fixed when the listener is built, one listener per dialog.
     */
    private final ProductResourceBean bean;
    final ProductLocalGridFragment fragment;

    public ProductLocalDeleteDialogListener(ProductLocalGridFragment fragment, ProductResourceBean bean)
    {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void OnClick(boolean confirm, CommonDialog dialog)
    {
        dialog.dismiss();
        if (!confirm)
            return;

        UserModule user = ProductLocalGridFragment.userModuleOf(fragment);
        // The grid is reloaded from the database only after the delete, so the removed product is
        // left out.
        ProductSourceColumnDatabaseHelper.delete(fragment.getActivity(), user.getUserId(), bean.getProductId());
        fragment.initTextBookList();
    }
}
