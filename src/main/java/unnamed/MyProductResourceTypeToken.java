/*
 * Gives Gson the full generic type List<ProductResourceBean> at run time through this subclass, so
 * a JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.entry.GetMyProductResourceList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyProductResourceTypeToken extends TypeToken<List<ProductResourceBean>>{
	final GetMyProductResourceList list;
	public MyProductResourceTypeToken(GetMyProductResourceList resourceList){
		this.list=resourceList;
	}
}
