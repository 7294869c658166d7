/*
 * Gives Gson the full generic type List<SpeechValuationBean> at run time through this subclass, so
 * that a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.entry.GetSpeecheValuationChapterDetailEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SpeechValuationTypeToken extends TypeToken<List<SpeechValuationBean>> {
    final GetSpeecheValuationChapterDetailEntry entry;
    public SpeechValuationTypeToken(GetSpeecheValuationChapterDetailEntry detailEntry) {
        this.entry = detailEntry;
    }
}
