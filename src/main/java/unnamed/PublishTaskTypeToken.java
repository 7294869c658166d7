/*
 * Gives Gson the type PublishTaskBean, so JSON parses into one object rather than a list, unlike
 * its neighbouring tokens.
 */
package unnamed;

import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.google.gson.reflect.TypeToken;

public class PublishTaskTypeToken extends TypeToken<PublishTaskBean> {
    final GetPublishHomeWorkTask task;
    public PublishTaskTypeToken(GetPublishHomeWorkTask homeWorkTask) {
        this.task = homeWorkTask;
    }
}
