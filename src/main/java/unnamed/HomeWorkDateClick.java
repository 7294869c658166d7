package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.homework.fragments.HomeWorkManager;

/**
 * @description 日期选择
 * @ClassName HomeWorkDateClick
 */
public class HomeWorkDateClick implements View.OnClickListener {

	final HomeWorkManager manager;
	
	public HomeWorkDateClick(HomeWorkManager manager) {
		this.manager = manager;
	}
	
	/**
	 * Only a user with a non-empty id gets the date dialog. Teacher, student and parent are
	 * handled alike, and any other type does nothing. A null user type would throw.
	 */
	@Override
	public void onClick(View arg0) {
		UserModule userModule = UserAccountManage.getUserModule(HomeWorkManager.getActivity(manager));
		if(!TextUtils.isEmpty(userModule.getUserId())){
			if(userModule.getUserType().equals(UserBeanFactory.Teacher)){
				manager.selectDateDialog();
			}else if(userModule.getUserType().equals(UserBeanFactory.Student)){
				manager.selectDateDialog();
			}else if(userModule.getUserType().equals(UserBeanFactory.Parent)){
				manager.selectDateDialog();
			}else if(userModule.getUserType().equals(UserBeanFactory.UnKonwUser)){
				
			}
		}
	}

}
