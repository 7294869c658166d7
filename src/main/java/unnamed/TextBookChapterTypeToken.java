/*
 * Gives Gson the full generic type List<TextBookChapterBean> at run time through this subclass, so
 * a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.entry.GetTextBookResource;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TextBookChapterTypeToken extends TypeToken<List<TextBookChapterBean>>{
	final GetTextBookResource resource;
	public TextBookChapterTypeToken(GetTextBookResource textBookResource){
		this.resource=textBookResource;
	}
}
