/*
 * Gives Gson the full generic type List<TextBookExtraInfoBean> at run time through this subclass,
 * so a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.TextBookExtraInfoBean;
import com.cloud.classroom.entry.GetExpandBook;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TextBookExtraInfoTypeToken extends TypeToken<List<TextBookExtraInfoBean>> {
    final GetExpandBook book;
    public TextBookExtraInfoTypeToken(GetExpandBook expandBook) {
        this.book = expandBook;
    }
}
