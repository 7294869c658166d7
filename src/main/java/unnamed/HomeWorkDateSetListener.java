package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.cloud.classroom.homework.fragments.HomeWorkManager;

/**
 * @description 选择日期
 * @ClassName HomeWorkDateSetListener
 */
public class HomeWorkDateSetListener implements DatePickerDialog.OnDateSetListener {

	final HomeWorkManager manager;
	
	public HomeWorkDateSetListener(HomeWorkManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		HomeWorkManager.setYear(manager, year);
		// DatePicker months are zero-based, so the stored month is 1 to 12. For example, picking
		// March gives 2, which is stored as 3.
		HomeWorkManager.setMonth(manager, month+1);
		HomeWorkManager.setDay(manager, day);
		manager.setTitleLeftText();
		//刷新数据
		String searchDate = "";
		// Parts are joined with "-" without zero padding, so single-digit months and days stay one
		// digit. If any part is 0, an empty search date is sent.
		if(HomeWorkManager.getYear(manager) != 0 && HomeWorkManager.getMonth(manager) != 0 && HomeWorkManager.getDay(manager) != 0){
			searchDate = HomeWorkManager.getYear(manager)+"-"+HomeWorkManager.getMonth(manager)+"-"+HomeWorkManager.getDay(manager);
		}
		// Only the first added fragment, checked in teacher, parent, student order, gets the date.
		if(HomeWorkManager.getTeacherFragment(manager) != null && HomeWorkManager.getTeacherFragment(manager).isAdded()){
			HomeWorkManager.getTeacherFragment(manager).setSearchDate(searchDate);
		}else if(HomeWorkManager.getParentFragment(manager) != null && HomeWorkManager.getParentFragment(manager).isAdded()){
			HomeWorkManager.getParentFragment(manager).setSearchDate(searchDate);
		}else if(HomeWorkManager.getStudentFragment(manager) != null && HomeWorkManager.getStudentFragment(manager).isAdded()){
			HomeWorkManager.getStudentFragment(manager).setSearchDate(searchDate);
		}
	}

}
