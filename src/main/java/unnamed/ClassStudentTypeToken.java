/*
 * Gives Gson the full generic type List<ClassStudentBean> at run time through this subclass, so
 * JSON parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.ClassStudentBean;
import com.cloud.classroom.entry.GetClassAllStudent;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClassStudentTypeToken extends TypeToken<List<ClassStudentBean>> {
    final GetClassAllStudent student;
    public ClassStudentTypeToken(GetClassAllStudent stu) {
        this.student = stu;
    }
}
