/*
 * Gives Gson the full generic type List<PublishTaskBean> at run time through this subclass, so a
 * JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PublishHomeWorkTaskListTypeToken extends TypeToken<List<PublishTaskBean>> {
    final GetPublishHomeWorkTask task;
    public PublishHomeWorkTaskListTypeToken(GetPublishHomeWorkTask homeWorkTask) {
        this.task = homeWorkTask;
    }
}
