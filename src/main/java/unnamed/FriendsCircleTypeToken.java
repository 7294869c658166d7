/*
 * Gives Gson the full generic type List<FriendsCircleBean> at run time through this subclass, so a
 * JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.entry.GetFriendsCircleListData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FriendsCircleTypeToken extends TypeToken<List<FriendsCircleBean>> {
    final GetFriendsCircleListData data;
    public FriendsCircleTypeToken(GetFriendsCircleListData listData) {
        this.data = listData;
    }
}
