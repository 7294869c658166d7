/*
 * Gives Gson the full generic type List<HomeWorkDetailBean> at run time through this subclass, so
 * JSON parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.entry.GetHomeWorkDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeWorkDetailTypeToken extends TypeToken<List<HomeWorkDetailBean>>{
	final GetHomeWorkDetail detail;
	public HomeWorkDetailTypeToken(GetHomeWorkDetail homeWorkDetail){
		this.detail=homeWorkDetail;
	}
}
