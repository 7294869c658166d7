/*
 * Click listener that rebinds the adapter to the fragment's current data list and then calls
 * loadData. Unlike pull-down refresh, the list is not cleared first, so the items already shown
 * remain.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.discovery.fragments.DiscoveryOralEvaluationFragment;

import java.util.List;

public class OralEvaluationSubmitClickListener implements View.OnClickListener {
    final DiscoveryOralEvaluationFragment fragment;

    public OralEvaluationSubmitClickListener(DiscoveryOralEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        List<ProductResourceBean> mList = DiscoveryOralEvaluationFragment.getDataList(
                fragment);
        DiscoveryOralEvaluationFragment.getAdapter(fragment).setDataList(mList);
        DiscoveryOralEvaluationFragment.loadData(fragment);
    }
}
