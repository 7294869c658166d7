/*
 * Lets the user edit the description of an attachment and hands the edited attachment back to the
 * caller. onCreate reads a serialized AttachBean from the intent and, on first creation only, adds
 * an EditTextFragment seeded with the current description. When the fragment reports text through
 * OnEditText, the text is written into that same AttachBean. The bean is then returned with
 * RESULT_OK under its simple class name, and the activity finishes.
 */
package com.cloud.classroom.activity.homework;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.fragments.EditTextFragment;
import com.cloud.classroom.fragments.EditTextFragment.OnEditTextFragementListener;

/***********************************************************
 ** 功能描述: 修改文件说明界面
************************************************************/
public class EditFileNameActivity extends BaseActivity implements OnEditTextFragementListener {
	public static final int ActivityResultCode = 0x2d;
	private AttachBean attach;
	private EditTextFragment editFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must supply the AttachBean extra, because both the fragment setup and
		// OnEditText dereference attach.
		loadAttachFromIntent();

		setContentView(R.layout.activity_edit_file_name);
		// After recreation the framework restores the fragment itself, so adding it only when
		// there is no saved state avoids a second copy; editFragment then stays null.
		if (savedInstanceState == null) {
			FragmentManager fm = this.getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			editFragment = EditTextFragment.newInstance(14, attach.getFileDes());
			trans.add(R.id.edit_file_name_container, editFragment);
			// This commits even after the state has been saved, and the transaction is lost if the
			// activity is later restored from that state.
			trans.commitAllowingStateLoss();
		}
	}

	private void loadAttachFromIntent() {
		Bundle extars = this.getIntent().getExtras();
		if (extars != null && extars.containsKey(AttachBean.class.getSimpleName())) {
			attach = (AttachBean) extars.getSerializable(AttachBean.class.getSimpleName());
		}
	}

	private void returnResult() {
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putSerializable(AttachBean.class.getSimpleName(), attach);
		intent.putExtras(extras);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void OnEditText(String content) {
		attach.setFileDes(content);
		returnResult();
	}
}
