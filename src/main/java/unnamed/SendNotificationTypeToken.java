/*
 * Gives Gson the full generic type List<SendNotificationBean> at run time through this subclass,
 * so a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SendNotificationTypeToken extends TypeToken<List<SendNotificationBean>> {
    final GetNotificationListEntry entry;

    public SendNotificationTypeToken(GetNotificationListEntry listEntry) {
        this.entry = listEntry;
    }
}
