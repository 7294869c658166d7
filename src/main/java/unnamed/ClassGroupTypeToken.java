/*
 * Gives Gson the full generic type List<ClassGroupBean> at run time through this subclass, so JSON
 * parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.ClassGroupBean;
import com.cloud.classroom.entry.GetClassGroup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClassGroupTypeToken extends TypeToken<List<ClassGroupBean>> {
    final GetClassGroup group;
    public ClassGroupTypeToken(GetClassGroup classGroup) {
        this.group = classGroup;
    }
}
