/*
 * Gives Gson the full generic type List<ReadingPageBean> at run time through this subclass, so
 * JSON parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.ReadingPageBean;
import com.cloud.classroom.entry.GetReadingBookEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ReadingPageTypeToken extends TypeToken<List<ReadingPageBean>> {
    final GetReadingBookEntry entry;
    public ReadingPageTypeToken(GetReadingBookEntry bookEntry) {
        this.entry = bookEntry;
    }
}
