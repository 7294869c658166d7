/*
 * Gives Gson the full generic type List<SignInBean> at run time through this subclass, so JSON
 * parses into that list.
 */
package unnamed;

import com.cloud.classroom.bean.SignInBean;
import com.cloud.classroom.entry.SginInControl;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SignInTypeToken extends TypeToken<List<SignInBean>> {
    final SginInControl control;

    public SignInTypeToken(SginInControl signInControl) {
        this.control = signInControl;
    }
}
