/*
 * Gives Gson the full generic type List<ClassSheduleBean> at run time through this subclass, so a
 * JSON array parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.ClassSheduleBean;
import com.cloud.classroom.entry.GetClassShedule;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClassScheduleTypeToken extends TypeToken<List<ClassSheduleBean>> {
    final GetClassShedule schedule;
    public ClassScheduleTypeToken(GetClassShedule classSchedule) {
        this.schedule = classSchedule;
    }
}
