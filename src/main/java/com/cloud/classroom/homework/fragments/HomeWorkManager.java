/*
 * Runs the homework tab inside a host Activity. It binds the title bar's date and new-homework
 * buttons, and picks which list fragment to show from the logged-in user's type. It tracks a
 * selected date whose year, month and day read 0 when unset, storing month 1-based and converting
 * it to 0-based only for the date picker. showHomeWorkFragment sets the date to today, then adds
 * or reveals the teacher, student, parent or no-login fragment in the container and adjusts the
 * title bar; clearFragment removes them all and resets the date. Fragments are created lazily and
 * kept in fields so later calls show them rather than re-adding them.
 */
package com.cloud.classroom.homework.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.TeacherPostHomeWorkActivity;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.fragments.NoLoginFragment;
import com.cloud.classroom.ui.DatePickerAlertDialog;
import com.cloud.classroom.ui.HomeWorkTypeListPopuWindow;
import com.cloud.classroom.ui.HomeWorkTypeListPopuWindow.OnHomeWorkTypeListItemClickListener;
import com.cloud.classroom.ui.TitleBar;
import com.cloud.classroom.utils.CommonUtils;

import java.util.Calendar;
import java.util.Date;

import unnamed.HomeWorkDateClick;
import unnamed.HomeWorkNewClick;
import unnamed.HomeWorkDateSetListener;

/**
 * 类描述： hometrabs中作业fragment
 */
public class HomeWorkManager implements HomeWorkTypeListPopuWindow.OnHomeWorkTypeListItemClickListener{
	/**
	 * Any field at 0 means no date is chosen; month runs 1 to 12.
	 */
	private int year = 0;
	private int month = 0;
	private int day = 0;
	private Activity activity;

	private HomeWorkTypeListPopuWindow typePopup = null;//下拉列表的选择类型的管理器
	private FragmentManager fragmentManager;
	// teacher
	private TeacherPublishHomeWorkListFragment teacherFragment;
	// student
	private StudentLookHomeWorkListFragment studentFragment;
	//parents
	private ParentLookHomeWorkListFragment parentFragment;
	// 未登录或用户类型未知
	private NoLoginFragment noLoginFragment;
	public TitleBar mTitleBar;//标题栏

	
	public static Activity getActivity(HomeWorkManager homeWorkManager) {
		return homeWorkManager.activity;
	}

	/**
	 * 
	 * @param activity
	 * @param fragmentManager
	 * @param view
	 */
	public HomeWorkManager(Activity activity,FragmentManager fragmentManager,
			View view) {
		// The passed view must contain R.id.titlebar; fragmentManager is kept for setVisibility,
		// while the other methods take their manager as a parameter.
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		mTitleBar = (TitleBar) view.findViewById(R.id.titlebar);
		mTitleBar.setTitle("作业");
		//事件监听－时间选择按钮
		mTitleBar.setTitleLeftClick(new HomeWorkDateClick(this));
		mTitleBar.setTitleRightClick(new HomeWorkNewClick(this));//新建作业
	}
	
	
	/**
	 * 当父页面结束的时候，调用此函数，然后销毁该类里面的控件
	 * @param activity
	 * @param homeWorkFragmentContainer
	 */
	public void clearFragment(Activity activity,FragmentManager homeWorkFragmentContainer) {
		//开启事务
		FragmentTransaction fragmentTransaction = homeWorkFragmentContainer.beginTransaction();
		//移除所有fragment
		if(teacherFragment != null && teacherFragment.isAdded()) fragmentTransaction.remove(teacherFragment);
		if(parentFragment != null && parentFragment.isAdded()) fragmentTransaction.remove(parentFragment);
		if(studentFragment != null && studentFragment.isAdded()) fragmentTransaction.remove(studentFragment);
		if(noLoginFragment != null && noLoginFragment.isAdded())  fragmentTransaction.remove(noLoginFragment);
		//提交事务
		fragmentTransaction.commitAllowingStateLoss();
		// Nulling the fields makes the next show create fresh instances, including a no-login
		// fragment with a new message.
		parentFragment = null;
		studentFragment = null;
		teacherFragment = null;
		noLoginFragment = null;
		
		// Resetting to 0 makes setTitleLeftText show "选择日期" and makes selectDateDialog fall back
		// to today.
		year = 0;
		month = 0;
		day = 0;
		
		setTitleLeftText();
	}

	/**
	 * 新建作业
	 */
	public void newHomeWork(View view) {
		// The popup is built once and reused on every later tap.
		if (typePopup==null) {
			typePopup = new HomeWorkTypeListPopuWindow(activity, this);
		}
		typePopup.show(view);
	}
	
	/**
	 * 选择作业类型之后的处理函数
	 */
	@Override
	public void onHomeWorkTypeListItemClick(int type) {
		// Only the default branch exists, so every type closes the popup and starts
		// TeacherPostHomeWorkActivity with request code 29 and the type under "HomeWorkType".
		switch (type) {

		default:
			typePopup.dismiss();
			// 打开发布作业activity
			Intent intent = new Intent(activity,
					TeacherPostHomeWorkActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("HomeWorkType", type);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent,
					29);
			break;
		}
	}
	
	public void onActivityResult(int resultCode, int requestCode, Intent data){
		// Forwarded to the teacher fragment if it is added, otherwise to the student fragment; the
		// parent and no-login fragments never receive results. Arguments are passed on in the
		// order received.
		if (teacherFragment != null && teacherFragment.isAdded()) {
			teacherFragment.onActivityResult(resultCode, requestCode, data);
		}else if (studentFragment != null && studentFragment.isAdded()) {
			studentFragment.onActivityResult(resultCode, requestCode, data);
		}
	}
	
	/**
	 * 
	 * @Description 按当前用户类型隐藏对应的fragment
	 * @param activity
	 * @param homeWorkFragmentContainer
	 */
	public void removeHomeWorkFragmentByUserType(Activity activity,FragmentManager homeWorkFragmentContainer){
		//开启事务
		FragmentTransaction fragmentTransaction = homeWorkFragmentContainer.beginTransaction();
		//选择正确的容器碎片
		UserModule user = UserAccountManage.getUserModule(activity);
		// Only the fragment for the current type is hidden. Any type outside the three listed
		// hides the no-login fragment, and the transaction is committed even if nothing changed.
		if (user.getUserType().equals(UserBeanFactory.Teacher)) {
			if (teacherFragment != null && teacherFragment.isAdded()) fragmentTransaction.hide(teacherFragment);
		}else if (user.getUserType().equals(UserBeanFactory.Student)) {
			if (studentFragment != null && studentFragment.isAdded()) fragmentTransaction.hide(studentFragment);
		}else if (user.getUserType().equals(UserBeanFactory.Parent)) {
			if (parentFragment != null && parentFragment.isAdded()) fragmentTransaction.hide(parentFragment);
		}else {
			if (noLoginFragment != null && noLoginFragment.isAdded()) fragmentTransaction.hide(noLoginFragment);
		}
		//提交事务
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	public void selectDateDialog(){
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// If any part is 0, all three are reset to today, so after clearFragment the picker opens
		// on the current date.
		if (year==0||month==0||day==0) {
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH)+1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		// The picker takes a 0-based month like Calendar, so a stored 3 is passed as 2.
		DatePickerAlertDialog datePickerAlertDialog = new DatePickerAlertDialog(activity, new HomeWorkDateSetListener(this), year, month-1, day);
		// The earliest selectable date comes from a fixed string that CommonUtils parses into a
		// long.
		datePickerAlertDialog.setMinDate(CommonUtils.stringDateformatToLong("2014-01-01"));
		datePickerAlertDialog.show();
	}
	
	
	/**
	 * 
	 * @Description 设置标题栏的左边内容 如果选择了日期，则改为日期，否则改为“选择日期”
	 */
	public void setTitleLeftText(){
		// A date is shown only when all three parts are set; single digits are zero-padded, so
		// month 3 becomes "03" while day 12 stays "12".
		if (year!=0&&month!=0&&day!=0) {
			String sDay = "";
			String sMonth = "";
			if (month>9) {
				sMonth = month + "";
			}else{
				sMonth = "0"+month;
			}
			if (day>9) {
				sDay = day + "";
			}else {
				sDay = "0"+day;
			}
			String dateStr = year+"-"+sMonth+"-"+sDay;
			mTitleBar.setLeftButton(R.drawable.arrow_up_black, dateStr, "#232323");
		}else {
			mTitleBar.setLeftText("选择日期");
		}
	}
	
	/**
	 * Static setters and getters let listener classes read and write the private date fields.
	 */
	public static void setYear(HomeWorkManager homeWorkManager,int year) {
		homeWorkManager.year = year;
	}

	public static int getYear(HomeWorkManager homeWorkManager) {
		return homeWorkManager.year;
	}

	public static void setMonth(HomeWorkManager homeWorkManager,int month) {
		homeWorkManager.month = month;
	}

	public static int getMonth(HomeWorkManager homeWorkManager) {
		return homeWorkManager.month;
	}

	public static void setDay(HomeWorkManager homeWorkManager,int day) {
		homeWorkManager.day = day;
	}
 
	public static int getDay(HomeWorkManager homeWorkManager) {
		return homeWorkManager.day;
	}
	
	public static TeacherPublishHomeWorkListFragment getTeacherFragment(HomeWorkManager homeWrokManager) {
		return homeWrokManager.teacherFragment;
	}

	public static ParentLookHomeWorkListFragment getParentFragment(HomeWorkManager homeWrokManager) {
		return homeWrokManager.parentFragment;
	}

	public static StudentLookHomeWorkListFragment getStudentFragment(HomeWorkManager homeWrokManager) {
		return homeWrokManager.studentFragment;
	}

	public void showHomeWorkFragment(FragmentManager homeWorkFragmentContainer) {
		Date mDate = new Date();
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTime(mDate);
		
		// Each call replaces any previously chosen date with today before choosing a fragment.
		setYear(this, mCalendar.get(Calendar.YEAR));
		setMonth(this, mCalendar.get(Calendar.MONTH)+1);
		setDay(this, mCalendar.get(Calendar.DAY_OF_MONTH));
		
		// 选择正确的容器碎片
		UserModule user = UserAccountManage.getUserModule(activity);
		// An empty user id is checked before the type, so a user without an id sees the login
		// prompt whatever the type. A type that matches none of the branches shows nothing and
		// leaves the title bar unchanged.
		if (TextUtils.isEmpty(user.getUserId())) {
			showNoLoginFragment(homeWorkFragmentContainer,R.id.home_tabs_homework_fragemnt_container,"登录后，方可使用");
			mTitleBar.setLeftText("");//日期
			mTitleBar.setRightText("");
		} else if (user.getUserType().equals(UserBeanFactory.Teacher)) {
			showTeacherFragment(homeWorkFragmentContainer,R.id.home_tabs_homework_fragemnt_container);
			// Only teachers get the "新建作业" text; the other branches clear it.
			mTitleBar.setRightText("新建作业");
			setTitleLeftText();
		} else if (user.getUserType().equals(UserBeanFactory.Student)) {
			showStudentFragment(homeWorkFragmentContainer,R.id.home_tabs_homework_fragemnt_container);
			mTitleBar.setRightText("");
			setTitleLeftText();
		} else if (user.getUserType().equals(UserBeanFactory.Parent)) {
			showParentFragment(homeWorkFragmentContainer,R.id.home_tabs_homework_fragemnt_container);
			mTitleBar.setRightText("");
			setTitleLeftText();
		} else if (user.getUserType().equals(UserBeanFactory.UnKonwUser)) {
			showNoLoginFragment(homeWorkFragmentContainer,R.id.home_tabs_homework_fragemnt_container,"用户类型未知");
			mTitleBar.setRightText("");
			mTitleBar.setLeftText("");
		}
	}
	
	/**
	 * Only GONE and VISIBLE are acted on, so INVISIBLE is ignored. The no-login fragment is never
	 * hidden or shown here.
	 */
	public void setVisibility(int visibility){
		if (visibility==View.GONE) {
			hideFragment(teacherFragment);
			hideFragment(parentFragment);
			hideFragment(studentFragment);
		}else if (visibility==View.VISIBLE) {
			showFragment(parentFragment);
			showFragment(teacherFragment);
			showFragment(studentFragment);
		}
	}
	
	/**
	 * 
	 * @Description 隐藏碎片
	 * @param baseFragment
	 */
	private void hideFragment(BaseFragment baseFragment){
		// A transaction is always begun but committed only when the fragment is added and visible;
		// otherwise it is dropped unused.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (baseFragment!=null&&baseFragment.isAdded()&&!baseFragment.isHidden()) {
			fragmentTransaction.hide(baseFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * 
	 * @Description 显示碎片
	 * @param baseFragment
	 */
	private void showFragment(BaseFragment baseFragment){
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (baseFragment!=null&&baseFragment.isAdded()&&baseFragment.isHidden()) {
			fragmentTransaction.show(baseFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	/**
	 * 
	 * @Description 显示容器碎片，在视图相关容器显示 如果碎片为空，则新建，如果不为空，判断是否显示
	 * @param fragmentContainer
	 */
	private void showTeacherFragment(FragmentManager fragmentContainer,
			int layoutId) {
		FragmentTransaction fragmentTransaction = fragmentContainer
				.beginTransaction();
		// The fragment is created lazily, added if it is not yet attached, and shown if it is
		// hidden. Otherwise an empty transaction is committed.
		if (teacherFragment == null) {
			teacherFragment = TeacherPublishHomeWorkListFragment
					.newInstance();
		}
		if (!teacherFragment.isAdded()) {
			fragmentTransaction.add(layoutId, teacherFragment);
		} else if (teacherFragment.isHidden()) {
			fragmentTransaction.show(teacherFragment);
		}

		fragmentTransaction.commitAllowingStateLoss();
	}
	
	private void showParentFragment(FragmentManager fragmentContainer,
			int layoutId) {
		FragmentTransaction fragmentTransaction = fragmentContainer
				.beginTransaction();
		if (parentFragment == null) {
			parentFragment = ParentLookHomeWorkListFragment
					.newInstance();
		}
		if (!parentFragment.isAdded()) {
			fragmentTransaction.add(layoutId, parentFragment);
		} else if (parentFragment.isHidden()) {
			fragmentTransaction.show(parentFragment);
		}

		fragmentTransaction.commitAllowingStateLoss();
	}

	private void showStudentFragment(FragmentManager fragmentContainer,int layoutId){
		FragmentTransaction fragmentTransaction = fragmentContainer
				.beginTransaction();
		if (studentFragment == null) {
			studentFragment = StudentLookHomeWorkListFragment
					.newInstance();
		}
		if (!studentFragment.isAdded()) {
			fragmentTransaction.add(layoutId, studentFragment);
		} else if (studentFragment.isHidden()) {
			fragmentTransaction.show(studentFragment);
		}

		fragmentTransaction.commitAllowingStateLoss();
	}
	
	private void showNoLoginFragment(FragmentManager fragmentContainer,int layoutId,String str){
		FragmentTransaction fragmentTransaction = fragmentContainer
				.beginTransaction();
		if (noLoginFragment == null) {
			// The message is used only at creation: after "登录后，方可使用", a later "用户类型未知" call reuses
			// the first fragment until clearFragment nulls it.
			noLoginFragment = NoLoginFragment.newInstance(str);
		}
		if (!noLoginFragment.isAdded()) {
			fragmentTransaction.add(layoutId, noLoginFragment);
		} else if (noLoginFragment.isHidden()) {
			fragmentTransaction.show(noLoginFragment);
		}

		fragmentTransaction.commitAllowingStateLoss();
	}

}
