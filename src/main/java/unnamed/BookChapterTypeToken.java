/*
 * Gives Gson the full generic type List<BookChapterBean> at run time through this subclass, so a
 * JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.entry.GetHomeWorkChapterList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BookChapterTypeToken extends TypeToken<List<BookChapterBean>> {
    final GetHomeWorkChapterList list;
    public BookChapterTypeToken(GetHomeWorkChapterList chapterList) {
        this.list = chapterList;
    }
}
