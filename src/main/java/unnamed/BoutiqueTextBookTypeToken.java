/*
 * Gives Gson the full generic type List<BoutiqueProductResourceBean> at run time through this
 * subclass, so a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.BoutiqueProductResourceBean;
import com.cloud.classroom.entry.GetBoutiquetTextBookEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BoutiqueTextBookTypeToken extends TypeToken<List<BoutiqueProductResourceBean>> {
    final GetBoutiquetTextBookEntry entry;

    public BoutiqueTextBookTypeToken(GetBoutiquetTextBookEntry p) {
        this.entry = p;
    }
}
