/*
 * Lets the user pick one of three roles (teacher, student, parent) and submit it. Tapping an
 * option stores the role in a field and swaps the three icons so only the tapped one shows its
 * checked image. The confirm button passes that role to ChooseRoleEntry. When the entry calls back
 * onFinish, the progress dialog is closed and the result goes to the host activity, which onAttach
 * captured as the listener.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.entry.ChooseRoleEntry;
import com.cloud.classroom.entry.ChooseRoleEntry.ChooseRoleEntryListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ChooseRoleClickListener;

/**
 * 
 * 角色选择
 * 
 */
public class ChooseRoleFragment extends BaseFragment implements
		View.OnClickListener, ChooseRoleEntry.ChooseRoleEntryListener {
	/**教师*/
	private LinearLayout teacherOption;
	/**学生*/
	private LinearLayout studentOption;
	/**家长*/
	private LinearLayout parentOption;
	/**教师图片*/
	private ImageView teacherIcon;
	/**学生图片*/
	private ImageView studentIcon;
	/**家长图片*/
	private ImageView parentIcon;
	/**确定选择的角色*/
	private Button confirmButton;
	/**选择的角色*/
	private String role = UserBeanFactory.UnKonwUser;
	/**角色选择*/
	private ChooseRoleEntry roleEntry;
	/**登录成功角色回调的接口*/
	private LoginFragment.OnLoginFrgamentItemListener listener;
	
	
	/**
	 * Attaches an empty argument bundle; nothing in this class reads arguments back.
	 */
	public static ChooseRoleFragment newInstance() {
		ChooseRoleFragment fragment = new ChooseRoleFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * The host activity must implement LoginFragment.OnLoginFrgamentItemListener. Otherwise
	 * attaching throws a ClassCastException that names the activity, so the error shows up at
	 * attach time and not at the first callback.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (LoginFragment.OnLoginFrgamentItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnLoginFrgamentItemListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_get_role, container,
				false);
		initTitleBar(view);
		// The colour is in ARGB form with zero alpha, so the title bar background is fully
		// transparent.
		setTitleBackgroundColor("#00000000");
		setTitleLeftText("取消");
		setTitleLeftTextColor("#969696");
		// The left "cancel" text gets its own ChooseRoleClickListener, built with this fragment,
		// and not this class's onClick.
		setTitleLeftClick(new ChooseRoleClickListener(this));
		setTitleColor("#000000");
		setTitle("选择角色");
		
		teacherOption = (LinearLayout) view.findViewById(R.id.teacher_option);
		studentOption = (LinearLayout) view.findViewById(R.id.student_option);
		parentOption = (LinearLayout) view.findViewById(R.id.parent_option);
		confirmButton = (Button) view.findViewById(R.id.confirm_button);
		teacherIcon = (ImageView) view.findViewById(R.id.teacher_iocn);
		studentIcon = (ImageView) view.findViewById(R.id.student_icon);
		parentIcon = (ImageView) view.findViewById(R.id.parent_icon);

		// All four views share onClick, which tells them apart by view id.
		teacherOption.setOnClickListener(this);
		studentOption.setOnClickListener(this);
		parentOption.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// When CommonUtils.isFastDoubleClick() returns true, the tap is dropped entirely, for
		// option taps and for confirm alike.
		if (!CommonUtils.isFastDoubleClick()) {
			switch (view.getId()) {
			case R.id.teacher_option:
				// Each option case resets all three icons, so exactly one checked image shows and
				// the icons always match the stored role; tapping the selected option again just
				// re-applies the same state.
				role = UserBeanFactory.Teacher;
				teacherIcon.setImageResource(R.drawable.img_role_teacher_check);
				studentIcon.setImageResource(R.drawable.img_role_student);
				parentIcon.setImageResource(R.drawable.img_role_parents);
				break;
			case R.id.student_option:
				role = UserBeanFactory.Student;
				teacherIcon.setImageResource(R.drawable.img_role_teacher);
				studentIcon.setImageResource(R.drawable.img_role_student_check);
				parentIcon.setImageResource(R.drawable.img_role_parents);
				break;
			case R.id.parent_option:
				role = UserBeanFactory.Parent;
				teacherIcon.setImageResource(R.drawable.img_role_teacher);
				studentIcon.setImageResource(R.drawable.img_role_student);
				parentIcon.setImageResource(R.drawable.img_role_parents_check);
				break;
			case R.id.confirm_button:
				// The role goes out with an empty status. If no option was tapped yet, role still
				// holds UnKonwUser, and submitRole rejects it.
				submitRole(getUserModule().getUserId(), role, "");
				break;
			}
		}
	}

	/**
	 * 提交选择的角色
	 * 
	 * @param userId
	 * @param value
	 * @param status
	 */
	private void submitRole(String userId, String value, String status) {
		// An empty or UnKonwUser role only shows a toast, so no dialog opens and no request is
		// sent.
		if (TextUtils.isEmpty(value) || value.equals(UserBeanFactory.UnKonwUser)) {
			Toast.makeText(getActivity(), "请选择角色", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog opens before the request and is closed only in onFinish.
			showProgressDialog("正在初始化角色...");
			// The entry is created on the first valid confirm and reused for later ones.
			if (roleEntry == null) {
				roleEntry = new ChooseRoleEntry(getActivity(), this);
			}
			roleEntry.chooseRole(userId, value, status);
		}
	}

	/**
	 * The BaseFragment lifecycle hooks are left empty here.
	 */
	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onFinish(String code, String flagId, String flagName) {
		// The dialog closes whatever the result code is. The code, flagId and flagName go to the
		// host unchanged; listener is only set in onAttach, hence the null check.
		dismissProgressDialog();
		if (listener != null) {
			listener.onChooseRoleFinish(code, flagId, flagName);
		}
	}

}
