/*
 * Gives Gson the full generic type List<DictionaryBean> at run time through this subclass, so JSON
 * parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.entry.GetDictionary;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DictionaryTypeToken extends TypeToken<List<DictionaryBean>> {
    final GetDictionary dictionary;
    public DictionaryTypeToken(GetDictionary getDictionary) {
        this.dictionary = getDictionary;
    }
}
