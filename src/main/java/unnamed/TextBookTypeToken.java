/*
 * Gives Gson the full generic type List<TextBookBean> at run time through this subclass, so JSON
 * parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.TextBookBean;
import com.cloud.classroom.entry.GetTextBookResource;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TextBookTypeToken extends TypeToken<List<TextBookBean>> {
	final GetTextBookResource resource;
	public TextBookTypeToken(GetTextBookResource textBookResource){
		this.resource=textBookResource;
	}
}
