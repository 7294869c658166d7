/*
 * Bind or unbind button for the user's email, chosen by email status. Status "0" checks the typed
 * address and binds it to the user id; status "1" unbinds it; any other status does nothing.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.mine.fragments.UserBindEmailFragment;
import com.cloud.classroom.utils.CommonUtils;

public class UserBindEmailClickListener implements View.OnClickListener {

	private final UserBindEmailFragment fragment;
	
	public UserBindEmailClickListener(UserBindEmailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		UserModule user= UserBindEmailFragment.userModuleOf(fragment);
		// getEmailStatus must be non-null, as equals is called on it.
		if (user.getEmailStatus().equals("0")) {
			// Trimming makes input of only spaces count as empty, which shows the prompt toast
			// instead of the format error.
			String email = UserBindEmailFragment.getEmailInput(fragment).getText().toString().trim();
			if (email.equals("")) {
				CommonUtils.showShortToast(fragment.getActivity(), "请输入邮件地址");
			} else {
				if(!CommonUtils.checkEmail(email)){
					CommonUtils.showShortToast(fragment.getActivity(), "邮件格式不正确，请输入正确的格式");
				}else {
					fragment.bindEmial(user.getUserId(), email);
				}
			}
		} else if (user.getEmailStatus().equals("1")) {
			fragment.unBindEmial(user.getUserId());
		}
		
	}

}
