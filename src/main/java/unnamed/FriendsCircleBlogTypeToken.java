/*
 * Gives Gson the full generic type List<FriendsCirclrBlogBean> at run time through this subclass,
 * so a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.entry.GetFriendsCircleData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FriendsCircleBlogTypeToken extends TypeToken<List<FriendsCirclrBlogBean>> {
    final GetFriendsCircleData data;
    public FriendsCircleBlogTypeToken(GetFriendsCircleData circleData) {
        this.data = circleData;
    }
}
