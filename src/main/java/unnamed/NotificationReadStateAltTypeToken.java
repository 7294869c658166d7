/*
 * Gives Gson the full generic type List<NotificationReceiecerReadStateBean> at run time through
 * this subclass, so that a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.NotificationReceiecerReadStateBean;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NotificationReadStateAltTypeToken extends TypeToken<List<NotificationReceiecerReadStateBean>> {
    final GetNotificationListEntry entry;

    public NotificationReadStateAltTypeToken(GetNotificationListEntry listEntry) {
        this.entry = listEntry;
    }
}
