/*
 * Opens the chapter list for a tapped oral-evaluation item, or sends the user to log in first.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.IflytekSpeechChapterListActivity;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.discovery.fragments.DiscoveryOralEvaluationFragment;

public class OralEvaluationItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoveryOralEvaluationFragment fragment;

    public OralEvaluationItemClickListener(DiscoveryOralEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // An empty or null user id counts as logged out. The login screen is started with the
        // arguments "ProductManager" and true, and the item is not opened.
        if (TextUtils
                .isEmpty(UserAccountManage.getUserModule(
                        fragment.getActivity()).getUserId())) {
            UserAccountManage.startLoginActivity(fragment.getActivity(),
                    "ProductManager",
                    true);
        } else {
            // The position indexes the fragment's data list directly, so that list must match what
            // the grid shows. The bean is passed whole as a Serializable extra under the key
            // ProductResourceBean.
            ProductResourceBean bean = DiscoveryOralEvaluationFragment.getDataList(
                    fragment).get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ProductResourceBean", bean);
            DiscoveryOralEvaluationFragment.openActivity(fragment,
                    IflytekSpeechChapterListActivity.class, bundle);
        }
    }
}
