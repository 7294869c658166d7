/*
 * Gives Gson the full generic type List<AppBookBean> at run time through this subclass, so a JSON
 * array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.entry.GetHomeWorkAboutBook;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppBookTypeToken extends TypeToken<List<AppBookBean>> {
    final GetHomeWorkAboutBook book;
    public AppBookTypeToken(GetHomeWorkAboutBook aboutBook) {
        this.book = aboutBook;
    }
}
