/*
 * Reacts to a change of the right/wrong radio selection on the topic statistics screen. It stores
 * a filter value on the activity: 0 for the wrong radio and 1 for the right radio, while any other
 * id leaves the filter unchanged. It then relabels both buttons, adding the sizes of the bean's
 * right and wrong user lists when a user bean is present. Finally it asks the activity to refresh
 * its students. All state lives on the activity and is reached only through its static accessors.
 */
package unnamed;

import android.widget.RadioGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.HomeWorkTopicStatisticsActivity;

public class HomeWorkTopicStatisticsCheckListener implements RadioGroup.OnCheckedChangeListener {

    final HomeWorkTopicStatisticsActivity activity;

    public HomeWorkTopicStatisticsCheckListener(HomeWorkTopicStatisticsActivity homeWorkTopicStatisticsActivity) {
        activity = homeWorkTopicStatisticsActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.topic_details_wrong_radio:
                HomeWorkTopicStatisticsActivity.setFilterType(activity, 0);
                break;
            case R.id.topic_details_right_radio:
                HomeWorkTopicStatisticsActivity.setFilterType(activity, 1);
                break;
            default:
                break;
        }
        // With no user bean the labels carry no counts. With a bean holding 3 right users and 5
        // wrong users they read 正确(3) and 错误(5).
        if (HomeWorkTopicStatisticsActivity.getUserBean(activity) == null) {
            HomeWorkTopicStatisticsActivity.getRightButton(activity).setText("正确");
            HomeWorkTopicStatisticsActivity.getWrongButton(activity).setText("错误");
        } else {
            HomeWorkTopicStatisticsActivity.getRightButton(activity).setText("正确(" + HomeWorkTopicStatisticsActivity.getUserBean(activity).getTopicRightUserList().size() + ")");
            HomeWorkTopicStatisticsActivity.getWrongButton(activity).setText("错误(" + HomeWorkTopicStatisticsActivity.getUserBean(activity).getTopicWrongUserList().size() + ")");
        }
        // The refresh comes last, so it runs after the new filter value and the new labels are in
        // place.
        HomeWorkTopicStatisticsActivity.refreshStudents(activity);
    }
}
