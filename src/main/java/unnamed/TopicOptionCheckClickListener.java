/*
 * Changes a topic option's checked state within the adapter's selection limit and refreshes the
 * adapter after every branch.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.TopicOptionDoAdapter;
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.utils.CommonUtils;

public class TopicOptionCheckClickListener implements View.OnClickListener {
    final TopicOptionDoAdapter adapter;
    private final TopicOptionBean option;

    public TopicOptionCheckClickListener(TopicOptionDoAdapter adapter, TopicOptionBean option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        // The count is taken before this click changes anything.
        int checkedCount = TopicOptionDoAdapter.getCheckedCount(adapter);

        // 单选
        if (TopicOptionDoAdapter.getMaxSelectCount(adapter) == 1) {
            // resetChecks runs first and this option is then set checked, so clicking a checked
            // option again does not uncheck it.
            TopicOptionDoAdapter.resetChecks(adapter);
            option.setCheckState(true);
            adapter.notifyDataSetChanged();
            //判断已选择的个数小于可选择的个数
        } else if (TopicOptionDoAdapter.getMaxSelectCount(adapter) > (checkedCount)) {
            if (option.isCheckState()) {
                option.setCheckState(false);
            } else {
                option.setCheckState(true);
            }
            adapter.notifyDataSetChanged();
            //可以选择的个数已达到设置的上限
        } else if (TopicOptionDoAdapter.getMaxSelectCount(adapter) <= (checkedCount)) {
            if (option.isCheckState()) {
                option.setCheckState(false);
            } else {
                CommonUtils.showShortToast(TopicOptionDoAdapter.getContext(adapter), "最多只能选"
                        + TopicOptionDoAdapter.getMaxSelectCount(adapter) + "项");
            }
            adapter.notifyDataSetChanged();
        }
    }
}
