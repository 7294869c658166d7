/*
 * Gives Gson the full generic type List<ProductResourceBean> at run time through this subclass, so
 * a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.GetHomePageDataEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductResourceHomePageTypeToken extends TypeToken<List<ProductResourceBean>> {
    final GetHomePageDataEntry entry;

    public ProductResourceHomePageTypeToken(GetHomePageDataEntry dataEntry) {
        this.entry = dataEntry;
    }
}
