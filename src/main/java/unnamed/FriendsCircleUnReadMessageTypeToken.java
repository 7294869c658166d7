/*
 * Gives Gson the full generic type List<FriendsCirclrUnReadMessageBean> at run time through this
 * subclass, so a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.entry.GetFriendsCircleData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FriendsCircleUnReadMessageTypeToken extends TypeToken<List<FriendsCirclrUnReadMessageBean>> {
    final GetFriendsCircleData data;
    public FriendsCircleUnReadMessageTypeToken(GetFriendsCircleData circleData) {
        this.data = circleData;
    }
}
