/*
 * Gives Gson the full generic type List<PdfBookSoundBean> at run time through this subclass, so
 * JSON parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.PdfBookSoundBean;
import com.cloud.classroom.entry.GetPdfBookSoundList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PdfBookSoundTypeToken extends TypeToken<List<PdfBookSoundBean>> {
    final GetPdfBookSoundList list;

    public PdfBookSoundTypeToken(GetPdfBookSoundList list) {
        this.list = list;
    }
}
