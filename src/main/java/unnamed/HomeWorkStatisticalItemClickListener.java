package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.activity.homework.HomeWorkTopicStatisticsActivity;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.homework.fragments.HomeWorkStatisticalFragment;

/**
 * @description 题目点击事件
 * @ClassName HomeWorkStatisticalItemClickListener
 */
public class HomeWorkStatisticalItemClickListener implements AdapterView.OnItemClickListener {

	final HomeWorkStatisticalFragment fragment;
	
	public HomeWorkStatisticalItemClickListener(HomeWorkStatisticalFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position is shifted by one to skip a leading row. Position 0 would request index -1.
		TopicBean topicBean = HomeWorkStatisticalFragment.getTopicList(fragment).get(position-1);
		// The activity receives the task, the group and class, and the tapped topic under these
		// exact keys. All three must be Serializable.
		Bundle bundle=new Bundle();
		bundle.putSerializable("PublishTaskBean",HomeWorkStatisticalFragment.getPublishTask(fragment));
		bundle.putSerializable("GroupAndClassBean",HomeWorkStatisticalFragment.getGroupAndClass(fragment));
		bundle.putSerializable("TopicBean",topicBean);
		HomeWorkStatisticalFragment.launchActivity(fragment, HomeWorkTopicStatisticsActivity.class, bundle);
	}

}
