/*
 * Gives Gson the full generic type List<HotKeyWordBean> at run time through this subclass, so JSON
 * parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.HotKeyWordBean;
import com.cloud.classroom.entry.GetHotKeyWord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HotKeyWordTypeToken extends TypeToken<List<HotKeyWordBean>> {
	final GetHotKeyWord word;
	public HotKeyWordTypeToken(GetHotKeyWord hotKeyWord){
		this.word=hotKeyWord;
	}
}
