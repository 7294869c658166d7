/*
 * Gives Gson the full generic type List<ProductResourceBean> at run time through this subclass, so
 * a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.GetProductRecommendListEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductRecommendTypeToken extends TypeToken<List<ProductResourceBean>> {
    final GetProductRecommendListEntry entry;

    public ProductRecommendTypeToken(GetProductRecommendListEntry listEntry) {
        this.entry = listEntry;
    }
}
