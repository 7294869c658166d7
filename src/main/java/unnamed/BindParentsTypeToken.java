/*
 * Gives Gson the full generic type List<UserModule> at run time through this subclass, so JSON
 * parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetBindParents;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BindParentsTypeToken extends TypeToken<List<UserModule>> {
    final GetBindParents parents;
    public BindParentsTypeToken(GetBindParents p) {
        this.parents = p;
    }
}
