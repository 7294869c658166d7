/*
 * Lets the user edit their personal signature and submits it through EditUserInfo, which reports
 * back through onFinish. A commit trims the text, rejects empty input with a toast, and sends a
 * request only when the text differs from the stored signature. On result "0", the text is written
 * into the cached user and saved, and the activity finishes with RESULT_OK; any other result shows
 * the returned message.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.EditUserInfo;
import com.cloud.classroom.entry.EditUserInfo.CommitEditUserInfoListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.HashMap;

import unnamed.CloseSignatureClickListener;
import unnamed.SaveSignatureClickListener;

/**
 * 保存用户的个性签名
 */
public class SaveUserSignatureActivity extends BaseActivity implements CommitEditUserInfoListener {

	public static final int ActivityResultCode = 15;
	
	private EditText signatureEdit;
	
	private EditUserInfo editUserInfo;
	
	/**
	 * Lets code outside the class start the submit on this activity.
	 */
	public static void triggerCommit(SaveUserSignatureActivity activity) {
		activity.commitSignature();
	}
	
	private void commitSignature() {
		String signature = signatureEdit.getText().toString().trim();
		// Text containing only whitespace trims to empty and is rejected.
		if (signature != null && !signature.equals("")) {
			// Created once on first commit and reused; releaseResources cancels it.
			if (editUserInfo == null) {
				editUserInfo = new EditUserInfo(this, this);
			}
			UserModule user = getUserModule();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", user.getUserId());
			String oldSignture = CommonUtils.nullToString(user.getSignature(), ""); 
			// An unchanged signature sends nothing and shows nothing, and the activity stays open.
			if (!oldSignture.equals(signature)) {
				// The request carries the user's current sex and English name along with the new
				// signature.
				params.put("userSex", user.getUserSex());
				params.put("userEngName", user.getUserEngName());
				params.put("signature", signature);
				LogUtil.v("提交个性签名");
				editUserInfo.commitEditUserInfo(params);
			}
		} else {
			CommonUtils.showShortToast(this, "没有可保存的签名");
		}
	}
	
	private void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saveusersignature);
		initTitleBar();
		setTitle("个性签名");
		setTitleRightText("保存");
		setTitleLeftText("返回");
		UserModule user = getUserModule();
		signatureEdit = (EditText)findViewById(R.id.signatureEditText);
		signatureEdit.setText(user.getSignature());
		setTitleLeftClick(new CloseSignatureClickListener(this));
		setTitleRightClick(new SaveSignatureClickListener(this));
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		// Cancels any pending request so no result reaches a closed screen.
		if (editUserInfo != null) {
			editUserInfo.cancelEntry();
			editUserInfo = null;
		}
	}
	
	@Override
	public void onFinish(String result, String returnMessage) {
		if (result.equals("0")) {
			UserModule user = getUserModule();
			// The field is read again when the response arrives, so whatever it holds then is what
			// gets cached.
			user.setSignature(signatureEdit.getText().toString().trim());
			UserAccountManage.catchUserJsonStr(this, user);
			CommonUtils.showShortToast(this, "提交成功");
			finishWithResult();
		} else {
			CommonUtils.showShortToast(this, returnMessage);
		}
	}
}
