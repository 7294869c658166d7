/*
 * Gives Gson the full generic type List<GroupAndClassBean> at run time through this subclass, so a
 * JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GroupAndClassTypeToken extends TypeToken<List<GroupAndClassBean>> {
    final GetGroupAndClass groupAndClass;
    public GroupAndClassTypeToken(GetGroupAndClass getGroupAndClass) {
        this.groupAndClass = getGroupAndClass;
    }
}
