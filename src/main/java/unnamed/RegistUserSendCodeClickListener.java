/*
 * Requests an SMS verification code for the typed phone number, after guarding against double
 * taps.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.fragments.RegistUserFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 发送验证码监听器
 */
public class RegistUserSendCodeClickListener implements View.OnClickListener {

	final RegistUserFragment fragment;
	
	public RegistUserSendCodeClickListener(RegistUserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(CommonUtils.isFastDoubleClick())
			return;
		// When the fragment says a code cannot be sent yet, a rate warning is shown; otherwise a
		// number that is blank after trimming shows a toast, and only a non-empty number is sent.
		if (RegistUserFragment.isCodeSendable(fragment)) {
			String phoneNo = RegistUserFragment.getPhoneEditText(fragment).getText().toString().trim();
			if (TextUtils.isEmpty(phoneNo)) {
				CommonUtils.showShortToast(fragment.getActivity(), "电话号码不可为空");
			} else {
				RegistUserFragment.requestSmsCodeFor(fragment, phoneNo);
			}
		} else {
			CommonUtils.showShortToast(fragment.getActivity(), "每秒钟只能获取一次验证码");
		}
	}
}
