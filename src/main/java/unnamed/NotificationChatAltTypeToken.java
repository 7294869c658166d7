/*
 * Gives Gson the full generic type List<NotificationChatBean> at run time through this subclass,
 * so a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NotificationChatAltTypeToken extends TypeToken<List<NotificationChatBean>> {
    final GetNotificationListEntry entry;

    public NotificationChatAltTypeToken(GetNotificationListEntry listEntry) {
        this.entry = listEntry;
    }
}
