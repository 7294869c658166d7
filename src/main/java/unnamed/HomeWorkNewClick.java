package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.homework.fragments.HomeWorkManager;

/**
 * @description 新发布
 * @ClassName HomeWorkNewClick
 */
public class HomeWorkNewClick implements View.OnClickListener {

	final HomeWorkManager manager;
	
	public HomeWorkNewClick(HomeWorkManager manager) {
		this.manager = manager;
	}
	
	/**
	 * Only teachers can create homework. Students, parents, other types and users with an empty id
	 * get no response. A null user type would throw.
	 */
	@Override
	public void onClick(View arg0) {
		UserModule userModule = UserAccountManage.getUserModule(HomeWorkManager.getActivity(manager));
		if(!TextUtils.isEmpty(userModule.getUserId())){
			if(userModule.getUserType().equals(UserBeanFactory.Teacher)){
				manager.newHomeWork(arg0);
			}else if(userModule.getUserType().equals(UserBeanFactory.Student)){
				
			}else if(userModule.getUserType().equals(UserBeanFactory.Parent)){
				
			}else if(userModule.getUserType().equals(UserBeanFactory.UnKonwUser)){
				
			}
		}
	}

}
