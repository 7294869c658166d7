/*
 * Gives Gson the full generic type List<ProductComment> at run time through this subclass, so JSON
 * parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.ProductComment;
import com.cloud.classroom.entry.ProductCommentEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductCommentTypeToken extends TypeToken<List<ProductComment>> {
	final ProductCommentEntry entry;
	public ProductCommentTypeToken(ProductCommentEntry commentEntry){
		this.entry=commentEntry;
	}
}
