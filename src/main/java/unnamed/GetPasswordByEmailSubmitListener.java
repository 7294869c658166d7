/*
 * Validates the email typed into GetPasswordByEmailFragment and, if it passes, asks the fragment
 * to send the password request.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.GetPasswordByEmailFragment;
import com.cloud.classroom.utils.CommonUtils;

public class GetPasswordByEmailSubmitListener implements View.OnClickListener {
	
	final GetPasswordByEmailFragment fragment;
	
	public GetPasswordByEmailSubmitListener(GetPasswordByEmailFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		String email = GetPasswordByEmailFragment.getEmailEdit(fragment).getText().toString().trim();
		
		// Checks run in order: blank input after trimming, then format via CommonUtils.checkEmail;
		// each failure shows a short toast and sends nothing.
		if(email.equals("")){
			CommonUtils.showShortToast(fragment.getActivity(), "请输入邮件地址");
		}else{
			if(!CommonUtils.checkEmail(email)){
				CommonUtils.showShortToast(fragment.getActivity(), "邮件格式不正确，请输入正确的格式");
			}else{
				GetPasswordByEmailFragment.sendPasswordRequest(fragment,email);
			}
		}
	}
}
