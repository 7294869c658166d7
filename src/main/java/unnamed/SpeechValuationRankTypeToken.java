/*
 * Gives Gson the full generic type List<SpeecheValuationRankBean> at run time through this
 * subclass, so that a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.SpeecheValuationRankBean;
import com.cloud.classroom.entry.GetSpeecheValuationChapterRankEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SpeechValuationRankTypeToken extends TypeToken<List<SpeecheValuationRankBean>> {
    final GetSpeecheValuationChapterRankEntry entry;
    public SpeechValuationRankTypeToken(GetSpeecheValuationChapterRankEntry entry) {
        this.entry = entry;
    }
}
