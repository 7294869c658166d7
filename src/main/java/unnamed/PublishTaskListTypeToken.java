/*
 * Gives Gson the full generic type List<PublishTaskBean> at run time through this subclass, so
 * JSON parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.entry.GetPublishTaskList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PublishTaskListTypeToken extends TypeToken<List<PublishTaskBean>> {
    final GetPublishTaskList list;
    public PublishTaskListTypeToken(GetPublishTaskList taskList) {
        this.list = taskList;
    }
}
