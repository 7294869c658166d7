/*
 * Gives Gson the full generic type List<OrderBean> at run time through this subclass, so JSON
 * parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.entry.GoodsOrderEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderTypeToken extends TypeToken<List<OrderBean>> {
	final GoodsOrderEntry entry;
	public OrderTypeToken(GoodsOrderEntry orderEntry){
		this.entry=orderEntry;
	}
}
