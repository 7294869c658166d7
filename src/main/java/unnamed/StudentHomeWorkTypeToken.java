/*
 * Gives Gson the full generic type List<PublishTaskBean> at run time through this subclass, so a
 * JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.entry.GetStudentHomeWrok;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StudentHomeWorkTypeToken extends TypeToken<List<PublishTaskBean>>{
	final GetStudentHomeWrok homeWork;
    public StudentHomeWorkTypeToken(GetStudentHomeWrok studentHomeWork) {
        this.homeWork = studentHomeWork;
    }
}
