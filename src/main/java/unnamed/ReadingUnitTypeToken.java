/*
 * Gives Gson the full generic type List<ReadingUnitBean> at run time through this subclass, so
 * JSON parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.ReadingUnitBean;
import com.cloud.classroom.entry.GetReadingBookEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ReadingUnitTypeToken extends TypeToken<List<ReadingUnitBean>> {
    final GetReadingBookEntry entry;

    public ReadingUnitTypeToken(GetReadingBookEntry bookEntry) {
        this.entry = bookEntry;
    }
}
